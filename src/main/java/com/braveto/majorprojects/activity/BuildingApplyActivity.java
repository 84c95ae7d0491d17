/*
 * Hosts one web page inside a WebView for many entry screens of the app, and the fromStr Intent
 * extra decides which page. onCreate reads the session, the user flag and the numeric extras,
 * picks mURL, and may override mStatus or mType. setContentWebView then turns the matching request
 * bean into JSON with Gson, stores it as a data cookie for mURL, and only then loads the URL, so
 * the page can read its parameters from that cookie. The two client objects share the loadStatus
 * flag: onPageStarted resets it, the error callbacks clear it, and onPageFinished uses it to show
 * or hide the no-info layout. Navigation requests from the page are matched against known URLs to
 * close the screen, sign out, or open native screens with values parsed from the query string.
 */
package com.braveto.majorprojects.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.entity.ApplyBean;
import com.braveto.majorprojects.entity.BuildingApprovalBean;
import com.braveto.majorprojects.entity.DistrictProjectBean;
import com.braveto.majorprojects.entity.GuanZhuDetailsBean;
import com.braveto.majorprojects.entity.MineTakeBean;
import com.braveto.majorprojects.entity.MyProjectBean;
import com.braveto.majorprojects.entity.NeedDetailsBean;
import com.braveto.majorprojects.entity.ProjectItemBean1;
import com.braveto.majorprojects.entity.SessionBean;
import com.braveto.majorprojects.entity.ShenPiBean;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.SharedUtils;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.majorprojects.utils.Tools;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Every piece of state is filled in onCreate before setContentWebView runs. The anonymous client
 * fields below read and write loadStatus and the bound views, so they depend on that setup being
 * done first.
 */
public class BuildingApplyActivity extends AppCompatActivity {


    /**
     * Bound by ButterKnife in onCreate. It stays null until then, and onDestroy sets it back to
     * null; onKeyDown checks for that null.
     */
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar previewProgress;
    /**
     * Made visible by onPageFinished when loadStatus is false, covering the failed page; it holds
     * the reload button.
     */
    @BindView(R.id.noInfoLayout)
    RelativeLayout noInfoLayout;
    /**
     * Its top margin is set to the status bar height in onCreate, so the content starts below the
     * immersive status bar.
     */
    @BindView(R.id.allLayout)
    RelativeLayout allLayout;
    /**
     * Calls mWebView.reload(). The reload triggers onPageStarted, which resets loadStatus, so a
     * successful retry hides the no-info layout again.
     */
    @BindView(R.id.loginBtn)
    Button loginBtn;

    /**
     * Chosen from fromStr in onCreate. The same value is the cookie domain in syncCookieToWebView
     * and the address passed to loadUrl. If no branch matches, it stays empty.
     */
    private String mURL = "";
    private String sessionId = "";
    /**
     * Read without a default, so the caller must supply it: every equals call in this class is
     * made on it.
     */
    private String fromStr = "";

    //需求详情参数
    private String projectId= "";
    private String groups= "";
    private String projectName= "";
    private String workLineName= "";
    /**
     * Read from shared preferences under user_flag, with "" when missing. Most request beans send
     * it to the page.
     */
    private String flag= "";
    /**
     * Read from the isGroup extra. For the detail entry points, a value of 1 or 2 switches mURL to
     * the second detail address.
     */
    private int isGroup;
    /**
     * Starts from the status extra, but some entry points overwrite it in onCreate: 1 for
     * zaiJianShenBao, 0 for qianQiShenBao, 2 for otherApply.
     */
    private int mStatus;
    /**
     * Starts from the type extra. The two Approval entry points overwrite it, 2 for ChuRang and 1
     * for HuaBo, and BuildingApprovalBean sends it to the page.
     */
    private int mType;
   //关注详情参数
    private String mResult = "";
    //项目管理=返回的参数
    private int mPosition;
    /**
     * Sent, together with mPosition and mStatus, only in the DistrictProjectBean used by the
     * district entry points.
     */
    private int mIsList;
    //审批
    private String flowModeId ="";


