/*
 * Walks the approval-process screens from the home menu as the "bumen" user. The template list
 * shows two templates, and the first opens a list of two flows. The second flow opens
 * BuildingApplyActivity, which loads the approval-process URL with the chosen template in a
 * cookie. The second template has no flows for this department, so its screen shows the empty
 * layout. tap and open move from one screen to the next through the intent that a row click
 * starts.
 */
package com.braveto.majorprojects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.Screens;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.api.Constants;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShenPiLiuChenTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void theLoginDeptsFlowsOpenTheApprovalProcessPage() {
        ShenPiLiuChenActivity models = Screens.openFromHome("bumen", "审批流程", ShenPiLiuChenActivity.class);
        ListView modelRows = models.findViewById(R.id.mListView);
        TestServer.waitFor(() -> modelRows.getChildCount() == 2);
        // The window's texts include the back label and the title ahead of the two template names.
        assertEquals(Arrays.asList("返回", "审批流程", "政府投资项目审批", "建设工程规划许可"), Screens.texts(models.getWindow().getDecorView()));

        ShenPiLiuChenActivity2 flows = open(models, 0, ShenPiLiuChenActivity2.class);
        ListView flowRows = flows.findViewById(R.id.mListView);
        TestServer.waitFor(() -> flowRows.getChildCount() == 2);
        assertEquals(Arrays.asList("项目建议书审批", "2026-01-06", "可行性研究报告审批", "2026-01-08"), Screens.texts(flowRows));
        Intent page = tap(flows, 1);
        assertEquals(BuildingApplyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Arrays.asList("ShenPiLiuChenActivity2", "t12", "t1"), Arrays.asList(page.getStringExtra("fromStr"),
                page.getStringExtra("flowTreeId"), page.getStringExtra("projectId")));
        BuildingApplyActivity apply = Robolectric.buildActivity(BuildingApplyActivity.class, page).setup().get();
        assertEquals(Constants.approval_process_url, ((WebView) apply.findViewById(R.id.mWebView)).getUrl());
        // The cookie for the approval URL must carry the template as the JSON field "flowModeId"
        // with value t12, the same id passed as flowTreeId.
        assertTrue(CookieManager.getInstance().getCookie(Constants.approval_process_url).contains("\"flowModeId\":\"t12\""));

        // 本部门在这个模板下没有流程
        ShenPiLiuChenActivity2 none = open(models, 1, ShenPiLiuChenActivity2.class);
        TestServer.waitFor(() -> none.findViewById(R.id.noInfoLayout).isShown());
        assertFalse(none.findViewById(R.id.mListLayout).isShown());
    }

    private static Intent tap(Activity screen, int row) {
        ListView rows = screen.findViewById(R.id.mListView);
        // Clicks the on-screen child at that row, passing the row as both position and id, and
        // returns the intent that was started.
        rows.performItemClick(rows.getChildAt(row), row, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Activity screen, int row, Class<T> next) {
        return Robolectric.buildActivity(next, tap(screen, row)).setup().get();
    }
}
