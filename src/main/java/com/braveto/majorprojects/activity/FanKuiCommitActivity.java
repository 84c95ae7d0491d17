/*
 * Activity for filing a problem report. The user picks a problem item from the list passed in the
 * launching intent, picks a department and an optional sub-department from a list fetched from the
 * server, enters a title and details, and may attach up to six photos. The chosen ids are kept as
 * view tags on problemTv and departmentTv. On submit, a worker thread uploads each photo under a
 * random .png name. The successful keys travel in a Handler message back to commitProblemInfo,
 * which joins them and POSTs the report as JSON. mDialog stays visible from submit until the
 * server replies or the request fails.
 */
package com.braveto.majorprojects.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.CommitProblemBean;
import com.braveto.majorprojects.entity.DepartmentEntity;
import com.braveto.majorprojects.entity.NeedToDuEntity;
import com.braveto.majorprojects.utils.Bos;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.majorprojects.utils.Tools;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 反馈项目
 */
public class FanKuiCommitActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks {

    /**
     * Message 'what' value that routes the worker thread's result to commitProblemInfo inside
     * WorkUpHandler.
     */
    private static final int UPLOAD_DIARY_IMAGE_AND_FILE = 2000; // 图片上传

    @BindView(R.id.titleTv)
    TextView titleTv;                            // 标题
    @BindView(R.id.problemLayout)
    LinearLayout problemLayout;                  // 问题项目布局
    @BindView(R.id.problemTv)
    TextView problemTv;                          // 问题项目
    @BindView(R.id.departmentLayout)
    LinearLayout departmentLayout;               // 问题归属部门布局
    @BindView(R.id.departmentTv)
    TextView departmentTv;                       // 问题归属部门
    @BindView(R.id.mTitleEdit)
    EditText mTitleEdit;
    @BindView(R.id.detailsEdit)
    EditText detailsEdit;           // 问题详情
    @BindView(R.id.add_photos_view)
    BGASortableNinePhotoLayout photoLayout;      // 图片布局
    @BindView(R.id.backLayout)
    LinearLayout backLayout;                     // 返回键布局
    @BindView(R.id.commitBtn)
    Button commitBtn;                            // 提交
    /**
     * Both pickers are kept in fields so their own selection listeners can dismiss them. Each
     * click builds a new picker.
     */
    private OptionsPickerView optionsPickerView = null;
    private OptionsPickerView optionsPickerView2 = null;

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 100;
    /**
     * The two activity request codes let onActivityResult tell picker results (appended) apart
     * from preview results (which replace the data).
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    private String[] cameraPerms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Replaced in syncContentView by the list from the intent extras, so it may be null
     * afterwards. Every reader checks for that.
     */
    private List<NeedToDuEntity.NeedToDuData.NeedToDuItem> itemList = new ArrayList<>();
    /**
     * Upload keys for the current submission. BosThread clears it first, so a second submit does
     * not resend keys from an earlier attempt.
     */
    private ArrayList<String> photoBosKeys = new ArrayList<>();

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs on
     * the main thread where views can be read and the HTTP call started.
     */
    private WorkUpHandler handler = new WorkUpHandler(this);

    /**
     * Forwards UPLOAD_DIARY_IMAGE_AND_FILE messages to commitProblemInfo, but only while the
     * weakly held activity is still reachable. Other 'what' values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private class WorkUpHandler extends Handler {
        private WeakReference<FanKuiCommitActivity> weakReference;

        public WorkUpHandler(FanKuiCommitActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FanKuiCommitActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case UPLOAD_DIARY_IMAGE_AND_FILE:
                        commitProblemInfo(msg);
                        break;
                }
            }
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fankui_commit_layout;
    }

    @Override
    protected void initLoadDialog() {
        mDialog = CustomLoadDialog.showDialog(this, "加载中...");
    }

    @Override
    protected void syncContentView() {
        titleTv.setText("我要反馈");

        // The launching intent must carry extras with a serializable "itemList".
        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        itemList = (List<NeedToDuEntity.NeedToDuData.NeedToDuItem>) bundle.getSerializable("itemList");
        // With exactly one problem item it is preselected and the row is disabled, so the user
        // cannot change it. Its id goes into the tag that the commit check requires.
        if (itemList != null && itemList.size() == 1) {
            problemLayout.setEnabled(false);
            problemTv.setText(itemList.get(0).getName());
            problemTv.setTag(itemList.get(0).getId());
        }

        initBGANinePhotoLayout();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }

    @OnClick({R.id.backLayout, R.id.commitBtn, R.id.departmentLayout, R.id.problemLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:                       // 返回
                lostFocus();
                finish();
                break;
            // Checks run in a fixed order and stop at the first failure: problem tag, department
            // tag, non-empty title, non-empty details. Only when all pass is the dialog shown and
            // the upload thread started.
            case R.id.commitBtn:                        // 提交
                if (problemTv.getTag() == null) {
                    ToastUtil.warning(this, "请选择问题项目!");
                } else if (departmentTv.getTag() == null) {
                    ToastUtil.warning(this, "请选择问题归属部门!");
                } else if (mTitleEdit.getText().toString().equals("")) {
                    ToastUtil.warning(this, "请填写问题标题!");
                } else if (detailsEdit.getText().toString().equals("")) {
                    ToastUtil.warning(this, "请填写问题详情!");
                } else {
                    mDialog.show();
                    new Thread(new BosThread()).start();
                }
                break;
            case R.id.departmentLayout:                 // 问题归属部门
                // Every tap fetches the department list again and builds a fresh two-level picker.
                getDepartment();
                break;
            case R.id.problemLayout:                    // 问题项目
                // A null or empty item list gives a warning instead of an empty picker.
                if (itemList != null && itemList.size() > 0) {
                    getProblemName();
                } else {
                    ToastUtil.warning(this, "没有项目可反馈!");
                }
                break;
        }
    }

    /**
     * Runs off the main thread. It uploads each attached photo in order and then hands the result
     * to the handler, even when there are no photos or every upload failed, so the report is still
     * submitted.
     */
    public class BosThread implements Runnable {

