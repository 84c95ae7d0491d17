/*
 * Shows a two-tab screen. onCreate inflates the layout, passes itself to the application's
 * joinTaskStack, binds the views, colours the status bar and sets the title, then builds a
 * ViewPager. The pager holds an ApprovalFragment and a MonthReportFragment, with their titles
 * taken from a parallel array, and the TabLayout follows the pager. The back layout closes the
 * activity, and the ImmersionBar set up in onCreate is released in onDestroy.
 */
package com.braveto.majorprojects.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.adapter.MyViewPagerAdapter;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.fragment.ApprovalFragment;
import com.braveto.majorprojects.fragment.MonthReportFragment;

import java.util.ArrayList;

/*
    APP活跃度页面
 */
public class AppLevelActivity extends FragmentActivity {
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_level);
        ApplicationMajor.getInstance().joinTaskStack(this);
        // Binding must follow setContentView so the @BindView ids resolve in the inflated layout;
        // titleTv is used right after.
        ButterKnife.bind(this);
        ImmersionBar.with(this).barColor(R.color.colorPrimary).init();
        titleTv.setText("APP活跃度");
        setViewPager();
    }

    private void setViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ApprovalFragment approvalFragment = new ApprovalFragment();
        MonthReportFragment monthReportFragment = new MonthReportFragment();
        fragmentList.add(approvalFragment);
        fragmentList.add(monthReportFragment);
        // Titles pair with fragmentList by index: index 0 labels the approval fragment, index 1
        // the month report fragment.
        String[] tabTitles = {"审批进度未更新", "月报未更新"};
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        mViewPager.setAdapter(myViewPagerAdapter);
        mViewPager.setCurrentItem(0);
        // With only two pages and a limit of 2, both fragments are kept in memory once created.
        mViewPager.setOffscreenPageLimit(2);    //加载更多Fragment
        // Runs after setAdapter so the tabs are built from the adapter that now backs the pager.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @OnClick({ R.id.backLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar that onCreate created for this activity.
        ImmersionBar.with(this).destroy();
    }

}
