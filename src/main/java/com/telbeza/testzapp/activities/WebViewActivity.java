/*
 * Shows either an HTML string or a URL passed in the intent in a WebView, with onCreate reading
 * intent extras that also pick the WebView client, the close button and the bottom toolbar. The
 * default client sends link taps through shouldOverrideUrlLoad, which opens http, https and itms
 * links in the external browser and loads other links in place. In delete-account mode, links load
 * inside the WebView, and the close buttons and onBackPressed return result code 17. Both clients
 * hide the WebView while a page loads and show it when loading ends, with the spinner doing the
 * opposite. HTML mode can close itself after a delay posted to a Handler that onDestroy clears.
 * MyChrome swaps the WebView for a full-screen view that the page supplies.
 */
package com.telbeza.testzapp.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.config.ServerHost;
import com.telbeza.testzapp.skyscapeRewards.SharedValues;
import com.telbeza.testzapp.util.AppUtils;
import com.telbeza.testzapp.util.ConnectionDetector;
import com.telbeza.testzapp.util.PrefUtils;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    /**
     * True when the content is the "web_view_data" HTML string rather than the "web_view_url"
     * address.
     */
    private boolean isHTMLData;
    private ProgressBar progressBar;
    private ImageButton mCloseBtn, mToolbarCloseBtn, mToolbarReloadBtn, mToolbarBackBtn, mToolbarForwardBtn;
    private Toolbar mBottomToolbar;
    private boolean isBottomToolbarEnable;
    private boolean isCloseBtnEnable;
    private TextView doNotShowTextView;
    private boolean showDoNotShowTxt;
    /**
     * In seconds; zero means the screen never closes by itself.
     */
    private long webViewAutoHideDuration;
    private boolean isRewardsWebView;
    /**
     * When true, the close buttons and onBackPressed set result code 17, and shouldOverrideUrlLoad
     * lets the WebView load every link itself.
     */
    private boolean isOpenedForDeleteAccount = false;
    /**
     * Set only when an auto-hide duration is given, so it stays null otherwise; onDestroy checks
     * for that.
     */
    private Handler workerHandler;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        doNotShowTextView = findViewById(R.id.tv_do_not_show);
        mCloseBtn = findViewById(R.id.btn_close);
        mBottomToolbar = findViewById(R.id.webview_footer_toolbar);
        mToolbarCloseBtn = mBottomToolbar.findViewById(R.id.toolbar_btn_close);
        mToolbarReloadBtn = mBottomToolbar.findViewById(R.id.reload);
        mToolbarBackBtn = mBottomToolbar.findViewById(R.id.navigation_back);
        mToolbarForwardBtn = mBottomToolbar.findViewById(R.id.navigation_forward);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setAllowFileAccess(true);

        Intent intent = getIntent();
        isHTMLData = getIntent().getBooleanExtra("is_html_data", false);
        isBottomToolbarEnable = intent.getBooleanExtra("is_bottom_toolbar_enable", false);
        isCloseBtnEnable = intent.getBooleanExtra("is_close_enable", true);
        isRewardsWebView = intent.getBooleanExtra("IsRewardsWebView", false);
        this.isOpenedForDeleteAccount = intent.getBooleanExtra("is_opened_for_delete_account", false);



        // Only myWebClient overrides URL loading; with the rewards client, every link loads inside
        // this WebView.
        if(isRewardsWebView) {
            webView.setWebViewClient(new myWebClientForRewards());
        } else {
            webView.setWebViewClient(new myWebClient());
        }

        webView.setWebChromeClient(new MyChrome());


        if (isHTMLData) {
            String html = intent.getStringExtra("web_view_data");
            // With a null base URL, the HTML loads as about:blank, so relative links in it have no
            // page to resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            webViewAutoHideDuration = intent.getLongExtra("web_view_auto_hide_duration", 0); // time in seconds
            if (webViewAutoHideDuration != 0) {
                Runnable finishRunnable = new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                };
                // The handler is tied to the main looper and cleared in onDestroy.
                workerHandler = new Handler();
                // Converts seconds to milliseconds; for example, a duration of 5 posts finish()
                // 5000 ms later.
                workerHandler.postDelayed(finishRunnable, webViewAutoHideDuration * 1000);
            }
            showDoNotShowTxt = intent.getBooleanExtra("show_do_not_show_text", false);

            if (showDoNotShowTxt) {
                doNotShowTextView.setVisibility(View.VISIBLE);
            } else {
                doNotShowTextView.setVisibility(View.GONE);
            }

        } else {
            String url = intent.getStringExtra("web_view_url");
            boolean isInternetConnected = new ConnectionDetector(getApplicationContext()).isConnectedToInternet();

            // Only a URL starting with "http" needs the network check; a URL with any other prefix
            // is loaded even when offline.
            if (!isInternetConnected && url.startsWith("http")) {
                showCheckInternetDialog();
            } else {
                webView.loadUrl(ServerHost.url(url));
            }

        }

        if (isBottomToolbarEnable) {
            mBottomToolbar.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE keeps the toolbar's layout space, while the close button below uses GONE
            // and gives its space up.
            mBottomToolbar.setVisibility(View.INVISIBLE);
        }

        if (isCloseBtnEnable) {
            mCloseBtn.setVisibility(View.VISIBLE);
        } else {
            mCloseBtn.setVisibility(View.GONE);
        }

        mCloseBtn = findViewById(R.id.btn_close);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(isOpenedForDeleteAccount) {

                    Intent intent = new Intent();
                    // Result code 17 with an empty intent is returned only in delete-account mode;
                    // otherwise the activity's default result stays in place.
                    setResult(17,intent);
                }

                finish();

            }
        });

        doNotShowTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Saves the opt-out in preferences, then closes without setting any result.
                PrefUtils.setDoNotShowCustomVoucherSplashPreference(true);
                finish();

            }
        });


        mToolbarForwardBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                webView.goForward();

            }
        });

        mToolbarBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                webView.goBack();

            }
        });

        mToolbarReloadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                webView.reload();

            }
        });

        mToolbarCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isOpenedForDeleteAccount) setResult(17, new Intent());
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback on this handler, including the delayed
        // finish posted in onCreate.
        if (workerHandler != null) workerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Picks the message from the "from_Medbeats_Card" extra; OK dismisses the dialog and closes
     * the activity, so the offline screen never shows a page.
     */
    private void showCheckInternetDialog() {
        String appName = getResources().getString(R.string.shortName);
        String message = "";
        boolean isFromMedExamTakerCard = getIntent().getBooleanExtra("from_Medbeats_Card", false);
        if (isFromMedExamTakerCard) {
            message = "Internet connection required to view MedBeats";
        } else {
            message = getResources().getString(R.string.message_check_internet);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
        builder.setTitle(appName);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.label_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        builder.show();
    }

    /**
     * Returns true when the app has handled the link itself, and false to let the WebView load it.
     * The spinner is shown first in every case, and the page-finished callback or the
     * external-browser branch hides it again.
     */
    private boolean shouldOverrideUrlLoad(WebView view, String url) {

        progressBar.setVisibility(View.VISIBLE);

        if (isOpenedForDeleteAccount) {
            // Let the WebView load the page itself
            return false;

        }


        if (url.startsWith("itms:") || url.startsWith("http:") || url.startsWith("https:")) {
            if (url.startsWith("itms:"))
                url = url.replace("itms:", "https:");

            final String newUrl = url;
            // Stops the current load before handing the link to the external browser, so the
            // WebView stays on its current page.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    webView.stopLoading();
                    AppUtils.openInExternalBrowser(newUrl, WebViewActivity.this);
                    // No page load follows in this WebView, so nothing else would hide the spinner.
                    progressBar.setVisibility(View.GONE);

                }
            });

        } else {
            // Loads any non-web scheme in this WebView; returning true then stops the WebView from
            // also loading it on its own.
            view.loadUrl(url);
        }

        return true;
    }


    private class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            // The WebView stays hidden until onPageFinished makes it visible again, so half-drawn
            // pages are never shown.
            webView.setVisibility(View.GONE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOverrideUrlLoad(view, url);
        }

        /**
         * The request-based overload covers newer platforms; both overloads pass the URL string to
         * the same helper.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoad(view, request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            if (handler != null) {
                // Cancelling refuses the certificate, so the page does not load; the toast only
                // reports this.
                handler.cancel();
            }
            showSSLErrorToast();
        }

        public void showSSLErrorToast() {
            Toast.makeText(SharedValues.baseActivityContext, "SSL Certificate Error. Unable to open this page. ", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shares the loading and SSL handling of myWebClient but has no URL override, so links never
     * leave the app.
     */
    private class myWebClientForRewards extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);

        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            if (handler != null) {
                handler.cancel();
            }
            showSSLErrorToast();
        }

        public void showSSLErrorToast() {
            Toast.makeText(SharedValues.baseActivityContext, "SSL Certificate Error. Unable to open this page. ", Toast.LENGTH_SHORT).show();
        }

    }

    private class MyChrome extends WebChromeClient {
        /**
         * The custom view currently attached to the window's decor view; null until the first
         * onShowCustomView.
         */
        View fullScreen = null;

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // The view is only hidden here; it stays attached until the next onShowCustomView
            // removes it.
            fullScreen.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            webView.setVisibility(View.GONE);

            //if a full screen view is already shown, remove it before adding the new one
            if (fullScreen != null) {
                ((FrameLayout) getWindow().getDecorView()).removeView(fullScreen);
            }

            // Added to the decor view at full size, so it covers the whole window, toolbar
            // included.
            fullScreen = view;
            ((FrameLayout) getWindow().getDecorView()).addView(fullScreen, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullScreen.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {

        // In delete-account mode, back closes the screen with result 17 instead of the default
        // handling.
        if (isOpenedForDeleteAccount) {
            Intent intent = new Intent();
            setResult(17, intent);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView has history, the back key steps back one page and is consumed here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
