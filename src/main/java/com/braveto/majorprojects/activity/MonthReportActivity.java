/*
 * Collects a monthly investment report for one project and submits it: amounts, a progress
 * description, notes and up to six photos. When the caller is MonthAddListActivity, intent extras
 * prefill the form, and photoMap records for each photo path either its stored key or "N" for a
 * photo picked in this session. Submitting checks three required fields, shows the dialog and
 * starts BosThread, which uploads photos and collects their keys. BosThread then posts a message
 * to WorkUpHandler, whose handleMessage calls commitReport on the main thread. commitReport POSTs
 * the report as JSON and, on status 200, broadcasts "MonthReportSuccess" and finishes.
 */
package com.braveto.majorprojects.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.android.tu.loadingdialog.LoadingDailog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.CommitReportBean;
import com.braveto.majorprojects.entity.ProjectAmountBean;
import com.braveto.majorprojects.entity.ProjectInfoBean;
import com.braveto.majorprojects.entity.ProjectInfoEntity;
import com.braveto.majorprojects.utils.Bos;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.SerializableHashMap;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.majorprojects.utils.Tools;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the photo grid's delegate for add, delete and preview clicks, and as the EasyPermissions
 * callback target for the runtime camera and storage request.
 */
public class MonthReportActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks {

