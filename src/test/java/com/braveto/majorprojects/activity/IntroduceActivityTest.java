/*
 * Logs in as the "quyu" user, opens the main screen and checks the first two items of the home
 * grid. Each item is clicked, and the introduction screen it starts must show the item's label as
 * its title. Once loading finishes, that screen must also show the document text that the stub
 * server holds for that item.
 */
package com.braveto.majorprojects.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.fragment.MainFragment;
import com.braveto.majorprojects.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        // The server handle is kept so the test can read the expected document text from its data.
        server = TestServer.start();
    }

    @Test
    public void bothIntroductionsShowTheirDocument() {
        TestServer.login("quyu");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GridView grid = null;
        // If no MainFragment is attached, grid stays null and the first getItem call fails with a
        // NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) {
                grid = fragment.getView().findViewById(R.id.mGridView1);
            }
        }
        // Each pair holds the grid label at that position and the key of its text under
        // "documents" in the server data.
        String[][] introductions = {{"APP简介", "dec.txt"}, {"项目概况", "info.txt"}};
        for (int i = 0; i < introductions.length; i++) {
            assertEquals(introductions[i][0], grid.getAdapter().getItem(i));
            grid.performItemClick(null, i, i);
            // The click only records an intent on the main activity's shadow, so the introduction
            // screen is built from that intent by hand.
            IntroduceActivity page = Robolectric.buildActivity(IntroduceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(introductions[i][0], ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
            String document = server.data.getAsJsonObject("documents").get(introductions[i][1]).getAsString();
            TextView text = page.findViewById(R.id.mTv);
            // The text arrives asynchronously, so the check polls with waitFor instead of
            // asserting once.
            TestServer.waitFor(() -> document.equals(text.getText().toString()));
        }
    }
}
