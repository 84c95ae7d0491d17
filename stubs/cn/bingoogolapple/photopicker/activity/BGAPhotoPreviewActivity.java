// Stand-in for the BGA photo picker library (cn.bingoogolapple.photopicker), which no registry
// here serves: shows the given photos one under another from the given position. A local file is
// decoded; an http(s) URL is shown as its text (nothing is downloaded, so saveImgDir goes unused).
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.photopicker.util.PhotoViews;

public class BGAPhotoPreviewActivity extends Activity {

    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    /**
     * 预览单张图片
     */
    public static Intent newIntent(Context context, File saveImgDir, String photoPath) {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photoPath);
        return newIntent(context, saveImgDir, photos, 0);
    }

    /**
     * 预览多张图片
     */
    public static Intent newIntent(Context context, File saveImgDir, ArrayList<String> previewPhotos, int currentPosition) {
        Intent intent = new Intent(context, BGAPhotoPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> photos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        final int position = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        final LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        if (photos != null) {
            setTitle((position + 1) + "/" + photos.size());
            int width = getResources().getDisplayMetrics().widthPixels;
            for (String photo : photos) {
                list.addView(PhotoViews.photoView(this, photo, width, false));
            }
        }
        final ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (position > 0 && position < list.getChildCount()) {
                    scrollView.scrollTo(0, list.getChildAt(position).getTop());
                }
            }
        });
        setContentView(scrollView);
    }
}
