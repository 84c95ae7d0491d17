/*
 * Robolectric tests of BuildingApplyActivity, the X5 WebView screen that many callers open with a
 * fromStr extra. Each caller's intent must load its own page URL and set a data cookie holding the
 * session and that caller's fields. The remaining tests cover four things: links emitted by the
 * page, rows on the approval and entry screens that open pages, and the reload cover shown after a
 * failed load. open builds the intent, page runs the activity up to resumed, and the H5Page
 * helpers read back the loaded URL and the cookie.
 */
package com.braveto.majorprojects.activity;

import static com.braveto.majorprojects.H5Page.closesAndSignsOut;
import static com.braveto.majorprojects.H5Page.cookie;
import static com.braveto.majorprojects.H5Page.follow;
import static com.braveto.majorprojects.H5Page.json;
import static com.braveto.majorprojects.H5Page.loadWith404;
import static com.braveto.majorprojects.H5Page.next;
import static com.braveto.majorprojects.H5Page.request;
import static com.braveto.majorprojects.H5Page.system;
import static com.braveto.majorprojects.H5Page.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebViewClient;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.api.Constants;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildingApplyActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void eachCallerOpensItsPageWithItsCookie() {
        // user, the intent its caller builds, the page, the data cookie
        Object[][] kinds = {
                // MainFragment/MessageActivity/MyReceiver: a to-do item for a company user
                {"qiye", open("need_details").putExtra("projectId", "p1").putExtra("groups", "g1").putExtra("status", 1)
                        .putExtra("projectName", "城区道路改造工程").putExtra("workLinName", "施工许可").putExtra("isGroup", 0).putExtra("type", 1),
                        Constants.need_details_url, "{flag:'company',sessionId:'$S',projectId:'p1',groups:'g1',projectName:'城区道路改造工程',"
                        + "worklinName:'施工许可',isGroup:0,status:'1',isApp:'1',type:1,isManager:''}"},
                // MainFragment: a company user's project
                {"qiye", open("company").putExtra("projectId", "p5").putExtra("result", "1").putExtra("status", 1).putExtra("isGroup", 0),
                        Constants.guanzhu_details_url, "{projectId:'p5',flag:'company',sessionId:'$S',result:'1',status:1,isGroup:0,isApp:'1',isManager:''}"},
                // MineFragment: 我办理的
                {"qiye", open("mineProject"), Constants.mine_project_url, "{flag:'company',sessionId:'$S',isApp:'1',isManager:''}"},
                // MainFragment (district): 在建项目, 关注项目
                {"quyu", open("building"), Constants.build_project_url, "{sessionId:'$S',flag:'district',status:'1',isApp:'1',isManager:'Y'}"},
                {"quyu", open("GuanZhuProject").putExtra("isList", 1), Constants.district_url,
                        "{flag:'district',isManager:'Y',sessionId:'$S',isApp:'1',position:0,status:0,isList:1}"},
                // MyReceiver/MessageActivity: a dept user's to-do of a group project opens the group page
                {"bumen", open("guanZhu_details").putExtra("projectId", "p3").putExtra("status", 1).putExtra("isGroup", 1).putExtra("type", 1),
                        Constants.guanzhu_details_url2, "{flag:'dept',sessionId:'$S',projectId:'p3',status:'1',isGroup:1,isApp:'1',type:1,isManager:'Y'}"},
                // ShenPiLiuChenActivity2: a flow row
                {"bumen", open("ShenPiLiuChenActivity2").putExtra("projectId", "m1").putExtra("flowTreeId", "ft1"),
                        Constants.approval_process_url, "{sessionId:'$S',flowModeId:'ft1'}"}};
        // user starts empty, so the first row always logs in. The rows are grouped by user, so a
        // login happens only when the user changes: three logins for seven rows (qiye, quyu,
        // bumen).
        String user = "";
        for (Object[] kind : kinds) {
            if (!user.equals(kind[0])) {
                user = (String) kind[0];
                TestServer.login(user);
            }
            // Each row starts a fresh activity. The cookie is read for the row's page URL, so the
            // check covers the cookie scoped to that URL.
            WebView web = page((Intent) kind[1]).findViewById(R.id.mWebView);
            assertEquals(kind[2], url(web));
            // json replaces $S with the live session id and parses leniently, so quoting and key
            // order in the table do not matter. JsonObject equality still compares value types:
            // the need_details row puts status as an int extra, yet its cookie must carry the
            // string '1', while the company row keeps status:1 as a number.
            assertEquals(json((String) kind[3]), cookie((String) kind[2]));
        }
    }

    @Test
    public void pageLinksOpenTheirScreens() {
        TestServer.login("qiye");
        BuildingApplyActivity page = page(open("need_details").putExtra("projectId", "p2").putExtra("groups", "").putExtra("status", 0)
                .putExtra("projectName", "体育中心建设项目").putExtra("workLinName", "立项").putExtra("isGroup", 0).putExtra("type", 2));
        WebView web = page.findViewById(R.id.mWebView);

        // The skipfujian link opens CheckFileActivity. Its button=2 parameter arrives as the
        // String extra buttonStatus, with value "2".
        follow(web, "epp://epp.uri.skipfujian?workLineId=w7&button=2");
        Intent files = next(page, CheckFileActivity.class);
        assertEquals("w7", files.getStringExtra("workLineId"));
        assertEquals("2", files.getStringExtra("buttonStatus"));
        // Both search links open SearchManagerActivity. They differ only in the fromStr extra they
        // pass.
        follow(web, Constants.h5_mine_search_str);
        assertEquals("MineTake", next(page, SearchManagerActivity.class).getStringExtra("fromStr"));
        follow(web, Constants.h5_manager_search_str);
        assertEquals("ProjectManagement", next(page, SearchManagerActivity.class).getStringExtra("fromStr"));
        // a project with no planned investment yet sends it empty
        follow(web, "epp://epp.uri.monthlyReport?month=2026-11&name=%E4%BD%93%E8%82%B2%E4%B8%AD%E5%BF%83%E5%BB%BA%E8%AE%BE%E9%A1%B9%E7%9B%AE"
                + "&id=p2&totalInvestment=38000&planInvestment=");
        // The percent-encoded name must reach the report screen as the plain project name.
        // planInvestment= with nothing after it must give an empty string, not null.
        Intent report = next(page, MonthReportActivity.class);
        assertEquals("ProjectManagementActivity", report.getStringExtra("fromStr"));
        assertEquals("2026-11", report.getStringExtra("mMonth"));
        assertEquals("体育中心建设项目", report.getStringExtra("mName"));
        assertEquals("p2", report.getStringExtra("mProjectId"));
        assertEquals("38000", report.getStringExtra("mTotalInvestment"));
        assertEquals("", report.getStringExtra("mPlanInvestment"));
        String other = Constants.need_details_url.replace("todoTask.html", "flow.html");
        follow(web, other);
        assertEquals(other, url(web));
        assertNull(shadowOf(page).getNextStartedActivity());
        // Runs last because the back-home link finishes the screen. The sign-out links are then
        // followed on the finishing activity.
        closesAndSignsOut(page, web);
    }

    @Test
    public void approvalAndEntryRowsOpenTheirPages() {
        // Both screens are set up once and reused for every row. next() takes each started intent
        // off the queue, so one row's intent never reaches the next row's check.
        TestServer.login("bumen");
        ApprovalActivity approval = Robolectric.setupActivity(ApprovalActivity.class);
        WriteProActivity entry = Robolectric.setupActivity(WriteProActivity.class);
        // screen, row tapped, fromStr, page, cookie
        Object[][] rows = {
                {approval, R.id.mLayout1, "Approval_ChuRang", Constants.approval_url, "{sessionId:'$S',type:2}"},
                {approval, R.id.mLayout2, "Approval_HuaBo", Constants.approval_url, "{sessionId:'$S',type:1}"},
                {entry, R.id.zaiJianLayout, "zaiJianShenBao", Constants.build_shenbao_project_url, "{flag:'dept',sessionId:'$S',status:1,isManager:'Y'}"},
                {entry, R.id.qianQiLayout, "qianQiShenBao", Constants.before_shenbao_project_url, "{flag:'dept',sessionId:'$S',status:0,isManager:'Y'}"},
                {entry, R.id.qiTaLayout, "otherApply", Constants.before_shenbao_project_url, "{flag:'dept',sessionId:'$S',status:2,isManager:'Y'}"}};
        for (Object[] row : rows) {
            BaseActivity screen = (BaseActivity) row[0];
            // The click's work runs on the main looper, so the looper is idled before the started
            // intent is read.
            screen.findViewById((int) row[1]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = next(screen, BuildingApplyActivity.class);
            // fromStr tells the page which screen opened it. The two approval rows share
            // approval_url and differ only in cookie type (2 or 1). The three entry rows differ in
            // status (1, 0, 2) and, for the first row, in page.
            assertEquals(row[2], intent.getStringExtra("fromStr"));
            WebView web = page(intent).findViewById(R.id.mWebView);
            assertEquals(row[3], url(web));
            assertEquals(json((String) row[4]), cookie((String) row[3]));
        }
    }

    @Test
    public void aPageThatFailsToLoadOffersAReload() {
        TestServer.login("qiye");
        BuildingApplyActivity page = page(open("mineProject"));
        android.webkit.WebView web = system(page.findViewById(R.id.mWebView));
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = Constants.mine_project_url;
        // Drives the client by hand in the order a real load reports: page started, then a
        // main-frame connection error, then page finished. The cover must be visible after the
        // finish.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, request(url, true), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        });
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, page.noInfoLayout.getVisibility());

        // loginBtn on the cover must trigger exactly one reload. The test then replays a clean
        // start and finish, and the cover must be hidden again.
        page.loginBtn.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, page.noInfoLayout.getVisibility());
        // 页面里的一张图答404，页面本身载入了：不盖上重新载入
        loadWith404(page.findViewById(R.id.mWebView), url.replace(".html", ".png"), false);
        assertEquals(View.GONE, page.noInfoLayout.getVisibility());
    }

    /**
     * Every intent in these tests carries fromStr. Rows add any further extras themselves.
     */
    private static Intent open(String fromStr) {
        return new Intent(RuntimeEnvironment.getApplication(), BuildingApplyActivity.class).putExtra("fromStr", fromStr);
    }

    /**
     * setup() takes the activity through create, start and resume, so the WebView has been told
     * its first URL before the test reads it.
     */
    private static BuildingApplyActivity page(Intent intent) {
        return Robolectric.buildActivity(BuildingApplyActivity.class, intent).setup().get();
    }
}
