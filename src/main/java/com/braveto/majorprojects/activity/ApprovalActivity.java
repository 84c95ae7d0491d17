/*
 * Approval hub screen whose two entries both open BuildingApplyActivity, differing only in the
 * fromStr extra, "Approval_ChuRang" or "Approval_HuaBo". One target screen therefore serves both
 * approval types. The back layout finishes the activity. It fills BaseActivity's hooks with a
 * layout id and an empty load dialog. On Lollipop and later it also draws a transparent status bar
 * over the content and pushes the back layout below it.
 */
package com.braveto.majorprojects.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.utils.Tools;

/*
    审批中心
 */
public class ApprovalActivity extends BaseActivity {

    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.mLayout1)
    LinearLayout mLayout1;
    @BindView(R.id.mLayout2)
    LinearLayout mLayout2;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_approval;
    }

    /**
     * Left empty: this screen sends no request, so it needs no loading dialog.
     */
    @Override
    protected void initLoadDialog() {

    }

    @Override
    protected void syncContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // These flags let the layout extend under the status bar, which is why the back layout
            // gets a top margin below.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //将头部栏设置成透明色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // Margin in pixels equals the status-bar height plus 10dp converted for this screen's
            // density, so the back button clears the bar with a small gap.
            int mStatusH = Tools.myStatusBarHeight(this) + Tools.dip2px(this, 10);

            // The cast assumes the back layout's parent supplies MarginLayoutParams; any other
            // params type would throw ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backLayout.getLayoutParams();
            layoutParams.topMargin = mStatusH;
            backLayout.setLayoutParams(layoutParams);
        }
    }


    @OnClick({R.id.backLayout, R.id.mLayout1, R.id.mLayout2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.mLayout1:
                //出让审批页面
                startActivity(new Intent(ApprovalActivity.this, BuildingApplyActivity.class).putExtra("fromStr", "Approval_ChuRang"));
                break;
            case R.id.mLayout2:
                //划拨审批页面
                startActivity(new Intent(ApprovalActivity.this, BuildingApplyActivity.class).putExtra("fromStr", "Approval_HuaBo"));
                break;
        }
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }
}
