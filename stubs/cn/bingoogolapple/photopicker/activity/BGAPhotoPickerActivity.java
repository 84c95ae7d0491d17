// Stand-in for the BGA photo picker library (cn.bingoogolapple.photopicker), which no registry
// here serves: lists the images under DCIM, Pictures and the take-photo folder with check boxes
// (at most maxChooseCount checked) and returns the checked paths.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.bingoogolapple.photopicker.util.PhotoViews;

public class BGAPhotoPickerActivity extends Activity {

    private static final String EXTRA_TAKE_PHOTO_DIR = "EXTRA_TAKE_PHOTO_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

    private final List<String> mPhotos = new ArrayList<>();
    private final List<CheckBox> mCheckBoxes = new ArrayList<>();

    /**
     * pauseOnScroll is ignored in this stub; in the library it pauses image loading while the list
     * scrolls.
     */
    public static Intent newIntent(Context context, File takePhotoDir, int maxChooseCount,
                                   ArrayList<String> selectedPhotos, boolean pauseOnScroll) {
        Intent intent = new Intent(context, BGAPhotoPickerActivity.class);
        // In the library, a non-null takePhotoDir turns on taking a new photo from the picker.
        // This stub only lists the images already in that folder.
        if (takePhotoDir != null) {
            intent.putExtra(EXTRA_TAKE_PHOTO_DIR, takePhotoDir.getAbsolutePath());
        }
        intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
        return intent;
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        List<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);

        findImages(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        String takePhotoDir = getIntent().getStringExtra(EXTRA_TAKE_PHOTO_DIR);
        if (takePhotoDir != null) {
            findImages(new File(takePhotoDir));
        }
        // 最新的在前
        Collections.sort(mPhotos, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int thumbSize = PhotoViews.dp(this, 64);
        for (String photo : mPhotos) {
            LinearLayout row = new LinearLayout(this);
            row.addView(PhotoViews.checkBox(this, "", selected != null && selected.contains(photo), mCheckBoxes, maxCount));
            row.addView(PhotoViews.photoView(this, photo, thumbSize, true), new LinearLayout.LayoutParams(thumbSize, thumbSize));
            TextView name = new TextView(this);
            name.setText(new File(photo).getName());
            row.addView(name);
            list.addView(row);
        }
        if (mPhotos.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有找到图片");
            list.addView(empty);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        PhotoViews.showWithResultButton(this, scrollView, "确定", mPhotos, mCheckBoxes);
    }

    /**
     * 递归找出 dir 下的图片文件
     */
    private void findImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                if (!name.startsWith(".")) {
                    findImages(file);
                }
            } else if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp"))
                    && !mPhotos.contains(file.getAbsolutePath())) {
                mPhotos.add(file.getAbsolutePath());
            }
        }
    }
}