    /**
     * Message.what value that BosThread sets once uploads finish; WorkUpHandler matches it to run
     * commitReport.
     */
    private static final int UPLOAD_DIARY_IMAGE_AND_FILE = 2000;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.commit_diary)
    Button commitBtn;
    @BindView(R.id.add_photos_view)
    BGASortableNinePhotoLayout photoLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    // 权限
    private String[] cameraPerms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 100;

    /**
     * Result from the photo picker; onActivityResult appends these photos to the grid.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Result from the preview screen; onActivityResult replaces the whole grid with the photos
     * kept there.
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    /**
     * Storage keys collected by BosThread in grid order. They are cleared at the start of each
     * run, so a repeated submit does not carry keys over from an earlier attempt.
     */
    private ArrayList<String> photoBosKeys = new ArrayList<>();
    /**
     * Created during field initialisation on the main thread, so BosThread's message is handled on
     * the main looper, where views and the dialog may be touched.
     */
    private WorkUpHandler handler = new WorkUpHandler(this);
    @BindView(R.id.mProjectName)
    TextView mProjectName;
    @BindView(R.id.mProjectTime)
    TextView mProjectTime;
    private OptionsPickerView optionsPickerView = null;
    @BindView(R.id.biLiTv)
    TextView biLiTv;
    @BindView(R.id.beiZhuEdit)
    EditText beiZhuEdit;
    @BindView(R.id.mountEdit)
    TextView mountEdit;
    @BindView(R.id.jinDuEdit)
    TextView jinDuEdit;
    @BindView(R.id.allMountEdit)
    TextView allMountEdit;
    @BindView(R.id.plantMountEdit)
    TextView plantMountEdit;
    @BindView(R.id.yearMountTv)
    EditText yearMountTv;

    /**
     * Name of the calling screen. It decides whether extras prefill the form, whether photoMap is
     * consulted, and whether success is broadcast.
     */
    private String fromStr = "";
    /**
     * Report month from the "mMonth" extra. It is split on "-" into year and month for the label
     * and sent unchanged in the report.
     */
    private String mDateStr = "";
    private String mNameStr = "";
    /**
     * Existing report id when editing from MonthAddListActivity; stays "" for a new report and is
     * sent as-is in CommitReportBean.
     */
    private String mId = "";
    private String mMonth = "";
    /**
     * Latest text of the yearly cumulative field, refreshed by its watcher before the ratio is
     * recomputed.
     */
    private String yearALL = "";
    private String mTotalInvestment = "";
    private String mPlanInvestment = "";
    private String projectId = "";
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Maps each photo path shown in the grid to either a stored key for a photo submitted earlier
     * or "N" for one added now. It is only read when fromStr is MonthAddListActivity.
     */
    private HashMap<String, String> photoMap = new HashMap<>();

    @Override
    protected int setContentViewId() {
        return R.layout.month_report_layout;
    }

    @Override
    protected void initLoadDialog() {
        mDialog = CustomLoadDialog.showDialog(this, "正在提交...");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void syncContentView() {
        titleTv.setText("月度汇报");
        // Reads the extras passed by the caller; the total and plan investment extras are shown
        // read-only in their fields.
        fromStr = getIntent().getStringExtra("fromStr");
        mDateStr = getIntent().getStringExtra("mMonth");
        mNameStr = getIntent().getStringExtra("mName");
        projectId = getIntent().getStringExtra("mProjectId");
        mTotalInvestment = getIntent().getStringExtra("mTotalInvestment");
        // A missing extra becomes "", so the field shows blank and the zero and blank checks in
        // the yearly watcher compare against text rather than null.
        if (mTotalInvestment == null) {
            mTotalInvestment = "";
        }
        mPlanInvestment = getIntent().getStringExtra("mPlanInvestment");
        if (mPlanInvestment == null) {
            mPlanInvestment = "";
        }
        allMountEdit.setText(mTotalInvestment);
        plantMountEdit.setText(mPlanInvestment);
        // Only the edit path restores the saved amounts, ratio, texts, image list and photoMap;
        // other callers start with empty inputs.
        if (fromStr.equals("MonthAddListActivity")) {
            mId = getIntent().getStringExtra("mId");
            if (mId == null) {
                mId = "";
            }
            String investment = getIntent().getStringExtra("investment");
            if (investment != null && !investment.equals("")) {
                mountEdit.setText(investment);
            }
            String investmentGrand = getIntent().getStringExtra("investmentGrand");
            if (investmentGrand != null && !investmentGrand.equals("")) {
                yearMountTv.setText(investmentGrand);
            }
            String rate = getIntent().getStringExtra("rate");
            // The saved rate arrives as a fraction and is shown as a percentage with two decimals.
            // For example, "0.456" times 100 gives 45.6, and the ".00" pattern formats it as
            // "45.60". Every zero form shows "0".
            if (rate != null && !rate.equals("") && !rate.equals("0") && !rate.equals("0.00") && !rate.equals("0.0")) {
                double percent = Double.parseDouble(rate) * 100;
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                String p = decimalFormat.format(percent);
                biLiTv.setText(p);
            } else {
                biLiTv.setText("0");
            }
            String content = getIntent().getStringExtra("content");
            if (content != null && !content.equals("")) {
                jinDuEdit.setText(content);
            }
            String problem = getIntent().getStringExtra("problem");
            if (problem != null && !problem.equals("")) {
                beiZhuEdit.setText(problem);
            }
            // May be null when the extra is absent; initBGANinePhotoLayout checks for null before
            // adding it to the grid.
            imageUrlList = getIntent().getStringArrayListExtra("imageUrlList");
            Bundle bundle = getIntent().getExtras();
            assert bundle != null;
            SerializableHashMap serializableHashMap = (SerializableHashMap) bundle
                    .get("photoMap");
            assert serializableHashMap != null;
            // Replaces the empty default map with the caller's path-to-key map, so BosThread can
            // tell earlier photos from new ones.
            photoMap = serializableHashMap.getMap();
        }

        // Runs after imageUrlList is read, so photos from an earlier submission appear in the
        // grid.
        initBGANinePhotoLayout();
        mProjectName.setText(mNameStr);
        // mDateStr must contain at least one "-": part 0 becomes the year and part 1 the month in
        // the label.
        String[] timeList = mDateStr.split("-");
        mProjectTime.setText(timeList[0] + "年" + timeList[1] + "月");
        // Limits the monthly amount. A leading "." clears the field, and any digit past the second
        // decimal is removed.
        mountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot == 0) {
                    ToastUtil.warning(MonthReportActivity.this, "请输入正确的投资额!");
                    mountEdit.setText("");
                } else if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        ToastUtil.warning(MonthReportActivity.this, "最多只能输入两位小数!");
                        // Worked case: for "12.345", posDot is 2 and 6 - 2 - 1 = 3 > 2, so
                        // delete(5, 6) removes the "5" and leaves "12.34". The edit fires the
                        // watcher again, and the shorter text then passes.
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
        // Applies the same dot rules to the yearly cumulative amount and keeps biLiTv equal to
        // yearly amount ÷ plan investment × 100.
        yearMountTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot == 0) {
                    ToastUtil.warning(MonthReportActivity.this, "请输入正确的投资额!");
                    yearMountTv.setText("");
                } else {
                    // Taken before branching, so both the no-decimal and the decimal paths compute
                    // the ratio from the current yearly text.
                    yearALL = yearMountTv.getText().toString();
                    if (posDot < 0) {
                        float monthMount = 0.00f;
                        if (!mountEdit.getText().toString().equals("")) {
                            monthMount = Float.parseFloat(mountEdit.getText().toString());
                        }
                        float yearMount = 0.00f;
                        if (yearALL != null && !yearALL.equals("")) {
                            yearMount = Float.parseFloat(yearALL);
                        }
                        // A plan of "0", "0.0" or "0.00" shows a ratio of "0" rather than dividing
                        // by zero.
                        if (plantMountEdit.getText().toString().equals("0") || plantMountEdit.getText().toString().equals("0.0") || plantMountEdit.getText().toString().equals("0.00")) {
                            // A zero plan, written "0", "0.0" or "0.00", shows a ratio of "0"
                            // instead of dividing.
                            biLiTv.setText("0");
                        } else {
                            // A blank plan leaves biLiTv as it was. A yearly amount of zero shows
                            // "0".
                            if (!plantMountEdit.getText().toString().equals("")) {
                                if (yearMount != 0.00f) {
                                    // Worked case: a yearly amount of 30 with a plan of 120 gives
                                    // 30 / 120 × 100 = 25, shown as "25.00".
                                    float rate = (yearMount / Float.parseFloat(plantMountEdit.getText().toString())) * 100;
                                    DecimalFormat decimalFormat = new DecimalFormat(".00");
                                    String p = decimalFormat.format(rate);
                                    biLiTv.setText(p);
                                } else {
                                    biLiTv.setText("0");
                                }
                            }
                        }
                    } else {
                        // Deleting the third decimal fires this watcher again with the trimmed
                        // text, and the ratio is computed on that second pass.
                        if (temp.length() - posDot - 1 > 2) {
                            ToastUtil.warning(MonthReportActivity.this, "最多只能输入两位小数!");
                            s.delete(posDot + 3, posDot + 4);
                        } else {
                            float monthMount = 0.00f;
                            if (!mountEdit.getText().toString().equals("")) {
                                monthMount = Float.parseFloat(mountEdit.getText().toString());
                            }
                            float yearMount = 0.00f;
                            if (yearALL != null && !yearALL.equals("")) {
                                yearMount = Float.parseFloat(yearALL);
                            }
                            if (plantMountEdit.getText().toString().equals("0") || plantMountEdit.getText().toString().equals("0.0") || plantMountEdit.getText().toString().equals("0.00")) {
                                biLiTv.setText("0");
                            } else {
                                if (!plantMountEdit.getText().toString().equals("")) {
                                    if (yearMount != 0.00f) {
                                        float rate = (yearMount / Float.parseFloat(plantMountEdit.getText().toString())) * 100;
                                        DecimalFormat decimalFormat = new DecimalFormat(".00");
                                        String p = decimalFormat.format(rate);
                                        biLiTv.setText(p);
                                    } else {
                                        biLiTv.setText("0");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets up an editable grid capped at six photos with a plus tile. It preloads any earlier
     * photo URLs, which photoMap maps to their stored keys.
     */
    private void initBGANinePhotoLayout() {
        photoLayout.setDelegate(this);
        photoLayout.setMaxItemCount(6);
        photoLayout.setEditable(true);
        photoLayout.setPlusEnable(true);
        if (imageUrlList != null && imageUrlList.size() > 0) {
            photoLayout.addMoreData(imageUrlList);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // On Android 6.0 and later, camera and storage access need a runtime grant, so the wrapper
        // checks or requests it first. Older versions grant these at install, so the picker opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            choosePhotoWrapper();
        } else {
            takePhotoAction();
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Only removes the photo from the grid. BosThread reads the grid's data, so a leftover
        // photoMap entry for it is never used.
        photoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview with the current photos as both the full and the selected lists.
        // Photos deselected there are dropped when the result replaces the grid.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, photoLayout.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Warns only for the photo-picker request. After a denial, the picker does not open.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            ToastUtil.warning(MonthReportActivity.this, "您拒绝了「图片选择」所需要的相关权限!");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 点击响应相机或者拍照的接口
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choosePhotoWrapper() {
        // 先判断是否有权限。
        if (EasyPermissions.hasPermissions(this, cameraPerms)) {
            // 有权限则做让他做的事情,比如这里是调用相机
            takePhotoAction();
        } else {
            // 没有权限要先申请权限
            EasyPermissions.requestPermissions(
                    this,
                    "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照",
                    REQUEST_CODE_PERMISSION_PHOTO_PICKER,
                    cameraPerms);
        }
    }

    /**
     * Opens the picker with photos taken by camera saved under Constants.myPhotoPath. The
     * selectable count is the free slots; for example, six max with two shown allows four.
     */
    private void takePhotoAction() {
        // 拍照后照片的存放目录
        File takePhotoDir = new File(Constants.myPhotoPath);
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, photoLayout.getMaxItemCount() - photoLayout.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored, leaving the grid unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                ArrayList<String> images = BGAPhotoPickerActivity.getSelectedImages(data);
                photoLayout.addMoreData(images);
                // In edit mode each newly picked path is marked "N", so BosThread uploads it
                // instead of looking up a stored key. For other callers every photo is uploaded
                // and the map is not needed.
                if (images != null && images.size() > 0 && fromStr.equals("MonthAddListActivity") && photoMap != null) {
                    for (int i = 0; i < images.size(); i++) {
                        photoMap.put(images.get(i), "N");
                    }
                }
            } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
                // The preview result is the photos kept, and it replaces the grid contents.
                photoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar
                .barColor(R.color.colorPrimary)
                .init();
    }

    @OnClick({R.id.backLayout, R.id.commit_diary})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                lostFocus();
                finish();
                break;
            case R.id.commit_diary:
                // Required fields are checked in order: monthly amount, yearly cumulative amount,
                // progress text. The first empty one shows a warning and stops the submit. Notes
                // and photos are optional.
                if (mountEdit.getText().toString().equals("")) {
                    ToastUtil.warning(MonthReportActivity.this, "请输入本月投资额!");
                    return;
                }
                if (yearMountTv.getText().toString().equals("")) {
                    ToastUtil.warning(MonthReportActivity.this, "请输入本年度累计投资额!");
                    return;
                }
                if (jinDuEdit.getText().toString().equals("")) {
                    ToastUtil.warning(MonthReportActivity.this, "请输入建设内容及总体形象进度!");
                    return;
                }
                // The dialog stays up through upload and submit; commitReport's callbacks dismiss
                // it on network error and after any response.
                mDialog.show();
                // Uploads run on a separate thread. The outcome returns through the handler, so
                // commitReport builds and sends the request on the main thread.
                Thread thread = new Thread(new BosThread());
                thread.start();
                break;
            default:
                break;
        }
    }

    /**
     * 提交月度汇报
     */
    private void commitReport(Message msg) {
        // Absent when BosThread found no keys. photoBosKey then stays "". Otherwise keys are
        // joined with commas in grid order, e.g. keys a, b, c give "a,b,c".
        ArrayList<String> mPhotoBosKeys = msg.getData().getStringArrayList("imageList");
        String photoBosKey = "";
        if (mPhotoBosKeys != null && mPhotoBosKeys.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mPhotoBosKeys.size(); i++) {
                stringBuilder.append(mPhotoBosKeys.get(i));
                if (i != mPhotoBosKeys.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            photoBosKey = stringBuilder.toString();
        }

        // Every value is read from the form at send time; the argument order must match
        // CommitReportBean's constructor. mId is "" for a new report.
        CommitReportBean commitReportBean = new CommitReportBean(mId, projectId, mDateStr, mountEdit.getText().toString()
                , jinDuEdit.getText().toString(), photoBosKey, allMountEdit.getText().toString(), plantMountEdit.getText().toString(), yearMountTv.getText().toString(),
                biLiTv.getText().toString(), beiZhuEdit.getText().toString());
        Gson gson = new Gson();
        String requestParams = gson.toJson(commitReportBean);
        Log.i("commitReport", "requestParams........." + requestParams);
        // Sends the bean as a JSON string body to the monthly-report save endpoint.
        OkHttpUtils.postString()
                .url(Constants.save_month_report_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("commitReport", "error........." + e.getMessage());
                        ToastUtil.warning(MonthReportActivity.this, "网络异常!");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("commitReport", "response........." + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            String msg = jsonObject.optString("msg");
                            // 200 is success. 401 and 501 end the session, 501 passing the
                            // server's "message" along. Any other status shows the server's "msg".
                            if (status == 200) {
                                // Only these two callers get the "MonthReportSuccess" broadcast,
                                // which lets a receiver registered for that action react to the
                                // new report.
                                if (fromStr.equals("ProjectManagementActivity") || fromStr.equals("MonthAddListActivity")) {
                                    sendBroadcast(new Intent("MonthReportSuccess"));
                                }
                                ToastUtil.warning(MonthReportActivity.this, "提交成功!");
                                finish();
                            } else if (status == 401) {
                                ToastUtil.warning(MonthReportActivity.this, getString(R.string.session_out));
                                ApiMethod.signOutMain(MonthReportActivity.this);
                            } else if (status == 501) {
                                ToastUtil.warning(MonthReportActivity.this, getString(R.string.session_out2));
                                ApiMethod.signOutMain2(MonthReportActivity.this, jsonObject.optString("message"));
                            } else {
                                ToastUtil.warning(MonthReportActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            // Unparseable responses are only logged. The dialog is still dismissed
                            // below, and the activity stays open.
                            e.printStackTrace();
                        }
                        mDialog.dismiss();
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private class WorkUpHandler extends Handler {
        /**
         * Holds the activity weakly. handleMessage skips its work if the activity has been
         * collected before the upload thread finishes.
         */
        private WeakReference<MonthReportActivity> weakReference;

        public WorkUpHandler(MonthReportActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MonthReportActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // The only message handled; any other what value is ignored.
                    case UPLOAD_DIARY_IMAGE_AND_FILE:
                        commitReport(msg);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    public class BosThread implements Runnable {
        @Override
        public void run() {
            // Walks the grid's current photos in display order, so keys are collected in the order
            // the user arranged them.
            ArrayList<String> photos = photoLayout.getData();
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            if (photoBosKeys != null) {
                photoBosKeys.clear();
            }
            if (photos != null && photos.size() > 0) {
                for (String photo : photos) {
                    if (fromStr.equals("MonthAddListActivity") && photoMap != null) {
                        // A photo marked "N" is uploaded under a random UUID name with a .png
                        // suffix, and that name becomes its key. Any other entry reuses the key
                        // saved from the earlier submission.
                        if (photoMap.get(photo).equals("N")) {
                            // 新增的图片
                            // 上传图片到百度的BOS
                            String uploadContentName = Tools.getMyUUID() + ".png";
                            Log.i("commitWorkReport", "photo_ContentName = " + uploadContentName);
                            Bos bos = new Bos("YOUR_BOS_ACCESS_KEY", "YOUR_BOS_SECRET_KEY", "bj.bcebos.com");
                            boolean uploaded = bos.upLoadFile(MonthReportActivity.this, "td-mp-files", uploadContentName, new File(photo), "image/png");
                            // A failed upload adds no key and stops nothing. The report is still
                            // submitted without that photo.
                            if (uploaded) {
                                if (photoBosKeys != null) {
                                    photoBosKeys.add(uploadContentName);
                                }
                            }
                        } else {
                            // 从之前提交过的拿,包括原始列表拿
                            if (photoBosKeys != null) {
                                photoBosKeys.add(photoMap.get(photo));
                            }
                        }
                    } else {
                        // 上传图片到百度的BOS
                        String uploadContentName = Tools.getMyUUID() + ".png";
                        Log.i("commitWorkReport", "photo_ContentName = " + uploadContentName);
                        Bos bos = new Bos("YOUR_BOS_ACCESS_KEY", "YOUR_BOS_SECRET_KEY", "bj.bcebos.com");
                        boolean uploaded = bos.upLoadFile(MonthReportActivity.this, "td-mp-files", uploadContentName, new File(photo), "image/png");
                        if (uploaded) {
                            if (photoBosKeys != null) {
                                photoBosKeys.add(uploadContentName);
                            }
                        }
                    }
                }
            }
            // With no keys, the bundle has no "imageList", which commitReport treats as no photos.
            if (photoBosKeys != null && photoBosKeys.size() > 0) {
                bundle.putStringArrayList("imageList", photoBosKeys);
            }
            message.setData(bundle);
            // The what value the handler dispatches on; sending to the handler hands control back
            // to the main thread.
            message.what = UPLOAD_DIARY_IMAGE_AND_FILE;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 获取项目列表
     */

    private void getProjectInfo() {
        // Shows its own loading dialog, posts a ProjectInfoBean as JSON to the project list
        // endpoint, and builds a single-column picker from the returned items.
        final LoadingDailog mmDialog = CustomLoadDialog.showDialog(this, "加载中...");
        mmDialog.show();
        ProjectInfoBean projectInfoBean = new ProjectInfoBean(1, 0);
        Gson gson = new Gson();
        String requestParams = gson.toJson(projectInfoBean);
        OkHttpUtils.postString()
                .url(Constants.project_list_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("getProjectInfo", "error........." + e.getMessage());
                        ToastUtil.warning(MonthReportActivity.this, "网络异常!");
                        mmDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("getProjectInfo", "response........." + response);
                        ProjectInfoEntity projectInfoEntity = GsonUtil.getMyJson(response, ProjectInfoEntity.class);
                        int code = projectInfoEntity.getStatus();
                        if (code == 200) {
                            List<ProjectInfoEntity.ProjectInfoData.ProjectInfoItems> items = projectInfoEntity.getData().getItems();
                            if (items != null && items.size() > 0) {
                                // Names and ids are filled in parallel, so a picker index picks
                                // the matching id from dataIdList.
                                final List<String> dataList = new ArrayList<>();
                                final List<String> dataIdList = new ArrayList<>();
                                for (int i = 0; i < items.size(); i++) {
                                    dataList.add(items.get(i).getName());
                                    dataIdList.add(items.get(i).getId());
                                }
                                optionsPickerView = new OptionsPickerView.Builder(MonthReportActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                        // Choosing a project clears both amount inputs and stores
                                        // its id in the name view's tag. It then fetches that
                                        // project's total and plan figures.
                                        mountEdit.setText("");
                                        yearMountTv.setText("");
                                        String projectName = dataList.get(options1);
                                        String id = dataIdList.get(options1);
                                        mProjectName.setText(projectName);
                                        mProjectName.setTag(id);
                                        getProjectAmount(id);
                                        optionsPickerView.dismiss();
                                    }
                                })
                                        .setTitleText("汇报项目")
                                        .setContentTextSize(14)
                                        .setTitleSize(14)
                                        .setSubCalSize(16)
                                        .setDividerColor(Color.LTGRAY)
                                        .setSelectOptions(0, 1)
                                        .setBgColor(Color.WHITE)
                                        .setTitleBgColor(Color.WHITE)
                                        .setTitleColor(0xff999999)
                                        .setCancelColor(getResources().getColor(R.color.colorPrimary))
                                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                                        .setTextColorCenter(Color.BLACK)
                                        .isCenterLabel(false)
                                        .setLabels("", "", "")
                                        .setBackgroundId(0x66000000)
                                        .build();
                                optionsPickerView.setPicker(dataList);
                                optionsPickerView.show();
                            } else {
                                // An empty item list only shows a warning; no picker is built.
                                ToastUtil.warning(MonthReportActivity.this, "您没有可汇报的项目!");
                            }
                        } else if (code == 401) {
                            ToastUtil.warning(MonthReportActivity.this, getString(R.string.session_out));
                            ApiMethod.signOutMain(MonthReportActivity.this);
                        }
                        // Runs for every parsed status, so the loading dialog closes even when no
                        // picker is shown.
                        mmDialog.dismiss();
                    }
                });
    }

    private void chooseDate() {
        //创建时间选择器
        Calendar startCalendar = Calendar.getInstance();
        int year = startCalendar.get(Calendar.YEAR);
        int month = startCalendar.get(Calendar.MONTH) + 1;
        int day = startCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = startCalendar.get(Calendar.MINUTE);
        startCalendar.set(year, month - 1, day);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2050, 12, 31);
        // The picker shows only year and month, per setType. The selected date is formatted
        // "yyyy-MM-dd HH".
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
                String mTime = format.format(date);
                // Characters 0–3 of the formatted date are the year and 5–6 the month. They build
                // the label and a "yyyy-MM" tag on mProjectTime.
                String mTimeString = mTime.substring(0, 4) + "年" + mTime.substring(5, 7) + "月";
                mProjectTime.setText(mTimeString);
                mProjectTime.setTag(mTime.substring(0, 4) + "-" + mTime.substring(5, 7));
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .build();
        pvTime.show();
    }

    /**
     * 获取项目的总投资和计划投资
     */
    private void getProjectAmount(String mIdStr) {
        // Posts the project id as a form field. It fills the read-only total and plan fields and
        // clears biLiTv, so the ratio is shown again once the yearly amount is edited. Network
        // errors are only logged.
        OkHttpUtils.post()
                .url(Constants.project_amount_url)
                .addParams("id", mIdStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("getProjectAmount", "error>>>>>>>>>>>>" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("getProjectAmount", "response>>>>>>>>>>>>" + response);
                        ProjectAmountBean projectAmountBean = GsonUtil.getMyJson(response, ProjectAmountBean.class);
                        ProjectAmountBean.ProjectAmountData projectAmountData = projectAmountBean.getData();
                        allMountEdit.setText(projectAmountData.getTotalInvestment());
                        plantMountEdit.setText(projectAmountData.getPlanInvestment());
                        biLiTv.setText("");
                    }
                });
    }
}
