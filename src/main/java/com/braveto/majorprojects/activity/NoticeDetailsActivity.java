/*
 * Shows one notice handed over by the starting Intent: the header title, the time and the notice
 * title are set as given, and the message is rendered from HTML. The back layout closes the
 * screen.
 */
package com.braveto.majorprojects.activity;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.braveto.majorprojects.R;

public class NoticeDetailsActivity extends BaseActivity {
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.titleStrTv)
    TextView titleStrTv;
    @BindView(R.id.msgTv)
    TextView msgTv;

    @Override
    protected int setContentViewId() {
        return R.layout.notice_details_layout;
    }

    /**
     * Left empty, so this screen creates no load dialog; nothing here loads from the server.
     */
    @Override
    protected void initLoadDialog() {

    }

    @Override
    protected void syncContentView() {

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The caller must supply the extras "titleName", "noticeTime", "noticeTitle" and
        // "noticeMsg"; getStringExtra returns null for any missing key.
        titleTv.setText(getIntent().getStringExtra("titleName"));
        timeTv.setText(getIntent().getStringExtra("noticeTime"));
        titleStrTv.setText(getIntent().getStringExtra("noticeTitle"));
        //内容可能包含比较复杂内容，从后台返回的msg，直接拆开里面的标签
        msgTv.setText(Html.fromHtml(getIntent().getStringExtra("noticeMsg")));

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }


}
