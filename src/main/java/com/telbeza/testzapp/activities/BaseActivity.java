/*
 * Base activity shared by the app's screens. It owns a progress dialog and runs the permission
 * prompts that lead into resuming or starting the title content download. It also triggers
 * catalog, voucher and availability requests through SkyscapeTitleManager, resets user data
 * locally and optionally on the server, and opens WebViewActivity in several modes. Static fields
 * such as title, the voucher and coupon data, sessionDepth, firstLaunch and purchaseType belong to
 * the class, so every screen extending it sees the same values. onStart and onStop keep
 * sessionDepth as a count of started screens, and onResume uses it with firstLaunch to choose a
 * voucher splash. onCreate must run before any permission dialog, because it creates the shared
 * AlertDialog builder those dialogs reuse.
 */
package com.telbeza.testzapp.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.StudyGoal.StudyModel.StudyGoal;
import com.telbeza.testzapp.StudyGoal.StudyModel.StudyGoalManager;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.api.WebServiceManager;
import com.telbeza.testzapp.backupmanager.TestzappBackupManager;
import com.telbeza.testzapp.downloadManager.SkyscapeDownloadManager;
import com.telbeza.testzapp.models.DownloadEntity;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.repository.SkyscapeTitleManager;
import com.telbeza.testzapp.repository.config.ServerHost;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.repository.models.Catalog;
import com.telbeza.testzapp.repository.models.Edition;
import com.telbeza.testzapp.repository.models.InAppProduct;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.utils.FileUtils;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.resetServerData.SerializableObject;
import com.telbeza.testzapp.serverDataResetComponents.PerformInBackground;
import com.telbeza.testzapp.serverDataResetComponents.ResetApiImpl;
import com.telbeza.testzapp.skyscapeRewards.SharedValues;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.AppUtils;
import com.telbeza.testzapp.util.ConnectionDetector;
import com.telbeza.testzapp.util.DialogUtils;
import com.telbeza.testzapp.util.PrefUtils;
import com.telbeza.testzapp.util.TitleUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Abstract, so each screen extends it. The static fields below are held once for the whole app
 * process rather than per screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Shared current title, read by the download, server reset and availability code. When it is
     * null, performServerReset looks the title up by product key name, and
     * getInAppProductListFromTitle returns an empty list.
     */
    public static Title title;
    public static Catalog catalog;
    public static String tutorEmail;
    /**
     * Created in onCreate and reused by showPermissionAlertDialog. Each call replaces the buttons
     * and view that the previous call set on it.
     */
    private AlertDialog.Builder builder  ;
    /**
     * Number of started screens: onStart adds one and onStop subtracts one, never going below
     * zero. A value of 1 in onResume means this is the only started screen.
     */
    protected static int sessionDepth;
    /**
     * Consulted only in onResume, which clears it after every resume, so the first-launch splash
     * can appear at most once each time it is set to true.
     */
    protected static boolean firstLaunch;
    private AlertDialog mProgressDialog;
    /**
     * Voucher code used as the folder name under the voucher splash store, both for splash.json
     * and for the splash images.
     */
    protected static String voucherCode;
    protected static String voucherIssuerName;
    /**
     * couponCode, discountPercentage and skyscapeProductLink fill the expired-voucher HTML page;
     * voucherIssuerName fills the active-voucher page.
     */
    protected static String couponCode;
    protected static String discountPercentage;
    protected static String skyscapeProductLink;
    protected static String voucherManifestFilePath;
    protected static String voucherZipFilePath;
    /**
     * Compared with RequestType.VOUCHER_BASED.value in onResume; any other value, or null, means
     * no voucher splash is shown.
     */
    protected static String purchaseType;

    /**
     * Built when the field is initialized, with this activity as its argument, so it exists before
     * onCreate runs.
     */
    protected TestzappBackupManager backupManager = new TestzappBackupManager(this);

    public TestzappBackupManager getBackupManager() {
        return backupManager;
    }

    /**
     * This method is used to show the progress dialog.
     *
     * @param message used to display the text over the progress dailog
     */
    public void showProgressDialog(String message) {
        // ProgressDialog.show already shows the dialog, so the later show() call has no effect.
        // A dialog still showing from an earlier call is dismissed first, so the field always
        // holds the only one.
        disMissProgressDialog();
        // ProgressDialog.show returns a ProgressDialog, which extends AlertDialog, so it fits the
        // field's type. The title is passed as an empty string.
        mProgressDialog = ProgressDialog.show(this,"",message);
        // Not cancellable, so the back key cannot close it; only disMissProgressDialog does.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * This method is used to dismiss the progress dialog.
     */
    public void disMissProgressDialog() {
        // The field keeps its reference after dismissal, so a later call dismisses the same,
        // already closed dialog again.
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    /**
     * This method checks either the device is connected to the internet or not
     *
     * @return true if connected else false
     */
    public static boolean isInternetConnected() {
        // Defaults to false, so any path that does not reach a zero exit code reports no
        // connection.
        boolean isConnected = false;
        try {
            int exitValue;
            // Runs the system ping command with a single packet. waitFor blocks the calling thread
            // until the process ends.
            Process process = Runtime.getRuntime().exec("ping -c 1 google.com");
            exitValue = process.waitFor();
            process.destroy();
            // An exit code of 0 means the ping got a reply; any other code leaves the result
            // false.
            if (exitValue == 0) {
                isConnected = true;
            }

        } catch (Exception e) {
            // Any failure, such as the command being unavailable or the wait being interrupted,
            // counts as not connected.
            isConnected = false;
        }
        return isConnected;
    }

    /**
     * Calling this method will ensure that the content of the Title is updated.
     */
    public void downloadOrUpdateTitleContents() {
        // The notification check does not hold back the download check. If it shows a prompt,
        // checkPermissionsAndDownload still runs right away, so two flows can be open at once.
        checkPermissionForNotification();
        checkPermissionsAndDownload();
    }

    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int PERMISSION_WRITE_EXTERNAL = 1;
    final int PERMSISSION_POST_NOTIFICATION = 2;
    /**
     * Starts false and is set to true when notification permission needs no prompt, when either
     * permission dialog is denied, or when any result for the notification request arrives.
     * postValue allows it to be set from any thread.
     */
    private final MutableLiveData<Boolean> _permissionsCompleted = new MutableLiveData<>(false);

    /**
     * Read-only view of the same object, so observers outside this class can watch the value but
     * cannot change it.
     */
    public final LiveData<Boolean> permissionsCompleted = _permissionsCompleted;
    private void checkPermissionForNotification() {
        // Both conditions must hold. Below Android 13 the SDK test fails, so the flow goes
        // straight to marking permissions as completed.
        if (ContextCompat.checkSelfPermission(BaseActivity.this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The prompt's ACCEPT button requests the permission, and the answer comes back to
            // onRequestPermissionsResult under PERMSISSION_POST_NOTIFICATION.
            showPermissionAlertDialog(getResources().getString(R.string.post_notification_permission),
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMSISSION_POST_NOTIFICATION);
            return;
        } else {
            _permissionsCompleted.postValue(true);
        }

    }

    public SkyscapeDownloadManager skyscapeDownloadManager = new SkyscapeDownloadManager();

    public void checkPermissionsAndDownload(){
        // Below Android 10 the app must hold WRITE_EXTERNAL_STORAGE before downloading. From
        // Android 10 on it checks the saved download state without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //Ask for filesystem permission
            if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Granting this permission leads onRequestPermissionsResult to call
                // downloadOrUpdateTitleContents again, which then reaches checkOldDownload.
                showPermissionAlertDialog(getResources().getString(R.string.external_storage_permission),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_EXTERNAL);
            } else checkOldDownload();
        } else checkOldDownload();

    }

    /**
     * Uses the shared builder, so onCreate must have run first. ACCEPT hands the given request
     * code to the system prompt. DENY posts true to permissionsCompleted for either permission,
     * and for storage this means the download is not attempted.
     */
    private void showPermissionAlertDialog(String message, final String[] permissions, int permissionRequestCode) {
        // Inflated with no parent because it only becomes the dialog's content view.
        View view = getLayoutInflater().inflate(R.layout.dialog_permission, null);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(message);

        builder.setPositiveButton("ACCEPT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(BaseActivity.this, permissions, permissionRequestCode);
            }
        });
        builder.setNegativeButton("DENY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                _permissionsCompleted.postValue(true);
            }
        });
        builder.setView(view);

        // A new dialog is created on each call, so the isShowing test below is always checked on a
        // dialog that has just been built.
        final AlertDialog dialog = builder.create();
        // Dialog buttons can only be looked up once the dialog is shown, so they are colored in
        // the show listener rather than before show.
        dialog.setOnShowListener(di -> {
            //Set the button color here if you need
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        });
        if (!dialog.isShowing()) dialog.show();
    }
    /**
     * Resumes or restarts the title download based on the DownloadEntity saved in preferences. A
     * saved entity first has its status refreshed and is then extracted, reattached to progress,
     * or passed on to the network check. With no saved entity, a new in-progress entity is stored
     * and the network check runs.
     */
    private void checkOldDownload() {
        final DownloadEntity downloadEntity = PrefUtils.getCurrentDownloadEntity();

        Log.i(TAG,"checkOldDownload :: setDownloadEntity(downloadEntity) :: "+downloadEntity);

        if (downloadEntity != null) {
            Log.i(TAG,"Download entity is not null ");
            // Only the INTERRUPTED result matters here. For any other status, the downloaded zip
            // decides whether the entity counts as DOWNLOADED or INTERRUPTED.
            int status = skyscapeDownloadManager.checkDownloadStatus();
            // For example, if the manager reports anything but INTERRUPTED and the zip validates,
            // the status becomes DOWNLOADED and the switch below starts extraction.
            if (status != DownloadEntity.INTERRUPTED) {
                if (skyscapeDownloadManager.validateDownloadedZip()) {
                    downloadEntity.setDownloadStatus(DownloadEntity.DOWNLOADED);
                } else {
                    downloadEntity.setDownloadStatus(DownloadEntity.INTERRUPTED);
                }
            }
            // Statuses not listed here leave the switch without any action and go on to the
            // network check below.
            switch (downloadEntity.getDownloadStatus()) {
                case DownloadEntity.DOWNLOADED:
                case DownloadEntity.EXTRACTING:
                    Log.i(TAG,"switch case:: DOWNLOADED & EXTRACTING");
                    // Extraction also runs when a zip was already mid-extraction, so an extraction
                    // cut off earlier starts again.
                    skyscapeDownloadManager.extractTitle();
                    Log.i(TAG,"switch case:: EXTRACT_COMPLETED & INTERRUPTED");
                    break;
                case DownloadEntity.INTERRUPTED:
                case DownloadEntity.EXTRACT_COMPLETED:
                    Log.i(TAG,"switch case:: EXTRACT_COMPLETED & INTERRUPTED");
                    break;
                case DownloadEntity.DOWNLOAD_INPROGRESS:
                    Log.i(TAG,"switch case:: DOWNLOAD_INPROGRESS");
                    // A download is still running, so only its progress display is reattached. The
                    // return skips the network block so that no second download starts.
                    skyscapeDownloadManager.setupProgress();
                    return;
            }

            // Every state except an ongoing download continues with the download check
            if (ConnectionDetector.isConnected()) {
                // Power-saver mode is read once here and captured by the click listener below, so
                // its value is the one from when the dialog opened.
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                boolean isPowerSaveMode = pm.isPowerSaveMode();

                // Wi-Fi, or a true result from AppUtils.checkIfContentAvailable, starts the
                // download without the metered-network prompt.
                if (ConnectionDetector.isConnectedToWifi() ||
                        AppUtils.checkIfContentAvailable(BaseActivity.this)) {
                    Log.i(TAG,"switch case:: default :: Wifi Data Usage");
                    // The entity is saved as DOWNLOAD_INPROGRESS before downloadTitle runs, so if
                    // the app restarts mid-download, the next check takes the DOWNLOAD_INPROGRESS
                    // branch. BaseActivity.this.title reads the static title field.
                    PrefUtils.setCurrentDownloadEntity(new DownloadEntity(0, BaseActivity.this.title, DownloadEntity.DOWNLOAD_INPROGRESS));
                    // The battery-saver toast appears only when downloadTitle returns true and
                    // power saving is on. It uses the context that onResume stored in
                    // SharedValues.
                    if (skyscapeDownloadManager.downloadTitle()) {
                        if(isPowerSaveMode){
                            Toast.makeText(SharedValues.baseActivityContext,
                                    "We noticed you're on battery saver mode, please stay on the app while we quickly download your content.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Log.i(TAG,"switch case:: default :: Mobile Data Usage");
                    // Prompt for metered networks. Cancel only dismisses it and leaves the saved
                    // entity as it was; Ok saves an in-progress entity and then downloads.
                    Dialog dialog = DialogUtils.getTwoButtonDialog
                            (
                                    BaseActivity.this,
                                    "Network Usage",
                                    "This device is currently connected to a metered network which may charge you for any data transferred\n\nDo you wish to Proceed?",
                                    "Cancel",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            PrefUtils.setCurrentDownloadEntity(
                                                    new DownloadEntity(0, BaseActivity.this.title, DownloadEntity.DOWNLOAD_INPROGRESS));
                                            if (skyscapeDownloadManager.downloadTitle()) {
                                                if(isPowerSaveMode){
                                                    Toast.makeText(SharedValues.baseActivityContext,
                                                            "We noticed you're on battery saver mode, please stay on the app while we quickly download your content.",
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    }
                            );
                    // Not cancellable, so the user must press Cancel or Ok.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }

        } else {
            Log.i(TAG,"Download entity is null");
            // The in-progress entity is saved before the connectivity check. If the device is
            // offline, or the user cancels the metered prompt, the stored state still says
            // DOWNLOAD_INPROGRESS on the next call.
            PrefUtils.setCurrentDownloadEntity(new DownloadEntity(0, BaseActivity.this.title, DownloadEntity.DOWNLOAD_INPROGRESS));
            //If the current download task is failed or not started check for INTERNET here
            if (ConnectionDetector.isConnected()) {

                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                boolean isPowerSaveMode = pm.isPowerSaveMode();

                // Unlike the branch above, only Wi-Fi skips the prompt here;
                // checkIfContentAvailable is not consulted.
                if (ConnectionDetector.isConnectedToWifi()) {
                    Log.i(TAG,"Download entity is not null :: wifi data usage download title");
                    if (skyscapeDownloadManager.downloadTitle()) {
                        if(isPowerSaveMode){
                            Toast.makeText(SharedValues.baseActivityContext,
                                    "We noticed you're on battery saver mode, please stay on the app while we quickly download your content.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Dialog dialog = DialogUtils.getTwoButtonDialog
                            (
                                    this,
                                    "Network Usage",
                                    "This device is currently connected to a metered network which may charge you for any data transferred\n\nDo you wish to Proceed?",
                                    "Cancel",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Log.i(TAG,"Download entity is null :: mobile data usage download title");
                                            // No entity is saved here because the in-progress
                                            // entity was already stored before the connectivity
                                            // check.
                                            if (skyscapeDownloadManager.downloadTitle()) {
                                                if (isPowerSaveMode) {
                                                    Toast.makeText(SharedValues.baseActivityContext,
                                                            "We noticed you're on battery saver mode, please stay on the app while we quickly download your content.",
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    }
                            );
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        }
    }

    /**
     * An empty grantResults array, as when the request is cancelled, counts as a denial. The
     * notification result posts true whether or not the permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case PERMISSION_WRITE_EXTERNAL:

                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // Re-entering downloadOrUpdateTitleContents also repeats the notification
                    // check before the download check runs.
                    downloadOrUpdateTitleContents();
                }else showAlertOnPermissionDenial(permissions);

                break;
            case PERMSISSION_POST_NOTIFICATION:
                _permissionsCompleted.postValue(true);
        }
    }

    /**
     * Only runs on Android 6.0 and later. It builds its own androidx dialog rather than using the
     * shared builder. The positive button either opens this app's settings screen or asks for
     * storage permission again.
     */
    private void showAlertOnPermissionDenial(String permissions[]){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(BaseActivity.this);
            View view = getLayoutInflater().inflate(R.layout.dialog_permission, null);

            // A null or empty permissions array shows no dialog at all.
            if(permissions!=null && permissions.length > 0){
                // When no rationale should be shown, the user has blocked further prompts, so the
                // app's settings screen is the only way to grant the permission.
                if (!shouldShowRequestPermissionRationale(permissions[0])){
                    //Never Ask Again Option
                    builder.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package" URI with this app's package name points the details
                            // settings screen at this app.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                }else{
                    builder.setPositiveButton("ACCEPT", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Requests the permission under the same code, so the answer loops
                            // back into onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(BaseActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_WRITE_EXTERNAL);
                        }
                    });
                }

                builder.setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setView(view);
                builder.show();
            }

        }
    }

    /**
     * This method is used to trigger the service to download the catalog contents
     */
    public void downloadOrUpdateCatalogContents() {
        // The saved last-update value is passed to the catalog manager along with the package
        // name. Nothing happens when the device is offline.
        String catalogLastUpdated = PrefUtils.getCatalogLastUpdated();
        String packageName = getApplicationContext().getPackageName();
        Boolean isConnect = new ConnectionDetector(getApplicationContext()).isConnectedToInternet();
        if (isConnect) {
            SkyscapeTitleManager.downloadOrUpdateCatalogContents(getApplicationContext(), packageName, catalogLastUpdated);
        }
    }

    /**
     * This method is used to trigger the service to download the catalog images
     */
    public void downloadOrUpdateCatalogImages() {
        String packageName = getApplicationContext().getPackageName();
        Boolean isConnect = new ConnectionDetector(getApplicationContext()).isConnectedToInternet();
        if (isConnect) {
            SkyscapeTitleManager.downloadOrUpdateCatalogImages(getApplicationContext(), packageName);
        }
    }

    /**
     * This method is used to confirm and proceed for resetting the USER data
     */
    public void resetData() {
        // Only shows the confirmation dialog; the actual reset happens from its buttons.
        showResetConfirmationDialog();
    }


    /**
     * This method is used to show an alert to confirm the reset data event
     */
    private void showResetConfirmationDialog() {
        final String title = getResources().getString(R.string.shortName);
        final String message = getResources().getString(R.string.msg_reset_alert);

        final String serverDataResetMsg = getResources().getString(R.string.msg_server_reset_alert);

        final String proceed = getResources().getString(R.string.label_proceed);
        final String cancel = getResources().getString(R.string.label_cancel);

        Dialog twoButtonDialog = DialogUtils.getTwoButtonDialog(this, title, message, proceed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (PrefUtils.isSkyscapeAccountLinked()) {
                    Dialog twoButtonDialog = DialogUtils.getTwoButtonDialog(BaseActivity.this, title, serverDataResetMsg, proceed, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            performServerReset();

                        }
                    }, cancel, null);
                    twoButtonDialog.setCancelable(false);
                    twoButtonDialog.show();
                }
                performReset();
            }
        }, cancel, null);
        twoButtonDialog.setCancelable(false);
        twoButtonDialog.show();
    }

    /**
     * This method is used to clear data from server.
     *
     */
    protected void performServerReset() {

        // A new Retrofit client is built on each call. ServerHost.INTERCEPTOR is attached to every
        // request, and Gson converts the response into SerializableObject.
        ResetApiImpl api = new Retrofit.Builder().baseUrl(ServerURLConfig.RESET_SERVER_DATA_API)
                .client(new OkHttpClient.Builder().addInterceptor(ServerHost.INTERCEPTOR).build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ResetApiImpl.class);
        DataManager dataManager = DataManager.getInstance(TestZappApplication.getAppContext());
        String secureAndroidId = AppUtils.getSecureAndroidId(TestZappApplication.getAppContext());
        String product = getResources().getString(R.string.product_key_name);
        String inAppProductId ="";
        // Chooses the product id in this order: the stored purchased product id for purchased
        // users, then the static title's current edition product id, then the title loaded by
        // product key name when the static title is null.
        if(DataManager.getInstance(TestZappApplication.getAppContext()).isPurchasedUser()){
            inAppProductId=PrefUtils.getPurchasedProductId();
        }else {
            if(title != null)
                inAppProductId = title.getCurrentEditionInAppProductID();
            else{
                String productKeyName = getResources().getString(R.string.product_key_name);
                Title title = TitleUtils.getTitle(TestZappApplication.getAppContext(), productKeyName);
                inAppProductId = title.getCurrentEditionInAppProductID();
            }
        }
        String edition = dataManager.getEdition();
        // The call is only built here, not run; PerformInBackground receives it, and this method
        // does not wait for a result.
        Call<SerializableObject> call = api.resetDataOnServer(secureAndroidId,product,inAppProductId,edition,"","","and", String.valueOf(DataManager.getInstance(TestZappApplication.getAppContext()).getUSER_ID()));
        PerformInBackground.Companion.resetServerDataTask(call);
    }



    /**
     * This method is used to clear local data from local SQLITE database
     */
    protected void performReset() {
        // The preferences file is named after the package. Both streak counters go back to 0, each
        // through its own apply call.
        SharedPreferences prefs = TestZappApplication.getAppContext().getSharedPreferences(TestZappApplication.getAppContext().getPackageName(), Activity.MODE_PRIVATE);
        prefs.edit().putInt(getString(R.string.correctly_answered_streak),0).apply();
        prefs.edit().putInt(getString(R.string.current_longest_streak), 0).apply();
        DataManager dataManager = DataManager.getInstance(getApplicationContext());
        QuestionManager questionManager = new QuestionManager(getContentResolver());

        // Deletes the question records stored for the current user id and edition; its result
        // decides whether success is shown.
        boolean status = questionManager.deleteAllRecordsOfUser(dataManager.getUSER_ID(),dataManager.getEdition());

        // Bookmarks are removed whether or not the record deletion succeeded.
        AppUtils.removeAllBookmarks(getApplicationContext());

        // Only on success are statistics refreshed and the success dialog shown; a failure shows
        // nothing.
        if (status) {
            updateQuestionStatistics();
            showResetSuccessDialog();
        }
    }

    /**
     * This method is used to display an alert after reset successful
     */
    private void showResetSuccessDialog() {
        String title = getResources().getString(R.string.shortName);
        String message = getResources().getString(R.string.msg_reset_success);
        String okText = getResources().getString(R.string.label_ok);

        // The OK listener does nothing, so the dialog only needs to be dismissed.
        Dialog dialog = DialogUtils.getOneButtonDialog(this, title, message, okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        dialog.show();
    }

    /**
     * This method is used, to update the question statistics information
     */
    public void updateQuestionStatistics() {
    }

    /**
     * Transfer Anonymous User's Data to Current Signed in User
     */
    void transferAnonymousDataToUser() {
        // Reassigns the stored question records to the current user id, then refreshes statistics
        // through the updateQuestionStatistics hook, which subclasses can override.
        new QuestionManager(getContentResolver()).updateUserIdInDB(DataManager.getInstance(getApplicationContext()).getUSER_ID());

        // Update/Fetch Local Report
        updateQuestionStatistics();
    }

    /**
     * The parameters hide the static fields with the same names. Being offline, or any null
     * argument, skips the request.
     */
    public void downloadOrUpdateVoucherSplashImages(String voucherCode, String voucherManifestFilePath, String voucherZipFilePath) {
        String packageName = getApplicationContext().getPackageName();
        Boolean isConnect = new ConnectionDetector(getApplicationContext()).isConnectedToInternet();
        if (isConnect) {
            if (voucherCode != null && voucherManifestFilePath != null && voucherZipFilePath != null) {
                SkyscapeTitleManager.downloadOrUpdateVoucherSplashImages(getApplicationContext(), packageName, voucherCode, voucherManifestFilePath, voucherZipFilePath);
            }
        }
    }

    /**
     * Collects customer, device, product and voucher details and sends them only when online; all
     * gathering happens before the connectivity check.
     */
    public void apiCallForSNOrVoucherAvailability(String voucherCode) {
        String packageName = getApplicationContext().getPackageName();
        String productKeyName = getResources().getString(R.string.product_key_name);
        String skyCustomerId = PrefUtils.getSkyscapeCustomerId();
        // A customer id of "anonymous" is sent as an empty string.
        if (skyCustomerId.equals("anonymous")) {
            skyCustomerId = "";
        }
        String skyCustomerName = PrefUtils.getSkyscapeUserName();
        String androidSecureID = AppUtils.getSecureAndroidId(getApplicationContext());

        // Holds one product id per edition of the static title, as built by
        // getInAppProductListFromTitle.
        ArrayList inAppProductList = getInAppProductListFromTitle();

        String currentEditionId = "";
        // Picks the first product id that contains the current edition string. For example,
        // edition "E3" with ids ["x.E2", "x.E3"] gives "x.E3". Any exception, such as a null
        // title, leaves the id empty.
        try {
            String currentEdition = title.getCurrentEdition();
            for (String productId : (ArrayList<String>) inAppProductList) {
                if (productId.contains(currentEdition)) {
                    currentEditionId = productId;
                    break;
                }
            }
        } catch (Exception e) {
        }
        // A null voucher code is sent as an empty string.
        if (voucherCode == null) {
            voucherCode = "";
        }
        // The boolean resource isTablet decides whether the device type is sent as "Tablet" or
        // "Phone".
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        String deviceType = "Phone";
        if (isTablet)
            deviceType = "Tablet";

        // Model and manufacturer default to empty strings when Build reports null.
        String deviceModel = "";
        try {
            if (Build.MODEL != null) {
                deviceModel =  Build.MODEL;
            }
        } catch (Exception e) {}

        String deviceManufacturer = "";
        try {
            if (Build.MANUFACTURER != null) {
                deviceManufacturer =  Build.MANUFACTURER;
            }
        } catch (Exception e) {}



        Boolean isConnect = new ConnectionDetector(getApplicationContext()).isConnectedToInternet();
        if (isConnect) {
            SkyscapeTitleManager.apiCallForSNOrVoucherAvailability(getApplicationContext(), packageName, productKeyName, skyCustomerId, skyCustomerName, androidSecureID, currentEditionId, inAppProductList, voucherCode, deviceType, deviceModel, deviceManufacturer);
        }
    }

    /**
     * Returns an untyped list of product id strings: the first InAppProduct of each edition,
     * skipping null ids. It is empty when the title or its editions are null.
     */
    private ArrayList getInAppProductListFromTitle() {
        ArrayList inAppProductList = new ArrayList<>();
        if (title != null && title.getEditions() != null) {
            for (Edition edition : title.getEditions()) {
                ArrayList<InAppProduct> inAppProducts = edition.getInAppProducts();
                if (inAppProducts != null) {
                    InAppProduct inAppProduct = inAppProducts.get(0);
                    if (inAppProduct.getProductId() != null)
                        inAppProductList.add(inAppProduct.getProductId());
                }
            }
        }

        return inAppProductList;
    }

    /**
     * Opens WebViewActivity for a URL. FLAG_ACTIVITY_CLEAR_TOP removes any screens above an
     * existing WebViewActivity in the task, and FLAG_ACTIVITY_NEW_TASK allows the start outside
     * the usual task flow.
     */
    public void openWebViewActivity(String url) {
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.putExtra("web_view_url", url);
        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(webViewIntent);
    }
    /**
     * Same as the plain URL version, with the IsRewardsWebView extra set to true.
     */
    public void openWebViewActivityForRewards(String url) {
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.putExtra("web_view_url", url);
        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webViewIntent.putExtra("IsRewardsWebView", true);
        startActivity(webViewIntent);
    }

    /**
     * Passes raw HTML instead of a URL, along with an auto-hide duration. isSplashScreen travels
     * as the show_do_not_show_text extra.
     */
    public void openWebViewActivity(String htmlData, boolean isHtml, long autoHideDuration, boolean isSplashScreen){
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.putExtra("is_html_data", isHtml);
        webViewIntent.putExtra("web_view_data", htmlData);
        webViewIntent.putExtra("web_view_auto_hide_duration", autoHideDuration);
        webViewIntent.putExtra("show_do_not_show_text", isSplashScreen);
        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(webViewIntent);
    }

    /**
     * URL version that also passes flags for the bottom toolbar and the close button.
     */
    public void openWebViewActivity(String url, boolean isCloseBtnEnable, boolean isBottomToolbarEnable) {
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.putExtra("web_view_url", url);
        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webViewIntent.putExtra("is_bottom_toolbar_enable", isBottomToolbarEnable);
        webViewIntent.putExtra("is_close_enable", isCloseBtnEnable);
        startActivity(webViewIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any showPermissionAlertDialog call, since that method uses this
        // builder.
        builder = new AlertDialog.Builder(this);
        StudyGoalManager.init(this);
        // The server's backup interval is stored only when its status equals "success", ignoring
        // case. Any other status leaves the saved preference untouched.
        WebServiceManager.getINSTANCE().getBackupInterval(backupIntervalAPIResponse -> {
            if (backupIntervalAPIResponse.getStatus() != null
                    && backupIntervalAPIResponse.getStatus().equalsIgnoreCase("success")) {
                // Used when the returned value does not parse as an integer, so a value like "abc"
                // stores 15.
                int interval = 15;
                try {
                    interval = Integer.parseInt(backupIntervalAPIResponse.getValue());
                } catch (Exception e) {
                }
                PrefUtils.setBackupInterval(interval);
            }
            // The callback must return a value, and null is all it gives back.
            return null;
        });
    }

    /**
     * Tracks a daily streak by comparing the day of the month of the last open plus one day with
     * today's day of the month. For example, a last open on the 14th gives an expected date of the
     * 15th: opening on the 15th adds one, opening again on the 14th only shows the count, and any
     * other day resets it to 0. Every parsed case then stores the current time as the new
     * last-open value.
     */
    private void checkAppOpenedStreakStatus() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
        String lastOpenedOn = prefs.getString("AppLastOpenedOn", "");

        Calendar expectedNextDate = Calendar.getInstance();
        // The same pattern and default locale are used for writing and reading, so a change of
        // locale between runs can make parsing fail and send the code to the reset path.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());

        try {
            // An empty stored value, as on the first run, throws ParseException and goes to the
            // catch block.
            expectedNextDate.setTime(Objects.requireNonNull(simpleDateFormat.parse(lastOpenedOn)));
            expectedNextDate.add(Calendar.DATE, 1);

            Calendar currentDate = Calendar.getInstance();
            int expectedNextMonth = expectedNextDate.get(Calendar.MONTH);
            int currentMonth = currentDate.get(Calendar.MONTH);

            int expectedNextDateVal = expectedNextDate.get(Calendar.DATE);
            int currentDateVal = currentDate.get(Calendar.DATE);

            if (expectedNextDateVal == currentDateVal) {
                int currentStreak = prefs.getInt("CurrentStreakLength", 0);
                prefs.edit().putInt("CurrentStreakLength", currentStreak + 1).apply();

                // The toast shows the count read before the increment, one less than the value
                // just stored.
                Toast.makeText(this, "Hurray! " + currentStreak + "days of streak.", Toast.LENGTH_SHORT).show();
            } else if (expectedNextDateVal - currentDateVal == 1) {
                int currentStreak = prefs.getInt("CurrentStreakLength", 0);
                Toast.makeText(this, currentStreak + "days of streak.", Toast.LENGTH_SHORT).show();
            } else {
                prefs.edit().putInt("CurrentStreakLength", 0).apply();
            }

            prefs.edit().putString("AppLastOpenedOn", simpleDateFormat.format(currentDate.getTime())).apply();

        } catch (ParseException e) {
            e.printStackTrace();
            prefs.edit().putString("AppLastOpenedOn", simpleDateFormat.format(Calendar.getInstance().getTime())).apply();
            prefs.edit().putInt("CurrentStreakLength", 1).apply();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Initialized again with the application context on every resume, and this screen is
        // marked as in the foreground for study goal tracking.
        StudyGoalManager.init(TestZappApplication.getAppContext());
        StudyGoal.getStudyGoalObject().setIsActivityForeground(true);
        // Published so that the download toasts can use the screen that is currently resumed.
        SharedValues.baseActivityContext = this;

        // Without a splash.json for the current voucher code, the first-launch splash can never be
        // chosen.
        if(!isVoucherSplashFileExist())
            firstLaunch = false;

        // On a cold start, onStart brings the depth to 1, so the check runs. When moving from
        // screen A to screen B, B starts before A stops, so the depth is 2 and the check is
        // skipped.
        if (sessionDepth == 1 && !PrefUtils.isReceiptAvailable()) {
            if (purchaseType != null && purchaseType.equals(RequestType.VOUCHER_BASED.value)) {
                if (firstLaunch) {  // First launch splash
                    setVoucherBasedSplashScreen("sp1");
                } else if (PrefUtils.isVoucherBasedPurchase()) { // Active voucher splash
                    setVoucherBasedSplashScreen("sp2");
                } else { // Voucher expired splash
                    setVoucherBasedSplashScreen("sp3");
                }
            }
        }
        // Cleared after every resume, so "sp1" appears at most once each time firstLaunch is set.
        firstLaunch = false;
    }

    /**
     * Builds the path <voucher splash store>/<voucherCode>/splash.json. A null voucherCode becomes
     * the text "null" in the path.
     */
    private boolean isVoucherSplashFileExist(){
        String jsonFilePath = TitleSchemaHelper.getVoucherSplashStorePath(this.getApplicationContext()) + File.separator +
                                        voucherCode + File.separator + "splash.json";
        try {
           return new File(jsonFilePath).exists();
        }catch (Exception e){
            return false;
        }

    }

    @Override
    protected void onPause() {
        // Marks the screen as no longer in the foreground for study goal tracking.
        super.onPause();

        StudyGoal.getStudyGoalObject().setIsActivityForeground(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sessionDepth += 1;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The guard keeps the count from going negative if onStop runs more often than onStart.
        if (sessionDepth > 0) {
            sessionDepth -= 1;
        }
    }

    /**
     * Reads splash.json for the voucher and picks the object stored under splashKey. If that
     * object's image file exists, the image is shown even when the user chose not to see the
     * splash again. When the JSON or the image is missing, the HTML splash is shown unless the
     * user opted out. JSON errors, such as a missing key, are printed and nothing is shown.
     */
    private void setVoucherBasedSplashScreen(String splashKey) {
        boolean isDoNotShowNextTimeEnable = PrefUtils.getDoNotShowCustomVoucherSplashPreference();
        String jsonFilePath = TitleSchemaHelper.getVoucherSplashStorePath(this.getApplicationContext()) + File.separator +
                voucherCode + File.separator + "splash.json";
        JSONObject jsonObject;
        try {
            File jsonFile = new File(jsonFilePath);
            if (jsonFile.exists()) {
                String jsonString = FileUtils.readFile(this.getApplicationContext(), jsonFilePath);
                jsonObject = new JSONObject(jsonString);
                JSONObject splash = jsonObject.getJSONObject(splashKey);
                // The JSON duration is multiplied by 1000 before use, so a duration of 5 becomes
                // 5000.
                Long durationInMillis = splash.getLong("duration") * 1000;
                String imageNameWith1X = splash.getString("splash_1X");
                // The image named by splash_1X is looked up in the same voucher folder as
                // splash.json.
                String imageFullPath = TitleSchemaHelper.getVoucherSplashStorePath(this.getApplicationContext()) + File.separator +
                        voucherCode + File.separator + imageNameWith1X;

                File file = new File(imageFullPath);
                if (file.exists()) {
                    displayVoucherSplashImage(durationInMillis, imageFullPath);
                } else {
                    if (!isDoNotShowNextTimeEnable) {
                        createAndDisplayCustomVoucherSplash(splashKey);
                    }
                }
            } else {
                if (!isDoNotShowNextTimeEnable) {
                    createAndDisplayCustomVoucherSplash(splashKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the image path and the duration in milliseconds to VoucherSplashActivity as extras.
     */
    private void displayVoucherSplashImage(Long durationInMillis, String imagePath) {
        Intent voucherSplashActivity = new Intent(this, VoucherSplashActivity.class);
        voucherSplashActivity.putExtra("splash_image", imagePath);
        voucherSplashActivity.putExtra("splash_duration", durationInMillis);
        voucherSplashActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        voucherSplashActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(voucherSplashActivity);
    }

    /**
     * "sp2" shows the issuer-name page with an auto-hide value of 3 and no do-not-show text. "sp3"
     * shows the expired page with 0 and the do-not-show text. "sp1", or missing data, shows
     * nothing.
     */
    private void createAndDisplayCustomVoucherSplash(String splashKey){
        if (splashKey.equals("sp2") && isDisplayHtmlSplashScreenOfIssuerName()) {
            String htmlData = getHtmlPageWithString(voucherIssuerName);
            openWebViewActivity(htmlData, true, 3, false);
        } else if (splashKey.equals("sp3") && isDisplayHtmlSplashScreenAfterVoucherExpiration()) {
            String htmlData = getExpiredVoucherHtmlPageWithString();
            openWebViewActivity(htmlData, true, 0, true);
        }
    }

    /**
     * Builds a page with the issuer name centered under "Compliments of"; the name is escaped so
     * its characters show as text.
     */
    private String getHtmlPageWithString(String string){
        String html = new String("<!doctype html>"+
                "<html>" +
                "<head>" +
                "<style> body { font-family:Helvetica !important; font-size:0.7em !important;background-color:#F9FBFE }" +
                "</style>" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" " +
                "</head> "+
                "<body><div style=\"text-align:center;color:#577684; position: fixed;top: 50%; left: 50%; transform: translate(-50%, -50%);\"><h1>Compliments of<br><br>"+escapeHtml(string)+"</h1></div>"+
                "</body></html>");
        return html;
    }

    /**
     * Builds the expired-trial page with the coupon code, discount percentage and purchase link;
     * each value is escaped before it is placed in the page.
     */
    private String getExpiredVoucherHtmlPageWithString() {
        String html = new String("<!doctype html>" +
                "<html>" +
                "<head> <style> body { font-family:Helvetica !important; font-size:%@ !important;background-color:#F9FBFE }</style> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" </head> <body> " +
                "<div style=\"text-align:center;color:#577684; position: fixed;top: 50%; left: 50%; transform: translate(-50%, -50%);\"> " +
                "<h1>Your free trial has ended. Please use the Coupon code \""+escapeHtml(couponCode)+"\" and save \""+ escapeHtml(discountPercentage) + "%\" </h1>" +
                "<a style=\"text-decoration: none;font-weight:bold;color:white;\"" + "href=\"" + escapeHtml(skyscapeProductLink) + "\"> " +
                "<div style=\"background-color: #d41944; padding: 15px 30px;text-align: center; display: block; margin:auto\">PURCHASE NOW</div></a> </div></body></html>");
        return html;
    }

    /**
     * String.valueOf turns null into the text "null" before encoding, so null fields appear as
     * "null" rather than throwing. htmlEncode escapes characters such as <, >, & and quotes.
     */
    private static String escapeHtml(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * A null value, an empty string, and the literal text "null" all count as no issuer name.
     */
    private boolean isDisplayHtmlSplashScreenOfIssuerName() {
        return voucherIssuerName != null && !voucherIssuerName.equals("null") && !voucherIssuerName.equals("");
    }

    /**
     * Both the coupon code and the discount must be present, by the same null, "null" and empty
     * test, for the expired page to show.
     */
    private boolean isDisplayHtmlSplashScreenAfterVoucherExpiration() {
        return couponCode != null && !couponCode.equals("null") && !couponCode.equals("") && discountPercentage != null && !discountPercentage.equals("null") && !discountPercentage.equals("");
    }
}
