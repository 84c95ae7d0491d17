/*
 * Shows the month-report list for one month and one project status, loads it from the server, and
 * opens a report editor for a tapped row. syncContentView picks the previous calendar month and
 * stores it in mDate, loads once, wires row clicks and registers a receiver; the time and status
 * pickers then rewrite mDate or mStatus and reload. getMonthInfo is the single loader: it posts
 * both filters as JSON, replaces the shared data list and adapter on status 200, and signs out on
 * 401. The receiver reloads the list on each "MonthReportSuccess" broadcast, and onDestroy
 * unregisters it.
 */
package com.braveto.majorprojects.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.adapter.MonthAddAdapter;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.MonthAddEntity;
import com.braveto.majorprojects.entity.MonthListBean;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.SerializableHashMap;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class MonthAddListActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.timeLayout)
    LinearLayout timeLayout;
    @BindView(R.id.statusLayout)
    LinearLayout statusLayout;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.noInfoLayout)
    LinearLayout noInfoLayout;
    @BindView(R.id.timeTv)
    TextView timeTv;

    /**
     * Month filter sent to the server, kept in "yyyy-MM" form; it is also passed on as "mMonth"
     * when a row is opened.
     */
    private String mDate = "";
    /**
     * Status filter, empty until the status picker sets "0", "1" or "2"; the last picker option
     * sets it back to empty.
     */
    private String mStatus = "";

    private int nowYear;//获取的年份
    private int nowMonth;//获取月的时候小1才是当前月份
    /**
     * Rows of the latest 200 reply. getMonthInfo reassigns it to the server's list, so it becomes
     * null when a reply carries no data.
     */
    private List<MonthAddEntity.MonthAddData> data = new ArrayList<>();
    private MonthAddAdapter myAdapter;
    private OptionsPickerView optionsPickerView = null;
    /**
     * Maps image URL to image key for the row last tapped; it is cleared and refilled on each tap
     * before being sent on.
     */
    private HashMap<String, String> photoMap = new HashMap<>();

    @Override
    protected int setContentViewId() {
        return R.layout.month_add_list_layout;
    }

    @Override
    protected void initLoadDialog() {
        // getMonthInfo shows and dismisses this dialog, so it must exist before the first load in
        // syncContentView.
        mDialog = CustomLoadDialog.showDialog(this, "加载中...");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void syncContentView() {
        titleTv.setText("月度汇报");


        Calendar startCalendar = Calendar.getInstance();
        nowYear = startCalendar.get(Calendar.YEAR);
        // The default month is the one before the current month. In January nowMonth is 1, so
        // mMonth becomes "12" and nowYear drops by one; in March nowMonth is 3 and mMonth becomes
        // "2". nowMonth itself keeps the current month.
        nowMonth = startCalendar.get(Calendar.MONTH) + 1;//获取月的时候小1才是当前月份
        String mMonth = "";
        if (nowMonth == 1) {
            mMonth = "12";
            nowYear = nowYear - 1;
        } else {
            mMonth = String.valueOf(nowMonth - 1);
        }
        int monthNumber = Integer.valueOf(mMonth);
        // Single-digit months get a leading zero so mDate matches "yyyy-MM": month 2 gives the
        // text "Y.02" and mDate "Y-02", while 11 gives "Y.11" and "Y-11".
        if (monthNumber < 10) {
            timeTv.setText(nowYear + ".0" + monthNumber);
            timeTv.setTag(nowYear + "-0" + monthNumber);
            mDate = nowYear + "-0" + monthNumber;
        } else {
            timeTv.setText(nowYear + "." + mMonth);
            timeTv.setTag(nowYear + "-" + mMonth);
            mDate = nowYear + "-" + mMonth;
        }
        getMonthInfo();

        //条目点击事件(传递所选月份和工程信息)
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes data, the list the current adapter was built from, so each
                // extra below comes from the tapped row.
                if (data != null && data.size() > 0 ) {
                    List<MonthAddEntity.MonthAddData.ImageList> imageLists = data.get(position).getImageList();
                    //数据集合
                    List<String> imageUrlList = new ArrayList<>();
                    // photoMap is a field shared between taps, so it is emptied first. A URL that
                    // appears twice keeps only its last key in the map, but it is listed twice in
                    // imageUrlList.
                    photoMap.clear();
                    if (imageLists != null && imageLists.size() > 0) {
                        for (int i = 0; i < imageLists.size(); i++) {
                            String imageUrl = imageLists.get(i).getUrl();
                            imageUrlList.add(imageUrl);
                            photoMap.put(imageUrl, imageLists.get(i).getKey());
                        }
                    }
                    // The map is wrapped in SerializableHashMap so it can travel in the Bundle
                    // under "photoMap", which is added alongside the other extras.
                    SerializableHashMap serializableHashMap = new SerializableHashMap();
                    serializableHashMap.setMap(photoMap);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photoMap", serializableHashMap);

                    // The editor gets the selected month, the row's ids, its investment figures,
                    // text fields and images; "fromStr" names this screen as the caller, and
                    // "mWithInvestment" is always empty from here.
                    startActivity(new Intent(MonthAddListActivity.this, MonthReportActivity.class)
                            .putExtra("fromStr", "MonthAddListActivity")
                            .putExtra("mMonth", mDate)
                            .putExtra("mName", data.get(position).getProjectName())
                            .putExtra("mId", data.get(position).getId())
                            .putExtra("mProjectId", data.get(position).getProjectId())
                            .putExtra("mTotalInvestment", data.get(position).getTotalInvestment())
                            .putExtra("mPlanInvestment", data.get(position).getPlanInvestment())
                            .putExtra("investment", data.get(position).getInvestment())
                            .putExtra("investmentGrand", data.get(position).getInvestmentGrand())
                            .putExtra("rate", data.get(position).getRate())
                            .putExtra("content", data.get(position).getContent())
                            .putExtra("problem", data.get(position).getProblem())
                            .putStringArrayListExtra("imageUrlList", (ArrayList<String>) imageUrlList)
                            .putExtra("mWithInvestment", "")
                            .putExtras(bundle));
                }

            }
        });
        // Registered here and unregistered in onDestroy; each matching broadcast runs getMonthInfo
        // again with the current filters.
        registerReceiver(myReceiver, new IntentFilter("MonthReportSuccess"));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }

    //服务器获取月度汇报列表
    private void getMonthInfo() {
        // Both callbacks dismiss the dialog, so it stays up for the whole request.
        mDialog.show();
        // Both filters go in the JSON body; the first request carries the previous month and an
        // empty status.
        MonthListBean mBean = new MonthListBean(mDate, mStatus);
        Gson gson = new Gson();
        String params = gson.toJson(mBean);
        Log.i("MonthAddListActivity", "params>>>>>>>" + params);

        OkHttpUtils
                .postString()
                .url(Constants.month_list_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("MonthAddListActivity", "response>>>>>>>" + response);
                        MonthAddEntity bean = GsonUtil.getMyJson(response, MonthAddEntity.class);
                        int status = bean.getStatus();
                        //添加数据集合前，先清空以前的集合数据
                        if (data != null) {
                            // This runs before the status check, so the old rows are emptied for
                            // any reply, not only a 200. The adapter shows this list, so it is
                            // told at once.
                            data.clear();
                            if (myAdapter != null) {
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                        if (status == 200) {
                            // data now points at the server's list, not the cleared one, so a new
                            // adapter is built for it instead of notifying the old one. A null or
                            // empty list keeps the old adapter, which now shows the cleared rows,
                            // and reveals noInfoLayout.
                            data = bean.getData();
                            if (data != null && data.size() > 0) {
                                noInfoLayout.setVisibility(View.GONE);
                                myAdapter = new MonthAddAdapter(MonthAddListActivity.this, data);
                                mListView.setAdapter(myAdapter);
                            } else {
                                noInfoLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (status == 401) {
                            // A 401 reply means the session has ended: the user is warned and
                            // ApiMethod.signOutMain takes over. Any other status leaves the
                            // emptied list and noInfoLayout as they were.
                            ToastUtil.warning(MonthAddListActivity.this, getString(R.string.session_out));
                            ApiMethod.signOutMain(MonthAddListActivity.this);
                        }

                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error does not clear data, so rows from the previous load stay in the
                        // list while noInfoLayout is also shown.
                        Log.i("MonthAddListActivity", "error>>>>>>>" + e.getMessage());
                        noInfoLayout.setVisibility(View.VISIBLE);
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * One handler serves the three clickable layouts; the binding class routes their clicks here
     * and the switch tells them apart by id.
     */
    @OnClick({R.id.backLayout, R.id.timeLayout, R.id.statusLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.timeLayout:
                chooseTime();
                break;
            case R.id.statusLayout:
                chooseStatus();
                break;
            default:
                break;
        }
    }

    //弹出时间选择器
    private void chooseTime() {

        Calendar startCalendar = Calendar.getInstance();
        int year = startCalendar.get(Calendar.YEAR);
        int month = startCalendar.get(Calendar.MONTH) + 1;
        int day = startCalendar.get(Calendar.DATE);
        int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = startCalendar.get(Calendar.MINUTE);
        startCalendar.set(year, month - 1, day);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2050, 12, 31);

        // The picker shows only the year and the month. The chosen Date is formatted as
        // "yyyy-MM-dd HH", and characters 0 to 4 and 5 to 7 give the year and the zero-padded
        // month.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
                String mTime = sdf.format(date);
                // For a date in March of year Y the formatted string starts with "Y-03", which
                // gives the text "Y.03" and the mDate "Y-03". The tag on timeTv keeps the value
                // set in syncContentView.
                String mTimeString = mTime.substring(0, 4) + "." + mTime.substring(5, 7);
                timeTv.setText(mTimeString);
                mDate = mTime.substring(0, 4) + "-" + mTime.substring(5, 7);

                // Picking a month reloads at once, keeping the current status filter.
                getMonthInfo();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .build();
        pvTime.show();
    }


    //弹出工程状态选择器:前期，在建，其他，全部
    private void chooseStatus() {
        // The list order fixes the index the listener receives: index 0 is the first entry and
        // index 3 the last.
        final List<String> statusNameList = new ArrayList<>();
        statusNameList.add("前期");
        statusNameList.add("在建");
        statusNameList.add("其他");
        statusNameList.add("全部");

        optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String nameType = statusNameList.get(options1);
                statusTv.setText(nameType);

                // The labels map to the server codes "0", "1" and "2". The last option sends an
                // empty status, the same value as before any choice.
                if (nameType.equals("前期")) {
                    mStatus = "0";
                } else if (nameType.equals("在建")) {
                    mStatus = "1";
                } else if (nameType.equals("其他")) {
                    mStatus = "2";
                } else {
                    mStatus = "";
                }

                // The picker is closed, then the list reloads with the new status and the current
                // month.
                optionsPickerView.dismiss();
                getMonthInfo();
            }
        })

                .setTitleText("工程状态")//标题
                .setContentTextSize(14)//设置滚轮文字大小
                .setTitleSize(14)//标题文字大小
                .setSubCalSize(16)
                .setDividerColor(0xFFCCCCCC)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setTitleColor(0XFF999999)//灰色   标题文字颜色
                .setCancelColor(getResources().getColor(R.color.colorPrimary))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(0xFF000000)//选中项文字颜色
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0x66000000)//背景阴影 设置外部遮罩颜色
                .build();
        // The listener reads statusNameList by options1, so this same list must be the one given
        // to the picker.
        optionsPickerView.setPicker(statusNameList);
        optionsPickerView.show();
    }


    //接收月度汇报提交成功的广播
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //列表刷新
            getMonthInfo();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in syncContentView so the receiver does not outlive the
        // activity.
        unregisterReceiver(myReceiver);
    }

}
