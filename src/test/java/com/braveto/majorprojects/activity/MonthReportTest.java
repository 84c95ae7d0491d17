/*
 * Tests monthly reporting for the "bumen" user through the project list for a chosen month and
 * status. The first test opens a saved report, which shows its figures and photo. It then fills a
 * new report with one photo, submits it, and checks the server record and the uploaded bytes;
 * switching to a month without reports must empty the list. The second test covers the empty-month
 * view, a report with no photos that updates an existing record, and two picked photos where one
 * file is deleted first. In that case one key is stored and a network-break broadcast is sent. The
 * helpers choose, open, fill, photo and pickPhotos drive the screens, and kept finds the stored
 * record in the server data.
 */
package com.braveto.majorprojects.activity;

import static com.braveto.majorprojects.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.Screens;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.server.StubServer;
import com.braveto.majorprojects.utils.SharedUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MonthReportTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Storage and camera permissions are granted before any activity starts, so the photo
        // picker and uploads find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void aReportIsFilledWithAPhotoAndTheListShowsIt() throws Exception {
        MonthAddListActivity list = Screens.openFromHome("bumen", "月度汇报", MonthAddListActivity.class);
        ListView rows = list.findViewById(R.id.mListView);
        // The picker gets the wheel values 2026 and 10 for the month, then index 1 for the status.
        choose(list, R.id.timeLayout, 2026, 10);
        choose(list, R.id.statusLayout, 1);
        assertEquals(Arrays.asList("2026.10", "在建"), Arrays.asList(text(list, R.id.timeTv), text(list, R.id.statusTv)));
        // The list's texts alternate between project name and report state; the third project has
        // no report for this month.
        assertEquals(Arrays.asList("城区道路改造工程", "已填报", "污水处理厂扩建", "已填报", "滨江公园景观提升", "未填报"), Screens.texts(rows));

        MonthReportActivity saved = open(list, 0);
        List<String> shown = Screens.texts(saved.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("城区道路改造工程", "2026年10月", "52000", "12000", "1500", "3000",
                "25.00", "路基施工完成六成", "雨季影响工期")));
        // The first child of the photo grid on the saved report is a group whose first child is an
        // ImageView, which holds the stored photo.
        ViewGroup savedPhoto = (ViewGroup) ((ViewGroup) saved.findViewById(R.id.add_photos_view)).getChildAt(0);
        assertTrue(savedPhoto.getChildAt(0) instanceof ImageView);
        saved.findViewById(R.id.backLayout).performClick();
        // Idling lets the back click close the report before the next row is opened from the list.
        shadowOf(Looper.getMainLooper()).idle();

        MonthReportActivity report = open(list, 2);
        assertEquals("2026年10月", text(report, R.id.mProjectTime));
        fill(report, "300", "900", "园路铺装");
        // The screen shows the ratio as a percentage with two decimals; the stored rate for the
        // same report is 0.3.
        assertEquals("30.00", text(report, R.id.biLiTv));
        // The file is written to DCIM before the picker opens, so the picker can list it.
        File photo = photo("park.png");
        pickPhotos(report, 1);
        report.findViewById(R.id.commit_diary).performClick();
        TestServer.waitFor(report::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        JsonObject kept = kept("p5", "2026-10");
        assertEquals(Arrays.asList("300", "900", "0.3", "园路铺装"), Arrays.asList(kept.get("investment").getAsString(),
                kept.get("investmentGrand").getAsString(), kept.get("rate").getAsString(), kept.get("content").getAsString()));
        // image holds a storage key, and the uploaded file must sit under td-mp-files in the
        // directory named by the bos.root system property with the same bytes as the picked file.
        String key = kept.get("image").getAsString();
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                Files.readAllBytes(new File(System.getProperty("bos.root"), "td-mp-files/" + key).toPath()));
        // The list refreshes after the submit, so no row may still read as unreported.
        TestServer.waitFor(() -> !Screens.texts(rows).contains("未填报"));
        // 换到没有汇报的月份：旧的行不再显示
        choose(list, R.id.timeLayout, 2025, 12);
        // Idling 100 ms lets the new month's answer land; a child count of 0 shows the old rows
        // were removed, not just hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void anEmptyMonthAReportWithoutPhotosAndAFailedUpload() throws Exception {
        TestServer.login("bumen");
        MonthAddListActivity list = Robolectric.setupActivity(MonthAddListActivity.class);
        View noInfo = list.findViewById(R.id.noInfoLayout);
        choose(list, R.id.timeLayout, 2025, 12);
        // isShown is true only if the view and all its ancestors are visible, so the empty view
        // must actually be on screen for a month without reports.
        assertTrue(noInfo.isShown());
        choose(list, R.id.timeLayout, 2026, 10);
        assertFalse(noInfo.isShown());
        MonthReportActivity report = open(list, 2);
        fill(report, "500", "2900", "设备安装");
        report.findViewById(R.id.commit_diary).performClick();
        TestServer.waitFor(report::isFinishing);
        JsonObject kept = kept("p3", "2026-10");
        // Project p3 already had record r2 for this month. Its id must stay the same, the image
        // key must be empty with no photo, and investmentGrand must hold the new 2900.
        assertEquals(Arrays.asList("r2", "", "2900"), Arrays.asList(kept.get("id").getAsString(), kept.get("image").getAsString(),
                kept.get("investmentGrand").getAsString()));

        report = open(list, 1);
        fill(report, "100", "100", "可研编制");
        photo("a.png");
        File lost = photo("b.png");
        pickPhotos(report, 2);
        // b.png is deleted after picking, so one of the two paths can no longer be read. The
        // submit still finishes, only the readable photo gets a key, and a network-break broadcast
        // is expected.
        assertTrue(lost.delete());
        report.findViewById(R.id.commit_diary).performClick();
        TestServer.waitFor(report::isFinishing);
        String[] keys = kept("p2", "2026-10").get("image").getAsString().split(",");
        assertEquals(1, keys.length);
        assertTrue(new File(System.getProperty("bos.root"), "td-mp-files/" + keys[0]).isFile());
        // 上传失败时发出网络异常广播
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(broadcasts.stream().anyMatch(i -> SharedUtils.state_of_net_break_action.equals(i.getAction())));
    }

    /** Taps the layout and picks the values in the picker it opens; waits for the list's answer. */
    private static void choose(MonthAddListActivity list, int layout, int... values) {
        // Waiting before the tap keeps it from landing while a previous request's dialog is up;
        // waiting after it means the list has answered the chosen values.
        TestServer.waitFor(() -> !list.mDialog.isShowing());
        list.findViewById(layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.pick(values);
        TestServer.waitFor(() -> !list.mDialog.isShowing());
    }

    private static MonthReportActivity open(MonthAddListActivity list, int row) {
        ListView rows = list.findViewById(R.id.mListView);
        // The laid-out row view is passed to the click; row must be on screen, or getChildAt
        // returns null.
        rows.performItemClick(rows.getChildAt(row), row, row);
        return Robolectric.buildActivity(MonthReportActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static void fill(MonthReportActivity report, String monthAmount, String yearAmount, String progress) {
        ((TextView) report.findViewById(R.id.mountEdit)).setText(monthAmount);
        ((TextView) report.findViewById(R.id.yearMountTv)).setText(yearAmount);
        ((TextView) report.findViewById(R.id.jinDuEdit)).setText(progress);
    }

    /** An image file where the photo picker looks (DCIM). */
    private static File photo(String name) throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        photo.getParentFile().mkdirs();
        // The file holds only its own name's bytes, which is enough for the later byte-for-byte
        // comparison with the upload.
        Files.write(photo.toPath(), name.getBytes());
        return photo;
    }

    /** Taps the grid's "+", checks the picker's first photos and hands its answer back. */
    private static void pickPhotos(MonthReportActivity report, int count) {
        ViewGroup grid = report.findViewById(R.id.add_photos_view);
        // The last child of the grid is the add button, and tapping it starts the picker for a
        // result.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick).setup().get();
        View screen = picker.getWindow().getDecorView();
        for (int i = 0; i < count; i++) {
            // The first count checkboxes are checked, in the view order the picker lays them out.
            Screens.views(screen, CheckBox.class).get(i).setChecked(true);
        }
        Screens.tap(screen, "确定");
        // The picker's result intent is delivered to the report; the grid must then hold count
        // photos plus the add button.
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(count + 1, grid.getChildCount());
    }

    /**
     * Scans the server's monthlyReports for the first record with this projectId and a reportDate
     * such as "2026-10"; if none matches, the test fails with an AssertionError.
     */
    private JsonObject kept(String projectId, String month) {
        for (JsonElement report : server.list("monthlyReports")) {
            JsonObject kept = report.getAsJsonObject();
            if (kept.get("projectId").getAsString().equals(projectId) && kept.get("reportDate").getAsString().equals(month)) {
                return kept;
            }
        }
        throw new AssertionError("no report of " + projectId + " for " + month);
    }
}
