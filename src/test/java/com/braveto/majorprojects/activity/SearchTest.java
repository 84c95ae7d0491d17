/*
 * Tests the two search screens against the stub server. SearchTaskActivity is reached from the
 * home search bar: it queries projects as the text changes, opens a project's details and keeps a
 * per-user history. SearchManagerActivity is opened with a fromStr that picks either project
 * search or handled-work search. Each test logs in a seeded user, sets the search text and waits
 * on the progress or empty views before reading the list. The last test covers an expired session
 * and a maintenance message.
 */
package com.braveto.majorprojects.activity;

import static com.braveto.majorprojects.Screens.text;
import static com.braveto.majorprojects.fragment.MainFragmentTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.dao.dao_util.SQLiteTableUtil;
import com.braveto.majorprojects.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void homeSearchFindsProjectsOpensOneAndKeepsItInTheHistory() {
        // 触摸模式下（手机上的常态）输入框要等 300 ms 后的定时任务才获得焦点并弹出输入法
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // On first open this user has no history, so the empty-history label is visible.
        SearchTaskActivity search = fromHome("bumen");
        assertEquals(View.VISIBLE, search.noHistoryTv.getVisibility());
        InputMethodManager input = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus and the soft keyboard both come from the delayed task, so they are polled rather
        // than asserted at once.
        TestServer.waitFor(() -> search.searchEdit.hasFocus() && shadowOf(input).isSoftInputVisible());
        // One character matches two projects. The second row's organisation text is read by
        // calling the adapter's getView, not from an on-screen child.
        ListView results = type(search, "建", 2);
        assertEquals("水务投资有限公司", text(results.getAdapter().getView(1, null, results), R.id.danweiTv));
        type(search, "无此项目", 0);
        assertEquals("没有匹配的搜索结果", search.infoTv.getText().toString());
        // Opening the first result starts the details screen with this origin, project p2, result
        // "0" and status 0, and also records the project in the history.
        type(search, "建", 2).performItemClick(null, 0, 0);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals("SearchTaskActivity", details.getStringExtra("fromStr"));
        assertEquals("p2", details.getStringExtra("projectId"));
        assertEquals("0", details.getStringExtra("result"));
        assertEquals(0, details.getIntExtra("status", -1));

        // A second screen built from the same intent reads the history back: one entry, the opened
        // project. The delete icon hides the list and clears user u3's rows in the database, so
        // the "bumen" login is stored under that user id.
        SearchTaskActivity again = Robolectric.buildActivity(SearchTaskActivity.class, search.getIntent()).setup().get();
        ListView history = again.historyListView;
        assertEquals(1, history.getCount());
        assertEquals("体育中心建设项目", text(history.getAdapter().getView(0, null, history), R.id.nameTv2));
        again.deleteHistoryIv.performClick();
        assertEquals(View.GONE, history.getVisibility());
        assertTrue(SQLiteTableUtil.queryTaskHistoryByUserId("u3").isEmpty());
    }

    @Test
    public void companySearchKeepsItsRowsUntilTheNextAnswer() {
        SearchTaskActivity search = fromHome("qiye");
        // The query matches one row. The text is then changed without waiting, and the tap still
        // opens p2, the row on screen, because the list keeps its rows until the new answer
        // arrives. Once the progress view hides, row 0 is p1 from the new answer.
        ListView results = type(search, "体", 1);
        // 新的结果还没到：点的是屏幕上的那一行
        search.searchEdit.setText("城");
        results.performItemClick(null, 0, 0);
        assertEquals("p2", shadowOf(search).getNextStartedActivity().getStringExtra("projectId"));
        TestServer.waitFor(() -> search.progressLayout.getVisibility() == View.GONE);
        results.performItemClick(null, 0, 0);
        Intent details = shadowOf(search).getNextStartedActivity();
        // From the company account, the details intent carries the "company" origin and result
        // "1".
        assertEquals("company", details.getStringExtra("fromStr"));
        assertEquals("p1", details.getStringExtra("projectId"));
        assertEquals("1", details.getStringExtra("result"));
    }

    @Test
    public void projectSearchFromTheProjectPages() {
        TestServer.login("bumen");
        // "园" matches two projects; tapping position 1 opens p5 with status 1. A query with no
        // match must then show the empty layout with its text and hide the list.
        SearchManagerActivity search = manager("ProjectManagement");
        search.searchEdit.setText("园");
        TestServer.waitFor(() -> search.mListView.getCount() == 2);
        search.mListView.performItemClick(null, 1, 1);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals("SearchManagerActivity", details.getStringExtra("fromStr"));
        assertEquals("p5", details.getStringExtra("projectId"));
        assertEquals(1, details.getIntExtra("status", -1));

        search.searchEdit.setText("无此项目");
        TestServer.waitFor(() -> search.noInfoLayout.getVisibility() == View.VISIBLE);
        assertEquals("暂无匹配数据", search.infoTv.getText().toString());
        assertEquals(View.GONE, search.mListView.getVisibility());
    }

    @Test
    public void handledWorkSearchFromTheMinePage() {
        TestServer.login("bumen");
        SearchManagerActivity search = manager("MineTake");
        search.searchEdit.setText("审");
        RecyclerView lines = search.mRecyclerView;
        // The adapter can still be null before the first answer arrives, so the wait checks it
        // before counting children.
        TestServer.waitFor(() -> lines.getAdapter() != null && lines.getChildCount() == 1);
        lines.getChildAt(0).findViewById(R.id.allLayout).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals("SearchManagerActivity_Has_Take", details.getStringExtra("fromStr"));
        assertEquals("p5", details.getStringExtra("projectId"));
        assertEquals("资金拨付审核", details.getStringExtra("workLinName"));
        search.searchEdit.setText("无此事项");
        TestServer.waitFor(() -> search.noInfoLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lines.getVisibility());
    }

    @Test
    public void sessionOutAndMaintenanceWhileSearching() {
        SearchTaskActivity search = fromHome("bumen");
        // After server.reset() the next search is expected to come back as an expired session. The
        // screen then starts LoginActivity and toasts the session_out string.
        server.reset();
        search.searchEdit.setText("城");
        TestServer.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.session_out), ShadowToast.getTextOfLatestToast());

        TestServer.login("bumen");
        // A "maintenance" property in the stub data makes the search report maintenance. The app
        // shows the text by starting a service whose "message" extra carries it.
        server.data.addProperty("maintenance", "系统升级中");
        SearchManagerActivity manager = manager("ProjectManagement");
        manager.searchEdit.setText("城");
        TestServer.waitFor(() -> shadowOf(manager).peekNextStartedService() != null);
        assertEquals("系统升级中", shadowOf(manager).getNextStartedService().getStringExtra("message"));
    }

    private static SearchTaskActivity fromHome(String user) {
        // Logs in through home, taps the search bar and builds SearchTaskActivity from the intent
        // MainActivity started.
        MainActivity main = home(user);
        main.findViewById(R.id.searchLayout2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchTaskActivity.class, intent).setup().get();
    }

    private static SearchManagerActivity manager(String fromStr) {
        // Builds SearchManagerActivity directly; fromStr selects the search it runs, either
        // "ProjectManagement" or "MineTake" in these tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchManagerActivity.class).putExtra("fromStr", fromStr);
        return Robolectric.buildActivity(SearchManagerActivity.class, intent).setup().get();
    }

    private static ListView type(SearchTaskActivity search, String name, int found) {
        // Waits for the progress view to hide, then idles the main looper so queued list updates
        // run. A hidden list counts as zero rows, so found = 0 also covers the no-match case where
        // the list is hidden.
        search.searchEdit.setText(name);
        ListView results = search.mListView;
        TestServer.waitFor(() -> search.progressLayout.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(found, results.getVisibility() == View.VISIBLE ? results.getCount() : 0);
        return results;
    }
}
