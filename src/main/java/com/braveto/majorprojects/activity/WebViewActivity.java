/*
 * Loads the address from the "url" intent extra into a com.tencent.smtt WebView. The title bar
 * follows the page's own title through onReceivedTitle, and the back button finishes the screen.
 * The web view is destroyed before the base class cleanup runs.
 */
package com.braveto.majorprojects.activity;

import android.view.View;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 显示网页（服务协议、隐私政策），地址由"url"传入
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Set in syncContentView and read again in onDestroy, so it must be assigned before the screen
     * can be destroyed.
     */
    private WebView mWebView;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initLoadDialog() {

    }

    @Override
    protected void syncContentView() {
        // final so the chrome client can update it each time the page reports a title.
        final TextView titleTv = findViewById(R.id.titleTv);
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = findViewById(R.id.mWebView);
        //页面内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        // The bar shows the layout's title text until the page sends its own title.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                titleTv.setText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy runs BaseActivity's unbind and status-bar cleanup.
        mWebView.destroy();
        super.onDestroy();
    }
}
