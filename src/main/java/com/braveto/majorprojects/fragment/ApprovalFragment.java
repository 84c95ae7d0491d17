/*
 * Shows approval-progress counts and a per-item list for one month, starting with the month before
 * the current one. onActivityCreated works out that month, labels it, and requests its data;
 * tapping the month label opens a year-and-month picker that stores the new month and requests
 * again. Both paths share mTimeStr, which approvalInfo sends as the "date" parameter, and one
 * loading dialog, which each request shows and each callback dismisses. Requests are tagged with
 * the fragment so onDestroy can cancel any still pending.
 */
package com.braveto.majorprojects.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bigkoo.pickerview.TimePickerView;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.adapter.ApprovalSonAdapter;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.ApprovalEntity;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ApprovalFragment extends Fragment{

    /**
     * Created once in onActivityCreated and reused by every request, so approvalInfo must not run
     * before it exists.
     */
    private LoadingDailog mDialog;

    private TextView mTimeTv,mNumTv;
    private ListView mListView;

    /**
     * Month in "yyyy-MM" form, written just before each approvalInfo call and read when the
     * request is built.
     */
    private String mTimeStr = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approval,null);

        mTimeTv = view.findViewById(R.id.mTimeTv);
        mNumTv = view.findViewById(R.id.mNumTv);
        mListView = view.findViewById(R.id.mListView);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is created before the first approvalInfo call below, because that call shows
        // it at once.
        mDialog = CustomLoadDialog.showDialog(getActivity(), "加载中...");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Stepping back one calendar month also crosses a year: a January date gives December of
        // the previous year.
        calendar.add(Calendar.MONTH, -1);
        Date monthAgoDate = calendar.getTime();

        String monthAgo=simpleDateFormat.format(monthAgoDate);
        mTimeStr = monthAgo;
        // In "yyyy-MM" the year is chars 0–3 and the month chars 5–6, so the dash at index 4 is
        // skipped and the label reads year 年 month 月.
        mTimeTv.setText(monthAgo.substring(0,4)+"年"+monthAgo.substring(5,7)+"月");
        Log.i("ApprovalFragment","monthAgo>>>>>>>"+monthAgo);
        approvalInfo();
        mTimeTv.setOnClickListener(new View.OnClickListener() {//选择时间的弹出
            @Override
            public void onClick(View v) {
                TimePickerView timePickerView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                        String mTime = format.format(date);
                        mTimeStr = mTime;
                        mTimeTv.setText(mTime.substring(0,4)+"年"+mTime.substring(5,7)+"月");
                        approvalInfo();
                    }}).setType(new boolean[]{true, true, false, false, false, false}).build();
                timePickerView.show();
            }
        });
    }

    /**
     * 审批进度信息
     */
    private void approvalInfo(){
        // The list is hidden before each request and shown again only when the new month returns a
        // non-empty list, so an older month's rows never stay on screen.
        mListView.setVisibility(View.GONE);
        mDialog.show();
        OkHttpUtils.get().url(Constants.approval_approgress_url)
                .addParams("date",mTimeStr)
                .tag(this)
                .build().execute(new StringCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response, int id) {
                Log.i("ApprovalFragment","response>>>>>>>>>>>>"+response);
                ApprovalEntity approvalEntity = GsonUtil.getMyJson(response,ApprovalEntity.class);
                ApprovalEntity.ApprovalData approvalData = approvalEntity.getData();
                if (approvalData != null){
                    // The label joins the unit count and the department count from the response.
                    mNumTv.setText(approvalData.getUnit()+"个单位"+approvalData.getDept()+"个科室");
                    List<ApprovalEntity.ApprovalData.ApprovalSonData> approvalSonData = approvalData.getData();
                    // A null or empty list leaves the list hidden, as set at the start of
                    // approvalInfo.
                    if (approvalSonData != null && approvalSonData.size()>0){
                        mListView.setVisibility(View.VISIBLE);
                        ApprovalSonAdapter approvalSonAdapter = new ApprovalSonAdapter(approvalSonData,getActivity());
                        mListView.setAdapter(approvalSonAdapter);
                    }
                }else {
                    // When the response carries no data, zero counts are shown rather than the
                    // previous month's.
                    mNumTv.setText("0个单位0个科室");
                }
                // The dialog is dismissed on both branches once the response has been handled.
                mDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The list stays hidden after a failure, because approvalInfo hid it before
                // sending.
                Log.i("ApprovalFragment","error>>>>>>>>>>>>"+e.getMessage());
                // The earlier month's count is cleared, so it is not read as this month's.
                mNumTv.setText("");
                ToastUtil.warning(getActivity(),"网络异常!");
                mDialog.dismiss();
            }
        });
    }

    /**
     * Cancels a month request still under way and closes its dialog, so no answer reaches this
     * fragment, and no dialog is left on the window, once the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        mDialog.dismiss();
    }
}
