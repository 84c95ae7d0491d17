// Stand-in for the LFilePicker library (com.leon.lfilepickerlibrary), which no registry here
// serves: lists the files under the start path (default the external storage root, sub-folders
// included) whose names end with one of the filter's extensions, with check boxes, and returns
// the checked paths under Constant.RESULT_INFO.
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LFilePickerActivity extends Activity {

    public static final String EXTRA_START_PATH = "startPath";
    public static final String EXTRA_FILE_FILTER = "fileFilter";
    public static final String EXTRA_NOT_FOUND = "notFoundFiles";

    private final ArrayList<String> mFiles = new ArrayList<>();
    private final List<CheckBox> mCheckBoxes = new ArrayList<>();
    private String[] mFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择文件");
        String startPath = getIntent().getStringExtra(EXTRA_START_PATH);
        if (startPath == null) {
            startPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        mFilter = getIntent().getStringArrayExtra(EXTRA_FILE_FILTER);
        // Unlike the library's picker, which browses one folder at a time, this stub walks the
        // whole tree from the start path up front and shows every matching file in one flat,
        // sorted list of check boxes.
        findFiles(new File(startPath));
        Collections.sort(mFiles);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (String path : mFiles) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(path);
            mCheckBoxes.add(checkBox);
            list.addView(checkBox);
        }
        if (mFiles.isEmpty()) {
            TextView emptyTv = new TextView(this);
            String notFound = getIntent().getStringExtra(EXTRA_NOT_FOUND);
            emptyTv.setText(notFound != null ? notFound : "没有找到文件");
            list.addView(emptyTv);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);

        Button okBtn = new Button(this);
        okBtn.setText("选中");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> chosen = new ArrayList<>();
                for (int i = 0; i < mFiles.size(); i++) {
                    if (mCheckBoxes.get(i).isChecked()) {
                        chosen.add(mFiles.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(Constant.RESULT_INFO, chosen));
                finish();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(okBtn);
        setContentView(root);
    }

    private void findFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    findFiles(file);
                }
            } else if (matches(file.getName())) {
                mFiles.add(file.getAbsolutePath());
            }
        }
    }

    private boolean matches(String name) {
        if (mFilter == null) {
            return true;
        }
        for (String ext : mFilter) {
            if (name.toLowerCase().endsWith(ext.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
