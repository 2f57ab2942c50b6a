/*
 * Links or unlinks the saved account stored through PrefUtils and reports the change to the caller
 * with result code 1. If an account is already linked when the activity is created, it clears the
 * link at once and returns "unlink" with the old customer ID. Otherwise it shows a prompt naming
 * the signed-in user from SkyscapeAccountUtils. The first button copies that user's customer ID
 * and name into PrefUtils and returns "link". The second button opens LoginActivity, and
 * onActivityResult returns "link" once login hands back data.
 */
package com.telbeza.testzapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.util.Constants;
import com.telbeza.testzapp.util.PrefUtils;
import com.telbeza.testzapp.util.SkyscapeAccountUtils;

import java.util.HashMap;

public class SkyscapeAccountLinkActivity extends BaseActivity {

    private static final String TAG = SkyscapeAccountLinkActivity.class.getSimpleName();

    private TextView mSkyscapeActLinkDesc;
    private Button mSkyscapeActLinkOrUnlink;
    private Button mSkyscapeActLinkLater;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getApplicationContext();

        // The unlink happens here with no user confirmation. finish() does not stop onCreate, so
        // the layout and buttons are still set up, and because the flag is now false, initViews
        // takes the unlinked branch.
        if (PrefUtils.isSkyscapeAccountLinked()) {
            String oldUserId = PrefUtils.getSkyscapeCustomerId();
            PrefUtils.markSkyscapeAccountLinkStatus(false);

            Intent intent = new Intent();
            intent.putExtra("account_link_action", "unlink");
            intent.putExtra("user_id", oldUserId);
            setResult(1, intent);
            finish();
        }
        setContentView(R.layout.activity_skyscape_act_link);
        initViews();
        setButtonActions();
    }

    /**
     * Sets text for the linked or unlinked state.
     */
    private void initViews() {
        mSkyscapeActLinkDesc = findViewById(R.id.txt_skyscape_actlink_desc);
        mSkyscapeActLinkOrUnlink = findViewById(R.id.btn_act_link_unlink);
        mSkyscapeActLinkLater = findViewById(R.id.btn_actlink_later);

        if (PrefUtils.isSkyscapeAccountLinked()) {
            mSkyscapeActLinkDesc.setText(R.string.skyscape_act_unlink_desc);
            mSkyscapeActLinkOrUnlink.setText(R.string.label_proceed);
            mSkyscapeActLinkLater.setText(R.string.label_cancel);
        } else {
            // The prompt shows the "username" value, while linking stores "customerid" as the ID.
            HashMap<String, String> userDetails = SkyscapeAccountUtils.retrieveLoggedInUserInfo(mContext);
            String userId = userDetails.get("username");

            mSkyscapeActLinkDesc.setText(String.format(getResources().getString(R.string.skyscape_act_link_desc), userId));
            mSkyscapeActLinkOrUnlink.setText(R.string.label_continue);
            mSkyscapeActLinkLater.setText(R.string.use_another_id);
        }
    }

    private void setButtonActions() {
        mSkyscapeActLinkOrUnlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Link state is checked again at click time, so the button acts on the current
                // preference value.
                if (PrefUtils.isSkyscapeAccountLinked()) {

                    String oldUserId = PrefUtils.getSkyscapeCustomerId();

                    PrefUtils.markSkyscapeAccountLinkStatus(false);

                    Intent intent = new Intent();
                    intent.putExtra("account_link_action", "unlink");
                    intent.putExtra("user_id", oldUserId);
                    setResult(1, intent);
                } else {

                    HashMap<String, String> userDetails = SkyscapeAccountUtils.retrieveLoggedInUserInfo(mContext);
                    String userId = userDetails.get("customerid");
                    String userName = userDetails.get("username");
                    // A missing or "anonymous" customer ID sets no result; the activity still
                    // closes below.
                    if (userId != null && !userId.equals("anonymous")) {

                        PrefUtils.markSkyscapeAccountLinkStatus(true);//keep sky user linked as true in pref
                        PrefUtils.setSkyscapeCustomerId(userId);//set user id
                        PrefUtils.setSkyscapeUserName(userName);//set user name

                        Intent actIntent = new Intent();
                        actIntent.putExtra("account_link_action", "link");

                        setResult(1, actIntent);
                    }
                }

                // Reached on every path, whether or not a result was set.
                finish();
            }
        });

        mSkyscapeActLinkLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When already linked this button just closes without a result; otherwise it
                // offers a different account through LoginActivity.
                if (PrefUtils.isSkyscapeAccountLinked()) {

                    finish();
                } else {
                    Intent intent = new Intent(SkyscapeAccountLinkActivity.this, LoginActivity.class);
                    startActivityForResult(intent, Constants.LOGIN_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.LOGIN_REQUEST_CODE:
                // Any non-null data counts as success regardless of resultCode; with null data
                // this screen stays open.
                if (data != null) {
                    Intent intent = new Intent();
                    intent.putExtra("account_link_action", "link");
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }
}
