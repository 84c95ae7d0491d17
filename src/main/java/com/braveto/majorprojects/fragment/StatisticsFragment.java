/*
 * Shows a statistics web page inside a fragment and passes the user's session to that page as a
 * cookie. onActivityCreated reads the session id, the manager flag and the stored user flag,
 * registers this fragment as MainActivity's back listener, and then calls setContentWebView. That
 * method configures the WebView, installs the two clients, writes a JSON "data" cookie and loads
 * the URL. The clients share loadStatus: onPageStarted sets it to true, the error callbacks clear
 * it, and onPageFinished reads it to show or hide noInfoLayout. Back presses first walk the web
 * history, and a second press within two seconds exits the app.
 */
package com.braveto.majorprojects.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.activity.MainActivity;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.entity.SessionBean;
import com.braveto.majorprojects.inter_face.OnClickMainStatisticsBackListener;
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

import java.util.ArrayList;
import java.util.List;

public class StatisticsFragment extends Fragment implements OnClickMainStatisticsBackListener {
    private RelativeLayout allLayout;
    private WebView mWebView;
    private ProgressBar previewProgress;
    private LoadingDailog mDialog;
    private RelativeLayout noInfoLayout;
    private Button loginBtn;


    /**
     * These values are empty strings until onActivityCreated fills them, and setContentWebView
     * builds the cookie from them, so they must be set before it runs.
     */
    private String mURL = "";
    private String sessionId = "";
    private String flag = "";
    private String isManager = "";
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Because it starts at
     * 0, the first press always shows the hint.
     */
    private long firstTime = 0;
    /**
     * True while no main-page error has been seen for the current load; it decides whether
     * noInfoLayout is shown in onPageFinished.
     */
    private boolean loadStatus = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View mView = inflater.inflate(R.layout.fragment_statistics, container, false);
        allLayout = mView.findViewById(R.id.allLayout);
        mWebView = mView.findViewById(R.id.mWebView);
        previewProgress = mView.findViewById(R.id.progressBar);
        noInfoLayout = mView.findViewById(R.id.noInfoLayout);
        loginBtn = mView.findViewById(R.id.loginBtn);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置头部状态栏高度
        int mStatusH = Tools.myStatusBarHeight(getActivity());
        // The cast needs allLayout's parent to supply MarginLayoutParams. The top margin equal to
        // the status bar height pushes the content below the bar.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) allLayout.getLayoutParams();
        marginLayoutParams.topMargin = mStatusH;
        allLayout.setLayoutParams(marginLayoutParams);
        mDialog = CustomLoadDialog.showDialog(getActivity(), "载入中...");
        sessionId = ApplicationMajor.getInstance().getSessionId();
        mURL = Constants.project_statisticst_url;
        isManager = ApplicationMajor.getInstance().getIsManager();
        // The stored value defaults to an empty string, and the cast expects a String to have been
        // saved under "user_flag".
        flag = (String) SharedUtils.getSharedInfo(getActivity(), "user_flag", "");
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload goes through onPageStarted, which resets loadStatus, so the error
                // overlay hides again if the page now loads.
                mWebView.reload();
            }
        });

        // The cast needs the host activity to be a MainActivity, or it throws ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setOnClickMainStatisticsBackListener(this);
        setContentWebView();
    }

    private void setContentWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");//设置编码格式，避免乱码
        settings.setLoadWithOverviewMode(true); //设置是否适应屏幕
        settings.setBuiltInZoomControls(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true); //设置js可用
        settings.setUseWideViewPort(true); //设置是否适应屏幕
        settings.setSupportZoom(true); //设置可以支持缩放
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //让JavaScript可以自动打开windows
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network, so the statistics are never
        // served from a stale copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        List<String> cookies = new ArrayList<>();
        // The third argument is the fixed string "0". Gson turns the bean into JSON, which becomes
        // the cookie value.
        SessionBean sessionBean = new SessionBean(flag, sessionId, "0", isManager);
        String requestParams = new Gson().toJson(sessionBean);
        // The cookie string is "data = " followed by the JSON, spaces around the equals sign
        // included.
        cookies.add("data = " + requestParams);
        // The cookie is written and synced before loadUrl, so the first request for mURL already
        // carries the session.
        syncCookieToWebView(mURL, cookies);
        mWebView.loadUrl(mURL);
    }

    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (previewProgress != null) {
                // At 100 the bar is hidden; any lower value shows it at that value, for example 40
                // sets the bar to 40.
                if (newProgress == 100) {
                    previewProgress.setVisibility(View.GONE);
                } else {
                    previewProgress.setVisibility(View.VISIBLE);
                    previewProgress.setProgress(newProgress);
                }
            }
        }


        @Override
        public void onReceivedTitle(WebView webView, String title) {
            //判断android版本信息小于M(23)的
            super.onReceivedTitle(webView, title);
            // Below API 23 error detection falls back to the page title: a title containing any of
            // these error words marks the load as failed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                    loadStatus = false;
                    Log.i("StatisticsFragment", "LoadError_001>>>>>>>>>>>>>>>>");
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
    };

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Each new page starts out as successful, so a failure from an earlier load does not
            // carry over to the overlay.
            loadStatus = true;

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            Log.i("StatisticsFragment", "url>>>>>>>>>>>>" + url);
            Log.i("StatisticsFragment", "scheme>>>>>>>>>>>>" + scheme);
            // The back-home marker URL is consumed here with no action and nothing is loaded.
            if (TextUtils.equals(Constants.h5_back_home_str, url)) {

            } else if (TextUtils.equals(Constants.h5_session_out_str, url)) {
                Log.i("StatisticsFragment", "session过期>>>>>>>>>>>>>>>>>>>>>>>>");
                ToastUtil.warning(getActivity(), getResources().getString(R.string.session_out));
                // A session-expired marker warns the user and then signs out through ApiMethod.
                ApiMethod.signOutMain(getActivity());
            } else {
                // Other links load in this WebView; the two marker URLs above are not pages.
                view.loadUrl(url);//使用当前WebView处理跳转
            }
            // Every branch returns true, so the WebView never navigates on its own; only the
            // explicit loadUrl above moves to a new page.
            return true;//true表示此事件在此处被处理，不需要再广播
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The request is cancelled on any certificate error, so a page with a bad certificate
            // is not shown.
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
            //6.0以上执行
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            int statusCode = webResourceResponse.getStatusCode();
            // Only 404 and 500 of the page itself count as failures; other statuses, and a failed
            // image, script or icon of the page, leave loadStatus unchanged.
            if (webResourceRequest.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                loadStatus = false;
                Log.i("StatisticsFragment", "LoadError_002>>>>>>>>>>>>>>>>");
            }
        }


        @Override
        public void onReceivedError(final WebView webView, int errorCode, final String description, final String failingUrl) {
            // 不建议使用
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Log.i("StatisticsFragment", "LoadError_003>>>>>>>>>>>>>>>>");
                loadStatus = false;
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            //6.0以上执行,参数也能获取到标题或者错误内容
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            //这个方法在6.0才出现
            if (webResourceRequest.isForMainFrame()) {
                loadStatus = false;
                Log.i("StatisticsFragment", "LoadError_004>>>>>>>>>>>>>>>>");
            }

        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // By this point every error callback for the load has had its chance to clear
            // loadStatus, so the overlay matches the final outcome.
            if (!loadStatus) {
                noInfoLayout.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
            }
        }
    };

    //同步 cookie 到 WebView
    private void syncCookieToWebView(String url, List<String> cookies) {
        // createInstance must come before CookieSyncManager.getInstance is used in the pre-API-22
        // branch below.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);

        // A null list writes no cookies, but acceptance is still switched on and the store is
        // still synced.
        if (cookies != null) {
            for (String cookie : cookies) {
                cm.setCookie(url, cookie);
            }
        }
        // From API 22 flush writes cookies to storage; older versions use CookieSyncManager.sync
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void onClickMainStatisticsBack() {
        // Web history is used first, so the back key steps through the page's own navigation
        // before the exit logic is reached.
        if (mWebView.canGoBack()) {
            //网页返回上一页
            mWebView.goBack();
        } else {
            //连续按两次返回键退出
            long secondTime = System.currentTimeMillis();
            // For example, a press at 10000 ms with firstTime 0 shows the hint and sets firstTime
            // to 10000. A press at 11500 ms is 1500 ms later, so the app exits. A press at 12500
            // ms instead would show the hint again.
            if (secondTime - firstTime > 2000) {
                ToastUtil.warning(getActivity(), "再按一次退出程序");
                firstTime = secondTime;
            } else {
                ApplicationMajor.getInstance().exitAll();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The clients are detached first so that late callbacks no longer reach this
            // fragment's views while the WebView is torn down.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            // Blank content replaces the current page before history and cache are cleared and the
            // view is destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
