// Stand-in for the BGA photo picker library (cn.bingoogolapple.photopicker), which no registry
// here serves: shows the preview photos one under another, each with a check box, starting at the
// given position, and returns the photos still checked.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.photopicker.util.PhotoViews;

public class BGAPhotoPickerPreviewActivity extends Activity {

    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    private List<String> mPreviewPhotos;
    private final List<CheckBox> mCheckBoxes = new ArrayList<>();

    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedPhotos,
                                   ArrayList<String> previewPhotos, int currentPosition, boolean isFromTakePhoto) {
        Intent intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
        intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        return intent;
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("预览");
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        List<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        mPreviewPhotos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        if (mPreviewPhotos == null) {
            mPreviewPhotos = new ArrayList<>();
        }
        final int position = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);

        final LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The library shows one photo at a time in a swipeable pager. This stub stacks every photo
        // vertically and scrolls to the start position instead.
        for (String photo : mPreviewPhotos) {
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            item.addView(PhotoViews.photoView(this, photo, width, false));
            item.addView(PhotoViews.checkBox(this, "选择", selected != null && selected.contains(photo), mCheckBoxes, maxCount));
            list.addView(item);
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
        PhotoViews.showWithResultButton(this, scrollView, "完成", mPreviewPhotos, mCheckBoxes);
    }
}
