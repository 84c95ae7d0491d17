// Stand-in for the LFilePicker library (com.leon.lfilepickerlibrary), which no registry here
// serves: gathers the options and starts LFilePickerActivity for a result.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

/**
 * Only these five options exist in this stub, and start uses them all; the library's builder
 * offers more, such as a title and a choice between single and multiple selection.
 */
public class LFilePicker {

    private Activity mActivity;
    private int mRequestCode;
    private String mStartPath;
    private String[] mFileFilter;
    private String mNotFoundFiles;

    public LFilePicker withActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        mStartPath = startPath;
        return this;
    }

    public LFilePicker withFileFilter(String[] fileFilter) {
        mFileFilter = fileFilter;
        return this;
    }

    public LFilePicker withNotFoundBooks(String notFoundFiles) {
        mNotFoundFiles = notFoundFiles;
        return this;
    }

    public void start() {
        Intent intent = new Intent(mActivity, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_START_PATH, mStartPath);
        intent.putExtra(LFilePickerActivity.EXTRA_FILE_FILTER, mFileFilter);
        intent.putExtra(LFilePickerActivity.EXTRA_NOT_FOUND, mNotFoundFiles);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
