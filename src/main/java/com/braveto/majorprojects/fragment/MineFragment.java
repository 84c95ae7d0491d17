/*
 * Builds the "mine" tab: it shows the user's name, department, app version and avatar, hides
 * entries by the stored user_flag, and routes taps to other screens, to an upgrade check, to
 * sign-out and to changing the avatar. Changing the avatar runs in stages that share touXiangUrl,
 * imageBosKey and mDailog. chooseMyImage picks a new file path and lets the user take or pick a
 * photo cropped into it. takeSuccess shows the dialog and starts BosThread, which uploads the file
 * and posts the result to mHandler. On success the handler calls reportPhoto, which sends the user
 * id and new key to the server and then shows the local file. mDailog is created in
 * onActivityCreated, so it must exist before any photo result arrives. Sign-out asks for
 * confirmation, then clears the stored login state and opens the login screen.
 */
package com.braveto.majorprojects.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.activity.BuildingApplyActivity;
import com.braveto.majorprojects.activity.ChangePassActivity;
import com.braveto.majorprojects.activity.LoginActivity;
import com.braveto.majorprojects.activity.OperationActivity;
import com.braveto.majorprojects.activity.WebViewActivity;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.entity.UpdateUserInfoBean;
import com.braveto.majorprojects.utils.Bos;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.CustomerAlertDialog;
import com.braveto.majorprojects.utils.PhotoPopupWindow;
import com.braveto.majorprojects.utils.RoundImageView;
import com.braveto.majorprojects.utils.SharedUtils;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.majorprojects.utils.Tools;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;
import com.tencent.bugly.beta.Beta;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends TakePhotoFragment implements View.OnClickListener {

    private View mView;

    private RelativeLayout allLayout;
    /**
     * Only one of userIv and nameIvLayout is visible at a time: the image when there is an avatar,
     * otherwise the name-initials layout.
     */
    private RoundImageView userIv;
    private TextView versionTv, nameIvTv, nameTv, deptTv;

    private RelativeLayout nameIvLayout, shouCeLayout, banLiLayout;
    private View shouCeLine, banLiLine;

    private LoadingDailog mDailog;
    /**
     * Path of the cropped photo, set in chooseMyImage and read later by the upload thread and by
     * reportPhoto.
     */
    private String touXiangUrl = "";
    /**
     * Object name of the last successful upload; after a failed upload it keeps its previous
     * value.
     */
    private String imageBosKey = "";

    /**
     * The handler is created on the main thread. BosThread posts what == 1 (uploaded) or 2 (upload
     * failed) so that reportPhoto and the UI updates run here instead of on the upload thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                reportPhoto();
            } else {
                ToastUtil.warning(getActivity(), "头像上传失败!");
                mDailog.dismiss();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine, container, false);
        allLayout = mView.findViewById(R.id.allLayout);
        nameIvLayout = mView.findViewById(R.id.nameIvLayout);
        nameTv = mView.findViewById(R.id.nameTv);
        deptTv = mView.findViewById(R.id.deptTv);
        userIv = mView.findViewById(R.id.userIv);
        nameIvTv = mView.findViewById(R.id.nameIvTv);
        versionTv = mView.findViewById(R.id.versionTv);

        // The back control is hidden because this fragment is a top-level tab.
        mView.findViewById(R.id.backLayout).setVisibility(View.GONE);
        ((TextView) mView.findViewById(R.id.titleTv)).setText("我的");

        mView.findViewById(R.id.miMaLayout).setOnClickListener(this);
        mView.findViewById(R.id.versionLayout).setOnClickListener(this);
        mView.findViewById(R.id.loginOutBtn).setOnClickListener(this);
        mView.findViewById(R.id.btn_fuwu).setOnClickListener(this);
        mView.findViewById(R.id.btn_yinsi).setOnClickListener(this);

        shouCeLayout = mView.findViewById(R.id.shouCeLayout);
        shouCeLayout.setOnClickListener(this);

        banLiLayout = mView.findViewById(R.id.banLiLayout);
        banLiLine = mView.findViewById(R.id.banLiLine);
        banLiLayout.setOnClickListener(this);

        shouCeLine = mView.findViewById(R.id.shouCeLine);
        CardView ivCardView = mView.findViewById(R.id.ivCardView);

        ivCardView.setOnClickListener(this);
        return mView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The top margin is set to the status bar height, so the layout starts below the status
        // bar.
        int mStatusH = Tools.myStatusBarHeight(getActivity());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) allLayout.getLayoutParams();
        marginLayoutParams.topMargin = mStatusH;
        allLayout.setLayoutParams(marginLayoutParams);

        // "district" hides both the manual entry and the apply entry, "company" hides only the
        // apply entry, and any other value, including the "" default, shows the apply entry.
        String userFlag = (String) SharedUtils.getSharedInfo(getActivity(), "user_flag", "");
        if (userFlag != null) {
            if (userFlag.equals("district")) {
                shouCeLayout.setVisibility(View.GONE);
                shouCeLine.setVisibility(View.GONE);
            }
            if (userFlag.equals("district") || userFlag.equals("company")) {
                banLiLayout.setVisibility(View.GONE);
                banLiLine.setVisibility(View.GONE);
            } else {
                banLiLayout.setVisibility(View.VISIBLE);
                banLiLine.setVisibility(View.VISIBLE);
            }
        }

        String versionName = "";
        try {
            // If the package lookup fails, versionName stays "" and the version label keeps its
            // layout text.
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!versionName.equals("")) {
            versionTv.setText("V" + versionName);
        }

        String userName = ApplicationMajor.getInstance().getUserName();
        if (userName != null && !userName.equals("")) {
            nameTv.setText(userName);
        } else {
            nameTv.setText("---");
        }

        String deptName = ApplicationMajor.getInstance().getUserDept();
        if (deptName != null && !deptName.equals("")) {
            deptTv.setText(deptName);
        } else {
            deptTv.setText("---");
        }

        String avatarUrl = ApplicationMajor.getInstance().getAvatarUrl();
        if (avatarUrl != null && !avatarUrl.equals("")) {
            userIv.setVisibility(View.VISIBLE);
            nameIvLayout.setVisibility(View.GONE);
            // The disk cache is turned off, so an avatar replaced at the same URL is fetched again
            // rather than read from the disk cache.
            Glide.with(getActivity()).load(avatarUrl).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.NONE).into(userIv);
        } else {
            userIv.setVisibility(View.GONE);
            nameIvLayout.setVisibility(View.VISIBLE);
            if (userName != null && !userName.equals("")) {
                // Shows the last two characters of the name, so "ABCDE" gives "DE"; Math.max keeps
                // a one-character name whole, so "A" gives "A".
                nameIvTv.setText(userName.substring(Math.max(0, userName.length() - 2), userName.length()));
            } else {
                nameIvTv.setText("未知");
            }
        }

        // The dialog is only created here. It is shown in takeSuccess and dismissed when
        // reportPhoto finishes or the upload fails.
        mDailog = CustomLoadDialog.showDialog(getActivity(), "头像上传中...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banLiLayout:
                startActivity(new Intent(getActivity(), BuildingApplyActivity.class)
                        .putExtra("fromStr", "mineProject"));
                break;
            case R.id.shouCeLayout:
                startActivity(new Intent(getActivity(), OperationActivity.class));
                break;
            case R.id.miMaLayout:
                startActivity(new Intent(getActivity(), ChangePassActivity.class));
                break;
            case R.id.versionLayout:
                // The "1" flag is set on the application just before Bugly's upgrade check is
                // started.
                ApplicationMajor.getInstance().setCheckVersion("1");
                Beta.checkUpgrade();
                break;
            case R.id.loginOutBtn:
                signOutMain();
                break;
            case R.id.ivCardView:
                chooseMyImage();
                break;
            case R.id.btn_fuwu:
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", Constants.fuwuUrl));
                break;
            case R.id.btn_yinsi:
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", Constants.privacyUrl));
                break;
        }
    }

    /**
     * 选择头像
     */
    private void chooseMyImage() {
        TakePhoto takePhoto = getTakePhoto();
        // A timestamped file name gives each pick its own path, so an earlier photo is not
        // overwritten; the parent folders are created because the crop result is written there.
        touXiangUrl = Constants.myPhotoPath + "/" + System.currentTimeMillis() + ".png";
        File file = new File(touXiangUrl);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // The crop is fixed to a 1:1 square and uses the TakePhoto library's own crop screen.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        PhotoPopupWindow photoPopupWindow = new PhotoPopupWindow(getActivity(), "MineFragment");
        photoPopupWindow.showPopupWindow(mView);
        photoPopupWindow.setOnClickPopupItemListener(new PhotoPopupWindow.PopupItemClickViewListen() {
            @Override
            public void clickPopupItem(View view) {
                switch (view.getId()) {
                    case R.id.takePhotoLayout:
                        // Both choices write the cropped image to imageUri, which is the file at
                        // touXiangUrl.
                        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                        break;
                    case R.id.xiangCeLayout:
                        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                        break;
                }
            }

            @Override
            public void clickPopupOtherView() {

            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Shown before the upload starts; it is dismissed by the handler's failure branch or at
        // the end of reportPhoto.
        mDailog.show();
        // The upload blocks on the network, so it runs on a new thread rather than on the main
        // thread.
        new Thread(new BosThread()).start();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Nothing else is needed on failure, because the dialog is shown only in takeSuccess.
        super.takeFail(result, msg);
    }

    public class BosThread implements Runnable {
        @Override
        public void run() {
            // A UUID-based name gives each upload its own object name and key.
            String uploadContentName = Tools.getMyUUID() + ".png";
            Log.i("reportPhoto", "photo_ContentName = " + uploadContentName);
            Bos bos = new Bos("YOUR_BOS_ACCESS_KEY", "YOUR_BOS_SECRET_KEY", "bj.bcebos.com");
            boolean isUpLoad = bos.upLoadFile(getActivity(), "td-mp-files", uploadContentName, new File(touXiangUrl), "image/png");
            // imageBosKey changes only when the upload succeeds, and only then is it saved.
            if (isUpLoad) {
                imageBosKey = uploadContentName;
            }
            // The result goes back through mHandler, so reportPhoto and the toasts run on the main
            // thread: 1 means uploaded, 2 means failed.
            mHandler.sendEmptyMessage(isUpLoad ? 1 : 2);
        }
    }

    private void reportPhoto() {
        Log.i("reportPhoto", "imageBosKey>>>>>>>>" + imageBosKey);
        // Gson writes the bean's field names as JSON keys, so the body looks like
        // {"id":…,"avatar":"<uuid>.png"}.
        UpdateUserInfoBean params = new UpdateUserInfoBean(ApplicationMajor.getInstance().getUserId_2(), imageBosKey);
        String paramStr = new Gson().toJson(params);
        OkHttpUtils.postString().url(Constants.update_user_info_url).mediaType
                (MediaType.parse("application/json; charset=utf-8")).content(paramStr)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.i("reportPhoto", "response>>>>>>>>" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    // 200 shows the new avatar, 401 reports an expired session and signs out, 501
                    // signs out with the server's message, and any other status reports a failure.
                    if (status == 200) {
                        userIv.setVisibility(View.VISIBLE);
                        nameIvLayout.setVisibility(View.GONE);
                        // The local cropped file is shown instead of a remote URL, with the disk
                        // cache off, so the newly chosen image appears at once.
                        Glide.with(getActivity()).load(new File(touXiangUrl)).placeholder(R.mipmap.login_logo)
                                .error(R.mipmap.login_logo).diskCacheStrategy(DiskCacheStrategy.NONE).into(userIv);
                        ToastUtil.warning(getActivity(), "头像上传成功!");
                    } else if (status == 401) {
                        ToastUtil.warning(getActivity(), getResources().getString(R.string.session_out));
                        ApiMethod.signOutMain(getActivity());
                    } else if (status == 501){
                        ApiMethod.signOutMain2(getActivity(), jsonObject.optString("message"));
                    } else {
                        ToastUtil.warning(getActivity(), "头像上传失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.warning(getActivity(), "头像上传失败!");
                }
                // Dismissed after every branch, including a response that is not valid JSON.
                mDailog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("reportPhoto", "error>>>>>>>>" + e.getMessage());
                ToastUtil.warning(getActivity(), "头像上传失败!");
                mDailog.dismiss();
            }
        });
    }

    private void signOutMain() {
        new CustomerAlertDialog(getActivity()).builder().setTitle("退出登录").setMsg("是否退出登录").
                setPositiveButton("确定", new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                        logOut();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Local login state is cleared only when the server answers, whatever status it returns; on a
     * network error only the dialog is closed and the user stays signed in.
     */
    private void logOut() {//注销主动退出
        final LoadingDailog dialog = CustomLoadDialog.showDialog(getActivity(), "正在退出...");
        dialog.show();
        OkHttpUtils.post().url(Constants.logout_url)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status is only logged and does not change what happens next.
                    int statusCode = jsonObject.optInt("status");
                    Log.i("signOutMain", "code>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + statusCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Clears the logged-in flag, the saved password, the user flag, and the entry
                // whose key is the saved user name.
                SharedUtils.putSingleInfo(getActivity(), "is_has_login_in", 0);
                SharedUtils.putSingleInfo(getActivity(), "login_pass_word", "");
                SharedUtils.putSingleInfo(getActivity(), "user_flag", "");
                String mUserName = (String) SharedUtils.getSharedInfo(getActivity(), "login_user_name", "");
                SharedUtils.putSingleInfo(getActivity(), mUserName, "");
                dialog.dismiss();
                // The login screen is started before exitAll, so the app has a screen to show once
                // the other activities close.
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                ApplicationMajor.getInstance().exitAll();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("signOutMain", "error>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + e.getMessage());
                dialog.dismiss();
            }
        });
    }
}
