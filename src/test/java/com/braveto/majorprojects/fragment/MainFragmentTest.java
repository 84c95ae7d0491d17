/*
 * Tests the home screen's fragment for three seeded roles plus two edge cases. It covers the
 * department backlog with its tabs, refresh and item opening, the company's projects and feedback
 * history, and the district's project counts and grids. It also checks empty lists and an expired
 * session. Each test logs in through home, which also runs the main looper, then waits on adapter
 * counts or label text filled from the stub server's answers. SearchTest reuses home.
 */
package com.braveto.majorprojects.fragment;

import static com.braveto.majorprojects.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.activity.BuildingApplyActivity;
import com.braveto.majorprojects.activity.FanKuiDetailsActivity;
import com.braveto.majorprojects.activity.LoginActivity;
import com.braveto.majorprojects.activity.MainActivity;
import com.braveto.majorprojects.server.StubServer;
import com.braveto.majorprojects.utils.SharedUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void deptHomeShowsTheBacklogByTabRefreshesAndOpensAnItem() {
        MainActivity main = home("bumen");
        RecyclerView backlog = main.findViewById(R.id.needRecyclerView);
        // The backlog fills in asynchronously. The count label and the first item's work name must
        // match the server's two lines.
        TestServer.waitFor(() -> count(backlog) == 2);
        assertEquals("共2个", text(main, R.id.daiBanNumTv));
        assertEquals("施工许可审批", text(backlog.getChildAt(0), R.id.shiXiangTv));
        // 未开始还有立项核准：红点
        assertEquals(View.VISIBLE, main.findViewById(R.id.hongDianTv).getVisibility());
        // The message count label gets its own wait, separate from the backlog count.
        TestServer.waitFor(() -> "2".equals(text(main, R.id.xiaoXiNumTv)));

        // The not-started tab shows one line and the in-progress tab two. Each tab switch is
        // followed by a wait on the new count.
        main.findViewById(R.id.weiKaiShiTv).performClick();
        TestServer.waitFor(() -> count(backlog) == 1);
        assertEquals("工业园区标准厂房", text(backlog.getChildAt(0), R.id.nameTv));
        main.findViewById(R.id.banLiZhongTv).performClick();
        TestServer.waitFor(() -> count(backlog) == 2);

        // Two lines for p3 are added, with backLogStatus "0" and "1". After the refresh the count
        // goes from 2 to 3, so only one of them shows in this tab.
        server.list("workLines").add(workLine("w9", "p3", "0"));
        server.list("workLines").add(workLine("w10", "p3", "1"));
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        TestServer.waitFor(() -> count(backlog) == 3);

        // Opening the first backlog item starts BuildingApplyActivity with the "guanZhu_details"
        // origin for p1, with status and type both 1.
        backlog.getChildAt(0).findViewById(R.id.allLayout).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(BuildingApplyActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("guanZhu_details", details.getStringExtra("fromStr"));
        assertEquals("p1", details.getStringExtra("projectId"));
        assertEquals(1, details.getIntExtra("status", -1));
        assertEquals(1, details.getIntExtra("type", -1));
    }

    @Test
    public void companyHomeShowsItsProjectsAndFeedbackHistory() {
        MainActivity main = home("qiye");
        RecyclerView projects = main.findViewById(R.id.qiYeRecyclerView);
        AdapterView<?> history = main.findViewById(R.id.historyListView);
        // The project count comes from the recycler's adapter and the history count from the
        // list's adapter; both must reach three.
        TestServer.waitFor(() -> count(projects) == 3 && history.getCount() == 3);
        assertEquals("共3个", text(main, R.id.qiYeNumTv));
        assertEquals("共3个", text(main, R.id.historyNumTv));
        assertEquals("体育中心建设项目", text(projects.getChildAt(1), R.id.nameTv));

        projects.getChildAt(1).findViewById(R.id.allLayout).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("company", details.getStringExtra("fromStr"));
        assertEquals("p2", details.getStringExtra("projectId"));
        assertEquals("0", details.getStringExtra("result"));
        assertEquals(0, details.getIntExtra("status", -1));

        // performItemClick with a null view still reaches the listener with position 2, the third
        // feedback, f3.
        history.performItemClick(null, 2, 2);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(FanKuiDetailsActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("f3", feedback.getStringExtra("id"));
    }

    @Test
    public void districtHomeShowsTheProjectCountsAndOpensTheirLists() {
        MainActivity main = home("quyu");
        TestServer.waitFor(() -> "共3个".equals(text(main, R.id.zaiJianNumTv)));
        assertEquals("共2个", text(main, R.id.qianQiNumTv));
        AdapterView<?> building = main.findViewById(R.id.mGridView2);
        AdapterView<?> before = main.findViewById(R.id.mGridView3);
        // The first grid has eight entries here. The other two grids show per-category counts,
        // read by calling the adapter's getView.
        assertEquals(8, ((AdapterView<?>) main.findViewById(R.id.mGridView1)).getCount());
        assertEquals("2个", text(building.getAdapter().getView(2, null, building), R.id.mNum));
        assertEquals("1个", text(before.getAdapter().getView(0, null, before), R.id.mNum));

        // Tapping index 1 of the building grid opens the district project list with position 2 and
        // status 1.
        building.performItemClick(null, 1, 1);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals("ChengQuProject", list.getStringExtra("fromStr"));
        assertEquals(2, list.getIntExtra("position", 0));
        assertEquals(1, list.getIntExtra("status", -1));
    }

    @Test
    public void emptyListsShowTheirEmptyViews() {
        // Replacing the work-line collection with an empty array must give a zero count, show the
        // empty layout and hide the red dot.
        server.data.add("workLines", new JsonArray());
        MainActivity main = home("bumen");
        TestServer.waitFor(() -> "共0个".equals(text(main, R.id.daiBanNumTv)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.noInfoLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.hongDianTv).getVisibility());

        // With no projects, the company view shows its own empty layout; with no feedback, the
        // whole history block is hidden.
        server.data.add("projects", new JsonArray());
        server.data.add("feedbacks", new JsonArray());
        MainActivity company = home("qiye");
        TestServer.waitFor(() -> "共0个".equals(text(company, R.id.qiYeNumTv)));
        assertEquals(View.VISIBLE, company.findViewById(R.id.noInfoLayout2).getVisibility());
        assertEquals(View.GONE, company.findViewById(R.id.historyLayout).getVisibility());
    }

    @Test
    public void sessionOutGoesToLogin() {
        TestServer.login("bumen");
        // After the reset, the stored login is expected to be rejected on MainActivity's first
        // request. The screen must start LoginActivity, toast the session_out string and set
        // "is_has_login_in" to 0.
        server.reset();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.session_out), ShadowToast.getTextOfLatestToast());
        assertEquals(0, SharedUtils.getSharedInfo(main, "is_has_login_in", 1));
    }

    public static MainActivity home(String user) {
        TestServer.login(user);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Idling runs the tasks posted while the activity was set up, before the caller starts
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static int count(RecyclerView list) {
        // A RecyclerView has no adapter until one is set, so null counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static JsonObject workLine(String id, String projectId, String backLogStatus) {
        // Builds a work-line record in the stub data's shape for user u3 with lineStatus "1"; only
        // the id, the project and backLogStatus vary.
        JsonObject line = new JsonObject();
        line.addProperty("id", id);
        line.addProperty("userId", "u3");
        line.addProperty("projectId", projectId);
        line.addProperty("workLineName", "环评批复");
        line.addProperty("lineStatus", "1");
        line.addProperty("backLogStatus", backLogStatus);
        return line;
    }
}
