/*
 * Hosts the management H5 page in a com.tencent.smtt WebView and bridges it to native screens.
 * onActivityCreated pushes the layout below the status bar, reads the session id, user flag and
 * manager flag, and registers the fragment as MainActivity's back handler. setContentWebView then
 * configures the view, installs both clients, stores a session cookie and loads the page. The two
 * clients share loadStatus: onPageStarted sets it true, the error callbacks set it false, and
 * onPageFinished reads it to show or hide the no-content layout, whose button reloads the page.
 * shouldOverrideUrlLoading turns special page links into search, attachment-preview or sign-out
 * actions.
 */
package com.braveto.majorprojects.fragment;

import android.content.Intent;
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

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.activity.MainActivity;
import com.braveto.majorprojects.activity.PreviewFileActivity;
import com.braveto.majorprojects.activity.SearchManagerActivity;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.entity.SessionBean;
import com.braveto.majorprojects.inter_face.OnClickMainManagerBackListener;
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
 * 描述：管理端加载H5页面
 */

public class ProjectManagementFragment extends Fragment implements OnClickMainManagerBackListener {

    private WebView mWebView;
    private RelativeLayout allLayout;
    /**
     * Shown by onPageFinished when loadStatus is false and hidden when it is true.
     */
    private RelativeLayout noInfoLayout;//无内容布局
    private Button loginBtn;//重新加载
    private ProgressBar previewProgress;

    private String mURL = "";
    private String sessionId = "";
    private String flag = "";
    private String isManager = "";//是否是管理员

    /**
     * Time in milliseconds of the last back press that only showed the exit hint; it starts at 0,
     * so the first press always shows the hint.
     */
    private long firstTime = 0;

    private LoadingDailog mDialog;

