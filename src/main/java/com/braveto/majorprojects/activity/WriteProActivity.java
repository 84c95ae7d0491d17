/*
 * Project-entry menu whose back layout finishes the screen. Each of three option layouts opens
 * BuildingApplyActivity with a different "fromStr" value: "otherApply", "qianQiShenBao" or
 * "zaiJianShenBao".
 */
package com.braveto.majorprojects.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braveto.majorprojects.R;

public class WriteProActivity extends BaseActivity {

    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_write_layout;
    }

    /**
     * Left empty because this screen starts no request and so needs no loading dialog.
     */
    @Override
    protected void initLoadDialog() {

    }

    @Override
    protected void syncContentView() {
        titleTv.setText("项目录入");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the primary colour to the system bars after the base setup.
        immersionBar.barColor(R.color.colorPrimary).init();
    }

    /**
     * One handler serves all four layouts and branches on the clicked view's id.
     */
    @OnClick({R.id.backLayout, R.id.qiTaLayout, R.id.qianQiLayout,R.id.zaiJianLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.qiTaLayout:
                // Only the "fromStr" extra differs between the three entries; no project id is
                // passed from this screen.
                startActivity(new Intent(this, BuildingApplyActivity.class).putExtra("fromStr","otherApply"));
                break;
            case R.id.qianQiLayout:
                startActivity(new Intent(this, BuildingApplyActivity.class).putExtra("fromStr","qianQiShenBao"));
                break;
            case R.id.zaiJianLayout:
                startActivity(new Intent(this, BuildingApplyActivity.class).putExtra("fromStr","zaiJianShenBao"));
                break;
        }
    }
}
