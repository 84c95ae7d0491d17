/*
 * Shows an approval-flow list. syncContentView sets the title and sends a GET for the flows,
 * filling the ListView through LiuChengAdapter, or shows the empty layout when the data is null or
 * empty. A row click opens ShenPiLiuChenActivity2 with that row's id, read by position from
 * liuChengEntityData, which the response replaces. mDialog, created in initLoadDialog, must exist
 * before liuChegnInfo runs, since the request shows it and both callbacks dismiss it.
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

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.adapter.LiuChengAdapter;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.LiuChengEntity;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShenPiLiuChenActivity extends BaseActivity {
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
     * Starts empty and is replaced by the response list. The click handler reads it by position,
     * so it must match the adapter's rows.
     */
    private List<LiuChengEntity.LiuChengEntityData> liuChengEntityData=new ArrayList<>();
    @Override
    protected int setContentViewId() {
        return R.layout.liucheng_layout;
    }

    @Override
    protected void initLoadDialog() {
        mDialog=CustomLoadDialog.showDialog(this,"加载中...");
    }

    @Override
    protected void syncContentView() {
        titleTv.setText("审批流程");
        liuChegnInfo();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, a click on the third row sends the id at index 2 as the "mId"
                // extra.
                String mId=liuChengEntityData.get(position).getId();
                startActivity(new Intent(ShenPiLiuChenActivity.this,ShenPiLiuChenActivity2.class).putExtra("mId",mId));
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
    /**
     * Unlike the search screen, this request has no tag and reads no status code. Whatever the
     * status, a null or empty data list shows the empty layout.
     */
    private void liuChegnInfo() {
        mDialog.show();
        OkHttpUtils
                .get()
                .url(Constants.approval_liucheng_url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.i("liuChegnInfo", "error>>>>>>>>>" + e.getMessage());
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("liuChegnInfo", "response>>>>>>>>>" + response);
                        LiuChengEntity liuChengEntity = GsonUtil.getMyJson(response, LiuChengEntity.class);

                        liuChengEntityData = liuChengEntity.getData();

                        if (liuChengEntityData != null && liuChengEntityData.size() > 0) {
                            LiuChengAdapter liuChengAdapter=new LiuChengAdapter(liuChengEntityData,ShenPiLiuChenActivity.this,1);
                            mListView.setAdapter(liuChengAdapter);
                        } else {
                            // Hides the whole list container, not just the ListView, so that only
                            // the empty-state layout remains.
                            mListLayout.setVisibility(View.GONE);
                            noInfoLayout.setVisibility(View.VISIBLE);
                        }
                        // Dismissed on both branches, so the dialog closes whether or not rows
                        // were found.
                        mDialog.dismiss();
                    }
                });
    }
}
