/*
 * Builds the home screen from ActivityHomeBinding and places HomeScreenFragment in
 * fragment_container, then forwards title service and download events to whatever BaseFragment
 * sits there. The title service connection, the download listener and the results of the purchase,
 * login and account link screens all lead to the same step: when the inherited title is set,
 * apiCallForSNOrVoucherAvailability runs with the current voucherCode. The settings list in the
 * side drawer and the two arc menus start other screens or open links. The connection made in
 * onCreate is released in onDestroy.
 */
package com.telbeza.testzapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.core.view.GravityCompat;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.databinding.ActivityHomeBinding;
import com.telbeza.testzapp.fragments.BaseFragment;
import com.telbeza.testzapp.fragments.FragmentHost;
import com.telbeza.testzapp.fragments.FragmentInteractionListener;
import com.telbeza.testzapp.fragments.HomeScreenFragment;
import com.telbeza.testzapp.listeners.ISigninListener;
import com.telbeza.testzapp.repository.ConnectionCallback;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.SkyscapeTitleManager;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.util.AppUtils;
import com.telbeza.testzapp.util.Constants;
import com.telbeza.testzapp.util.DownloadSingleton;
import com.telbeza.testzapp.util.PrefUtils;

/**
 * The home shell: the user's name, the side menu with its settings list, the galaxy and user
 * settings arc menus, the title service connection and the title download, and the home screen
 * fragment in fragment_container, which it tells about the service and the download.
 */
