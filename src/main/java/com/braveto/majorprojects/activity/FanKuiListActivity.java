/*
 * Loads the company feedback list from the server and shows it in a ListView, or shows an
 * empty-state layout when nothing comes back. syncContentView sets the title and starts the first
 * request. It also attaches the item-click handler and registers a broadcast receiver.
 * getFanKuiInfo posts a JSON body, then replaces the shared items list and rebuilds the adapter
 * from the response; the click handler reads that same list to pick the id it passes to the
 * details screen. The receiver runs the same request again when a reply succeeds or a feedback
 * push message arrives, and onDestroy unregisters it.
 */
package com.braveto.majorprojects.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.braveto.majorprojects.adapter.FanKuiAdapter2;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.FanKuiListBean;
import com.braveto.majorprojects.entity.FanKuiListEntity;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 企业反馈界面
 */
public class FanKuiListActivity extends BaseActivity {

    /**
     * The bound fields are package-visible because FanKuiListActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.noInfoLayout)
    LinearLayout noInfoLayout;
    /**
     * Replaced wholesale by each successful response and handed to the adapter, so list positions
     * and indexes into this list match.
     */
    private List<FanKuiListEntity.FanKuiListData.FanKuiListItems> items = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.fankui_list_layout;
    }

    @Override
    protected void initLoadDialog() {
        // getFanKuiInfo calls mDialog.show(), so the dialog created here must exist before
        // syncContentView runs.
        mDialog = CustomLoadDialog.showDialog(this, "加载中...");
    }

    @Override
    protected void syncContentView() {
        titleTv.setText("企业反馈");
        mListView.setDivider(null);
        // The first load starts before the click listener and receiver are set up; the callback
        // arrives later on the UI thread, so the order does not matter for display.
        getFanKuiInfo();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items, which is the same list the adapter was built from,
                // so the tapped row's id is the one passed on along with a string naming this
                // screen.
                startActivity(new Intent(FanKuiListActivity.this,FanKuiDetailsActivity.class)
                .putExtra("id",items.get(position).getId())
                .putExtra("fromStr","FanKuiListActivity"));
            }
        });
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("HuiFuSuccess");
        intentFilter.addAction("receiver_j_message");
        registerReceiver(myReceiver, intentFilter);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }

    private void getFanKuiInfo() {
        mDialog.show();
        FanKuiListBean listBean = new FanKuiListBean("200","1");
        // The request bean is serialized with Gson and sent as the raw JSON body of the POST.
        String requestParams = new Gson().toJson(listBean);
        OkHttpUtils.postString()
                .url(Constants.feed_back_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("getFanKuiInfo22","response>>>>>>>>"+response);
                        FanKuiListEntity entity = GsonUtil.getMyJson(response, FanKuiListEntity.class);
                        int status = entity.getStatus();
                        // Status 200 with data shows the list when items is non-empty and shows
                        // the empty layout otherwise; when data is null, visibility is left
                        // unchanged.
                        if (status == 200){
                            FanKuiListEntity.FanKuiListData data = entity.getData();
                            if (data != null) {
                                items = data.getItems();
                                if (items != null && items.size() > 0){
                                    mListView.setVisibility(View.VISIBLE);
                                    noInfoLayout.setVisibility(View.GONE);
                                    // A fresh adapter is created on every reload rather than
                                    // updating the old one.
                                    FanKuiAdapter2 adapter2 = new FanKuiAdapter2(FanKuiListActivity.this,items);
                                    mListView.setAdapter(adapter2);
                                }else {
                                    mListView.setVisibility(View.GONE);
                                    noInfoLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }else if (status == 401){
                            ToastUtil.warning(FanKuiListActivity.this, getString(R.string.session_out));
                            ApiMethod.signOutMain(FanKuiListActivity.this);
                        }
                        // The dialog is dismissed on every status path, because this line sits
                        // after all the branches.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("getFanKuiInfo22","error>>>>>>>>"+e.getMessage());
                        // A network failure shows the empty-state layout just like an empty
                        // result.
                        mListView.setVisibility(View.GONE);
                        noInfoLayout.setVisibility(View.VISIBLE);
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * 点击事件在此处编写
     * */
    @OnClick({R.id.backLayout})
    public void onClick(View v) {
        // Only backLayout is routed here by the binding, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.backLayout:
                lostFocus();
                finish();
                break;
        }
    }

    /**
     * HuiFuSuccess always reloads the list, while receiver_j_message reloads only when its mType
     * extra equals feedbackMsg.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("HuiFuSuccess")) {
                    getFanKuiInfo();
                } else if (intent.getAction().equals("receiver_j_message")){
                    if (intent.getStringExtra("mType").equals("feedbackMsg")) {
                        getFanKuiInfo();
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in syncContentView.
        unregisterReceiver(myReceiver);
    }
}
