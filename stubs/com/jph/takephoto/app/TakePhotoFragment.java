// Stand-in for the TakePhoto library (com.jph.takephoto), which no registry here serves: a
// support Fragment that owns a TakePhoto and gets its camera / gallery results back.
package com.jph.takephoto.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jph.takephoto.model.TResult;

public class TakePhotoFragment extends Fragment {

    private static final String STATE_OUT_URI = "takePhotoOutUri";

    private TakePhoto takePhoto;

    /**
     * No permission check wraps the returned object. The library hands out a proxy that asks for
     * the needed permissions before the camera or gallery starts.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this);
        }
        return takePhoto;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 相机界面回来时本页可能已被重建
        if (savedInstanceState != null && savedInstanceState.getParcelable(STATE_OUT_URI) != null) {
            getTakePhoto().outUri = savedInstanceState.getParcelable(STATE_OUT_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takePhoto != null && takePhoto.outUri != null) {
            outState.putParcelable(STATE_OUT_URI, takePhoto.outUri);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}
