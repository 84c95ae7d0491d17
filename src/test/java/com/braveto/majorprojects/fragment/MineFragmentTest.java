/*
 * Drives the Mine tab of MainActivity under Robolectric against the stub server that each test
 * starts fresh. The tests check the user details shown, change the avatar by camera and by
 * gallery, open the manual and the two policy pages, and log out. Each test logs in with loggedIn,
 * then gets the tab's view from mineTab. Uploads and server answers finish off the main thread, so
 * their results are awaited with TestServer.waitFor rather than asserted at once. A stored avatar
 * is checked as bytes in the folder that the bos.root system property names.
 */
package com.braveto.majorprojects.fragment;

import static com.braveto.majorprojects.H5Page.url;
import static com.braveto.majorprojects.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.activity.LoginActivity;
import com.braveto.majorprojects.activity.MainActivity;
import com.braveto.majorprojects.activity.OperationActivity;
import com.braveto.majorprojects.activity.WebViewActivity;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.server.StubServer;
import com.braveto.majorprojects.utils.SharedUtils;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import okhttp3.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The stub server for the current test; its data is read to check what the app saved, such as
     * users and documents.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Started before each test so every test begins from the server's seed data, not from what
        // an earlier test wrote.
        server = TestServer.start();
    }

    @Test
    public void showsTheUserAndTakesANewAvatarThatTheNextLoginShows() throws Exception {
        // The expected name, department and placeholder text below all come from the seed record
        // for this login.
        MainActivity main = loggedIn("qiye");
        View mine = mineTab(main);
        assertEquals("城建集团", text(mine, R.id.nameTv));
        assertEquals("城建集团有限公司", text(mine, R.id.deptTv));
        // While no avatar is set, this placeholder text stands in for the picture; later asserts
        // check it is hidden once an upload succeeds.
        assertEquals("集团", text(mine, R.id.nameIvTv));

        // Tapping the avatar card opens a popup window, not an activity, so the choice is read
        // from the application's latest popup.
        mine.findViewById(R.id.ivCardView).performClick();
        // takePhotoLayout picks the camera, and the app then starts the capture intent for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.takePhotoLayout).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its photo through the content Uri it is given (left open: closing
        // a provider's stream needs java.io opened to Robolectric on Java 17)
        byte[] photo = png();
        // The Uri comes from the intent's EXTRA_OUTPUT, so the bytes land where the app reads them
        // once the result arrives.
        OutputStream out = main.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        out.write(photo);
        out.flush();
        // The result carries null data, as a camera result does here: the app must find the photo
        // through the Uri it gave out earlier.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        // The toast appears only after the upload answers, which happens off the main thread,
        // hence the wait.
        TestServer.waitFor(() -> "头像上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = server.find("users", "id", "u1");
        // The server records the object key under "avatar", and the file is looked up in
        // td-mp-files under bos.root.
        File stored = new File(System.getProperty("bos.root"), "td-mp-files/" + user.get("avatar").getAsString());
        // Byte equality shows that the exact PNG the camera wrote reached the store unchanged.
        assertArrayEquals(photo, Files.readAllBytes(stored.toPath()));
        // With an avatar set, the picture view shows and the placeholder layout hides.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.userIv).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.nameIvLayout).getVisibility());

        // A fresh login builds a new MainActivity, so these checks prove the avatar persisted on
        // the server, not just in the old view.
        View again = mineTab(loggedIn("qiye"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.userIv).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.nameIvLayout).getVisibility());
    }

    @Test
    public void opensTheManualAndTheTermsChecksForAnUpgradeAndLogsOut() {
        MainActivity main = loggedIn("qiye");
        View mine = mineTab(main);
        // shouCeLayout opens the manual; the screen is built from the started intent so that its
        // own load runs.
        mine.findViewById(R.id.shouCeLayout).performClick();
        OperationActivity manual = Robolectric.buildActivity(OperationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The text the manual should show is the server's "operation.txt" document.
        String operation = server.data.getAsJsonObject("documents").get("operation.txt").getAsString();
        // The text arrives after a network load, so the test waits until the TextView matches.
        TestServer.waitFor(() -> operation.equals(text(manual.getWindow().getDecorView(), R.id.mTv)));

        // Each pair holds a button id and the URL its WebView must load: first the service terms,
        // then the privacy policy.
        Object[][] pages = {{R.id.btn_fuwu, Constants.fuwuUrl}, {R.id.btn_yinsi, Constants.privacyUrl}};
        for (Object[] page : pages) {
            mine.findViewById((Integer) page[0]).performClick();
            // getNextStartedActivity consumes the intent, so each turn of the loop sees only the
            // activity its own click started.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            WebView webView = web.findViewById(R.id.mWebView);
            assertEquals(page[1], url(webView));
        }

        // Bugly's own check: here its upgrade part doesn't start (it reads the process name from
        // /proc) and its server can't be reached, so no upgrade screen follows
        mine.findViewById(R.id.versionLayout).performClick();
        // Idling first lets any work the click posted run before the test asserts that nothing was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        mine.findViewById(R.id.loginOutBtn).performClick();
        // Logging out asks for confirmation; the positive button accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek rather than get, so the intent stays queued for the assertion below.
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The defaults passed (1 and "123456") differ from the expected values, so these pass only
        // if logout actually stored 0 and an empty password.
        assertEquals(0, SharedUtils.getSharedInfo(main, "is_has_login_in", 1));
        assertEquals("", SharedUtils.getSharedInfo(main, "login_pass_word", "123456"));
        assertTrue(main.isFinishing());
        // the session is over on the server too
        String[] answer = {null};
        // Posting to the logout URL after logout must be refused, which proves the session ended
        // on the server as well.
        OkHttpUtils.post().url(Constants.logout_url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // An error is stored as text too, so the wait ends either way and a failed assert
                // shows what went wrong.
                answer[0] = e.toString();
            }
        });
        TestServer.waitFor(() -> answer[0] != null);
        assertEquals("{\"status\":401,\"message\":\"登录超时\"}", answer[0]);
    }

    @Test
    public void anUploadThatFailsIsToldAndSavesNothing() throws Exception {
        MainActivity main = loggedIn("qiye");
        View mine = mineTab(main);
        // The gallery result will point at this file in the app's cache, holding a small PNG.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png());
        // a file where the store's folder should be: BOS takes no object, as when it refuses one
        File blocked = new File("target/bos-blocked");
        // createNewFile leaves an existing file as it is, so reruns keep the same blocker in
        // place.
        blocked.createNewFile();
        // The old root is kept so that finally can restore it and later tests store into the real
        // folder even if this one fails.
        String root = System.getProperty("bos.root");
        System.setProperty("bos.root", blocked.getPath());
        try {
            mine.findViewById(R.id.ivCardView).performClick();
            // xiangCeLayout picks the gallery, which starts an ACTION_GET_CONTENT intent.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xiangCeLayout).performClick();
            Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
            // Unlike the camera, the gallery answer carries the picked file's Uri as its result
            // data.
            shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            TestServer.waitFor(() -> "头像上传失败!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("bos.root", root);
        }
        // avatarUrl is still empty, so the failed upload saved nothing for the user.
        assertEquals("", server.find("users", "id", "u1").get("avatarUrl").getAsString());
        // The placeholder still shows, since no avatar was set.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.nameIvLayout).getVisibility());
    }

    /**
     * Logs in as the given seed user through TestServer.login, then creates, starts and resumes
     * MainActivity as that user.
     */
    static MainActivity loggedIn(String userName) {
        TestServer.login(userName);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Selects the Mine tab, as a user taps it, and gives its view. */
    public static View mineTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.mainTable04);
        // Idling the main looper runs any work the selection posted before the attached fragments
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The first MineFragment among the attached fragments is the tab; finding none means the
        // tab never opened.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /**
     * Builds a blank 8x8 PNG to act as the photo, so its bytes can be compared after the upload.
     */
    private static byte[] png() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }
}
