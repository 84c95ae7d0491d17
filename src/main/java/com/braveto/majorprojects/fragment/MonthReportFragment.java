/*
 * Shows a monthly project report. On start it picks the previous calendar month, shows it as a
 * year-and-month label and asks the server for that month's report. Tapping the label opens a
 * picker that repeats the request for the chosen month. mTimeStr holds the month as yyyy-MM and is
 * the only value each request sends as its date parameter, so it is set before every call to
 * monthReportInfo. Each request hides the list and shows the shared loading dialog; its callback
 * fills in the project count and, when the report has entries, a new adapter on the list.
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
import com.braveto.majorprojects.adapter.MonthReportAdapter;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.MonthReportEntity;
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

/**
 * 描述：首页 月度报告
 */

public class MonthReportFragment extends Fragment {

    private ListView mListView;
    private TextView mTimeTv, mNumTv;

    /**
     * Month sent as the date parameter; both writers fill it from a yyyy-MM format, so characters
     * 0–3 hold the year and 5–6 the month.
     */
    private String mTimeStr = "";

    /**
     * Made once in onActivityCreated and reused by every request, which shows it again at its
     * start.
     */
    private LoadingDailog mDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_report, null);

        mTimeTv = view.findViewById(R.id.mTimeTv);
        mNumTv = view.findViewById(R.id.mNumTv);
        mListView = view.findViewById(R.id.mListView);

        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog is built before the first monthReportInfo call, which calls show on it at
        // once.
        mDialog = CustomLoadDialog.showDialog(getActivity(), "加载中...");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Stepping back one month through Calendar also rolls the year, so a January date gives
        // December of the year before.
        calendar.add(Calendar.MONTH, -1);
        String monthAgo = simpleDateFormat.format(calendar.getTime());
        mTimeStr = monthAgo;
        // Builds the label from the yyyy-MM text: characters 0–3 give the year and 5–6 the month,
        // so the hyphen at index 4 is dropped and 年 and 月 follow each part.
        String timeStr = mTimeStr.substring(0, 4) + "年" + mTimeStr.substring(5, 7) + "月";
        mTimeTv.setText(timeStr);
        Log.i("MonthReportFragment", "monthAgo>>>>>>>" + monthAgo);
        // The first report loads at once for the previous month, before the user picks anything.
        monthReportInfo();

        mTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type array turns on only the first two of the picker's six columns, and the
                // picked date is cut down to yyyy-MM anyway, so any day or time part never reaches
                // the request.
                TimePickerView timePickerView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                        String mTime = format.format(date);
                        // mTimeStr is updated before the request because monthReportInfo reads it
                        // for the date parameter.
                        mTimeStr = mTime;
                        String timeStr = mTime.substring(0, 4) + "年" + mTime.substring(5, 7) + "月";
                        mTimeTv.setText(timeStr);
                        monthReportInfo();
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .build();
                timePickerView.show();
            }
        });
    }

    /**
     * 获取月度报告
     */
    private void monthReportInfo() {
        // The list is hidden at the start of each request and shown again only when the answer has
        // at least one entry, so a month with no entries, or a failed request, never leaves the
        // earlier month's rows on screen.
        mListView.setVisibility(View.GONE);
        mDialog.show();

        // The tag ties the request to this fragment, which lets onDestroy cancel it by tag.
        OkHttpUtils
                .get()//
                .url(Constants.month_refresh_url)//
                .addParams("date",mTimeStr)
                .tag(this)
                .build()//
                .execute(new StringCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("MonthReportFragment", "response>>>>>>>>>>>>" + response);
                        MonthReportEntity monthReportEntity = GsonUtil.getMyJson(response, MonthReportEntity.class);
                        MonthReportEntity.MonthReportData monthReportData = monthReportEntity.getData();
                        // With no data object the count reads 0个项目 and the list stays hidden.
                        if (monthReportData != null) {
                            int size = monthReportData.getSize();
                            mNumTv.setText(size+"个项目");
                            List<MonthReportEntity.MonthReportData.MonthReportSonData> monthReportSonDataList = monthReportData.getData();
                            // A null or empty entry list keeps the list hidden while the count is
                            // still shown; that count comes from the size field of the answer, not
                            // from the length of this list.
                            if(monthReportSonDataList!=null&&monthReportSonDataList.size()>0){
                                mListView.setVisibility(View.VISIBLE);
                                // A new adapter is made for each answer, replacing the one from
                                // the month shown before.
                                MonthReportAdapter monthReportAdapter = new MonthReportAdapter(monthReportSonDataList,getActivity());
                                mListView.setAdapter(monthReportAdapter);
                            }
                        }else{
                            mNumTv.setText("0个项目");
                        }
                        // Dismissed here and in onError (in onDestroy when the screen goes first),
                        // so each show at the start of a request is paired with one dismiss.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("MonthReportFragment", "error>>>>>>>>>>>>" + e.getMessage());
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
