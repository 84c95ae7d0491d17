package com.braveto.majorprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.braveto.majorprojects.activity.LoginActivity;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowToast;

/**
 * An H5 screen's X5 WebView as the tests see it (X5 hands on to Android's WebView here): the page
 * it loaded, the "data" cookie set for it, and the links the page follows.
 */
public final class H5Page {

    public static android.webkit.WebView system(WebView web) {
        return (android.webkit.WebView) web.getView();
    }

    public static String url(WebView web) {
        return shadowOf(system(web)).getLastLoadedUrl();
    }

    /** The JSON of the "data = {...}" cookie set for the page's URL. */
    public static JsonObject cookie(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        return JsonParser.parseString(cookie.substring(cookie.indexOf('=') + 1)).getAsJsonObject();
    }

    /** A cookie as expected, written leniently ({flag:'dept',...}), $S standing for the session. */
    public static JsonObject json(String expected) {
        return JsonParser.parseString(expected.replace("$S", ApplicationMajor.getInstance().getSessionId())).getAsJsonObject();
    }

    /** The page goes to a link: the WebView asks the screen's client first, as a tap on the page does. */
    public static void follow(WebView web, String link) {
        shadowOf(system(web)).getWebViewClient().shouldOverrideUrlLoading(system(web), link);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page loads again and the request for url (the page itself, or an image of it) answers 404. */
    public static void loadWith404(WebView web, String url, boolean mainFrame) {
        WebViewClient client = shadowOf(system(web)).getWebViewClient();
        client.onPageStarted(system(web), url(web), null);
        client.onReceivedHttpError(system(web), request(url, mainFrame),
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", new HashMap<>(), null));
        client.onPageFinished(system(web), url(web));
    }

    /** A GET of url by the page: the page itself (mainFrame) or a part of it. */
    public static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** Back home closes the screen; session-out and 501 links sign out, each with its toast. */
    public static void closesAndSignsOut(Activity screen, WebView web) {
        follow(web, Constants.h5_back_home_str);
        assertTrue(screen.isFinishing());
        follow(web, Constants.h5_session_out_str);
        assertEquals(screen.getString(R.string.session_out), ShadowToast.getTextOfLatestToast());
        next(screen, LoginActivity.class);
        follow(web, Constants.h5_501_out_str);
        assertEquals(screen.getString(R.string.session_out2), ShadowToast.getTextOfLatestToast());
        next(screen, LoginActivity.class);
    }

    /** The screen that activity started next, checked to be of the given class. */
    public static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
