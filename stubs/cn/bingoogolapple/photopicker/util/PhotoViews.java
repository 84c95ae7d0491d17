// Stand-in for the BGA photo picker library (cn.bingoogolapple.photopicker), which no registry
// here serves: the views its screens and photo grids share, built in code.
package cn.bingoogolapple.photopicker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PhotoViews {

    /**
     * A local file decoded to about sizePx wide. A URL (nothing is downloaded) or a file that
     * can't be decoded shows its path as text.
     */
    public static View photoView(Context context, String path, int sizePx, boolean crop) {
        Bitmap bitmap = null;
        if (path != null && !path.startsWith("http://") && !path.startsWith("https://")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= sizePx) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap == null) {
            TextView textView = new TextView(context);
            textView.setText(path);
            return textView;
        }
        ImageView imageView = new ImageView(context);
        if (crop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setAdjustViewBounds(true);
        }
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    /**
     * A check box added to group that can't be checked once maxCount boxes of the group are.
     */
    public static CheckBox checkBox(final Context context, String text, boolean checked,
                                    final List<CheckBox> group, final int maxCount) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(text);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && checkedCount(group) > maxCount) {
                    buttonView.setChecked(false);
                    Toast.makeText(context, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        group.add(checkBox);
        return checkBox;
    }

    private static int checkedCount(List<CheckBox> group) {
        int count = 0;
        for (CheckBox checkBox : group) {
            if (checkBox.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Shows the scrolling list above a button that returns the photos whose boxes are checked, as
     * the screens' callers read them (getSelectedImages).
     */
    public static void showWithResultButton(final Activity activity, ScrollView scrollView, String buttonText,
                                            final List<String> photos, final List<CheckBox> boxes) {
        Button okBtn = new Button(activity);
        okBtn.setText(buttonText);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> chosen = new ArrayList<>();
                for (int i = 0; i < photos.size(); i++) {
                    if (boxes.get(i).isChecked()) {
                        chosen.add(photos.get(i));
                    }
                }
                activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen));
                activity.finish();
            }
        });

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(okBtn);
        activity.setContentView(root);
    }

    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
