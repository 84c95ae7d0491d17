/*
 * One start button drives the whole screen. Its click stores false under KEY_IS_FIRST_IN, starts
 * LoginActivity and finishes this activity, so Back from login does not come back here.
 */
package com.braveto.majorprojects.activity;

import android.content.Intent;
import android.view.View;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.utils.SharedUtils;

/**
 * 引导页：第一次打开App时显示，之后直接进入登录
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_guide;
    }

    /**
     * No loading dialog is used here, so mDialog stays null for this screen.
     */
    @Override
    protected void initLoadDialog() {

    }

    @Override
    protected void syncContentView() {
        findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedUtils.putSingleInfo(GuideActivity.this, SharedUtils.KEY_IS_FIRST_IN, false);
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // init() applies the colour to the helper that super created; without it the barColor
        // setting has no effect.
        immersionBar.barColor(R.color.colorPrimary).init();
    }
}