    //页面加载状态，false 表示加载出错
    private boolean loadStatus = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_project_mangement, container, false);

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

        //顶部留出状态栏的高度
        int mStatusH = Tools.myStatusBarHeight(getActivity());
        // The cast needs allLayout's parent to give it margin-capable layout params; the top
        // margin equal to the status bar height keeps the page from drawing under it.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) allLayout.getLayoutParams();
        marginLayoutParams.topMargin = mStatusH;
        allLayout.setLayoutParams(marginLayoutParams);

        mDialog = CustomLoadDialog.showDialog(getActivity(), "载入中...");

        // These values feed the session cookie in setContentWebView, so they are read before it
        // runs.
        sessionId = ApplicationMajor.getInstance().getSessionId();
        mURL = Constants.project_management_url;
        flag = (String) SharedUtils.getSharedInfo(getActivity(), "user_flag", "");
        isManager = ApplicationMajor.getInstance().getIsManager();

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload starts a new load, so onPageStarted resets loadStatus and the no-content
                // layout goes away after a load that has no errors.
                mWebView.reload();
            }
        });
        // The cast holds only when this fragment lives in MainActivity, which then passes back
        // presses to onClickMainManagerBack.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setOnClickMainManagerBackListener(this);

        setContentWebView();
    }

    private void setContentWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        settings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false
        settings.setAllowUniversalAccessFromFileURLs(false);
        //开启javascript
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setGeolocationEnabled(true);   // 启用地理定位
        settings.setDomStorageEnabled(true);//开启本地DOM存储
        settings.setDatabaseEnabled(true);//开启数据库存储

        settings.setAppCacheEnabled(true);   // 开启 Application Caches 功能
        // LOAD_NO_CACHE makes each load skip the HTTP cache, so the page is fetched from the
        // server every time.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // Both clients are installed before loadUrl so the first load already reports progress,
        // errors and link clicks to them.
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);

        //手动设置页面session
        List<String> cookies = new ArrayList<>();
        // The session values are sent as one cookie whose value is the JSON form of SessionBean,
        // with "0" as its third argument.
        SessionBean sessionBean = new SessionBean(flag, sessionId, "0", isManager);
        Gson gson = new Gson();
        String requestParams = gson.toJson(sessionBean);
        Log.i("ProjectManagement", "requestParams>>>>>>>>>>>>" + requestParams);
        cookies.add("data = " + requestParams);
        // The cookie is stored for mURL before loadUrl runs, so the first request of the page
        // already carries it.
        syncCookieToWebView(mURL, cookies);

        //如果不设置WebViewClient，请求会跳转系统浏览器
        mWebView.loadUrl(mURL);
    }

    //加载进度条
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (previewProgress != null) {
                // The bar is hidden only at exactly 100; any lower value shows it and sets its
                // progress.
                if (newProgress == 100) {
                    previewProgress.setVisibility(View.GONE);
                } else {
                    previewProgress.setVisibility(View.VISIBLE);
                    previewProgress.setProgress(newProgress);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s1, String s2) {
        }

        @Override
        public void onReceivedTitle(WebView webView, final String title) {
            super.onReceivedTitle(webView, title);
            // The title check only runs below Android M; from M on, the flag is left to the
            // request-based error callbacks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //404、500、找不到网页、网页无法打开
                if (title.contains("404") || title.contains("500") || title.contains("Error")
                        || title.contains("找不到网页") || title.contains("网页无法打开")) {
                    //出现异常页面
                    loadStatus = false;
                    Log.i("ProjectManagement", "LoadError_001>>>>>>>>>>>>>>>>");
                }
            }
        }
    };

    //页面加载、请求拦截及跳转控制
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadStatus = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // scheme is only logged; the branches below compare and search the whole url.
            String scheme = Uri.parse(url).getScheme();
            Log.i("ProjectManagement", "url>>>>>>>>>>>>" + url);
            Log.i("ProjectManagement", "scheme>>>>>>>>>>>>" + scheme);
            // Every branch ends in the return true at the end, so the WebView never follows a link
            // by itself; a search link of the page opens the native search screen with fromStr set
            // to ProjectManagement.
            if (TextUtils.equals(Constants.h5_manager_all_search_str, url) ||
                    TextUtils.equals(Constants.h5_manager_search_str, url)) {
                startActivity(new Intent(getActivity(), SearchManagerActivity.class).putExtra("fromStr", "ProjectManagement"));
            } else if (url.contains("fileLook")) {
                //点击预览附件，参数依次为名称、类型、大小、bosKey、affixUrl
                String fileInfos = url.replace("epp://epp.uri.fileLook?", "");
                // The rest after the prefix must hold at least one & and split into five or more
                // pieces; otherwise the link is dropped without any action, and pieces after the
                // fifth are ignored.
                if (!fileInfos.equals("") && fileInfos.contains("&")) {
                    // For a rest such as name=a&type=pdf&length=3&bosKey=k&affixUrl=u the pieces
                    // are, in order, name, type, size, key and url.
                    String[] fileInfoList = fileInfos.split("&");
                    if (fileInfoList.length > 4) {
                        String nameStr = fileInfoList[0];
                        String typeStr = fileInfoList[1];
                        String lengthStr = fileInfoList[2];
                        String bosKeyStr = fileInfoList[3];
                        String urlStr = fileInfoList[4];

                        // split("=", -1)[1] keeps only the text between the first and second '=';
                        // an empty value (length=, say) gives "".
                        String affixName = nameStr.split("=", -1)[1];
                        String affixType = typeStr.split("=", -1)[1];
                        String length = lengthStr.split("=", -1)[1];
                        String affixKey = bosKeyStr.split("=", -1)[1];
                        // The url piece loses only its affixUrl= text, so any = inside the url
                        // itself is kept.
                        String affixUrl = urlStr.replace("affixUrl=", "");

                        Log.i("ProjectManagement", "affixName>>>>>>>>>>" + affixName);
                        Log.i("ProjectManagement", "affixType>>>>>>>>>>" + affixType);
                        Log.i("ProjectManagement", "length>>>>>>>>>>" + length);
                        Log.i("ProjectManagement", "affixKey>>>>>>>>>>" + affixKey);
                        Log.i("ProjectManagement", "affixUrl>>>>>>>>>>" + affixUrl);

                        String strUTF8 = "";
                        try {
                            // Only the name is URL-decoded, so %-escapes and + in it become plain
                            // text; UTF-8 is a charset every Java platform must support, so the
                            // catch is not reached in practice and strUTF8 keeps the decoded name.
                            strUTF8 = URLDecoder.decode(affixName, "UTF-8");
                            Log.i("ProjectManagement", "strUTF8>>>>>>>>>>" + strUTF8);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // The type check is case-sensitive: only jpg and png open the image viewer
                        // with affixUrl, and any other type, JPG included, goes to the file
                        // preview with the key and decoded name.
                        if (affixType.equals("jpg") || affixType.equals("png")) {
                            startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), null, affixUrl));
                        } else {
                            //查看文件
                            startActivity(new Intent(getActivity(), PreviewFileActivity.class)
                                    .putExtra("bosKey", affixKey)
                                    .putExtra("fileName", strUTF8)
                                    .putExtra("fileFrom", "server"));
                        }
                    }
                }
            } else if (TextUtils.equals(Constants.h5_session_out_str, url)) {
                //session过期
                Log.i("ProjectManagement", "session过期>>>>>>>>>>>>>>>>>>>>>>>>");
                // On the session-expired link the user is warned and then signed out through
                // ApiMethod.
                ToastUtil.warning(getActivity(), getResources().getString(R.string.session_out));
                ApiMethod.signOutMain(getActivity());
            } else {
                //不拦截H5页面里的其他跳转链接
                view.loadUrl(url);
            }
            return true;
        }

        // Cancelling stops the load of a page whose certificate fails the check.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书校验失败时取消加载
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
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                        WebResourceResponse webResourceResponse) {
            // The status code is read from the response the WebView hands to this callback.
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            //404、500
            int statusCode = webResourceResponse.getStatusCode();
            // Only 404 and 500 of the page itself mark it as failed; any other HTTP error status,
            // or a failed image, script or icon of the page, leaves the flag alone.
            if (webResourceRequest.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                loadStatus = false;
                Log.i("ProjectManagement", "LoadError_002>>>>>>>>>>>>>>>>");
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Below M this older callback sets the flag for any error it gets, with no main-frame
            // check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //找不到网页、网页无法打开
                Log.i("ProjectManagement", "LoadError_003>>>>>>>>>>>>>>>>");
                loadStatus = false;
            }
            /*
            错误码对应表
               -1	ERROR_UNKNOWN	            发生未知错误。
               -2	ERROR_HOST_LOOKUP	        服务器或代理主机名查找失败。
               -3	ERROR_UNSUPPORTED_AUTH_SCHEME	不支持请求的身份验证方案。
               -4	ERROR_AUTHENTICATION	    用户身份验证失败。
               -5	ERROR_PROXY_AUTHENTICATION	使用代理时身份验证失败。
               -6	ERROR_CONNECT	        与服务器建立连接失败。
               -7	ERROR_IO	                    传送或读取数据错误。
               -8	ERROR_TIMEOUT	                    与服务器连接超时。
               -9	ERROR_REDIRECT_LOOP	        请求中重定向服务器过多。
               -10	ERROR_UNSUPPORTED_SCHEME	    不支持请求开始时使用的URL方案。
               -11	ERROR_FAILED_SSL_HANDSHAKE	SSL握手期间发生错误。
               -12	ERROR_BAD_URL	                      Bad URL.
               -13	ERROR_FILE	                      文件错误。
               -14	ERROR_FILE_NOT_FOUND	      找不到请求的文件。
               -15	ERROR_TOO_MANY_REQUESTS	请求过多。
               -16	ERROR_UNSAFE_RESOURCE	      报告为不安全资源的资源导致的错误。
             */
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            //只处理主页面的加载错误
            if (webResourceRequest.isForMainFrame()) {
                loadStatus = false;
                Log.i("ProjectManagement", "LoadError_004>>>>>>>>>>>>>>>>");
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            Log.i("ProjectManagement", "onPageFinished>>>>>>>>>>" + s);
            // The flag at this point reflects only errors reported since the last onPageStarted.
            if (!loadStatus) {
                noInfoLayout.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
            }
        }

    };

    /**
     * cookie同步,重新设置
     */
    private void syncCookieToWebView(String url, List<String> cookies) {
        // The sync manager is created before its getInstance is used on the older path below.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cm = CookieManager.getInstance();
        // 如果没有该句,则第一次进入加载html子页面的时候,不会携带cookie
        cm.setAcceptCookie(true);
        // 可以传多个cookie
        if (cookies != null) {
            // Each entry is set for the same url; a null list sets no cookie but still runs the
            // flush or sync.
            for (String cookie : cookies) {
                cm.setCookie(url, cookie);
            }
        }
        // 新版本用flush，旧版本用CookieSyncManager同步
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 实现返回方法
     */
    @Override
    public void onClickMainManagerBack() {
        // Back first walks the page history; only when there is none left does the double-press
        // exit rule apply.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            //两秒钟内点击两次返回键，退出应用
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms after 0 gives a gap of 10000, above 2000, so the hint
            // shows and firstTime becomes 10000; a press at 11500 gives a gap of 1500 and quits; a
            // gap of exactly 2000 also quits.
            if (secondTime - firstTime > 2000) {
                //如果两次按键时间间隔大于2秒，则不退出
                ToastUtil.warning(getActivity(), "再按一次退出程序");
                //更新firstTime
                firstTime = secondTime;
            } else  {
                ApplicationMajor.getInstance().exitAll();//完全退出应用
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            // The clients are removed first so no page callback reaches the fragment's views while
            // the view is torn down.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            // The blank page, cleared history, stopped load and cleared cache come before destroy,
            // which must be the last call made on the view; the field is then set to null.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
