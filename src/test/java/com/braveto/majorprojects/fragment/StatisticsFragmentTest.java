/*
 * Tests the statistics tab for the district user "quyu" through the WebView in MainActivity: its
 * page URL and cookie, how it answers links from the page, the reload layout after a 404, and the
 * back key. setUp selects the tab and idles the main looper so the WebView is in place before each
 * test runs.
 */
package com.braveto.majorprojects.fragment;

import static com.braveto.majorprojects.H5Page.cookie;
import static com.braveto.majorprojects.H5Page.follow;
import static com.braveto.majorprojects.H5Page.json;
import static com.braveto.majorprojects.H5Page.loadWith404;
import static com.braveto.majorprojects.H5Page.next;
import static com.braveto.majorprojects.H5Page.system;
import static com.braveto.majorprojects.H5Page.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;
import android.view.View;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.activity.LoginActivity;
import com.braveto.majorprojects.activity.MainActivity;
import com.braveto.majorprojects.api.Constants;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    /**
     * A second page on the same site as the statistics page, used as a link the WebView opens in
     * place.
     */
    private static final String DETAIL = Constants.project_statisticst_url.replace("statistics.html", "detail.html");
    private MainActivity main;
    private WebView web;

    @Before
    public void setUp() {
        TestServer.start();
        // 区县用户：台账统计是第2个栏目
        TestServer.login("quyu");
        main = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.mainTable03);
        shadowOf(Looper.getMainLooper()).idle();
        web = main.findViewById(R.id.mWebView);
    }

    @Test
    public void statisticsTabLoadsItsPageAndAnswersLinks() {
        assertEquals(Constants.project_statisticst_url, url(web));
        assertEquals(json("{flag:'district',sessionId:'$S',isApp:'0',isManager:'Y'}"), cookie(Constants.project_statisticst_url));
        // An ordinary page link is loaded in the same WebView.
        follow(web, DETAIL);
        assertEquals(DETAIL, url(web));
        // The back-home link leaves the page as it is and starts nothing.
        follow(web, Constants.h5_back_home_str);
        assertEquals(DETAIL, url(web));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The session-out link keeps the page, shows the session_out toast and opens the login
        // screen.
        follow(web, Constants.h5_session_out_str);
        assertEquals(DETAIL, url(web));
        assertEquals(main.getString(R.string.session_out), ShadowToast.getTextOfLatestToast());
        next(main, LoginActivity.class);

        // 页面里的一张图答404，页面本身载入了：不盖上重新载入
        View reload = ((View) web.getParent()).findViewById(R.id.noInfoLayout);
        loadWith404(web, DETAIL.replace("detail.html", "logo.png"), false);
        assertEquals(View.GONE, reload.getVisibility());
        loadWith404(web, DETAIL, true);
        assertEquals(View.VISIBLE, reload.getVisibility());
    }

    @Test
    public void backKeyGoesBackInThePageThenExits() {
        // the pages the WebView has shown: the statistics page, then a detail page it linked to
        shadowOf(system(web)).pushEntryToHistory(url(web));
        follow(web, DETAIL);
        shadowOf(system(web)).pushEntryToHistory(DETAIL);

        // The first back goes back within the page: it returns true, the URL returns to the
        // statistics page, and no toast shows.
        assertTrue(back());
        assertEquals(Constants.project_statisticst_url, web.getUrl());
        assertNull(ShadowToast.getTextOfLatestToast());
        // With no page history left, the first back only warns by toast; the next, asserted below,
        // finishes the activity.
        back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    private boolean back() {
        // Sends a back-key release straight to MainActivity's onKeyUp and returns its answer.
        return main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
