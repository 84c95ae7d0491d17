// Stand-in for the TakePhoto library (com.jph.takephoto), which no registry here serves: starts
// the system camera (writing to the given Uri's file, from Android 7 on through a content Uri of
// the app's FileProvider) or the system gallery, copies a picked image to the given Uri's file
// and reports to the fragment. Crop options are kept, no crop is done.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Here this is a concrete class. In the library TakePhoto is an interface, and TakePhotoImpl
 * implements it.
 */
public class TakePhoto {

    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_GALLERY = 1002;

    private final TakePhotoFragment fragment;
    Uri outUri;
    private CropOptions cropOptions;

    TakePhoto(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 拍照，照片写到 outPutUri
     */
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        // 7.0起相机拿不到file://，给它本应用FileProvider的content Uri（系统授予它写权限）
        Uri cameraUri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? outPutUri : FileProvider.getUriForFile(
                fragment.getActivity(), fragment.getActivity().getPackageName() + ".fileProvider", new File(outPutUri.getPath()));
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), REQUEST_CAPTURE);
    }

    /**
     * 从相册选，选中的图片复制到 outPutUri
     */
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            fragment.takeFail(result(), "没有可用的相机或相册");
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            fragment.takeCancel();
            return;
        }
        File file = new File(outUri.getPath());
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_GALLERY
                && data != null && data.getData() != null) {
            Uri picked = data.getData();
            if (!("file".equals(picked.getScheme()) && file.getPath().equals(picked.getPath()))) {
                try {
                    InputStream in = fragment.getActivity().getContentResolver().openInputStream(picked);
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.close();
                    in.close();
                } catch (Exception e) {
                    fragment.takeFail(result(), "图片复制失败: " + e.getMessage());
                    return;
                }
            }
        }
        if (resultCode == Activity.RESULT_OK && file.length() > 0) {
            fragment.takeSuccess(result());
        } else {
            fragment.takeFail(result(), "没有得到图片");
        }
    }

    private TResult result() {
        return new TResult(new TImage(outUri.getPath()));
    }
}