public class HomeActivity extends BaseActivity implements FragmentHost, NavigationDrawerEventListener,
        ISigninListener, FragmentInteractionListener {

    /**
     * Holds every view used here; it is set first in onCreate, before any listener can touch it.
     */
    private ActivityHomeBinding binding;
    private SkyscapeTitleManager mSkyscapeTitleManager;
    /**
     * Null until the service reports onConnected, so getTitleManager returns null before then and
     * after a failed connect.
     */
    private SkyscapeTitleAPI mSkyscapeTitleAPI;
    private String[] mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one and replacing it would throw away its state. commitNow
        // makes the fragment findable at once for the listeners set up below.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeScreenFragment()).commitNow();

        // The order of this array is the order onSettingSelected switches on; reordering the array
        // changes which action each row runs.
        mSettings = getResources().getStringArray(R.array.home_settings);
        binding.settingsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mSettings));
        binding.settingsList.setOnItemClickListener((parent, view, position, id) -> {
            // The drawer closes before the action runs, so a screen started by the choice opens
            // over a closed drawer.
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            onSettingSelected(position);
        });
        // These buttons only hide the arc menus; openDrawer is what shows them.
        binding.galaxyFab.setOnClickListener(v -> binding.galaxyMenuLayout.setVisibility(View.GONE));
        binding.userSettingFab.setOnClickListener(v -> binding.userSettingMenuLayout.setVisibility(View.GONE));
        binding.nclex.setOnClickListener(v -> openGalaxyLink(ServerURLConfig.NCLEX_REDIRECT_URL));
        binding.usmle.setOnClickListener(v -> openGalaxyLink(ServerURLConfig.USMLE_REDIRECT_URL));
        binding.userProfile.setOnClickListener(v -> {
            binding.userSettingMenuLayout.setVisibility(View.GONE);
            openSkyscapeAccountLinkScreen(false);
        });
        binding.settingsGalaxy.setOnClickListener(v -> {
            binding.userSettingMenuLayout.setVisibility(View.GONE);
            binding.drawerLayout.openDrawer(GravityCompat.START);
        });
        setTitleAndPurchaseInfo();
        // Every event checks for a fragment first, because fragment_container can be empty and
        // getHomeFragment then returns null.
        DownloadSingleton.getInstance().setDownloadListener(new DownloadSingleton.DownloadListener() {
            @Override
            public void updateProgress(int percent) {
                if (getHomeFragment() != null) getHomeFragment().updateProgress(percent);
            }

            @Override
            public void extractionCompleted() {
                if (getHomeFragment() != null) getHomeFragment().extractionCompleted();
                // After the title contents are extracted, the voucher or serial check is run
                // again, but only when the inherited title field is set.
                if (title != null) apiCallForSNOrVoucherAvailability(voucherCode);
            }

            @Override
            public void cancelDownload() {
                if (getHomeFragment() != null) getHomeFragment().cancelDownload();
            }
        });
        // The connection reports back later through the callback, so mSkyscapeTitleAPI is still
        // null while the three downloads below start.
        connectTitleService();
        downloadOrUpdateTitleContents();
        downloadOrUpdateCatalogContents();
        downloadOrUpdateCatalogImages();
    }

    private void connectTitleService() {
        mSkyscapeTitleManager = new SkyscapeTitleManager(this);
        mSkyscapeTitleManager.connect(new ConnectionCallback() {
            @Override
            public void onConnected() {
                mSkyscapeTitleAPI = mSkyscapeTitleManager.getTitleManager();
                BaseFragment fragment = getHomeFragment();
                if (fragment != null) fragment.onServiceConnected();
                // Reaching the service repeats the voucher check, so the check runs whichever
                // comes first, the connection or the extraction.
                if (title != null) apiCallForSNOrVoucherAvailability(voucherCode);
            }

            @Override
            public void onDisconnected() {
                BaseFragment fragment = getHomeFragment();
                if (fragment != null) fragment.onServiceDisconnected();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disconnects only a manager that exists and reports itself connected, so a connect that
        // never finished is not torn down.
        if (mSkyscapeTitleManager != null && mSkyscapeTitleManager.isConnected()) mSkyscapeTitleManager.disconnect();
        super.onDestroy();
    }

    /** The fragment shown in fragment_container, which gets the service and download events. */
    public BaseFragment getHomeFragment() {
        // Casts whatever sits in fragment_container, so any fragment placed there must extend
        // BaseFragment or this throws ClassCastException.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public SkyscapeTitleAPI getTitleManager() {
        return mSkyscapeTitleAPI;
    }

    /** Shows the signed-in user's name, or the anonymous welcome. */
    public void setTitleAndPurchaseInfo() {
        // The full name wins over the account user name when a first name is stored. For example,
        // first name A and last name B give "A B"; first name A with an empty last name gives "A";
        // an empty first name keeps the account user name.
        String name = PrefUtils.getSkyscapeUserName();
        if (!TextUtils.isEmpty(PrefUtils.getFirstName()))
            name = PrefUtils.getFirstName() + (TextUtils.isEmpty(PrefUtils.getLastName()) ? "" : " " + PrefUtils.getLastName());
        // The user counts as signed in only with a linked account and a non-empty name; otherwise
        // the guest label and the plain welcome are shown.
        boolean signedIn = PrefUtils.isSkyscapeAccountLinked() && !TextUtils.isEmpty(name);
        binding.txtUser.setText(signedIn ? name : getString(R.string.label_guest));
        binding.welcomeTxt.setText(signedIn ? getString(R.string.welcome_user, name) : getString(R.string.label_welcome));
    }

    @Override
    public void openDrawer(View view) {
        int id = view.getId();
        // Only the galaxy view opens the galaxy menu; any other view opens the user settings menu.
        if (id == R.id.galaxy) {
            binding.galaxyMenuLayout.setVisibility(View.VISIBLE);
        } else {
            binding.userSettingMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    private void openGalaxyLink(String url) {
        binding.galaxyMenuLayout.setVisibility(View.GONE);
        AppUtils.openInExternalBrowser(url, this);
    }

    /** The side menu's settings, in the order of R.array.home_settings. */
    private void onSettingSelected(int position) {
        // Positions 0 to 5 follow R.array.home_settings. Any other position does nothing.
        switch (position) {
            case 0:
                openSkyscapeAccountLinkScreen(false);
                break;
            case 1:
                resetData();
                break;
            case 2:
                startActivity(new Intent(this, ContactSupportActivity.class).putExtra(Constants.CONTACT_SUPPORT, getString(R.string.header_contact_support)));
                break;
            case 3:
                startActivity(new Intent(this, ContactSupportActivity.class).putExtra(Constants.KEY_SEND_FEEDBACK, getString(R.string.header_send_feedback)));
                break;
            case 4:
                openWebViewActivity(ServerURLConfig.TUTORIAL_URL, true, true);
                break;
            case 5:
                Intent delete = new Intent(this, WebViewActivity.class);
                delete.putExtra("web_view_url", ServerURLConfig.DELETE_ACCOUNT_URL);
                delete.putExtra("is_opened_for_delete_account", true);
                startActivityForResult(delete, Constants.ACCOUNT_DELETION_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void openSkyscapeAccountLinkScreen(boolean isFromPurchase) {
        Intent intent = new Intent(this, SkyscapeAccountLinkActivity.class);
        startActivityForResult(intent, Constants.ACCOUNT_LINK_REQUEST_CODE);
    }

    @Override
    public void addQueriousFragment(String url) {
        // Opens the URL in the web view screen with the same flags as the tutorial, not as a
        // fragment.
        openWebViewActivity(url, true, true);
    }

    @Override
    public void updateQuestionStatistics() {
        BaseFragment fragment = getHomeFragment();
        if (fragment != null) fragment.updateQuestionStatistics();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three request codes share one path. A voucher code in the result replaces
        // voucherCode, and without one the earlier value is kept; then the check reruns, the name
        // is refreshed and the statistics are updated. The result code itself is not checked.
        if (requestCode == Constants.IN_APP_PURCHASE_REQUEST_CODE || requestCode == Constants.LOGIN_REQUEST_CODE
                || requestCode == Constants.ACCOUNT_LINK_REQUEST_CODE) {
            if (data != null && data.hasExtra(Constants.KEY_VOUCHER_CODE)) voucherCode = data.getStringExtra(Constants.KEY_VOUCHER_CODE);
            if (title != null) apiCallForSNOrVoucherAvailability(voucherCode);
            setTitleAndPurchaseInfo();
            updateQuestionStatistics();
        } else if (requestCode == Constants.STATS_REQUEST_CODE) {
            // Returning from the statistics screen only refreshes the fragment's counters,
            // whatever result it gives.
            updateQuestionStatistics();
        }
    }
}
