/*
 * Drives the login screen through the type helper, which builds a fresh activity, fills both
 * fields and taps the button. On success the screen must finish, store the user flag, set the
 * application's user name, start the push-ID service and open the main screen. Bad input must
 * raise a toast instead. With the server stopped, a network toast must appear and the screen must
 * stay open.
 */
package com.braveto.majorprojects.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.server.StubServer;
import com.braveto.majorprojects.service.SetPushIdService;
import com.braveto.majorprojects.utils.SharedUtils;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void eachUserKindLogsInToTheMainScreen() {
        // Each row holds the login name, the user_flag value expected in shared preferences and
        // the user name the application is expected to hold; every row uses password "123456".
        String[][] users = {{"qiye", "company", "城建集团"}, {"quyu", "district", "王区长"}, {"bumen", "dept", "李科长"}};
        for (String[] user : users) {
            LoginActivity login = type(user[0], "123456");
            // Login goes over the network, so the test polls until the activity finishes rather
            // than checking once.
            TestServer.waitFor(() -> login.isFinishing());
            assertEquals(user[1], SharedUtils.getSharedInfo(login, "user_flag", ""));
            assertEquals(user[2], ApplicationMajor.getInstance().getUserName());
            assertEquals(SetPushIdService.class.getName(), shadowOf(login).getNextStartedService().getComponent().getClassName());
            Intent main = shadowOf(login).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        }
    }

    @Test
    public void loginErrorsAreToldAndKeepTheScreen() throws IOException {
        // An empty name produces its toast right away, so the toast is asserted without waiting.
        type("", "123456");
        assertEquals("请输入用户名!", ShadowToast.getTextOfLatestToast());
        type("qiye", "654321");
        TestServer.waitFor(() -> "密码错误，请重新输入!".equals(ShadowToast.getTextOfLatestToast()));
        type("nobody", "123456");
        TestServer.waitFor(() -> "无效账号，请重新输入!".equals(ShadowToast.getTextOfLatestToast()));
        // The port is read before stopping so that the finally block restarts the server on that
        // same port for the rest of the run.
        int port = server.port();
        server.stop();
        try {
            LoginActivity login = type("qiye", "123456");
            TestServer.waitFor(() -> "网络异常!".equals(ShadowToast.getTextOfLatestToast()));
            // After a failed request the login screen must not finish.
            assertEquals(false, login.isFinishing());
        } finally {
            server.start(port);
        }
    }

    /**
     * Each call starts a new LoginActivity. Results come back asynchronously, so callers wait on
     * toasts or on the activity finishing.
     */
    private static LoginActivity type(String name, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.nameEdit)).setText(name);
        ((EditText) login.findViewById(R.id.passEdit)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }
}
