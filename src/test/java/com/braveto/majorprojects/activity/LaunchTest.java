/*
 * Follows the first-run path through the app. The splash screen waits about a second and then
 * opens the guide. The guide's start button opens login and finishes the guide. A second splash
 * then goes straight to login, which shows that the guide's visit was stored. The nextAfterDelay
 * helper advances the main looper clock and reads what the splash started.
 */
package com.braveto.majorprojects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.braveto.majorprojects.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsTheGuideOnceThenLaunchesGoToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 启动页等1秒再跳转
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // At 900 ms, which is before the one-second delay, no activity has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // This advances a further second, to 1900 ms in total, which is past the delay.
        Intent toGuide = nextAfterDelay(splash);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        guide.findViewById(R.id.startBtn).performClick();
        Intent toLogin = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Login only runs through its lifecycle here, as the real app would after the guide;
        // nothing on it is asserted.
        Robolectric.buildActivity(LoginActivity.class, toLogin).setup();

        // 引导页已记下不是第一次进入
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextAfterDelay(next).getComponent().getClassName());
    }

    /**
     * Advances the main looper by one second, requires the splash to be finishing and returns the
     * intent it started, or null if it started none.
     */
    private static Intent nextAfterDelay(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}
