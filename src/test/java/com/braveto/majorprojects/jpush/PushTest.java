/*
 * Tests push handling against the stub server: broadcasts in the push library's intent format go
 * to the app, and the services they start are built by hand and checked through the overlay window
 * each one adds. It also checks that SetPushIdService sends the registration id, that it sends it
 * again after a failed save, and that a maintenance message from the server starts ErrorService,
 * which leads back to login. Message counts on the home tab are awaited, since they change only
 * after server calls.
 */
package com.braveto.majorprojects.jpush;

import static com.braveto.majorprojects.Screens.text;
import static com.braveto.majorprojects.fragment.MainFragmentTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.activity.FanKuiDetailsActivity;
import com.braveto.majorprojects.activity.LoginActivity;
import com.braveto.majorprojects.activity.MainActivity;
import com.braveto.majorprojects.activity.NoticeDetailsActivity;
import com.braveto.majorprojects.server.StubServer;
import com.braveto.majorprojects.service.ErrorService;
import com.braveto.majorprojects.service.NoticeService;
import com.braveto.majorprojects.service.SetPushIdService;
import com.braveto.majorprojects.utils.SharedUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Read and edited by tests to add messages, remove or restore the devices list, or set
     * maintenance.
     */
    private StubServer server;
    /**
     * Broadcasts go through this application, and the services and activities it starts are read
     * from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void aPushedNoticeIsShownAndClosingItMarksItRead() {
        MainActivity main = home("bumen");
        TestServer.waitFor(() -> "2".equals(text(main, R.id.xiaoXiNumTv)));
        // A copy of m2 under the id m9 gives the pushed notice a real server message, so the count
        // rises to 3 once the app reloads it.
        JsonObject message = server.find("messages", "id", "m2").deepCopy();
        message.addProperty("id", "m9");
        server.list("messages").add(message);

        push("MESSAGE_RECEIVED", "{\"type\":\"notice\",\"noticeId\":\"m9\",\"title\":\"停电通知\",\"msg\":\"明日<b>停电</b>\"}");
        // A received message starts NoticeService, not an activity.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NoticeService.class.getName(), started.getComponent().getClassName());
        TestServer.waitFor(() -> "3".equals(text(main, R.id.xiaoXiNumTv)));

        // The service is built from the started intent, and startCommand hands that intent to it;
        // creating it alone would not.
        ServiceController<NoticeService> notice = Robolectric.buildService(NoticeService.class, started).create().startCommand(0, 1);
        View overlay = overlay();
        // The tags in msg are dropped in what the overlay shows: "明日<b>停电</b>" becomes "明日停电".
        assertEquals("明日停电", ((TextView) overlay.findViewById(R.id.contentTv)).getText().toString());
        // Closing the overlay marks m9 read on the server, and the count returns to 2.
        overlay.findViewById(R.id.startBtn).performClick();
        TestServer.waitFor(() -> "2".equals(text(main, R.id.xiaoXiNumTv)));
        assertEquals(1, server.find("messages", "id", "m9").get("status").getAsInt());
        notice.destroy();
    }

    @Test
    public void anOpenedNotificationOpensItsScreenAndANoticeIsMarkedRead() {
        home("bumen");
        // An opened feedback notification starts FanKuiDetailsActivity with the pushed id.
        push("NOTIFICATION_OPENED", "{\"type\":\"feedbackMsg\",\"id\":\"f1\"}");
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(FanKuiDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("f1", details.getStringExtra("id"));

        // An opened notice starts its details screen and marks m2 read through a server call,
        // hence the wait.
        push("NOTIFICATION_OPENED", "{\"type\":\"notice\",\"noticeId\":\"m2\",\"title\":\"系统公告\"}");
        assertEquals(NoticeDetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TestServer.waitFor(() -> server.find("messages", "id", "m2").get("status").getAsInt() == 1);
    }

    @Test
    public void theDeviceSendsItsRegistrationId() {
        TestServer.login("bumen");
        ServiceController<SetPushIdService> service = Robolectric.buildService(SetPushIdService.class).create();
        try {
            // The save is a network call, so the test waits for the single device record.
            TestServer.waitFor(() -> server.list("devices").size() == 1);
            JsonObject device = server.list("devices").get(0).getAsJsonObject();
            assertEquals(JPushInterface.getRegistrationID(app), device.get("registrationId").getAsString());
            // u3 is the seed id of the "bumen" user.
            assertEquals("u3", device.get("userId").getAsString());
            assertEquals("Android", device.get("platform").getAsString());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void anIdThatFailedToSendIsSentAgain() {
        TestServer.login("bumen");
        // 服务端没有设备表时保存失败（连接断开），恢复后应能再发成功
        JsonElement devices = server.data.remove("devices");
        ServiceController<SetPushIdService> service = Robolectric.buildService(SetPushIdService.class).create();
        try {
            // Waits 1.5 seconds so the first attempt is made while the list is missing; the
            // service must then send again by itself.
            long failedBy = System.currentTimeMillis() + 1500;
            TestServer.waitFor(() -> System.currentTimeMillis() > failedBy);
            server.data.add("devices", devices);
            TestServer.waitFor(() -> server.list("devices").size() == 1);
        } finally {
            service.destroy();
        }
    }

    @Test
    public void maintenanceShowsItsMessageAndLeadsBackToLogin() {
        TestServer.login("bumen");
        // With maintenance set, the server's answer to the new MainActivity carries this message,
        // and the activity starts ErrorService.
        server.data.addProperty("maintenance", "系统升级中");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // peek first, so the intent stays queued for getNextStartedService.
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedService() != null);
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(ErrorService.class.getName(), started.getComponent().getClassName());

        ServiceController<ErrorService> error = Robolectric.buildService(ErrorService.class, started).create().startCommand(0, 1);
        View overlay = overlay();
        assertEquals("系统升级中", ((TextView) overlay.findViewById(R.id.contentTv)).getText().toString());
        overlay.findViewById(R.id.startBtn).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started from a service, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The stored login flag is cleared, so the app does not go straight back in.
        assertEquals(0, SharedUtils.getSharedInfo(app, "is_has_login_in", 1));
        error.destroy();
    }

    private void push(String action, String extra) {
        // Limited to this package; the main looper is then idled so the receiver runs before the
        // caller asserts.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last window a service added: its overlay. */
    private View overlay() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The last view in the window manager's list is taken as the most recently added overlay.
        return windows.getViews().get(windows.getViews().size() - 1);
    }
}
