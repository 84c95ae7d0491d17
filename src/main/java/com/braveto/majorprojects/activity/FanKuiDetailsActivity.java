/*
 * Shows one feedback item loaded from the server by id and, depending on the calling screen, the
 * user's role and the item's status, offers accept, return or reply actions. syncContentView reads
 * the caller and id extras, starts the load and registers a receiver for "HuiFuSuccess". That
 * receiver and a successful accept both reload the item, so the screen refreshes after actions
 * taken on it. The loaded data field is shared by the rendering code and the button handlers,
 * which read its id. Tapping a photo checks the storage permission before a preview opens.
 */
package com.braveto.majorprojects.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.entity.FanKuiDetailsEntity;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.CustomerAlertDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.SharedUtils;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FanKuiDetailsActivity extends BaseActivity implements
        EasyPermissions.PermissionCallbacks, BGANinePhotoLayout.Delegate {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.titleNameTv)
    TextView titleNameTv;
    @BindView(R.id.createTimeTv)
    TextView createTimeTv;
    @BindView(R.id.sourceTv)
    TextView sourceTv;
    @BindView(R.id.projectTv)
    TextView projectTv;
    @BindView(R.id.departmentTv)
    TextView departmentTv;
    @BindView(R.id.detailsTv)
    TextView detailsTv;
    @BindView(R.id.photosView)
    BGANinePhotoLayout photosView;
    @BindView(R.id.huiFuLayout)
    RelativeLayout huiFuLayout;
    @BindView(R.id.btnLayout)
    LinearLayout btnLayout;
    @BindView(R.id.btnLayoutLine)
    View btnLayoutLine;
    @BindView(R.id.cancelBtn)
    Button cancelBtn;
    @BindView(R.id.ivTitle)
    TextView ivTitle;
    @BindView(R.id.huiFuTv)
    TextView huiFuTv;
    @BindView(R.id.huiFuRenTv)
    TextView huiFuRenTv;
    @BindView(R.id.huiFuTimeTv)
    TextView huiFuTimeTv;
    @BindView(R.id.photoLayout)
    LinearLayout photoLayout;
    @BindView(R.id.huiFuBtnLayout)
    LinearLayout huiFuBtnLayout;
    @BindView(R.id.huiFuBtn)
    Button huiFuBtn;
    @BindView(R.id.okBtn)
    Button okBtn;

    /**
     * Feedback id taken from the "id" extra and sent as the "id" parameter of the details request.
     */
    private String mId = "";
    /**
     * Name of the calling screen. "MainFragment" hides the action bar, and only
     * "FanKuiListActivity" turns on the status-based button rules.
     */
    private String fromStr = "";
    /**
     * Result of the last load that returned status 200 with data. It stays null until then, and
     * the accept, return and reply handlers read its id.
     */
    private FanKuiDetailsEntity.FanKuiDetailsData data;

    @Override
    protected int setContentViewId() {
        return R.layout.fankui_details_layout;
    }

    @Override
    protected void initLoadDialog() {
        // Loading dialog shown at the start of each network call and dismissed in both of that
        // call's callbacks.
        mDialog = CustomLoadDialog.showDialog(this, "加载中...");
    }

    @Override
    protected void syncContentView() {
        titleTv.setText("问题反馈详情");
        fromStr = getIntent().getStringExtra("fromStr");
        mId = getIntent().getStringExtra("id");

        // When opened from MainFragment the action bar is hidden here, and the response handler
        // only ever shows it for FanKuiListActivity, so it stays hidden.
        if (fromStr.equals("MainFragment")) {
            btnLayout.setVisibility(View.GONE);
            btnLayoutLine.setVisibility(View.GONE);
        }
        getFanKuiDetails();

        // Unregistered in onDestroy. acceptProjectOk also sends this action, so an accept reloads
        // once directly and once more through this receiver.
        registerReceiver(myReceiver,new IntentFilter("HuiFuSuccess"));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar
                .statusBarColor(R.color.colorPrimary)
                .navigationBarColor(R.color.black)
                .init();
    }

    /**
     * Shows the dialog and GETs the details for mId. A 200 response with data fills the screen and
     * sets the buttons, 401 ends the session, and the dialog is closed on success and on error.
     */
    private void getFanKuiDetails() {
        mDialog.show();
        OkHttpUtils
                .get()
                .url(Constants.feed_back_details_url)
                .addParams("id", mId)
                .build()
                .execute(new StringCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("getFanKuiDetails", "response>>>>>>" + response);
                        // The parsed status picks the path: 200 renders, 401 signs out, and any
                        // other value only closes the dialog and leaves the screen as it was.
                        FanKuiDetailsEntity fanKuiDetailsEntity = GsonUtil.getMyJson(response, FanKuiDetailsEntity.class);
                        int status = fanKuiDetailsEntity.getStatus();
                        if (status == 200) {
                            data = fanKuiDetailsEntity.getData();
                            if (data != null) {
                                String isManager = ApplicationMajor.getInstance().getIsManager();
                                String userFlag = (String) SharedUtils.getSharedInfo(FanKuiDetailsActivity.this, "user_flag", "");

                                Log.i("getFanKuiDetails", "isManager>>>>>>" + isManager);
                                Log.i("getFanKuiDetails", "userFlag>>>>>>" + response);

                                // Role flags: a district user who is a manager gets noHuiFu = 1, a
                                // non-district user who is not a manager gets onlyHuiFu = 1, and
                                // every other case keeps both at 0. Example: userFlag "district"
                                // with isManager "Y" gives noHuiFu 1 and onlyHuiFu 0.
                                int onlyHuiFu = 0;
                                int noHuiFu = 0;
                                if (userFlag != null && userFlag.equals("district")) {
                                    if (isManager != null && isManager.equals("Y")) {
                                        noHuiFu = 1;
                                    }
                                } else {
                                    if (isManager != null && isManager.equals("Y")) {
                                        onlyHuiFu = 0;
                                    } else {
                                        onlyHuiFu = 1;
                                    }
                                }
                                // Read from the application singleton; a value of 1 shows the
                                // reply button for status 2 even when noHuiFu is 1.
                                int replayStatus = ApplicationMajor.getInstance().getReplyStatus();
                                int mStatus = data.getStatus();
                                // Rules for items opened from the list. Status 0 and 3 hide the
                                // action bar. Status 1 shows accept and return unless onlyHuiFu is
                                // 1. Status 2 shows only the reply button unless noHuiFu is 1 and
                                // replayStatus is not 1. Example: a district manager with
                                // replayStatus 0 on status 2 changes no visibility here.
                                if (fromStr.equals("FanKuiListActivity")) {
                                    if (mStatus == 0 || mStatus == 3) {
                                        btnLayout.setVisibility(View.GONE);
                                        btnLayoutLine.setVisibility(View.GONE);
                                    } else if (mStatus == 1) {
                                        if (onlyHuiFu == 0) {
                                            btnLayout.setVisibility(View.VISIBLE);
                                            btnLayoutLine.setVisibility(View.VISIBLE);

                                            cancelBtn.setVisibility(View.VISIBLE);
                                            okBtn.setVisibility(View.VISIBLE);
                                            huiFuBtnLayout.setVisibility(View.GONE);
                                        }
                                    } else if (mStatus == 2) {
                                        if (noHuiFu == 0 || replayStatus == 1) {
                                            btnLayout.setVisibility(View.VISIBLE);
                                            btnLayoutLine.setVisibility(View.VISIBLE);

                                            cancelBtn.setVisibility(View.GONE);
                                            okBtn.setVisibility(View.GONE);
                                            huiFuBtnLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                // Runs after the status rules, so a district user whose isManager
                                // is null, "N" or empty never sees the action bar, whatever the
                                // status. The null test comes first so that equals is never called
                                // on null.
                                if (userFlag != null && userFlag.equals("district")){
                                    if (isManager == null || isManager.equals("N") || isManager.equals("")){
                                        btnLayout.setVisibility(View.GONE);
                                        btnLayoutLine.setVisibility(View.GONE);
                                    }
                                }

                                titleNameTv.setText(data.getTitle());
                                createTimeTv.setText(data.getCreateTime());
                                sourceTv.setText(data.getUserName());
                                projectTv.setText(data.getProjectName());
                                departmentTv.setText(data.getDept());
                                detailsTv.setText(data.getContent());

                                // Thumbnails are shown in the grid and the full URLs are kept as
                                // original data for the multi-photo preview. Both lists are filled
                                // at the same index, so entries stay paired.
                                List<FanKuiDetailsEntity.PhotoList> mPhotoList = data.getPhotoUrlList();
                                // A null or empty photo list hides the whole photo section.
                                if (mPhotoList != null && mPhotoList.size() > 0) {
                                    ArrayList<String> photoList = new ArrayList<>();
                                    ArrayList<String> thumbnailPhotoList = new ArrayList<>();
                                    for (int i=0;i<mPhotoList.size();i++){
                                        photoList.add(mPhotoList.get(i).getUrl());
                                        thumbnailPhotoList.add(mPhotoList.get(i).getThumbnailUrl());
                                    }
                                    photoLayout.setVisibility(View.VISIBLE);

                                    // 设置代理
                                    photosView.setDelegate(FanKuiDetailsActivity.this);
                                    photosView.setData(thumbnailPhotoList);
                                    photosView.setOriginalData(photoList);
                                } else {
                                    photoLayout.setVisibility(View.GONE);
                                }

                                // The reply block appears only for non-empty reply text. Its label
                                // is set only for status 0 and 3; any other status keeps the label
                                // from the layout or from an earlier load.
                                String replyText = data.getReplyText();
                                if (replyText != null && !replyText.equals("")) {
                                    huiFuLayout.setVisibility(View.VISIBLE);
                                    if (mStatus == 0) {
                                        ivTitle.setText("回复内容");
                                    } else if (mStatus == 3) {
                                        ivTitle.setText("退回原因");
                                    }
                                    huiFuTv.setText(data.getReplyText());
                                    huiFuRenTv.setText(data.getDeptName());
                                    huiFuTimeTv.setText(data.getTime());
                                } else {
                                    huiFuLayout.setVisibility(View.GONE);
                                }
                            }
                        } else if (status == 401) {
                            ToastUtil.warning(FanKuiDetailsActivity.this, getString(R.string.session_out));
                            ApiMethod.signOutMain(FanKuiDetailsActivity.this);
                        }

                        // Reached for every parsed status, including 200 with null data, so the
                        // dialog never stays open after an answer.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("getFanKuiDetails", "error>>>>>>" + e.getMessage());
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * Back closes the screen, okBtn asks to confirm acceptance, and cancelBtn and huiFuBtn open
     * ReturnBackActivity. The last two read data.getId(), so they depend on a completed load.
     */
    @OnClick({R.id.backLayout, R.id.okBtn, R.id.cancelBtn,R.id.huiFuBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                lostFocus();
                finish();
                break;
            case R.id.okBtn:
                acceptProject();
                break;
            case R.id.cancelBtn:
                // "3" marks a return and "0" a reply; these are the same codes the receiver
                // compares in the broadcast's "state" extra to choose its toast.
                startActivity(
                        new Intent(FanKuiDetailsActivity.this, ReturnBackActivity.class)
                                .putExtra("mState", "3")
                                .putExtra("id", data.getId())
                );
                break;
            case R.id.huiFuBtn:
                startActivity(
                        new Intent(FanKuiDetailsActivity.this, ReturnBackActivity.class)
                                .putExtra("mState", "0")
                                .putExtra("id", data.getId())
                );
                break;
        }
    }

    //确认
    private void acceptProject() {
        // Only the positive button goes on to acceptProjectOk; the negative button's handler is
        // empty.
        new CustomerAlertDialog(FanKuiDetailsActivity.this)
                .builder()
                .setTitle("提示")
                .setMsg("【确认】表示该问题已确认收到，正在协调解决中")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                        acceptProjectOk();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    //确认
    private void acceptProjectOk() {
        // Sends status "2" for the loaded item; the rendering treats status 2 as the stage where
        // only the reply button is offered.
        mDialog.show();
        OkHttpUtils
                .get()
                .url(Constants.project_affirm_url)
                .addParams("id", data.getId())
                .addParams("status", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("acceptProjectOk", "response>>>>>>>" + response);
                        // Closed on every answer; on 200 getFanKuiDetails shows it again for the reload.
                        mDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt gives 0 for a missing status, so such an answer matches
                            // neither branch. A body that is not JSON throws, and the exception is
                            // only printed.
                            int status = jsonObject.optInt("status");
                            if (status == 200) {
                                getFanKuiDetails();
                                sendBroadcast(new Intent("HuiFuSuccess"));
                                ToastUtil.warning(FanKuiDetailsActivity.this, "已确认!");
                            } else if (status == 401) {
                                ToastUtil.warning(FanKuiDetailsActivity.this, getString(R.string.session_out));
                                ApiMethod.signOutMain(FanKuiDetailsActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("acceptProjectOk", "error>>>>>>>" + e.getMessage());
                        mDialog.dismiss();
                    }
                });
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Keeps the tapped layout so that photoPreviewWrapper reads the clicked item and position
        // from it.
        photosView = ninePhotoLayout;
        photoPreviewWrapper();
    }

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    /**
     * EasyPermissions calls this method again when this request code is granted, so the preview
     * opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Guards against a call before any photo has been tapped.
        if(photosView==null)return;
        // Directory passed to the preview screen as its download location.
        File downloadDir = new File(Constants.myPhotoPath);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // One photo previews the clicked item alone. More than one previews the full original
            // list, starting at the clicked position. Zero opens nothing.
            if (photosView.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this,
                        downloadDir, photosView.getCurrentClickItem()));
            } else if (photosView.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this,
                        downloadDir, photosView.getOriginalData(), photosView.getCurrentClickItemPosition()));
            }
        } else {
            // Without the permission it asks for it; the answer comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this,
                    "图片预览需要以下权限:\n\n1.访问设备上的照片",
                    REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only a toast; the preview itself reopens through the annotated method.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            ToastUtil.warning(FanKuiDetailsActivity.this, "您已获得「图片预览」所需要的相关权限!");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast, and the preview does not open.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            ToastUtil.warning(FanKuiDetailsActivity.this, "您拒绝了「图片预览」所需要的相关权限!");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is needed for the callbacks above and the @AfterPermissionGranted method
        // to run at all.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in syncContentView.
        unregisterReceiver(myReceiver);
    }

    /**
     * Each "HuiFuSuccess" broadcast reloads the item. A "state" extra of "3" shows the returned
     * toast and "0" the replied toast; a missing or different state shows none, as with the
     * broadcast from acceptProjectOk, which has no state extra.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent outsideIntent) {
            if (outsideIntent != null) {
                String action = outsideIntent.getAction();
                if (action.equals("HuiFuSuccess")) {
                    getFanKuiDetails();
                    String mState = outsideIntent.getStringExtra("state");
                    if (mState != null) {
                        if (mState.equals("3")) {
                            ToastUtil.warning(FanKuiDetailsActivity.this, "已退回!");
                        } else if (mState.equals("0")) {
                            ToastUtil.warning(FanKuiDetailsActivity.this, "已回复!");
                        }
                    }
                }
            }
        }
    };
}
