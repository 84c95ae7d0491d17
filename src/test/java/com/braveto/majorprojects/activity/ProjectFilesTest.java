/*
 * Drives the work-line file screen end to end under Robolectric, against a stub server that is
 * started fresh before each test. The main test opens the screen through the project page's web
 * link, uploads a picked file, toggles confirmations, previews a photo and a PDF attachment, and
 * deletes an attachment. The other two tests cover an upload into a storage folder that cannot be
 * written and an expired session. Assertions compare what the views show with the records the stub
 * server holds, read back through row and affixes, and with the bytes stored under the bos.root
 * folder.
 */
package com.braveto.majorprojects.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braveto.majorprojects.H5Page;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.server.StubServer;
import com.braveto.majorprojects.utils.SharedUtils;
import com.google.gson.JsonObject;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProjectFilesTest {

    /**
     * Stub backend returned by TestServer.start; row reads its "workFiles" records so the
     * assertions see what the app sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void filesOfAWorkLineAreUploadedConfirmedPreviewedAndDeleted() throws Exception {
        // Row 0 starts as a confirmed line and row 2 as an unconfirmed one; row 1 holds the photo
        // attachment used further down.
        CheckFileActivity files = openAsTheCompany();
        ListView list = files.findViewById(R.id.mListView);
        assertEquals("项目立项批复", ((TextView) list.getChildAt(0).findViewById(R.id.projectNameTv)).getText().toString());
        assertTrue(checkBox(list, 0).isChecked());
        assertFalse(checkBox(list, 2).isChecked());

        // 给“施工许可证”加附件：在选文件的页面勾上它
        File pdf = downloaded("施工许可证.pdf", "施工许可证扫描件");
        // Row 2's add icon opens the picker. The picked PDF must become the only affix of record
        // wf3, and the nested list under row 2 must show exactly one child, before its fields are
        // checked.
        pickFile(files, list.getChildAt(2).findViewById(R.id.fileIv), pdf.getPath());
        JsonObject wf3 = row("wf3");
        TestServer.waitFor(() -> affixes(wf3).size() == 1 && children(list, 2).getChildCount() == 1);
        JsonObject affix = affixes(wf3).get(0).getAsJsonObject();
        assertEquals("施工许可证", affix.get("affixName").getAsString());
        assertEquals("pdf", affix.get("affixType").getAsString());
        // The affix key names the stored object, so comparing its bytes with the local file shows
        // the content was uploaded unchanged.
        String key = affix.get("affixKey").getAsString();
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(bosObject(key).toPath()));
        // 显示列表没有再次提交确认
        assertEquals("2026-10-08 09:00:00", row("wf1").get("updateTime").getAsString());

        // 确认一项、取消确认一项
        checkBox(list, 2).performClick();
        // Each tap is followed by a wait on the server's "stauts" field, so the second request
        // starts only after the first one has landed: wf3 goes from 0 to 1 and wf1 from 1 to 0.
        TestServer.waitFor(() -> row("wf3").get("stauts").getAsInt() == 1);
        checkBox(list, 0).performClick();
        TestServer.waitFor(() -> row("wf1").get("stauts").getAsInt() == 0);

        // 照片附件进照片预览
        ListView photos = children(list, 1);
        // Tapping the first photo must start the photo preview with a path that already exists as
        // a file.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Intent toPhoto = shadowOf(files).getNextStartedActivity();
        assertEquals(BGAPhotoPreviewActivity.class.getName(), toPhoto.getComponent().getClassName());
        assertTrue(new File(toPhoto.getStringArrayListExtra("EXTRA_PREVIEW_PHOTOS").get(0)).isFile());

        // 其他附件：下载（有进度）、存到应用的文件夹，交给别的应用打开
        ListView uploaded = children(list, 2);
        // Tapping the PDF hands its file name to the preview screen. The copy named by the key
        // under Constants.myFilePath is deleted first, so the preview has to download it.
        uploaded.performItemClick(uploaded.getChildAt(0), 0, 0);
        Intent toPreview = shadowOf(files).getNextStartedActivity();
        assertEquals("施工许可证.pdf", toPreview.getStringExtra("fileName"));
        File saved = new File(Constants.myFilePath, key);
        saved.delete();
        // The preview is built from the same intent; the wait ends once it starts another
        // activity.
        PreviewFileActivity preview = Robolectric.buildActivity(PreviewFileActivity.class, toPreview).setup().get();
        TestServer.waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        // The content written by downloaded is eight CJK characters, three bytes each in UTF-8, so
        // 8 × 3 = 24 bytes. The bar therefore reads 100 and the label shows 24.00B of 24.00B.
        assertEquals(100, ((ProgressBar) preview.findViewById(R.id.progressBar)).getProgress());
        assertEquals("(24.00B/24.00B)", ((TextView) preview.findViewById(R.id.sizeTv)).getText().toString());
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(saved.toPath()));
        Intent view = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is handed over as a content URI under the app's file provider authority, with
        // the PDF MIME type, and the preview then finishes.
        assertEquals("com.braveto.majorprojects.fileProvider", view.getData().getAuthority());
        assertTrue(preview.isFinishing());
        // 没有能打开它的应用：提示（已存的文件不再下载）
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PreviewFileActivity again = Robolectric.buildActivity(PreviewFileActivity.class, toPreview).setup().get();
        assertEquals("找不到可以打开该文件的程序", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());

        // 删除附件
        ListView approval = children(list, 0);
        // Deleting row 0's only attachment must empty wf1's affix list on the server and hide the
        // nested list.
        approval.getChildAt(0).findViewById(R.id.delIv).performClick();
        TestServer.waitFor(() -> affixes(row("wf1")).size() == 0 && children(list, 0).getVisibility() == View.GONE);
    }

    @Test
    public void anUploadThatFailsRecordsNothing() throws Exception {
        // The spreadsheet picked below goes through the same upload path as the PDF, but into a
        // storage root that cannot hold folders.
        CheckFileActivity files = openAsTheCompany();
        ListView list = files.findViewById(R.id.mListView);
        File xls = downloaded("进度表.xls", "进度");
        // BOS 的文件夹不可写
        String bosRoot = System.getProperty("bos.root");
        // bos.root is pointed at a regular temp file, so nothing can be created beneath it. The
        // finally block restores the old value and removes the temp file, so later tests and
        // bosObject see the real folder again.
        File blocked = File.createTempFile("bos", ".blocked");
        System.setProperty("bos.root", blocked.getPath());
        try {
            pickFile(files, list.getChildAt(2).findViewById(R.id.fileIv), xls.getPath());
            // The failed upload is still expected to change wf3's updateTime. After that, no affix
            // may be recorded, and a network-break broadcast must have been sent.
            TestServer.waitFor(() -> !row("wf3").get("updateTime").getAsString().startsWith("2026-10-09"));
        } finally {
            System.setProperty("bos.root", bosRoot);
            blocked.delete();
        }
        assertEquals(0, affixes(row("wf3")).size());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> SharedUtils.state_of_net_break_action.equals(intent.getAction())));
    }

    @Test
    public void aSessionThatRanOutSignsOut() {
        // No login happens here, so the stub server is expected to answer as an expired session.
        // The screen must then toast, start LoginActivity and finish.
        CheckFileActivity files = openFromThePage("w1");
        TestServer.waitFor(() -> "登录已过期，请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(files).getNextStartedActivity().getComponent().getClassName());
        assertTrue(files.isFinishing());
    }

    /** The need-details page's link to a work line's files, as BuildingApplyActivity follows it. */
    private static CheckFileActivity openFromThePage(String workLineId) {
        // The "need_details" origin and project p1 set up the page. The web view client is then
        // called directly with the epp link, as if the page had navigated to it, and the intent
        // the page starts is used to build CheckFileActivity.
        BuildingApplyActivity page = Robolectric.buildActivity(BuildingApplyActivity.class,
                new Intent().putExtra("fromStr", "need_details").putExtra("projectId", "p1")).setup().get();
        android.webkit.WebView web = H5Page.system(page.findViewById(R.id.mWebView));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "epp://epp.uri.skipfujian?workLineId=" + workLineId + "&button=2");
        return Robolectric.buildActivity(CheckFileActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** Work line w1's files as its company sees them, the three rows shown. */
    private static CheckFileActivity openAsTheCompany() {
        // Logs in as "qiye" first. The wait for three child rows means getChildAt with 0 to 2
        // returns real rows for the callers.
        TestServer.login("qiye");
        CheckFileActivity files = openFromThePage("w1");
        TestServer.waitFor(() -> ((ListView) files.findViewById(R.id.mListView)).getChildCount() == 3);
        return files;
    }

    /** A file in the download folder, where the file picker starts. */
    private static File downloaded(String name, String content) throws Exception {
        // The picker starts in Constants.weChatDownLoadPath, so the file has to live there. mkdirs
        // creates the folder on a fresh test file system, and Files.write replaces any earlier
        // file with the same name.
        File file = new File(Constants.weChatDownLoadPath, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(UTF_8));
        return file;
    }

    /** Taps the add icon, ticks the file in LFilePicker and hands its result back. */
    private static void pickFile(CheckFileActivity files, View addIcon, String path) {
        // The picker request is taken from the shadow and the picker is built from it. The row
        // whose text equals the full path is ticked and the confirm button tapped, and the
        // picker's result code and intent are then delivered back to CheckFileActivity.
        addIcon.performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(files).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(LFilePickerActivity.class, toPicker.intent).setup().get();
        withText(picker.getWindow().getDecorView(), path).performClick();
        withText(picker.getWindow().getDecorView(), "选中").performClick();
        shadowOf(files).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The first view under root (itself included) whose text is the given one. */
    static View withText(View root, String text) {
        // Searches depth first, checking a view before its children, so the outermost match wins;
        // returns null when no view has that text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static CheckBox checkBox(ListView list, int position) {
        // getChildAt indexes the rows currently laid out, not adapter positions, so these helpers
        // depend on all three rows being on screen.
        return list.getChildAt(position).findViewById(R.id.fileCheckBox);
    }

    private static ListView children(ListView list, int position) {
        return list.getChildAt(position).findViewById(R.id.fileListView);
    }

    private JsonObject row(String flowWorkFileId) {
        // Finds the stub server's "workFiles" record whose flowWorkFileId matches; affixes then
        // reads the affix list under that record's workRecord object.
        return server.find("workFiles", "flowWorkFileId", flowWorkFileId);
    }

    private static com.google.gson.JsonArray affixes(JsonObject row) {
        return row.getAsJsonObject("workRecord").getAsJsonArray("affixList");
    }

    static File bosObject(String key) {
        // Uploaded objects are stored under the "td-mp-files" folder of the current bos.root,
        // named by their affix key.
        return new File(System.getProperty("bos.root"), "td-mp-files/" + key);
    }
}
