package com.braveto.majorprojects;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braveto.majorprojects.activity.LoginActivity;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.inter_face.LoginStatusListener;
import com.braveto.majorprojects.server.StubServer;
import com.braveto.majorprojects.utils.CustomLoadDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The stand-in backend for the tests: started once on the port that the build gives the app
 * (system property majorprojects.host), with the seed's data put back for each test; the
 * device's storage is the same folder for every test.
 */
public final class TestServer {

    private static StubServer server;

    public static StubServer start() {
        // 外部存储固定在一处：Constants里的路径和FileProvider的根在第一次用到时就定下了
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "sdcard").toAbsolutePath());
        if (server == null) {
            String host = System.getProperty("majorprojects.host");
            server = new StubServer(new File("stubs/server/seed.json"));
            try {
                server.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.reset();
        return server;
    }

    /** Runs the main looper until done holds: answers come back on it (at most 5 s). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /** Logs a seed user in as the login screen does; the session stays in the app's HTTP client. */
    public static void login(String userName) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        final boolean[] done = {false};
        ApiMethod.loginInMain(userName, "123456", activity, CustomLoadDialog.showDialog(activity, ""), new LoginStatusListener() {
            @Override
            public void loginSuccess() {
                done[0] = true;
            }

            @Override
            public void loginFail() {
                fail("login failed");
            }
        });
        waitFor(() -> done[0]);
    }
}
