package com.braveto.majorprojects.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 用其他APP打开文件的Intent
 */
public class PreviewFileUtil {
    // 与AndroidManifest中provider的authorities一致
    private static final String AUTHORITY = "com.braveto.majorprojects.fileProvider";

    public static Intent getWordFileIntent(Context context, String path, boolean isAndroidN) {
        return getFileIntent(context, path, isAndroidN, "application/msword");
    }

    public static Intent getExcelFileIntent(Context context, String path, boolean isAndroidN) {
        return getFileIntent(context, path, isAndroidN, "application/vnd.ms-excel");
    }

    public static Intent getPdfFileIntent(Context context, String path, boolean isAndroidN) {
        return getFileIntent(context, path, isAndroidN, "application/pdf");
    }

    public static Intent getPptFileIntent(Context context, String path, boolean isAndroidN) {
        return getFileIntent(context, path, isAndroidN, "application/vnd.ms-powerpoint");
    }

    private static Intent getFileIntent(Context context, String path, boolean isAndroidN, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        // FileProvider.getUriForFile throws IllegalArgumentException when the path lies outside
        // the roots declared for this authority.
        if (isAndroidN) {
            // 7.0以上需通过FileProvider给出content://地址并授权读取
            uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(uri, type);
        return intent;
    }
}
