/*
 * Tests the project screens for the "bumen" user: the project tab's counts and area grids,
 * management fragments added straight into MainActivity's container, and the links on the project
 * list page. Each web screen is checked by the URL its WebView loads and by the cookie set for
 * that URL, compared through json. Links are followed with follow, and next(activity, X.class)
 * gives the intent started for X. setUp starts the server, logs in and builds MainActivity, so
 * each test begins logged in.
 */
package com.braveto.majorprojects.fragment;

import static com.braveto.majorprojects.H5Page.closesAndSignsOut;
import static com.braveto.majorprojects.H5Page.cookie;
import static com.braveto.majorprojects.H5Page.follow;
import static com.braveto.majorprojects.H5Page.json;
import static com.braveto.majorprojects.H5Page.loadWith404;
import static com.braveto.majorprojects.H5Page.next;
import static com.braveto.majorprojects.H5Page.url;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.TestServer;
import com.braveto.majorprojects.activity.BuildingApplyActivity;
import com.braveto.majorprojects.activity.FanKuiListActivity;
import com.braveto.majorprojects.activity.MainActivity;
import com.braveto.majorprojects.activity.MonthReportActivity;
import com.braveto.majorprojects.activity.PreviewFileActivity;
import com.braveto.majorprojects.activity.ProjectManagementActivity;
import com.braveto.majorprojects.activity.SearchManagerActivity;
import com.braveto.majorprojects.api.Constants;
import com.tencent.smtt.sdk.WebView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectManagementTest {

    /**
     * The logged-in activity built in setUp; add puts fragments into it, and next reads the
     * intents it starts.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.login("bumen");
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void projectTabShowsTheCountsAndOpensEachArea() {
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.mainTable02);
        // The counts load from the server, so the first is awaited; once it shows, the second is
        // expected to be there already.
        TestServer.waitFor(() -> "共3个".equals(text(main.findViewById(R.id.zaiJianNumTv))));
        // seed: 在建 p1 城区, p3 p5 街道; 前期 p2 常宁, p4 城区
        assertEquals("共2个", text(main.findViewById(R.id.qianQiNumTv)));
        // Grid g=0 lists the 在建 projects and g=1 the 前期 ones, and each row of counts is 常宁, 城区, 街道
        // in that order: from the seed, 在建 gives 0, 1, 2 and 前期 gives 1, 1, 0.
        int[] grids = {R.id.mGridView1, R.id.mGridView2};
        String[][] counts = {{"0个", "1个", "2个"}, {"1个", "1个", "0个"}};
        String[] areas = {"ChangNingProject", "ChengQuProject", "JieDaoProject"};
        for (int g = 0; g < 2; g++) {
            GridView grid = main.findViewById(grids[g]);
            for (int i = 0; i < 3; i++) {
                // Each cell is built from the grid's adapter, so its text shows the count bound at
                // that position.
                View cell = grid.getAdapter().getView(i, null, grid);
                assertEquals(counts[g][i], text(cell.findViewById(R.id.mNum)));
                // The click opens BuildingApplyActivity, naming the area in fromStr in the order
                // of areas.
                grid.performItemClick(cell, i, i);
                Intent intent = next(main, BuildingApplyActivity.class);
                assertEquals(areas[i], intent.getStringExtra("fromStr"));
                WebView web = Robolectric.buildActivity(BuildingApplyActivity.class, intent).setup().get().findViewById(R.id.mWebView);
                assertEquals(Constants.district_url, url(web));
                // Position is the cell index plus one and status is one minus the grid index; for
                // grid 0, cell 1 that gives position 2, status 1, and grid 1 gives status 0.
                assertEquals(json("{flag:'dept',isManager:'Y',sessionId:'$S',isApp:'1',position:" + (i + 1) + ",status:" + (1 - g) + ",isList:0}"),
                        cookie(Constants.district_url));
            }
        }
    }

    @Test
    public void unusedManagementTabsWorkInTheMainContainer() {
        // Added straight into fragmentContainer with commitNow, so its view exists when read on
        // the next line.
        Fragment pages = add(new ProjectManagementFragment());
        WebView web = pages.getView().findViewById(R.id.mWebView);
        assertEquals(Constants.project_management_url, url(web));
        assertEquals(json("{flag:'dept',sessionId:'$S',isApp:'0',isManager:'Y'}"), cookie(Constants.project_management_url));
        // The all-search link opens SearchManagerActivity, marked as coming from
        // ProjectManagement.
        follow(web, Constants.h5_manager_all_search_str);
        assertEquals("ProjectManagement", next(main, SearchManagerActivity.class).getStringExtra("fromStr"));
        // 附件链接里有空值（length=）
        follow(web, "epp://epp.uri.fileLook?affixName=a.pdf&affixType=pdf&length=&key=k2&affixUrl=http://files.example/a.pdf");
        assertEquals("k2", next(main, PreviewFileActivity.class).getStringExtra("bosKey"));
        // 页面里的一张图答404，页面本身载入了：不盖上重新载入
        View reload = pages.getView().findViewById(R.id.noInfoLayout);
        loadWith404(web, Constants.project_management_url.replace("projectManage.html", "logo.png"), false);
        assertEquals(View.GONE, reload.getVisibility());
        // The same 404 on the page's own URL does show the reload layout.
        loadWith404(web, Constants.project_management_url, true);
        assertEquals(View.VISIBLE, reload.getVisibility());

        Fragment menu = add(new ProjectManagementFragment2());
        GridView status = menu.getView().findViewById(R.id.statusGridView);
        // Position 0 of statusGridView opens the list with state and name both "1".
        status.performItemClick(null, 0, 0);
        Intent building = next(main, ProjectManagementActivity.class);
        assertEquals("1", building.getStringExtra("state"));
        assertEquals("1", building.getStringExtra("name"));
        GridView category = menu.getView().findViewById(R.id.stateGridView);
        // Position 1 of stateGridView opens the list for the park-city category, whose cookie is
        // checked below.
        category.performItemClick(null, 1, 1);
        Intent park = next(main, ProjectManagementActivity.class);
        ((GridView) menu.getView().findViewById(R.id.problemGridView)).performItemClick(null, 0, 0);
        next(main, FanKuiListActivity.class);

        // Building each list activity sets the cookie for the same URL, so each cookie assert has
        // to follow its own list call.
        web = list(building).findViewById(R.id.mWebView);
        assertEquals(Constants.project_manage_list, url(web));
        assertEquals(json("{sessionId:'$S',flag:'dept',status:'1',isApp:'0',isManager:'Y'}"), cookie(Constants.project_manage_list));
        list(park);
        // The category list sends category in place of status.
        assertEquals(json("{sessionId:'$S',flag:'dept',category:'公园城市项目',isApp:'0',isManager:'Y'}"), cookie(Constants.project_manage_list));
    }

    @Test
    public void projectListLinksOpenTheirScreens() {
        // Opens the list directly with state and name "1", the same extras the status grid gives
        // it.
        ProjectManagementActivity list = list(new Intent(main, ProjectManagementActivity.class).putExtra("state", "1").putExtra("name", "1"));
        WebView web = list.findViewById(R.id.mWebView);
        // Both search links lead to the same search screen.
        for (String search : new String[]{Constants.h5_manager_all_search_str, Constants.h5_manager_search_str}) {
            follow(web, search);
            assertEquals("ProjectManagement", next(list, SearchManagerActivity.class).getStringExtra("fromStr"));
        }
        // An image attachment opens the photo preview with affixUrl as its only photo, with the
        // query string kept.
        follow(web, "epp://epp.uri.fileLook?affixName=site.jpg&affixType=jpg&length=20&key=k1&affixUrl=http://files.example/a.jpg?x=1");
        assertEquals("http://files.example/a.jpg?x=1",
                next(list, BGAPhotoPreviewActivity.class).getStringArrayListExtra("EXTRA_PREVIEW_PHOTOS").get(0));
        // A PDF opens the file preview: affixName is percent-decoded into fileName, and fileFrom
        // is "server".
        follow(web, "epp://epp.uri.fileLook?affixName=%E6%89%B9%E5%A4%8D.pdf&affixType=pdf&length=20&key=k2&affixUrl=http://files.example/b.pdf");
        Intent file = next(list, PreviewFileActivity.class);
        assertEquals("k2", file.getStringExtra("bosKey"));
        assertEquals("批复.pdf", file.getStringExtra("fileName"));
        assertEquals("server", file.getStringExtra("fileFrom"));
        // 大小未知的附件，length 为空
        follow(web, "epp://epp.uri.fileLook?affixName=a.doc&affixType=doc&length=&key=k3&affixUrl=");
        assertEquals("k3", next(list, PreviewFileActivity.class).getStringExtra("bosKey"));
        // An empty planInvestment comes through as an empty string, not as a missing extra.
        follow(web, "epp://epp.uri.monthlyReport?month=2026-11&name=p&id=p4&totalInvestment=15000&planInvestment=");
        Intent report = next(list, MonthReportActivity.class);
        assertEquals("p4", report.getStringExtra("mProjectId"));
        assertEquals("", report.getStringExtra("mPlanInvestment"));
        // A plain page on the same site is not a special link, so the WebView just loads it.
        String other = Constants.project_manage_list.replace("projectManageList", "projectManageInfo");
        follow(web, other);
        assertEquals(other, url(web));
        closesAndSignsOut(list, web);
    }

    private Fragment add(Fragment fragment) {
        // commitNow runs the transaction at once, so the fragment's view exists before add
        // returns.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commitNow();
        return fragment;
    }

    private static ProjectManagementActivity list(Intent intent) {
        // setup creates, starts and resumes the list activity, so its page and cookie are set
        // before the caller reads them.
        return Robolectric.buildActivity(ProjectManagementActivity.class, intent).setup().get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