        @Override
        public void run() {
            ArrayList<String> photos = photoLayout.getData();

            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            if (photoBosKeys != null) photoBosKeys.clear();             // 先清空集合

            if (photos != null && photos.size() > 0) {
                for (String photo : photos) {                           // 上传反馈项目图片
                    // A random UUID name means two photos never share a key, even when they come
                    // from the same file path.
                    String uploadContentName = Tools.getMyUUID() + ".png";
                    Log.i("commitWorkReport", "photo_ContentName = " + uploadContentName);
                    Bos bos = new Bos("YOUR_BOS_ACCESS_KEY", "YOUR_BOS_SECRET_KEY", "bj.bcebos.com");
                    boolean uploaded = bos.upLoadFile(FanKuiCommitActivity.this, "td-mp-files", uploadContentName, new File(photo), "image/png");
                    // A failed upload is skipped without notice. Only successful names go into the
                    // key list.
                    if (uploaded && photoBosKeys != null) photoBosKeys.add(uploadContentName);
                }
            }

            // With no successful uploads "imageList" is left out of the bundle, so
            // commitProblemInfo reads null and sends an empty photo string.
            if (photoBosKeys != null && photoBosKeys.size() > 0) {
                bundle.putStringArrayList("imageList", photoBosKeys);
            }
            message.setData(bundle);
            message.what = UPLOAD_DIARY_IMAGE_AND_FILE;
            if (handler != null) handler.sendMessage(message);
        }
    }

