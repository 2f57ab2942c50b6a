/*
 * Chooses between two modes by the KEY_SEND_FEEDBACK extra alone, so an intent that carries both
 * extras opens in feedback mode. In support mode the header comes from the CONTACT_SUPPORT extra
 * and the chat support page loads in the WebView, with the send button and the text field hidden.
 * In feedback mode the WebView is hidden and the send button hands the typed text to a mail app
 * through the system chooser, then closes this screen.
 */
package com.telbeza.testzapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.databinding.ToolbarContactSupportBinding;
import com.telbeza.testzapp.repository.config.ServerHost;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.util.Constants;

/**
 * Started with "contact_support" (the support page) or "send_feedback" (a message handed to a mail
 * app); the extra carries the header text.
 */
public class ContactSupportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_support);
        // The toolbar's views are looked up under the contact_support_root view of the layout
        // already set, so this bind needs setContentView to have run first.
        ToolbarContactSupportBinding toolbar = ToolbarContactSupportBinding.bind(findViewById(R.id.contact_support_root));
        WebView page = findViewById(R.id.contact_support_webview);
        EditText feedback = findViewById(R.id.feedback_text);
        String feedbackHeader = getIntent().getStringExtra(Constants.KEY_SEND_FEEDBACK);
        toolbar.topLeftButton.setOnClickListener(v -> finish());
        if (feedbackHeader == null) {
            toolbar.topicTitle.setText(getIntent().getStringExtra(Constants.CONTACT_SUPPORT));
            toolbar.topRightButton.setVisibility(View.GONE);
            feedback.setVisibility(View.GONE);
            page.getSettings().setJavaScriptEnabled(true);
            // A WebView without a client hands link navigation to another app; the plain
            // WebViewClient keeps pages from the support site loading inside this view.
            page.setWebViewClient(new WebViewClient());
            page.loadUrl(ServerHost.url(ServerURLConfig.CHAT_SUPPORT_URL));
        } else {
            toolbar.topicTitle.setText(feedbackHeader);
            page.setVisibility(View.GONE);
            toolbar.topRightButton.setOnClickListener(v -> {
                // The text is read when the button is tapped, not when the screen opens, so the
                // latest typing is sent; the subject is the app name, " - ", then the header.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + feedbackHeader)
                        .putExtra(Intent.EXTRA_TEXT, feedback.getText().toString());
                startActivity(Intent.createChooser(send, feedbackHeader));
                // The screen closes as soon as the chooser starts, so backing out of the chooser
                // loses the typed text.
                finish();
            });
        }
    }
}
