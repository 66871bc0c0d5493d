/*
 * Shows a web page whose URL, title and share text come from the launching intent, with a progress
 * bar and an optional share button. initView configures the WebView once, and initData reads the
 * extras. It then installs a progress-tracking chrome client that replaces the plain one from
 * initView, loads the URL, and wires the share icon to a dialog. The "url" extra serves both as
 * the page to load and as the link passed to shareWeb.
 */
package com.melterio.album.view.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.melterio.album.R;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.widgets.TitleNavBar;
import com.melterio.album.view.widgets.dialog.ShareDialog;

public class WebViewActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleNavBar mTitleBar;
    @BindView(R.id.webView)
    WebView mWebview;
    @BindView(R.id.pb_web_activity)
    ProgressBar mProgressBar;

    /**
     * Filled from intent extras in initData and read later by the share dialog callbacks; any
     * missing extra stays null.
     */
    String shareTiTle;
    String shareDesc;
    String shareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        // Pages are always fetched from the network, and the page's viewport meta tag is honoured
        // for layout.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.getSettings().setSupportZoom(false);
        mWebview.getSettings().setUseWideViewPort(true);

        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // File access is enabled, but pages loaded from file URLs may not read other files or
        // other origins.
        mWebview.getSettings().setAllowFileAccess(true);

        mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebview.getSettings().setAllowContentAccess(true);

        //设置存储
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setDatabaseEnabled(true);

        mWebview.getSettings().setJavaScriptEnabled(true);
        // Placeholder clients; initData replaces the chrome client with one that drives the
        // progress bar.
        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Mixed-content mode exists only from API 21, so older devices keep their default
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    public void initData() {
        mTitleBar.setLeftListener(view -> finish());
        mTitleBar.setTitle(getIntent().getStringExtra("title"));
        shareTiTle = getIntent().getStringExtra("shareTiTle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareUrl = getIntent().getStringExtra("url");
        // The click listener below is attached regardless, but the icon is made visible only when
        // this flag is true.
        if (getIntent().getBooleanExtra("isShowShare",false)) {
            mTitleBar.getRightIv().setVisibility(View.VISIBLE);
            mTitleBar.getRightIv().setImageResource(R.mipmap.ic_share);
        }
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // A null "url" extra is passed straight to loadUrl.
        mWebview.loadUrl(shareUrl);

        // Each tap builds a new dialog. The first argument to shareWeb separates the two targets:
        // false for the friend entry, true for the zone entry.
        mTitleBar.getRightIv().setOnClickListener(view ->
                new ShareDialog.Builder(this)
                        .setCallBack(new ShareDialog.Builder.ItemClickListener() {
                            @Override
                            public void onFriendClick() {
                                shareWeb(false, shareUrl, shareTiTle, shareDesc);
                            }

                            @Override
                            public void onZoneClick() {
                                shareWeb(true, shareUrl, shareTiTle, shareDesc);
                            }
                        })
                        .show());
    }


}
