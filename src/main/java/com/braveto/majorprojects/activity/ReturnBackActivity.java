/*
 * Lets the user enter a reply or a return reason for one item and posts it to the server.
 * syncContentView reads the item id and mState from the Intent, and mState chooses the title and
 * hint: "3" for a return reason, "0" for a reply. The submit button rejects empty text; otherwise
 * huiFuProjectOk shows the loading dialog and posts id, state and text as JSON. Status 200
 * broadcasts "HuiFuSuccess" with the state and closes the screen; status 401 shows a warning and
 * signs out.
 */
package com.braveto.majorprojects.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.HuiFuProjectBean;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复-退回
 */

public class ReturnBackActivity extends BaseActivity {
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.tiJiaoBtn)
    Button tiJiaoBtn;

    private String mState="";
    private String titleStr="";
    private String mId="";

    @Override
    protected int setContentViewId() {
        return R.layout.returnback_layout;
    }

    @Override
    protected void initLoadDialog() {
        // The dialog is created here, shown in huiFuProjectOk and dismissed in both network
        // callbacks.
        mDialog = CustomLoadDialog.showDialog(this,"正在提交...");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void syncContentView() {

        mId=getIntent().getStringExtra("id");
        mState=getIntent().getStringExtra("mState");

        // Any state other than "3" or "0" leaves titleStr empty, so the title is blank and the
        // hint is only the input prompt.
        if (mState.equals("3")){
            titleStr="退回原因";
        } else if (mState.equals("0")){
            titleStr="回复内容";
        }

        titleTv.setText(titleStr);
        mEditText.setHint("请输入"+titleStr);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }

    @OnClick({R.id.backLayout, R.id.tiJiaoBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout://返回
                lostFocus();
                finish();
                break;
            case R.id.tiJiaoBtn://提交
                // Only completely empty text is rejected; text made only of spaces is still
                // submitted.
                if (mEditText.getText().toString().equals("")){
                    ToastUtil.warning(this,"请输入"+titleStr);
                } else {
                    huiFuProjectOk();
                }
                break;
            default:
                break;
        }
    }

    private void huiFuProjectOk(){

        mDialog.show();

        Log.i("huiFuProjectOk","mId>>>>>>>"+mId);


        // The bean carries the id, the state and the raw text; Gson turns it into the JSON request
        // body.
        HuiFuProjectBean huiFuProjectBean = new HuiFuProjectBean(mId,mState,mEditText.getText().toString());

        Gson gson = new Gson();
        String requestParams = gson.toJson(huiFuProjectBean);

        OkHttpUtils.postString()
                .url(Constants.project_reply_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("huiFuProjectOk","response>>>>>>>"+response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt returns 0 when "status" is missing. Only 200 and 401 are
                            // handled, so any other status leaves the screen open with the dialog
                            // dismissed.
                            int status=jsonObject.optInt("status");
                            switch (status){
                                case 200:
                                    sendBroadcast(new Intent("HuiFuSuccess").putExtra("state",mState));
                                    // finish() does not end this method, so the dismiss call after
                                    // the try still runs.
                                    finish();
                                    break;
                                case 401:
                                    ToastUtil.warning(ReturnBackActivity.this,
                                            getString(R.string.session_out));
                                    ApiMethod.signOutMain(ReturnBackActivity.this);
                                    break;
                            }
                        } catch (JSONException e) {
                            // A response that is not JSON is only logged; the dialog is still
                            // dismissed below, and the screen stays open.
                            e.printStackTrace();
                        }

                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the dialog is dismissed and nothing is shown to the
                        // user.
                        Log.i("huiFuProjectOk","error>>>>>>>"+e.getMessage());
                        mDialog.dismiss();
                    }
                });

    }

}
