/*
 * Shows the approval flow steps for one project, whose id arrives as the "mId" intent extra.
 * syncContentView reads that id and calls liuChegnInfo2, which shows the loading dialog and posts
 * the id as JSON. The reply is parsed into LiuChengEntity and either fills the ListView through
 * LiuChengAdapter or swaps in the empty-state layout. The liuChengEntityData field is shared
 * between the response callback and the row click listener. A tapped row opens
 * BuildingApplyActivity with the project id and that row's flow tree id.
 */
package com.braveto.majorprojects.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.adapter.LiuChengAdapter;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.LiuChengBean;
import com.braveto.majorprojects.entity.LiuChengEntity;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ShenPiLiuChenActivity2 extends BaseActivity {

    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.noInfoLayout)
    LinearLayout noInfoLayout;
    @BindView(R.id.mListLayout)
    LinearLayout mListLayout;

    /**
     * Replaced in syncContentView by the "mId" extra; getStringExtra returns null when the extra
     * is absent, so the request can carry a null id.
     */
    private String mId = "";
    /**
     * Starts empty so the click listener never reads a null list before the first response. Each
     * response replaces it with the parsed data, which may be null.
     */
    private List<LiuChengEntity.LiuChengEntityData> liuChengEntityData = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.liucheng_layout;
    }

    @Override
    protected void initLoadDialog() {
        // mDialog is inherited; liuChegnInfo2 shows it and each callback dismisses it.
        mDialog = CustomLoadDialog.showDialog(this,"加载中...");
    }

    @Override
    protected void syncContentView() {
        titleTv.setText("审批流程");
        // Must be read before liuChegnInfo2, because the request bean is built from mId.
        mId = getIntent().getStringExtra("mId");
        liuChegnInfo2();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes liuChengEntityData directly, since the adapter was
                // built from that same list; tapping row 2 sends the id of element 2.
                startActivity(new Intent(ShenPiLiuChenActivity2.this, BuildingApplyActivity.class)
                        .putExtra("projectId",mId).putExtra("flowTreeId",liuChengEntityData.get(position).getId())
                        .putExtra("fromStr","ShenPiLiuChenActivity2"));
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }

    @OnClick(R.id.backLayout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
        }
    }

    //流程二
    private void liuChegnInfo2() {
        // Shown before the request and dismissed in both onResponse and onError, so it closes
        // whether the call succeeds or fails.
        mDialog.show();
        Log.i("liuChegnInfo2","mId>>>>>>"+mId);
        // The request body holds mId and a fixed "0".
        final LiuChengBean bean = new LiuChengBean(mId,"0");
        Gson gson = new Gson();
        // Serialized to JSON and sent as the raw body with the JSON media type below.
        String requestParams = gson.toJson(bean);// 设置参数
        OkHttpUtils.postString()
                .url(Constants.approval_liucheng_url2)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("liuChegnInfo2","response>>>>>>>>>"+response);
                        LiuChengEntity liuChengEntity = GsonUtil.getMyJson(response, LiuChengEntity.class);
                        // Assigned to the field, not a local, so the click listener reads the same
                        // list the adapter displays.
                        liuChengEntityData = liuChengEntity.getData();
                        // A null or empty list hides the list layout and shows the no-info layout
                        // instead.
                        if(liuChengEntityData !=null && liuChengEntityData.size()>0){
                            LiuChengAdapter liuChengAdapter = new LiuChengAdapter(liuChengEntityData,ShenPiLiuChenActivity2.this,2);
                            mListView.setAdapter(liuChengAdapter);
                        }else {
                            mListLayout.setVisibility(View.GONE);
                            noInfoLayout.setVisibility(View.VISIBLE);
                        }
                        // Dismissed after either branch, so the dialog closes even when no data
                        // came back.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the error is only logged; the list and layouts keep whatever
                        // state they had before.
                        Log.i("liuChegnInfo2","error>>>>>>>>>"+e.getMessage());
                        mDialog.dismiss();
                    }
                });
    }
}
