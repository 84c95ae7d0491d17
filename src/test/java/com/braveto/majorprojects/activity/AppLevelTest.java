/*
 * Robolectric tests of AppLevelActivity, opened from its home tile as user quyu. The screen has
 * two ViewPager tabs, and each lists the units or projects that lag in a chosen month, as served
 * from the seed data. choose drives one page's month picker and waits for that page's count label.
 * The assertions then compare every shown text, in screen order.
 */
package com.braveto.majorprojects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.Screens;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.server.StubServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLevelTest {

    @Before
    public void setUp() {
        // Puts the seed data back before each test. The server itself starts only once per run.
        TestServer.start();
    }

    @Test
    public void eachTabShowsWhoLagsInTheChosenMonth() {
        AppLevelActivity level = Screens.openFromHome("quyu", "APP活跃度", AppLevelActivity.class);
        TabLayout tabs = level.findViewById(R.id.mTabLayout);
        assertEquals("审批进度未更新", tabs.getTabAt(0).getText());
        assertEquals("月报未更新", tabs.getTabAt(1).getText());
        ViewPager pager = level.findViewById(R.id.mViewPager);
        // 两页先各自载入上个月
        TestServer.waitFor(() -> Screens.texts(pager).stream().filter(text -> text.endsWith("个项目") || text.endsWith("个科室")).count() == 2);

        // The test takes pager child 0 as the first tab's page and child 1 as the second tab's
        // page.
        View approval = pager.getChildAt(0);
        ListView units = approval.findViewById(R.id.mListView);
        choose(approval, 2026, 10, "7个单位3个科室");
        assertEquals(Arrays.asList("2026年10月", "7个单位3个科室", "发展改革局", "投资科", "审批科", "自然资源局", "规划科", "住房建设局"),
                Screens.texts(approval));
        // 往下翻，移出去的行给下面的单位重用
        units.scrollListBy(200);
        shadowOf(Looper.getMainLooper()).idle();
        // After the scroll the rows run from 自然资源局 to 教育局. This shows that rows moved off screen
        // were rebound to later units instead of keeping stale text.
        assertEquals(Arrays.asList("自然资源局", "规划科", "住房建设局", "交通运输局", "生态环境局", "水务局", "教育局"), Screens.texts(units));
        // A month with no units must hide the whole list, not just leave it empty.
        choose(approval, 2026, 9, "0个单位0个科室");
        assertFalse(units.isShown());

        // Selecting a tab posts work to the main looper, so the looper is idled before page 1 is
        // read.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        View months = pager.getChildAt(1);
        choose(months, 2026, 10, "3个项目");
        assertEquals(Arrays.asList("2026年10月", "3个项目", "体育中心建设项目", "最近汇报：无", "工业园区标准厂房", "最近汇报：无",
                "滨江公园景观提升", "最近汇报：2026-09"), Screens.texts(months));
        choose(months, 2025, 12, "0个项目");
        assertFalse(months.findViewById(R.id.mListView).isShown());
    }

    @Test
    public void leavingBeforeTheMonthsLoadLeavesNoDialogShowing() {
        // start() returns the same server that setUp prepared. The test needs a reference to lock
        // it below.
        StubServer server = TestServer.start();
        TestServer.login("quyu");
        // 后台答复之前离开（返回或转屏）
        synchronized (server) {
            Robolectric.buildActivity(AppLevelActivity.class).setup().pause().stop().destroy();
        }
        // Every dialog the screen showed must be closed once it is destroyed. If no dialog was
        // ever shown, the loop has nothing to check and the test passes.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /** Taps the page's month, picks year and month, and waits until the count reads as given. */
    private static void choose(View page, int year, int month, String count) {
        // Tapping mTimeTv opens the picker, and pick sets the year wheel first, then the month
        // wheel. The wait requires mNumTv to match count exactly, for example 0个单位0个科室 for an
        // empty month. The final idle lets the list redraw before the caller reads it.
        page.findViewById(R.id.mTimeTv).performClick();
        Screens.pick(year, month);
        TestServer.waitFor(() -> count.equals(((TextView) page.findViewById(R.id.mNumTv)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
