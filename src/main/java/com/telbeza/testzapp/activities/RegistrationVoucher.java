/*
 * Shows the server's registration web page for this device and turns the page's final redirect
 * into a linked account. onCreate loads the registration URL, tagged with the secure Android ID,
 * into a WebView whose client sends every navigation to shouldOverrideUrlLoad. That method pulls
 * the c= and u= values out of a telbeza link and hands them to saveUserDetails, which stores them
 * in PrefUtils. It then calls callLoginActivityWithResult, which builds the result intent. The
 * launching intent's isVoucherRedeemAttempted and "From Login" extras decide which extras go back
 * with the result.
 */
package com.telbeza.testzapp.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.analytics.AnalyticsManager;
import com.telbeza.testzapp.repository.config.ServerHost;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.skyscapeRewards.SharedValues;
import com.telbeza.testzapp.util.AppUtils;
import com.telbeza.testzapp.util.DialogUtils;
import com.telbeza.testzapp.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Hosts the account registration page in a WebView; any navigation away from it ends the activity,
 * and only a telbeza link carrying both c= and u= values links the account and returns result
 * code 7.
 */
public class RegistrationVoucher extends BaseActivity {

    private final static String TAG = RegistrationVoucher.class.getSimpleName();
    WebView registrationWebView;
    ImageButton closeButton;
    ProgressBar loadingProgressBar;
    String mVoucherCode;
    /**
     * Read from the launching intent in onCreate and sent back unchanged in the success result.
     */
    boolean mIsVoucherRedeemAttempted = false;
    /**
     * Defaults to true when the caller omits the extra, so a redeem attempt then gets
     * askForRedeemDialog instead of voucherCode.
     */
    boolean isFromLogin = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_voucher_webview);
        mIsVoucherRedeemAttempted = getIntent().getBooleanExtra("isVoucherRedeemAttempted", false);
        isFromLogin = getIntent().getBooleanExtra("From Login", true);
        registrationWebView = findViewById(R.id.registration_webview);
        closeButton = findViewById(R.id.registration_btn_close);
        loadingProgressBar = findViewById(R.id.registration_loading_indicator);

        // Fixed to "Register"; it only reaches the caller as the voucherCode extra when a redeem
        // was attempted and isFromLogin is false.
        mVoucherCode  = "Register";
        Map<String, String> properties = new HashMap<>();
        AnalyticsManager.getInstance().logFirebaseEvent("Opened_Register_Screen", properties);

        configureWebView();

        // Offline, nothing is loaded, so no page can finish and hide the spinner; the else branch
        // hides it and explains why.
        if(AppUtils.isConnectedToInternet(this)) {

            String deviceId = AppUtils.getSecureAndroidId(this);
            Log.d(TAG, "Device ID: "+ deviceId);

            // The device ID is passed as a query parameter, and the path goes through
            // ServerHost.url before loading.
            String basePath = ServerURLConfig.NEW_REGISTRATION_URL + "?appcode=TZ&devicetype=Android&os=and&deviceid="+deviceId;
            registrationWebView.loadUrl(ServerHost.url(basePath));
        }
        else
        {
            loadingProgressBar.setVisibility(View.GONE);
            String message = "Please Connect to Internet and Try Again!";
            showDialogWithMessage(message);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both shouldOverrideUrlLoading overloads delegate to shouldOverrideUrlLoad, so older and
     * newer WebView versions intercept links the same way; onPageFinished is the only place the
     * spinner is hidden on the online path.
     */
    private class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return shouldOverrideUrlLoad(url);
        }

        /**
         * Called on API 24 and later instead of the String overload, which is why both must route
         * to the same handler.
         */
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return shouldOverrideUrlLoad(request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops the load rather than continuing past the certificate
            // error.
            if (handler != null)
                handler.cancel();
            showSSLErrorToast();
        }

        public void showSSLErrorToast() {
            // Uses SharedValues.baseActivityContext, not this activity, as the toast context.
            Toast.makeText(SharedValues.baseActivityContext, "SSL Certificate Error. Unable to open this page. ", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    private void configureWebView(){
        registrationWebView.getSettings().setJavaScriptEnabled(true);
        registrationWebView.getSettings().setDomStorageEnabled(true);
        registrationWebView.setWebViewClient(new myWebClient());
        registrationWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private boolean shouldOverrideUrlLoad(String url) {

        if (url.toLowerCase().startsWith("telbeza")) {

            StringTokenizer tokens = new StringTokenizer(url, "#&");
            String customerId = "";
            String userName = "";

            while (tokens.hasMoreTokens()) {
                String token = tokens.nextToken();
                if (token.toLowerCase().startsWith("c=")) {
                    customerId = token.substring(2);
                } else if (token.toLowerCase().startsWith("u=")) {
                    userName = token.substring(2);
                }
            }

            // Both values must contain non-blank text; otherwise the activity finishes without
            // calling setResult.
            if (customerId.trim().length() > 0 && userName.trim().length() > 0) {
                saveUserDetails(customerId, userName);

                String action = "success_register";
                callLoginActivityWithResult(action);
                Map<String, String> properties = new HashMap<>();
                AnalyticsManager.getInstance().logFirebaseEvent("Registered_as_New_User", properties);
            }
            finish();
            return true;
        }

        finish();
        return true;
    }

    private void saveUserDetails(String customerId, String userName) {

        // The linked flag is stored together with the ID and name.
        PrefUtils.markSkyscapeAccountLinkStatus(true);//keep sky user linked as true in pref
        PrefUtils.setSkyscapeCustomerId(customerId);//set user id
        PrefUtils.setSkyscapeUserName(userName);//set user name
    }

    private void callLoginActivityWithResult(String flag) {

        // Only "success_register" sets a result; any other flag just finishes the activity.
        switch (flag) {
            case "success_register":

                Intent intent = new Intent();
                intent.putExtra("account_link_action", "link");
                intent.putExtra("isVoucherRedeemAttempted", mIsVoucherRedeemAttempted);
                // With no redeem attempt, only account_link_action and the false flag are
                // returned.
                if (mIsVoucherRedeemAttempted){
                    if(isFromLogin){
                        intent.putExtra("askForRedeemDialog", true);
                    }
                    else{
                        intent.putExtra("voucherCode", mVoucherCode);
                    }
                }
                // Result code 7 comes back to the caller with the intent above.
                setResult(7, intent);
                break;
        }

        finish();
    }

    private void showDialogWithMessage(String message) {
        // The app's short name from resources is the dialog title.
        String title = getResources().getString(R.string.shortName);
        DialogUtils.showAlertDialog(this, title, message);
    }
}
