/*
 * Robolectric tests of ChangePassActivity, reached from the mine tab as user qiye. A valid change
 * must be stored on the server, show the success toast, start the login screen and finish the
 * screen. A wrong old password, or any failed field check, must leave the stored password at
 * 123456 and keep the screen open. submit fills the three fields and taps the button, and password
 * reads the value stored in the server's users table.
 */
package com.braveto.majorprojects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.fragment.MineFragmentTest;
import com.braveto.majorprojects.server.StubServer;
import com.braveto.majorprojects.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePassActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        // Kept in a field so that password() can read the server's record for the user.
        server = TestServer.start();
    }

    @Test
    public void changesThePasswordAndSignsOut() {
        ChangePassActivity page = fromMineTab();
        assertEquals("修改密码", ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
        submit(page, "123456", "abc888", "abc888");
        // Waits for the login screen to start instead of a toast. peek leaves the intent in the
        // queue for the later check.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("abc888", password());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, SharedUtils.getSharedInfo(page, "is_has_login_in", 1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongOldPasswordIsToldAndChangesNothing() {
        ChangePassActivity page = fromMineTab();
        submit(page, "654321", "abc888", "abc888");
        // The server answers asynchronously, so the test waits for the toast itself instead of
        // reading it once.
        TestServer.waitFor(() -> "旧密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", password());
        assertFalse(page.isFinishing());
    }

    @Test
    public void eachFieldCheckStopsTheChangeBeforeTheServer() {
        ChangePassActivity page = fromMineTab();
        String[][] tries = {
                {"", "abc888", "abc888", "请输入旧密码!"},
                {"123456", "", "abc888", "请输入新密码!"},
                {"123456", "abc888", "", "请确认新密码!"},
                {"123456", "123456", "123456", "新密码不能与旧密码相同!"},
                {"123456", "abc888", "abc889", "请重新确认新密码!"}};
        // Every try runs on the same open screen, and each one fails exactly one check. For
        // example, the fourth fills all fields correctly but reuses the old password as the new
        // one. Because no server answer is involved, each toast must exist as soon as the click's
        // idle returns.
        for (String[] fields : tries) {
            submit(page, fields[0], fields[1], fields[2]);
            assertEquals(fields[3], ShadowToast.getTextOfLatestToast());
        }
        // After all five tries, the stored password must still be the seed's value.
        assertEquals("123456", password());
        assertFalse(page.isFinishing());
    }

    private static ChangePassActivity fromMineTab() {
        TestServer.login("qiye");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // mineTab gives the mine tab's view. Its miMaLayout row starts the screen, and that
        // started intent is then built into a running activity.
        MineFragmentTest.mineTab(main).findViewById(R.id.miMaLayout).performClick();
        return Robolectric.buildActivity(ChangePassActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void submit(ChangePassActivity page, String old, String fresh, String again) {
        ((EditText) page.findViewById(R.id.oldEdit)).setText(old);
        ((EditText) page.findViewById(R.id.newEdit)).setText(fresh);
        ((EditText) page.findViewById(R.id.sureNewEdit)).setText(again);
        page.findViewById(R.id.sureBtn).performClick();
        // Runs the click's queued work, so a toast from a local field check exists before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String password() {
        return server.find("users", "username", "qiye").get("password").getAsString();
    }
}