    /**
     * 提交问题信息
     */
    private void commitProblemInfo(Message msg) {
        // Joins the keys with commas and no trailing separator. For example, ["a.png","b.png"]
        // becomes "a.png,b.png". If the list is absent or empty the field is "".
        ArrayList<String> mPhotoBosKeys = msg.getData().getStringArrayList("imageList");
        String photoBosKey = "";
        if (mPhotoBosKeys != null && mPhotoBosKeys.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mPhotoBosKeys.size(); i++) {
                stringBuilder.append(mPhotoBosKeys.get(i));
                if (i != mPhotoBosKeys.size() - 1) stringBuilder.append(",");
            }
            photoBosKey = stringBuilder.toString();
        }
        // Both tags are non-null here because onClick only starts the upload after checking them.
        // The department tag is either "deptId" or "deptId,subId".
        CommitProblemBean params = new CommitProblemBean(problemTv.getTag().toString(), departmentTv.getTag().toString(), mTitleEdit.getText().toString(), detailsEdit.getText().toString(), photoBosKey);
        String requestParams = new Gson().toJson(params);
        Log.i("commitProblemInfo", "requestParams>>>>>>>>" + requestParams);
        OkHttpUtils.postString()
                .url(Constants.add_problem_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("commitProblemInfo", "response>>>>>>>>" + response);
                        // Status 200 shows success and closes the screen. Status 401 shows the
                        // session-timeout text and signs the user out. Any other status, or a body
                        // that is not JSON, only closes the dialog, and the form stays filled so
                        // the user can retry.
                        try {
                            int status = new JSONObject(response).optInt("status");
                            if (status == 200) {
                                ToastUtil.warning(FanKuiCommitActivity.this, "提交成功!");
                                finish();
                            } else if (status == 401) {
                                ToastUtil.warning(FanKuiCommitActivity.this, getString(R.string.session_out));
                                ApiMethod.signOutMain(FanKuiCommitActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("commitProblemInfo", "error>>>>>>>>" + e.getMessage());
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * 获取项目名称和Id
     */
    private void getProblemName() {
        // Names and ids are built as parallel lists, so the picker's first index (options1) picks
        // the matching id.
        final List<String> dataList = new ArrayList<>();
        final List<String> dataIdList = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            dataList.add(itemList.get(i).getName());
            dataIdList.add(itemList.get(i).getId());
        }

        optionsPickerView = new OptionsPickerView
                .Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String name = dataList.get(options1);
                String id = dataIdList.get(options1);
                problemTv.setText(name);
                problemTv.setTag(id);
                Log.i("FanKuiCommitActivity", "name>>>>>>>>" + name);
                Log.i("FanKuiCommitActivity", "id>>>>>>>>" + id);
                optionsPickerView.dismiss();
            }
        })
                .setTitleText("问题项目")
                .setContentTextSize(14)
                .setTitleSize(14)
                .setSubCalSize(16)
                .setDividerColor(0xFFcccccc)
                .setSelectOptions(0, 1)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF999999)
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(0xFF000000)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0x66000000)
                .build();
        // A single-level picker: only options1 is meaningful in the listener above.
        optionsPickerView.setPicker(dataList);
        optionsPickerView.show();
    }

    /**
     * 获取部门信息
     */
    private void getDepartment() {
        // The dialog is dismissed in both the success and error callbacks, so it never stays open
        // after the request ends.
        mDialog.show();
        OkHttpUtils.post()
                .url(Constants.dept_list_url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("getDepartment", "response>>>>>>>>" + response);

                        DepartmentEntity departmentEntity = GsonUtil.getMyJson(response, DepartmentEntity.class);
                        int status = departmentEntity.getStatus();
                        // On 200 the picker opens only if the data list has entries. An empty list
                        // closes the dialog and shows nothing.
                        if (status == 200) {
                            List<DepartmentEntity.DepartmentData> dataList = departmentEntity.getData();
                            if (dataList != null && dataList.size() > 0) {
                                setDepartmentInfo(dataList);
                            }
                        } else if (status == 401) {
                            ToastUtil.warning(FanKuiCommitActivity.this, getString(R.string.session_out));
                            ApiMethod.signOutMain(FanKuiCommitActivity.this);
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("getDepartment", "error>>>>>>>>" + e.getMessage());
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * 获取部门信息弹出框显示
     */
    private void setDepartmentInfo(List<DepartmentEntity.DepartmentData> dataList) {
        // The picker's first level lists the children of every top-level entry, flattened in
        // order. The top-level names themselves are never shown. The科室 lists stay index-aligned
        // with the部门 lists: one inner list per部门 entry, empty when there are no sub-departments to
        // show.
        final List<String> buMenNameList = new ArrayList<>();                   // 部门名称
        final List<String> buMenIdList = new ArrayList<>();                     // 部门ID
        final List<List<String>> keShiNameAllList = new ArrayList<>();          // 科室名称
        final List<List<String>> keShiIdAllList = new ArrayList<>();            // 科室ID

        for (int i = 0; i < dataList.size(); i++) {
            List<DepartmentEntity.DepartmentData.DepartmentChildren> childrenList = dataList.get(i).getChildren();
            // A fresh entry with no name or id set is appended to each child list. Because of this
            // append, the size check below always passes.
            DepartmentEntity.DepartmentData.DepartmentChildren departmentChildren = new DepartmentEntity.DepartmentData.DepartmentChildren();
            childrenList.add(departmentChildren);       // 最后添加一个空的部门项
            if (childrenList.size() > 0) {
                for (int j = 0; j < childrenList.size(); j++) {
                    buMenNameList.add(childrenList.get(j).getName());
                    buMenIdList.add(childrenList.get(j).getId());

                    // 如果有子部门则进行嵌套
                    List<DepartmentEntity.DepartmentData.DepartmentChildren> subDepartments = childrenList.get(j).getChildren();
                    if (subDepartments == null) subDepartments = new ArrayList<>();
                    DepartmentEntity.DepartmentData.DepartmentChildren otherDepartment = new DepartmentEntity.DepartmentData.DepartmentChildren();
                    otherDepartment.setName("其他");
                    otherDepartment.setId("-1");
                    // Each department's sub-list gets a trailing "其他" entry with id "-1". This
                    // changes the parsed entity's list when it was non-null, or a new local list
                    // when it was null.
                    subDepartments.add(otherDepartment);         // 最后添加一个其他部门

                    final List<String> keShiNameList = new ArrayList<>();
                    final List<String> keShiIdList = new ArrayList<>();

                    // Sub-departments are listed only for a department whose name is non-null, not
                    // empty and not "其他". Otherwise the inner lists stay empty, but they are still
                    // added so position j matches buMenNameList. For example, department "A" with
                    // sub "X" gives [X, 其他], while a department named "其他" gives [].
                    if (childrenList.get(j).getName() != null && !childrenList.get(j).getName().equals("其他") && !childrenList.get(j).getName().equals("")) {
                        for (int k = 0; k < subDepartments.size(); k++) {
                            keShiNameList.add(subDepartments.get(k).getName());
                            keShiIdList.add(subDepartments.get(k).getId());
                        }
                    }
                    keShiNameAllList.add(keShiNameList);
                    keShiIdAllList.add(keShiIdList);
                }
            }
        }

        optionsPickerView2 = new OptionsPickerView
                .Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String buMenName = buMenNameList.get(options1);
                        String buMenId = buMenIdList.get(options1);
                        // 末尾的空部门项没有科室，按空名称处理（其id为空，即未选部门）
                        String childrenName = keShiNameAllList.get(options1).isEmpty() ? "" : keShiNameAllList.get(options1).get(options2);
                        String childrenId = keShiIdAllList.get(options1).isEmpty() ? "" : keShiIdAllList.get(options1).get(options2);
                        if (childrenName.equals("")) {
                            departmentTv.setText(buMenName);
                            departmentTv.setTag(buMenId);
                        } else {
                            departmentTv.setText(buMenName + "-" + childrenName);
                            departmentTv.setTag(buMenId + "," + childrenId);
                        }
                        Log.i("setDepartmentInfo", "buMenName>>>>>>>>" + buMenName);
                        Log.i("setDepartmentInfo", "buMenId>>>>>>>>" + buMenId);
                        Log.i("setDepartmentInfo", "childrenName>>>>>>>>" + childrenName);
                        Log.i("setDepartmentInfo", "childrenId>>>>>>>>" + childrenId);

                        optionsPickerView2.dismiss();
                    }
                })
                .setTitleText("问题归属部门")
                .setContentTextSize(14)
                .setTitleSize(14)
                .setSubCalSize(16)
                .setDividerColor(0xFFcccccc)
                .setSelectOptions(0, 0)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF999999)
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(0xFF000000)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0x66000000)
                .build();
        // Two-level linked picker: the second column shows keShiNameAllList.get(options1), so
        // options2 indexes into that inner list.
        optionsPickerView2.setPicker(buMenNameList, keShiNameAllList);
        optionsPickerView2.show();
    }

    /**
     * 初始化 BGANinePhotoLayout，包括图片布局的点击、删除、增加图片回调
     */
    private void initBGANinePhotoLayout() {
        photoLayout.setDelegate(this);
        // At most six photos. This limit also sets how many more the picker and preview may
        // select.
        photoLayout.setMaxItemCount(6);
        photoLayout.setEditable(true);
        photoLayout.setPlusEnable(true);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Before Android 6.0 permissions are granted at install time, so the picker opens
        // directly. From 6.0 on it goes through the runtime permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            choosePhotoWrapper();
        } else {
            takePhotoAction();
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        photoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The current photos are passed as both the full list and the selected list. Whatever
        // stays selected in the preview replaces the layout's data in onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, photoLayout.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            ToastUtil.warning(this, "您拒绝了「图片选择」所需要的相关权限!");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can call the callbacks above and re-run
        // the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choosePhotoWrapper() {
        // All three permissions (write storage, read storage, camera) must be held. If any is
        // missing the user is asked with the rationale text, and the picker opens after a grant.
        if (EasyPermissions.hasPermissions(this, cameraPerms)) {
            takePhotoAction();
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, cameraPerms);
        }
    }

    private void takePhotoAction() {
        File takePhotoDir = new File(Constants.myPhotoPath);
        // Photos taken with the camera are stored under Constants.myPhotoPath. The picker may only
        // select the remaining free slots, e.g. maximum 6 minus 2 already attached leaves 4.
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, photoLayout.getMaxItemCount() - photoLayout.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview, or one with no data, leaves the attached photos
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PHOTO:
                    ArrayList<String> images = BGAPhotoPickerActivity.getSelectedImages(data);
                    // New selections are appended after the photos already attached.
                    photoLayout.addMoreData(images);
                    break;
                case REQUEST_CODE_PHOTO_PREVIEW:
                    ArrayList<String> pics = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
                    // Preview results replace the whole list, so photos deselected in the preview
                    // are removed.
                    photoLayout.setData(pics);
                    break;
            }
        }
    }
}
