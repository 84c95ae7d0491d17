/*
 * Tests the main screen. The first two tests resume a saved login through the splash: the
 * overlay-permission prompt leads to settings and then a new login, and a wrong saved password
 * signs out to login. The others check the tab set each user kind gets and the fragment each tab
 * shows, and that back pressed twice on the mine tab exits. relaunchWithSavedLogin stores
 * preferences marking the guide as seen and a saved login for "qiye", then follows the splash's
 * intent into MainActivity. shown reports which fragment is visible.
 */
package com.braveto.majorprojects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.fragment.MainFragment;
import com.braveto.majorprojects.fragment.MineFragment;
import com.braveto.majorprojects.fragment.ProjectManagementFragment3;
import com.braveto.majorprojects.fragment.StatisticsFragment;
import com.braveto.majorprojects.utils.SharedUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The server is started for each test, but its handle is not kept because these tests only
        // inspect app state.
        TestServer.start();
    }

    @Test
    public void savedLoginAsksForTheOverlayThenLogsInAgain() {
        MainActivity main = relaunchWithSavedLogin("123456");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is expected to be the overlay prompt. Idling afterwards runs the work
        // posted by the click before the started intent is read.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        // Overlay permission is granted before the result comes back, so that handling the result
        // can carry on with the saved login and end on MainFragment.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> shown(main) instanceof MainFragment);
    }

    @Test
    public void savedLoginThatNoLongerWorksSignsOut() {
        // The permission is granted up front so no prompt blocks the saved login; the server
        // rejects the stored password "654321".
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = relaunchWithSavedLogin("654321");
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A default of 1 is passed so the assertion holds only if a 0 was actually written, not
        // merely if the key is missing.
        assertEquals(0, SharedUtils.getSharedInfo(main, "is_has_login_in", 1));
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachUserKindHasItsTabs() {
        // Each row holds a login name, the expected menu item ids in order and the fragment class
        // each tab shows: two tabs for qiye, three for quyu and four for bumen.
        Object[][] kinds = {
                {"qiye", new int[]{R.id.mainTable01, R.id.mainTable04}, new Class[]{MainFragment.class, MineFragment.class}},
                {"quyu", new int[]{R.id.mainTable01, R.id.mainTable03, R.id.mainTable04},
                        new Class[]{MainFragment.class, StatisticsFragment.class, MineFragment.class}},
                {"bumen", new int[]{R.id.mainTable01, R.id.mainTable02, R.id.mainTable03, R.id.mainTable04},
                        new Class[]{MainFragment.class, ProjectManagementFragment3.class, StatisticsFragment.class, MineFragment.class}}};
        for (Object[] kind : kinds) {
            TestServer.login((String) kind[0]);
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            BottomNavigationView tabs = main.findViewById(R.id.navigationView);
            int[] ids = (int[]) kind[1];
            Class<?>[] fragments = (Class<?>[]) kind[2];
            Menu menu = tabs.getMenu();
            assertEquals(ids.length, menu.size());
            // Tabs are walked from last to first, so each selection moves away from the previously
            // selected tab, ending on the first.
            for (int i = ids.length - 1; i >= 0; i--) {
                assertEquals(ids[i], menu.getItem(i).getItemId());
                tabs.setSelectedItemId(ids[i]);
                // Fragment changes are posted to the main looper, so idling applies them before
                // shown is checked.
                shadowOf(Looper.getMainLooper()).idle();
                // shown picks the first non-hidden fragment, so this holds only if every other
                // fragment is hidden.
                assertEquals(fragments[i], shown(main).getClass());
            }
        }
    }

    @Test
    public void backTwiceOnTheMineTabExitsForADistrictUser() {
        TestServer.login("quyu");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.mainTable04);
        shadowOf(Looper.getMainLooper()).idle();
        // A true return means the first back press was consumed and showed a toast instead of
        // finishing.
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes without advancing the clock, so it falls inside the window and
        // finishes the activity.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Preferences are written to the application context before the splash is built, so the splash
     * reads them on start. It is expected to mark its intent with inFromSplash set to true.
     */
    private static MainActivity relaunchWithSavedLogin(String password) {
        Context app = RuntimeEnvironment.getApplication();
        SharedUtils.putSingleInfo(app, "is_first_in", false);
        SharedUtils.putSingleInfo(app, "is_has_login_in", 1);
        SharedUtils.putSingleInfo(app, "login_user_name", "qiye");
        SharedUtils.putSingleInfo(app, "login_pass_word", password);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertTrue(toMain.getBooleanExtra("inFromSplash", false));
        return Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
    }

    /**
     * Returns null when no fragment is attached or all are hidden; if several are visible, the
     * order of getFragments decides which one is returned.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
