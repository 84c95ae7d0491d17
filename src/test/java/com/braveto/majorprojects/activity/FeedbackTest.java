/*
 * Robolectric tests of the feedback flow across three kinds of user. A company (qiye) raises an
 * item with a photo, a department (bumen) confirms it and replies, and a district lead (quyu)
 * returns another item; each step is checked both on screen and in the server's feedbacks list.
 * Other tests cover the commit screen's required fields, an expired session and a maintenance
 * answer during confirmation. The helpers open the commit and details screens, set picker wheels,
 * and idle the looper after each bound click.
 */
package com.braveto.majorprojects.activity;

import static com.braveto.majorprojects.Screens.text;
import static com.braveto.majorprojects.activity.ProjectFilesTest.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.NeedToDuEntity;
import com.braveto.majorprojects.server.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void aCompanyRaisesFeedbackThatDepartmentsConfirmAnswerAndReturn() throws Exception {
        // 企业：选项目、部门，写标题和详情，加一张照片，提交
        TestServer.login("qiye");
        // The photo goes into Constants.myPhotoPath so the picker lists it as site.png.
        // REPLACE_EXISTING is needed because device storage is one folder shared by every test.
        File photo = new File(Constants.myPhotoPath, "site.png");
        photo.getParentFile().mkdirs();
        Files.copy(ProjectFilesTest.bosObject("xianchang.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Storage and camera are granted before the commit screen opens. Later the details part
        // denies storage to drive its permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FanKuiCommitActivity commit = openCommit();
        // pick(1) selects the second project, p5, as the server record confirms later. pick(0, 1)
        // sets two wheels, and the result reads 发展改革局-重点项目科.
        click(commit, R.id.problemLayout);
        pick(1);
        click(commit, R.id.departmentLayout);
        pick(0, 1);
        assertEquals("发展改革局-重点项目科", text(commit, R.id.departmentTv));
        // The + cell starts the photo picker for a result. The picker runs as its own activity:
        // the test taps the first child of the row holding site.png, then 确定, and passes the
        // picker's result back to the commit screen by hand.
        withText(commit.findViewById(R.id.add_photos_view), "+").performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(commit).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, toPicker.intent).setup().get();
        ((ViewGroup) withText(picker.getWindow().getDecorView(), "site.png").getParent()).getChildAt(0).performClick();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        shadowOf(commit).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) commit.findViewById(R.id.mTitleEdit)).setText("夜间施工许可");
        ((EditText) commit.findViewById(R.id.detailsEdit)).setText("混凝土浇筑需连续作业，请办理夜间施工许可。");
        click(commit, R.id.commitBtn);
        TestServer.waitFor(commit::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // The new item is first in the server's list. Its stored photo is compared byte for byte
        // with the file that was picked.
        JsonObject raised = server.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("p5", raised.get("projectId").getAsString());
        assertEquals("发展改革局", raised.get("dept").getAsString());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(ProjectFilesTest.bosObject(raised.get("photo").getAsString()).toPath()));

        // 部门：列表里打开它，看照片，确认，再回复
        TestServer.login("bumen");
        FanKuiListActivity list = Robolectric.setupActivity(FanKuiListActivity.class);
        ListView rows = list.findViewById(R.id.mListView);
        // The department sees three items, with the new one first, still 未处理, and offering confirm
        // and return but not reply.
        TestServer.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("夜间施工许可", text(rows.getChildAt(0), R.id.nameTv));
        assertEquals("未处理", text(rows.getChildAt(0), R.id.statusTv));
        FanKuiDetailsActivity details = openDetails(list, 0);
        assertEquals("城建集团", text(details, R.id.sourceTv));
        assertEquals("滨江公园景观提升", text(details, R.id.projectTv));
        assertButtons(details, View.VISIBLE, View.VISIBLE, View.GONE);
        // Storage is denied, so tapping the photo asks for a permission. The test grants the
        // permission that was asked for and answers with request code 1, after which the preview
        // screen must start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) details.findViewById(R.id.photosView)).getChildAt(0).performClick();
        String[] asked = {shadowOf(details).getLastRequestedPermission().requestedPermissions[0]};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        details.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent toPhoto = shadowOf(details).getNextStartedActivity();
        assertEquals(BGAPhotoPreviewActivity.class.getName(), toPhoto.getComponent().getClassName());

        // Confirming goes through an alert dialog. The wait needs both the list row's status and
        // the reply area on the details screen to change.
        click(details, R.id.okBtn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "处理中".equals(text(rows.getChildAt(0), R.id.statusTv))
                && details.findViewById(R.id.huiFuBtnLayout).getVisibility() == View.VISIBLE);
        assertEquals(2, raised.get("status").getAsInt());
        assertButtons(details, View.GONE, View.GONE, View.VISIBLE);
        // Once the reply is sent, the list shows the reply prefixed with the department name in
        // brackets. The details screen hides its whole button row.
        ReturnBackActivity reply = answer(details, R.id.huiFuBtn, "已协调，下周办结。");
        assertEquals("回复内容", text(reply, R.id.titleTv));
        TestServer.waitFor(() -> "已回复".equals(text(rows.getChildAt(0), R.id.statusTv))
                && details.findViewById(R.id.huiFuLayout).getVisibility() == View.VISIBLE);
        assertEquals("【发展改革局】：已协调，下周办结。", text(rows.getChildAt(0), R.id.contentTv));
        assertEquals("回复内容", text(details, R.id.ivTitle));
        assertEquals("发展改革局", text(details, R.id.huiFuRenTv));
        assertEquals(View.GONE, details.findViewById(R.id.btnLayout).getVisibility());

        // 区域领导：未处理的可退回，处理中的不能回复（replyStatus 0）
        TestServer.login("quyu");
        FanKuiListActivity all = Robolectric.setupActivity(FanKuiListActivity.class);
        ListView allRows = all.findViewById(R.id.mListView);
        // The wait checks the adapter count, because a ListView only has children for the rows on
        // screen.
        TestServer.waitFor(() -> allRows.getAdapter() != null && allRows.getAdapter().getCount() == 4);
        // Item 3 shows no buttons at all, while item 1 can still be confirmed or returned.
        FanKuiDetailsActivity f3 = openDetails(all, 3);
        assertEquals(View.GONE, f3.findViewById(R.id.btnLayout).getVisibility());
        FanKuiDetailsActivity f1 = openDetails(all, 1);
        assertButtons(f1, View.VISIBLE, View.VISIBLE, View.GONE);
        // Returning an item stores the returning side's name, 区政府, as deptName on f1.
        answer(f1, R.id.cancelBtn, "材料不全，请补充后再报。");
        TestServer.waitFor(() -> "已退回".equals(text(allRows.getChildAt(1), R.id.statusTv)));
        assertEquals("区政府", server.find("feedbacks", "id", "f1").get("deptName").getAsString());
    }

    @Test
    public void emptyRequiredFieldsAreAskedFor() {
        TestServer.login("qiye");
        FanKuiCommitActivity commit = openCommit();
        // The screen checks the project first, then the department, then the title. Each pick
        // fixes only the field the last toast asked for.
        click(commit, R.id.commitBtn);
        assertEquals("请选择问题项目!", ShadowToast.getTextOfLatestToast());
        click(commit, R.id.problemLayout);
        pick(0);
        // 部门选末尾的空项，等于没选
        click(commit, R.id.departmentLayout);
        // Index 3 is the blank last department, so the department toast still appears.
        pick(3, 0);
        click(commit, R.id.commitBtn);
        assertEquals("请选择问题归属部门!", ShadowToast.getTextOfLatestToast());
        click(commit, R.id.departmentLayout);
        pick(1, 0);
        click(commit, R.id.commitBtn);
        assertEquals("请填写问题标题!", ShadowToast.getTextOfLatestToast());

        // Opened directly with mState "3" and id f1. An empty text must draw the return-reason
        // toast.
        ReturnBackActivity reply = Robolectric.buildActivity(ReturnBackActivity.class,
                new Intent().putExtra("mState", "3").putExtra("id", "f1")).setup().get();
        click(reply, R.id.tiJiaoBtn);
        assertEquals("请输入退回原因", ShadowToast.getTextOfLatestToast());
        // Nothing reached the server: there are still three items, and f1 is still at status 1.
        assertEquals(3, server.list("feedbacks").size());
        assertEquals(1, server.find("feedbacks", "id", "f1").get("status").getAsInt());
    }

    @Test
    public void aSessionThatRanOutSignsOut() {
        // There is no login in this test, so the list's request must be answered as an expired
        // session. The screen then starts login and finishes.
        FanKuiListActivity list = Robolectric.setupActivity(FanKuiListActivity.class);
        TestServer.waitFor(() -> "登录已过期，请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void maintenanceWhileConfirmingClosesTheSpinner() {
        TestServer.login("bumen");
        FanKuiDetailsActivity details = Robolectric.buildActivity(FanKuiDetailsActivity.class,
                new Intent().putExtra("fromStr", "FanKuiListActivity").putExtra("id", "f1")).setup().get();
        // Waits until the initial load's dialog has closed, so the final wait only passes if the
        // confirm's own dialog closes too.
        TestServer.waitFor(() -> details.okBtn.isShown() && !details.mDialog.isShowing());
        // From here on the server answers with the maintenance message.
        server.data.addProperty("maintenance", "系统升级中");
        click(details, R.id.okBtn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 501 维护：确认没有完成，加载框也要关掉
        TestServer.waitFor(() -> !details.mDialog.isShowing());
    }

    /** As MainFragment's 我要反馈 starts it, with the company's two projects p1 and p5. */
    private static FanKuiCommitActivity openCommit() {
        // The items are built from JSON with only id and name set. They are passed as a
        // Serializable ArrayList under itemList.
        List<NeedToDuEntity.NeedToDuData.NeedToDuItem> items = new ArrayList<>();
        for (String item : new String[]{"{id:'p1',name:'城区道路改造工程'}", "{id:'p5',name:'滨江公园景观提升'}"}) {
            items.add(new Gson().fromJson(item, NeedToDuEntity.NeedToDuData.NeedToDuItem.class));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemList", (ArrayList<NeedToDuEntity.NeedToDuData.NeedToDuItem>) items);
        return Robolectric.buildActivity(FanKuiCommitActivity.class, new Intent().putExtras(bundle)).setup().get();
    }

    /**
     * setSelection scrolls the row into view before it is clicked.
     */
    private static FanKuiDetailsActivity openDetails(FanKuiListActivity list, int position) {
        ListView rows = list.findViewById(R.id.mListView);
        rows.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The child index subtracts the first visible position. For example, position 3 with row 2
        // first on screen is child 1.
        rows.performItemClick(rows.getChildAt(position - rows.getFirstVisiblePosition()), position, position);
        FanKuiDetailsActivity details = Robolectric.buildActivity(FanKuiDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The details screen counts as loaded once titleNameTv has text.
        TestServer.waitFor(() -> !text(details, R.id.titleNameTv).isEmpty());
        return details;
    }

    /** Taps the reply or return button and sends the text from ReturnBackActivity. */
    private static ReturnBackActivity answer(FanKuiDetailsActivity details, int button, String text) {
        click(details, button);
        ReturnBackActivity answer = Robolectric.buildActivity(ReturnBackActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ((EditText) answer.findViewById(R.id.mEditText)).setText(text);
        // The answer screen finishing marks that the text was sent. The returned activity lets
        // callers check its title.
        click(answer, R.id.tiJiaoBtn);
        TestServer.waitFor(answer::isFinishing);
        return answer;
    }

    /**
     * btnLayout must be visible in every call. The three ints give the expected visibility of
     * confirm, return and reply, in that order.
     */
    private static void assertButtons(Activity details, int ok, int cancel, int reply) {
        assertEquals(View.VISIBLE, details.findViewById(R.id.btnLayout).getVisibility());
        assertEquals(ok, details.findViewById(R.id.okBtn).getVisibility());
        assertEquals(cancel, details.findViewById(R.id.cancelBtn).getVisibility());
        assertEquals(reply, details.findViewById(R.id.huiFuBtnLayout).getVisibility());
    }

    /** Sets the wheels of the picker dialog once it shows and taps 确定. */
    private static void pick(int... values) {
        // The dialog may appear only after the click's queued work has run. So the wait needs it
        // both showing and holding 确定.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // wheels collects NumberPickers depth first in layout order, without looking inside a
        // picker, so values[i] sets the i-th wheel.
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(root, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        withText(root, "确定").performClick();
    }

    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** A bound click; ButterKnife's debounce needs the looper to run before the next one. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