    private LoadingDailog mDialog;
    /**
     * Shared by both client objects. true means the current page load has not failed, and it must
     * be reset at each page start, otherwise one failure would keep the error layout showing for
     * later loads.
     */
    private boolean loadStatus = true;
    /**
     * Taken from the application object and put into most request beans.
     */
    private String isManager ="";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_apply);
        // Registers this activity with the application-wide task stack kept by ApplicationMajor.
        ApplicationMajor.getInstance().joinTaskStack(this);
        ButterKnife.bind(this);
        ImmersionBar.with(this).barColor(R.color.colorPrimary).init();

        // Pushes allLayout down by the status bar height. ImmersionBar colours the bar, and
        // without this margin the page would start under it.
        int mStatusH = Tools.myStatusBarHeight(this);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) allLayout.getLayoutParams();
        marginLayoutParams.topMargin = mStatusH;
        allLayout.setLayoutParams(marginLayoutParams);

        flag = (String) SharedUtils.getSharedInfo(this,"user_flag","");
        isManager = ApplicationMajor.getInstance().getIsManager();
        fromStr = getIntent().getStringExtra("fromStr");
        // The returned dialog is kept in mDialog; no other method here uses it.
        mDialog = CustomLoadDialog.showDialog(this,"载入中...");

        sessionId = ApplicationMajor.getInstance().getSessionId();
        // Each numeric extra is read only when present, so a field with no extra keeps its Java
        // default of 0.
        if(getIntent().hasExtra("isGroup")){
            isGroup = getIntent().getIntExtra("isGroup",0);
        }if(getIntent().hasExtra("status")){
            mStatus = getIntent().getIntExtra("status",0);
        }if(getIntent().hasExtra("type")){
            mType = getIntent().getIntExtra("type",0);
        }if(getIntent().hasExtra("position")){
            mPosition = getIntent().getIntExtra("position",0);
        }if(getIntent().hasExtra("isList")){
            mIsList = getIntent().getIntExtra("isList",0);
        }

        Log.i("BuildingApply", "isGroup>>>>>>>>>>>>>>>>>>"+isGroup);
        Log.i("BuildingApply", "mStatus>>>>>>>>>>>>>>>>>>"+mStatus);
        Log.i("BuildingApply", "mType>>>>>>>>>>>>>>>>>>"+mType);

        // Chooses the page by fromStr. For example, fromStr "need_details" selects
        // need_details_url and also reads projectId, groups, projectName and the workLinName
        // extra, which setContentWebView later packs into NeedDetailsBean. An unmatched value
        // leaves mURL as "".
        if(fromStr.equals("building")||fromStr.equals("before")){
            mURL = Constants.build_project_url;
        }else if(fromStr.equals("mineProject")){
            mURL = Constants.mine_project_url;
        }else if(fromStr.equals("need_details")){
            mURL = Constants.need_details_url;
            projectId = getIntent().getStringExtra("projectId");
            groups = getIntent().getStringExtra("groups");
            projectName = getIntent().getStringExtra("projectName");
            workLineName = getIntent().getStringExtra("workLinName");
        }else if(fromStr.equals("zaiJianShenBao")){
            mURL = Constants.build_shenbao_project_url;
            mStatus = 1;
        }else if(fromStr.equals("qianQiShenBao")||fromStr.equals("otherApply")){
            mURL = Constants.before_shenbao_project_url;
            if(fromStr.equals("qianQiShenBao")){
                mStatus = 0;
            }else{
                mStatus = 2;
            }
        }else if(fromStr.equals("guanZhu_details")){
            mURL = Constants.guanzhu_details_url;
            // Only isGroup 1 or 2 swaps in the second detail URL; any other value, including a
            // missing extra (0), keeps the first one.
            if(isGroup==1||isGroup==2){
                mURL = Constants.guanzhu_details_url2;
            }
            projectId = getIntent().getStringExtra("projectId");
            mResult = getIntent().getStringExtra("result");
        }else if(fromStr.equals("company")){
            mURL = Constants.guanzhu_details_url;
            if(isGroup==1||isGroup==2){
                mURL = Constants.guanzhu_details_url2;
            }
            projectId = getIntent().getStringExtra("projectId");
            mResult = getIntent().getStringExtra("result");
        }else if(fromStr.equals("SearchManagerActivity")||fromStr.equals("SearchTaskActivity")){
            mURL = Constants.guanzhu_details_url;
            if(isGroup==1||isGroup==2){
                mURL = Constants.guanzhu_details_url2;
            }
            projectId = getIntent().getStringExtra("projectId");
            mResult = getIntent().getStringExtra("result");
        }else if(fromStr.equals("SearchManagerActivity_Has_Take")){
            mURL = Constants.need_details_url;
            projectId = getIntent().getStringExtra("projectId");
            groups = getIntent().getStringExtra("groups");
            projectName = getIntent().getStringExtra("projectName");;
            workLineName = getIntent().getStringExtra("workLinName");
        }else if(fromStr.equals("yueDuReport")){
            mURL = Constants.yue_report_url;
        }else if(fromStr.equals("GuanZhuProject")||fromStr.equals("ChangNingProject")
                ||fromStr.equals("ChengQuProject")||fromStr.equals("JieDaoProject")){//区东西南北，街道都是这个URL
            mURL = Constants.district_url;
        }else if(fromStr.equals("WenTiProject")){
            mURL = Constants.district_question_url;
        }else if(fromStr.equals("Approval_ChuRang")){
            // The mType value set here overwrites any type extra and is the only difference
            // between the two approval pages in BuildingApprovalBean.
            mURL = Constants.approval_url;
            mType = 2;
        }else if(fromStr.equals("Approval_HuaBo")){
            mURL = Constants.approval_url;
            mType = 1;
        }else if(fromStr.equals("ShenPiLiuChenActivity2")){
            projectId = getIntent().getStringExtra("projectId");
            // The flowTreeId extra is stored as flowModeId and later sent in ShenPiBean.
            flowModeId = getIntent().getStringExtra("flowTreeId");
            mURL = Constants.approval_process_url;
        }

        //重新加载
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
        // Must run last in onCreate, because it reads fromStr and every parameter field set above
        // to build the cookie.
        setContentWebView();
    }


    /**
     * Built when the object is created, before onCreate binds the views, so the progress bar is
     * checked for null before use.
     */
    WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (previewProgress != null) {
                // At 100 the bar is hidden; any lower value shows it and sets its progress.
                if (newProgress == 100) {
                    previewProgress.setVisibility(View.GONE);
                } else {
                    previewProgress.setVisibility(View.VISIBLE);
                    previewProgress.setProgress(newProgress);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
        }

        // Below Android 6.0 the per-request error callbacks used below are not available, so
        // failure is guessed from the page title. For example, a title containing "404" sets
        // loadStatus to false.
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            //低于6.0时根据页面标题判断加载失败
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                    loadStatus = false;
                    Log.i("BuildingApplyActivity","LoadError_001>>>>>>>>>>>>>>>>");
                }
            }
        }

    };


    /**
     * Shares loadStatus with the chrome client and turns selected page navigations into native
     * actions.
     */
    WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            //每次刷新都重置为正常加载
            loadStatus = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if(TextUtils.isEmpty(url) || hitTestResult != null){
                String scheme = Uri.parse(url).getScheme();
                Log.i("WebViewClient","url>>>>>>>>>>>>"+ url);
                Log.i("WebViewClient","scheme>>>>>>>>>>>>"+scheme);
                if(TextUtils.equals(Constants.h5_back_home_str,url)){
                    // An exact match with the page's back-home URL closes this screen, returning
                    // to the activity below it.
                    finish();
                }else
                if(url.contains("workLineId")&&url.contains("button")){
                    String infos = url.split("[?]")[1];
                    Log.i("WebViewClient","infos>>>>>>>>>>>>"+ infos);
                    String[] infoList = infos.split("&");
                    String workLineIdStr =infoList[0];
                    String buttonStr =infoList[1];
                    Log.i("WebViewClient","workLineIdStr>>>>>>>>>>>>"+ workLineIdStr);
                    Log.i("WebViewClient","buttonStr>>>>>>>>>>>>"+ buttonStr);
                    String[] workLineIdPair = workLineIdStr.split("=");
                    String[] buttonPair = buttonStr.split("=");
                    String workLineId = workLineIdPair[1];
                    String buttonStatus = buttonPair[1];
                    Log.i("WebViewClient","workLineId>>>>>>>>>>>>"+ workLineId);
                    Log.i("WebViewClient","buttonStatus>>>>>>>>>>>>"+ buttonStatus);
                    startActivity(new Intent(BuildingApplyActivity.this, CheckFileActivity.class).putExtra("workLineId",workLineId).putExtra("buttonStatus",buttonStatus));
                } else if(TextUtils.equals(Constants.h5_mine_search_str,url)){
                    // The two search URLs open the same native search screen, told apart by the
                    // fromStr value they pass: MineTake or ProjectManagement.
                    startActivity(new Intent(BuildingApplyActivity.this, SearchManagerActivity.class).putExtra("fromStr","MineTake"));
                } else if(TextUtils.equals(Constants.h5_manager_search_str,url)){
                    startActivity(new Intent(BuildingApplyActivity.this, SearchManagerActivity.class).putExtra("fromStr","ProjectManagement"));
                } else if(TextUtils.equals(Constants.h5_session_out_str,url)){
                    //session过期
                    Log.i("WebViewClient","session过期>>>>>>>>>>>>>>>>>>>>>>>>");
                    // The session-expired URL and the 501 maintenance URL both show a warning and
                    // call ApiMethod.signOutMain; only the string resource differs.
                    ToastUtil.warning(BuildingApplyActivity.this,getResources().getString(R.string.session_out));
                    ApiMethod.signOutMain(BuildingApplyActivity.this);
                } else if(TextUtils.equals(Constants.h5_501_out_str,url)){
                    //501维护
                    Log.i("WebViewClient","501维护>>>>>>>>>>>>>>>>>>>>>>>>");
                    ToastUtil.warning(BuildingApplyActivity.this,getResources().getString(R.string.session_out2));
                    ApiMethod.signOutMain(BuildingApplyActivity.this);
                }else if(url.contains(Constants.yue_report2_url)){
                    String infos = url.split("[?]")[1];
                    String[] infoList = infos.split("&");
                    String monthStr = infoList[0];
                    String nameStr = infoList[1];
                    String idStr = infoList[2];
                    String totalInvestmentStr = infoList[3];
                    String planInvestmentStr = infoList[4];

                    String mMonth = monthStr.split("=")[1];
                    String mName = nameStr.split("=")[1];
                    String mId = idStr.split("=")[1];
                    // 投资额可能为空（如 planInvestment=），-1 保留空值
                    String mTotalInvestment = totalInvestmentStr.split("=", -1)[1];
                    String mPlanInvestment = planInvestmentStr.split("=", -1)[1];

                    // Stays "" if decoding fails, so MonthReportActivity then gets an empty name.
                    // Month, id and the investment values are passed as they are, without URL
                    // decoding.
                    String  strUTF8Name ="";
                    try {
                        strUTF8Name = URLDecoder.decode(mName, "UTF-8");
                        Log.i("ProjectManagement","strUTF8Name>>>>>>>>>>" + strUTF8Name);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    Log.i("WebViewClient","mMonth>>>>>>>>" + mMonth);
                    Log.i("WebViewClient","mId>>>>>>>>" + mId);
                    Log.i("WebViewClient","mTotalInvestment>>>>>>>>" + mTotalInvestment);
                    Log.i("WebViewClient","mPlanInvestment>>>>>>>>" + mPlanInvestment);

                    // mWithInvestment is always sent as an empty string from this screen.
                    startActivity(new Intent(BuildingApplyActivity.this,MonthReportActivity.class)
                            .putExtra("fromStr","ProjectManagementActivity")
                            .putExtra("mMonth",mMonth)
                            .putExtra("mName",strUTF8Name)
                            .putExtra("mProjectId",mId)
                            .putExtra("mTotalInvestment",mTotalInvestment)
                            .putExtra("mPlanInvestment",mPlanInvestment)
                            .putExtra("mWithInvestment",""));
                } else {
                    //加载正常的URL
                    view.loadUrl(url);
                }
            }
            // Returning true tells the WebView the app has handled the URL; every branch above
            // either handles it natively or loads it explicitly.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            //证书校验失败时不继续加载
            sslErrorHandler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
            super.doUpdateVisitedHistory(webView, s, b);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            return super.shouldInterceptRequest(webView, s);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            // Only 404 and 500 of the page itself mark the load as failed. Other error codes, and
            // a failed image or script of the page, leave loadStatus as it is.
            int statusCode = webResourceResponse.getStatusCode();
            if (webResourceRequest.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                loadStatus = false;
                Log.i("BuildingApplyActivity","LoadError_002>>>>>>>>>>>>>>>>"+statusCode);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            //低于6.0时在此标记加载失败
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Log.i("BuildingApplyActivity","LoadError_003>>>>>>>>>>>>>>>>");
                loadStatus = false;
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Only a failure of the main document counts. A failed sub-resource such as an image
            // still leaves loadStatus true.
            if (webResourceRequest.isForMainFrame()) {
                loadStatus = false;
                Log.i("BuildingApplyActivity","LoadError_004>>>>>>>>>>>>>>>>");
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Reads the result that the error callbacks built up during this load. If loadStatus
            // is false, the no-info layout with its reload button covers the page.
            if (!loadStatus) {
                noInfoLayout.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
            }
        }
    };


    /**
     * 加载URL
     */
    private void setContentWebView() {
        // Sets up the WebView, builds the data cookie for the current entry point, and loads mURL.
        // It depends on the fields set in onCreate.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        //页面按屏幕宽度缩放显示
        webSettings.setLoadWithOverviewMode(true);
        //启用内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //允许访问content URL
        webSettings.setAllowContentAccess(true);
        //允许访问本地文件
        webSettings.setAllowFileAccess(true);
        //禁止file URL中的JS访问其他file URL
        webSettings.setAllowFileAccessFromFileURLs(false);
        //禁止file URL中的JS访问任意来源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //启用JS
        webSettings.setJavaScriptEnabled(true);
        //支持viewport
        webSettings.setUseWideViewPort(true);
        // 设置WebView是否支持缩放
        webSettings.setSupportZoom(true);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 允许WebView使用 Geolocation API 定位
        webSettings.setGeolocationEnabled(true);

        //DOM Storage
        webSettings.setDomStorageEnabled(true);
        //数据库
        webSettings.setDatabaseEnabled(true);

        // Every load goes to the network without using the HTTP cache, so each visit and reload
        // fetches the current page state.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 开启 Application Caches 功能---webStorage
        webSettings.setAppCacheEnabled(true);


        // Both clients are attached before loadUrl, so the first load already updates loadStatus
        // and the progress bar.
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);


        // Holds exactly one entry, a "data = <json>" cookie whose JSON shape depends on fromStr.
        List<String> cookies = new ArrayList<>();
        // Follows the same fromStr cases as onCreate, but picks the request bean. Most beans carry
        // flag, sessionId and isManager, plus the fields that entry point set.
        if(fromStr.equals("need_details")){
            NeedDetailsBean needDetailsBean = new NeedDetailsBean(flag,sessionId,projectId,groups,projectName,workLineName,isGroup,String.valueOf(mStatus),"1",mType,isManager);
            String requestParams = new Gson().toJson(needDetailsBean);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
            cookies.add("data = "+requestParams);
        }else if(fromStr.equals("zaiJianShenBao")||fromStr.equals("qianQiShenBao")||fromStr.equals("otherApply")){
            ApplyBean applyBean = new ApplyBean(flag,sessionId,mStatus,isManager);
            String requestParams = new Gson().toJson(applyBean);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
            cookies.add("data = "+requestParams);
        }else if(fromStr.equals("building")){
            // building and before share a URL and differ only in the third value, "1" for building
            // and "0" for before.
            ProjectItemBean1 projectItemBean1 = new ProjectItemBean1(sessionId,flag,"1","1",isManager);
            String requestParams = new Gson().toJson(projectItemBean1);
            cookies.add("data = "+requestParams);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
        }else if(fromStr.equals("before")){
            ProjectItemBean1 projectItemBean1 = new ProjectItemBean1(sessionId,flag,"0","1",isManager);
            String requestParams = new Gson().toJson(projectItemBean1);
            cookies.add("data = "+requestParams);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
        }else if(fromStr.equals("guanZhu_details")){
            GuanZhuDetailsBean guanZhuDetailsBean  = new GuanZhuDetailsBean(flag,sessionId,projectId,String.valueOf(mStatus),mResult,isGroup,"1",mType,isManager);
            String requestParams = new Gson().toJson(guanZhuDetailsBean);
            cookies.add("data = "+requestParams);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
        }else if(fromStr.equals("company")){
            MyProjectBean myProjectBean = new MyProjectBean(projectId,flag,sessionId,mResult,mStatus,isGroup,"1",isManager);
            String requestParams = new Gson().toJson(myProjectBean);
            cookies.add("data = "+requestParams);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
        }else if(fromStr.equals("SearchManagerActivity")||fromStr.equals("SearchTaskActivity")){
            GuanZhuDetailsBean guanZhuDetailsBean  = new GuanZhuDetailsBean(flag,sessionId,projectId,String.valueOf(mStatus),mResult,isGroup,"1",mType,isManager);
            String requestParams = new Gson().toJson(guanZhuDetailsBean);
            cookies.add("data = "+requestParams);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
        }else if(fromStr.equals("SearchManagerActivity_Has_Take")){
            NeedDetailsBean needDetailsBean = new NeedDetailsBean(flag,sessionId,projectId,groups,projectName,workLineName,isGroup,String.valueOf(mStatus),"1",mType,isManager);
            String requestParams = new Gson().toJson(needDetailsBean);
            cookies.add("data = "+requestParams);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
        }else if(fromStr.equals("mineProject")){
            MineTakeBean mineTakeBean = new MineTakeBean(flag,sessionId,"1",isManager);
            String requestParams = new Gson().toJson(mineTakeBean);
            cookies.add("data = "+requestParams);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
        }else if(fromStr.equals("GuanZhuProject")||fromStr.equals("ChangNingProject")
                ||fromStr.equals("ChengQuProject")||fromStr.equals("JieDaoProject")){
            DistrictProjectBean districtProjectBean = new DistrictProjectBean(flag,sessionId,"1",isManager,mPosition,mStatus,mIsList);
            String requestParams = new Gson().toJson(districtProjectBean);
            cookies.add("data = "+requestParams);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
        }else if(fromStr.equals("WenTiProject")){
            MineTakeBean mineTakeBean = new MineTakeBean(flag,sessionId,"1",isManager);
            String requestParams = new Gson().toJson(mineTakeBean);
            cookies.add("data = "+requestParams);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
        }else if(fromStr.equals("Approval_ChuRang")||fromStr.equals("Approval_HuaBo")){
            BuildingApprovalBean buildingApprovalBean = new BuildingApprovalBean(sessionId,mType);
            String requestParams = new Gson().toJson(buildingApprovalBean);
            cookies.add("data = "+requestParams);
            Log.i("WebViewClient","requestParams>>>>>>>>>>>>"+ requestParams);
        }else if(fromStr.equals("ShenPiLiuChenActivity2")){
            ShenPiBean shenPiBean = new ShenPiBean(sessionId,flowModeId);
            String requestParams = new Gson().toJson(shenPiBean);
            cookies.add("data = "+requestParams);
            Log.i("WebViewClient","shenPimURL>>>>>>>>>>>>"+ mURL);
            Log.i("WebViewClient","shenPiParams>>>>>>>>>>>>"+ requestParams);
        } else{
            SessionBean sessionBean = new SessionBean(flag,sessionId,"1",isManager);
            String requestParams = new Gson().toJson(sessionBean);
            cookies.add("data = "+requestParams);
        }

        // The cookie is written and flushed before loadUrl, so the first request for mURL already
        // carries it.
        syncCookieToWebView(mURL,cookies);

        mWebView.loadUrl(mURL);
    }

    /**
     * Writes each cookie for the given URL into the WebView's cookie store, then persists the
     * store. A null list skips the writes but still persists.
     */
    private void syncCookieToWebView(String url, List<String> cookies) {

        // The sync manager is created before getInstance is called on it in the older-API branch
        // below.
        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);

        if (cookies != null) {
            for (String cookie : cookies) {
                cm.setCookie(url, cookie);
            }
        }
        // From API 22 the cookie manager flushes itself; earlier versions persist through
        // CookieSyncManager.sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }



    /*返回上一层H5*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This local flag hides the user flag field. It holds the return value: true when the back
        // key is handled here.
        boolean flag = true;
        // Back first steps back through the page history and only closes the screen when there is
        // none. Other keys, or a destroyed WebView, go to the default handling.
        if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK){
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    @Override
    protected void onDestroy() {
        // Removing the decor view's children detaches the WebView from the window. The clients are
        // then cleared so late callbacks cannot touch the views, a blank page replaces the
        // content, history and cache are cleared, and the view is destroyed and set to null.
        super.onDestroy();
        ImmersionBar.with(this).destroy();

        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();

        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            // Loading empty HTML replaces the current page before the WebView is destroyed.
            mWebView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }



}
