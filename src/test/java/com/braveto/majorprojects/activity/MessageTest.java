/*
 * Tests the message screen for the "bumen" user. The first test covers the home badge count,
 * unread dots and icons on the rows, and opening a notice or a backlog item, which marks it read
 * in the server's data. It also covers the read-all action and the badge hiding after the home
 * screen resumes. The second test covers paging, the "no more" toast, refresh, the empty view and
 * session expiry after a server reset. The helpers message and copy read and clone entries of the
 * server's "messages" list.
 */
package com.braveto.majorprojects.activity;

import static com.braveto.majorprojects.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void messagesAreListedReadOneByOneOrAllAndTheBadgeFollows() {
        TestServer.login("bumen");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // The badge is filled asynchronously and must settle on two unread messages.
        TestServer.waitFor(() -> "2".equals(text(main, R.id.xiaoXiNumTv)));
        main.findViewById(R.id.xiaoXiLayout).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = messages.mListView;
        // The list loads asynchronously and must end with four rows for this user.
        TestServer.waitFor(() -> list.getCount() == 4);
        // Row 1 is unread and shows its red dot, while row 2 is read and hides it.
        assertEquals(View.VISIBLE, row(list, 1, R.id.redIv).getVisibility());
        assertEquals(View.GONE, row(list, 2, R.id.redIv).getVisibility());
        assertEquals(R.mipmap.icon_notice, shadowOf(row(list, 1, R.id.titleIv).getDrawable()).getCreatedFromResId());

        // Tapping the notice row must open its details with the title extra and set m2's status to
        // 1 in the server data, which also hides the dot.
        list.performItemClick(null, 1, 1);
        Intent notice = shadowOf(messages).getNextStartedActivity();
        assertEquals("系统公告", notice.getStringExtra("titleName"));
        TestServer.waitFor(() -> row(list, 1, R.id.redIv).getVisibility() == View.GONE);
        assertEquals(1, message("m2").get("status").getAsInt());
        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, notice).setup().get();
        assertEquals("请于月底前报送年度投资计划。", details.msgTv.getText().toString());

        // Row 0 is a backlog item; it must open the project screen for "p1", with fromStr set, and
        // mark m1 read.
        list.performItemClick(null, 0, 0);
        Intent backlog = shadowOf(messages).getNextStartedActivity();
        assertEquals("guanZhu_details", backlog.getStringExtra("fromStr"));
        assertEquals("p1", backlog.getStringExtra("projectId"));
        TestServer.waitFor(() -> message("m1").get("status").getAsInt() == 1);
        // m7 is added to the server after the list has loaded, so it was never shown; its status
        // turning to 1 shows that the read-all action reaches messages the screen has not loaded.
        server.list("messages").add(copy("m2", "m7", 0));
        messages.sendTv.performClick();
        TestServer.waitFor(() -> message("m7").get("status").getAsInt() == 1);

        // The pause and resume cycle on the home activity is what must refresh the badge, which
        // hides once nothing is unread.
        home.pause().resume();
        TestServer.waitFor(() -> main.findViewById(R.id.xiaoXiNumTv).getVisibility() == View.GONE);
    }

    @Test
    public void pagesEndWithANoticeAndAnEmptyListShowsItsView() {
        // Adds 18 read copies of m4, with ids m10 to m27, giving 22 messages. The first page shows
        // 15, the second brings the total to 22, and a third request finds nothing and shows the
        // toast.
        for (int i = 10; i < 28; i++) {
            server.list("messages").add(copy("m4", "m" + i, 1));
        }
        TestServer.login("bumen");
        MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
        TestServer.waitFor(() -> messages.mListView.getCount() == 15);
        messages.refreshLayout.autoLoadmore();
        TestServer.waitFor(() -> messages.mListView.getCount() == 22);
        messages.refreshLayout.autoLoadmore();
        TestServer.waitFor(() -> "没有更多消息了!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(22, messages.mListView.getCount());
        // 刷新：第1页回来之前列表是空的
        messages.refreshLayout.autoRefresh();
        // Refresh clears the list at once, before page 1 comes back.
        assertEquals(0, messages.mListView.getCount());
        TestServer.waitFor(() -> messages.mListView.getCount() == 15);

        // Replacing the array with an empty one makes the next refresh return no messages, so the
        // no-info view must appear.
        server.data.add("messages", new JsonArray());
        messages.refreshLayout.autoRefresh();
        TestServer.waitFor(() -> messages.noInfoLayout.getVisibility() == View.VISIBLE);

        // After reset the refresh is expected to be rejected as an expired session, sending the
        // user to login with the session_out toast.
        server.reset();
        messages.refreshLayout.autoRefresh();
        TestServer.waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.session_out), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Idles first so pending adapter updates land, then builds a fresh view for that position from
     * the adapter instead of reading a laid-out child.
     */
    private static ImageView row(ListView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private JsonObject message(String id) {
        return server.find("messages", "id", id);
    }

    /**
     * Works on a deep copy, so setting id and status leaves the source message in the server list
     * unchanged while every other field is carried over.
     */
    private JsonElement copy(String from, String id, int status) {
        JsonObject message = message(from).deepCopy();
        message.addProperty("id", id);
        message.addProperty("status", status);
        return message;
    }
}
