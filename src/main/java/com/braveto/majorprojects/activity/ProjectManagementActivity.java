/*
 * Shows a project list page from the server in the Tencent smtt WebView and gives that page its
 * context as a JSON cookie before the first load. syncContentView reads the session id, manager
 * flag and user flag from the application and shared preferences, and the state and name from the
 * launching Intent. setContentWebView then configures the WebView, serializes one of two beans
 * chosen by state, writes the result as a cookie for the list URL and loads that URL. From then on
 * the WebViewClient intercepts each navigation: it turns special URLs into native screens,
 * sign-out or finish, and loads every other URL in place. A "MonthReportSuccess" broadcast or the
 * retry button reloads the page, and onDestroy tears the WebView down and unregisters the
 * receiver.
 */
package com.braveto.majorprojects.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.entity.ProjectItemBean1;
import com.braveto.majorprojects.entity.ProjectItemBean2;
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
 * 通过 cookie 以 json 形式向 H5 页面传值
 */

public class ProjectManagementActivity extends BaseActivity {

    /**
     * onDestroy destroys this WebView and sets the field to null, which is why onKeyDown and
     * onDestroy test it for null before use.
     */
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar previewProgress;
    @BindView(R.id.noInfoLayout)
    RelativeLayout noInfoLayout;
    /**
     * Retry button: reloads the current page, and the data cookie set earlier is still in place.
     */
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.allLayout)
    RelativeLayout allLayout;

    /**
     * mURL and the fields below start empty and are filled once in syncContentView; state and name
     * come from the Intent's "state" and "name" extras.
     */
    private String mURL = "";
    private String sessionId = "";
    private String flag = "";
    private String state = "";
    private String name = "";
    private String isManager="";

    /**
     * Per-load outcome flag: set back to true in onPageStarted and set to false by the title check
     * and by the error callbacks.
     */
    private boolean loadStatus = true;

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_project_mangement;
    }

    @Override
    protected void initLoadDialog() {
    }

    @Override
    protected void syncContentView() {

        // Pushes the root layout down by the status bar height so the page content starts below
        // the bar.
        int mStatusH = Tools.myStatusBarHeight(this);
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) allLayout.getLayoutParams();
        marginLayoutParams.topMargin = mStatusH;
        allLayout.setLayoutParams(marginLayoutParams);

        // These values feed the cookie built in setContentWebView, so they must be read before the
        // call that follows.
        isManager = ApplicationMajor.getInstance().getIsManager();
        state = getIntent().getStringExtra("state");
        name = getIntent().getStringExtra("name");
        sessionId = ApplicationMajor.getInstance().getSessionId();
        mURL = Constants.project_manage_list;
        flag = (String) SharedUtils.getSharedInfo(this, "user_flag", "");

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });

        // Has to run after the fields above are set, because the cookie JSON is built from them.
        setContentWebView();

        // Paired with unregisterReceiver in onDestroy; the receiver stays live for the whole life
        // of the activity.
        registerReceiver(mReceiver, new IntentFilter("MonthReportSuccess"));

    }

    /**
     * Reloads the list when a "MonthReportSuccess" broadcast arrives, for example after the month
     * report screen that this page can open; the action check ignores any other intent.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("MonthReportSuccess")) {
                    mWebView.reload();
                }
            }
        }
    };

    /**
     * Sets up the WebView, attaches both clients, stores the data cookie for mURL and only then
     * loads mURL, so the very first request already carries the cookie.
     */
    private void setContentWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");//设置字符编码
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);//显示放大缩小按钮（wap网页不支持）
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件
        // 是否允许通过file url加载的Javascript读取本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        //设置适配Html5
        webSettings.setUseWideViewPort(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持定位
        webSettings.setGeolocationEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //开启application Cache功能
        webSettings.setAppCacheEnabled(true);
        //缓存模式：不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The clients are attached before loadUrl so that progress, errors and link interception
        // apply to the first load as well.
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        List<String> cookies = new ArrayList<>();//cookies
        String requestParams = "";

        // State "1" serializes ProjectItemBean1 and state "2" serializes ProjectItemBean2, with
        // the same arguments and a fixed "0". Any other state leaves requestParams empty, so the
        // cookie becomes just "data = ".
        if (state.equals("1")){
            ProjectItemBean1 projectItemBean1=new ProjectItemBean1(sessionId,flag,name,"0",isManager);
            Gson gson = new Gson();
            requestParams = gson.toJson(projectItemBean1);
        } else if (state.equals("2")){
            ProjectItemBean2 projectItemBean2=new ProjectItemBean2(sessionId,flag,name,"0",isManager);
            Gson gson = new Gson();
            requestParams = gson.toJson(projectItemBean2);
        }

        // The cookie string is "data = " followed by the JSON, with spaces around "="; it is
        // passed to setCookie exactly as written.
        cookies.add("data = " + requestParams);
        // The cookie has to be synced before loadUrl so the page sees it on its first request.
        syncCookieToWebView(mURL, cookies);
        mWebView.loadUrl(mURL);
    }

    WebChromeClient webChromeClient = new WebChromeClient() {
        //进度更新
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (previewProgress != null) {
                // At 100 the bar is hidden; any lower value shows it and sets it to that value, so
                // 40 shows a bar at 40.
                if (newProgress == 100) {
                    previewProgress.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    previewProgress.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    previewProgress.setProgress(newProgress);//设置进度值
                }
            }
        }

        // Returns true without ever calling filePathCallback, so a file input in the page opens no
        // chooser.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return true;
        }

        // Older chooser hook; it is left empty, so it does nothing.
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                    String capture) {
        }

        // 获取网页的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            //判断标题 title 中是否包含错误字样，然后进行相应的处理
            super.onReceivedTitle(view, title);
            // Below Android M a failed page is recognised only by its title: a title such as "404
            // Not Found" sets loadStatus to false. From M onward the title is ignored and the
            // request-based error callbacks set the flag.
            if (Build.VERSION.SDK_INT
                    < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") ||
                        title.contains("Error") || title.contains("找不到网页") ||
                        title.contains("网页无法打开")) {
                    loadStatus = false;
                    Log.i("ProjectManagement", "LoadError_001>>>>>>>>>>>>>>>>");
                }
            }
        }
    };

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resets the flag at the start of each load so that a failure of the previous page
            // does not carry over.
            loadStatus = true;
        }

        //shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The branches are tried in order: exact matches for search, home, session-out and
            // 501, a substring match for "fileLook" and the month report URL, and otherwise an
            // in-place load.
            Uri uri = Uri.parse(url);

            String scheme = uri.getScheme();

            Log.i("ProjectManagement", "url>>>>>>>>>>>>" + url);
            Log.i("ProjectManagement", "scheme>>>>>>>>>>>>" + scheme);

            // Both search URLs open SearchManagerActivity and tag the launch with fromStr
            // "ProjectManagement".
            if (TextUtils.equals(Constants.h5_manager_all_search_str, url) ||
                    TextUtils.equals(Constants.h5_manager_search_str, url)){
                startActivity(new Intent(ProjectManagementActivity.this,
                        SearchManagerActivity.class).putExtra("fromStr",
                        "ProjectManagement"));

            } else if (TextUtils.equals(Constants.h5_back_home_str, url)) {
                // The page's home link closes this screen instead of navigating inside the
                // WebView.
                finish();
            } else if (url.contains("fileLook")){

                // After the prefix is stripped, the fields are read by position, not by name:
                // name, type, length, key, url. At least five "&"-separated parts are required,
                // otherwise the link is silently ignored. A value may be empty (length=, say): the
                // split's -1 keeps it as "".
                String fileInfos=url.replace("epp://epp.uri.fileLook?","");
                if (!fileInfos.equals("") && fileInfos.contains("&")){
                    String[] fileInfoList=fileInfos.split("&");
                    if (fileInfoList.length>4){
                        String nameStr=fileInfoList[0];
                        String typeStr=fileInfoList[1];
                        String lengthStr=fileInfoList[2];
                        String bosKeyStr=fileInfoList[3];
                        String urlStr=fileInfoList[4];
                        String affixName=nameStr.split("=",-1)[1];
                        String affixType=typeStr.split("=",-1)[1];
                        String length=lengthStr.split("=",-1)[1];
                        String affixKey=bosKeyStr.split("=",-1)[1];
                        // The URL is taken by removing the "affixUrl=" prefix rather than by
                        // splitting on "=", so an "=" inside the file URL survives:
                        // "affixUrl=p?a=1" gives "p?a=1".
                        String affixUrl = urlStr.replace("affixUrl=","");

                        Log.i("ProjectManagement","affixName>>>>>>>>>>"+affixName);
                        Log.i("ProjectManagement","affixType>>>>>>>>>>"+affixType);
                        Log.i("ProjectManagement","length>>>>>>>>>>"+length);
                        Log.i("ProjectManagement","affixKey>>>>>>>>>>"+affixKey);
                        Log.i("ProjectManagement","affixUrl>>>>>>>>>>"+affixUrl);

                        // Stays "" if decoding throws; UTF-8 is always supported, so the catch
                        // only satisfies the checked exception.
                        String strUTF8="";
                        try {
                            strUTF8= URLDecoder.decode(affixName,"UTF-8");
                            Log.i("ProjectManagement","strUTF8>>>>>>>>>>"+strUTF8);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Only the exact lower-case types "jpg" and "png" open the photo preview
                        // with the file URL. Any other type, "JPG" included, opens
                        // PreviewFileActivity with the key, the decoded name and the source
                        // "server".
                        if (affixType.equals("jpg") || affixType.equals("png")) {
                            startActivity(BGAPhotoPreviewActivity.newIntent(ProjectManagementActivity.this, null, affixUrl));
                        } else {
                            startActivity(new Intent(ProjectManagementActivity.this,
                                    PreviewFileActivity.class).putExtra("bosKey",affixKey)
                                    .putExtra("fileName", strUTF8)
                                    .putExtra("fileFrom","server"));
                        }
                    }
                }

            } else if (TextUtils.equals(Constants.h5_session_out_str, url)) { // 判断是否跳转登录界面

                Log.i("ProjectManagement", "session过期>>>>>>>>>>>>>>>>>>>>>>>>");

                // Session expiry: shows a warning, then signOutMain takes the user out of the
                // current session.
                ToastUtil.warning(ProjectManagementActivity.this,
                        getResources().getString(R.string.session_out));

                ApiMethod.signOutMain(ProjectManagementActivity.this);
            } else if (TextUtils.equals(Constants.h5_501_out_str, url)) { // 判断501是否跳转登录界面

                Log.i("ProjectManagement", "501维护>>>>>>>>>>>>>>>>>>>>>>>>");

                // Same sign-out flow as the branch above, but with the second message string.
                ToastUtil.warning(ProjectManagementActivity.this,
                        getResources().getString(R.string.session_out2));

                ApiMethod.signOutMain(ProjectManagementActivity.this);
            } else if (url.contains(Constants.yue_report2_url)){
                // Takes the text after the first "?", splits it on "&" and reads the parts by
                // position. For example, "?month=3&name=A&id=7&totalInvestment=10&planInvestment="
                // gives mMonth "3", mName "A", mId "7", total "10" and plan "".
                String infos=url.split("[?]")[1];
                String[] infoList=infos.split("&");

                String monthStr=infoList[0];
                String nameStr=infoList[1];
                String idStr=infoList[2];
                String totalInvestmentStr=infoList[3];
                String planInvestmentStr=infoList[4];

                String mMonth=monthStr.split("=")[1];
                String mName=nameStr.split("=")[1];
                String mId=idStr.split("=")[1];
                // 投资额可能为空（如 planInvestment=），-1 保留空值
                String mTotalInvestment=totalInvestmentStr.split("=",-1)[1];
                String mPlanInvestment=planInvestmentStr.split("=",-1)[1];

                // The decoded project name stays "" if decoding throws.
                String strUTF8Name="";
                try {
                    strUTF8Name= URLDecoder.decode(mName,"UTF-8");
                    Log.i("ProjectManagement","strUTF8Name>>>>>>>>>>"+strUTF8Name);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.i("ProjectManagement","mMonth>>>>>>>>"+mMonth);
                Log.i("ProjectManagement","mId>>>>>>>>"+mId);
                Log.i("ProjectManagement","mTotalInvestment>>>>>>>>"+mTotalInvestment);
                Log.i("ProjectManagement","mPlanInvestment>>>>>>>>"+mPlanInvestment);

                // Opens the month report screen with the parsed values; mWithInvestment is always
                // passed as an empty string from here.
                startActivity(new Intent(ProjectManagementActivity.this,
                        MonthReportActivity.class).putExtra("fromStr","ProjectManagementActivity")
                        .putExtra("mMonth",mMonth)
                        .putExtra("mName",strUTF8Name)
                        .putExtra("mProjectId",mId)
                        .putExtra("mTotalInvestment",mTotalInvestment)
                        .putExtra("mPlanInvestment",mPlanInvestment)
                        .putExtra("mWithInvestment",""));
            } else {
                // Any other link loads inside this WebView. Because every branch returns true
                // below, the WebView never handles a navigation on its own.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();//证书错误时停止加载
        }

        //跟踪链接使用，链接每次载入完成都会被回调
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        //WebView请求网络资源后收到错误结果，回调该方法
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            //只在 M 以下记录加载失败
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Legacy error callback; from M onward the request-based overload further down
                // sets the flag instead.
                Log.i("ProjectManagement", "LoadError_003>>>>>>>>>>>>>>>>");
                loadStatus = false;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int errorCode = errorResponse.getStatusCode();
            // Only 404 and 500 of the page itself mark the load as failed. Other HTTP error codes,
            // and a failed image or script of the page, are passed to super and otherwise ignored.
            if (request.isForMainFrame() && (404 == errorCode || 500 == errorCode)) {
                loadStatus = false;
                Log.i("ProjectManagement", "LoadError_002>>>>>>>>>>>>>>>>" + errorCode);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            //只处理主页面的加载错误
            if (request.isForMainFrame()) {
                loadStatus = false;
                Log.i("ProjectManagement", "LoadError_004>>>>>>>>>>>>>>>>");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("ProjectManagement", "onPageFinished>>>>>>>>>>" + url);
        }
    };

    /**
     * 向WebView同步Cookies
     */
    private void syncCookieToWebView(String url, List<String> cookies) {
        // createInstance must run before CookieSyncManager.getInstance() is used in the branch for
        // older releases.
        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // A null list sets no cookies, but the flush or sync still runs; each entry is set
        // separately for the same url.
        if (cookies != null) {
            for (String cookie : cookies) {
                cm.setCookie(url, cookie);
            }
        }
        // From API 22 the cookie store is written out with flush(); older releases use
        // CookieSyncManager.sync().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives the status bar the app's primary colour.
        immersionBar.barColor(R.color.colorPrimary).init();
    }

    /**
     * 页面回退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history and closes the screen only on the
        // first page. In both cases the key is consumed, so the parent's back handling never runs.
        if (null != mWebView && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            //不执行父类点击事件
            return true;
        }
        //继续执行父类其他点击事件
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Detaches both clients first so no callback reaches the closing activity, then blanks the
        // page, clears history, stops loading, clears the cache, destroys the view and drops the
        // reference.
        super.onDestroy();
        if (previewProgress != null) {
            previewProgress.setVisibility(View.GONE);
        }
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
        // Matches the registerReceiver call in syncContentView.
        unregisterReceiver(mReceiver);
    }
}
