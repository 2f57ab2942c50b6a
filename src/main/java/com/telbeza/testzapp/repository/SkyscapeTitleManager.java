/*
 * Binds to the title manager service in the app's own package and also starts background work for
 * user info, the license file, catalog contents and images, voucher splash images and
 * serial-number or voucher checks. The caller passes a callback to connect, which issues
 * bindService. When the system reports the connection, the binder is wrapped in a
 * SkyScapeTitleAPIImpl, mIsBound is set and the callback's onConnected runs. getTitleManager is
 * meant for use after that point, and disconnect releases the binding. The static helpers need no
 * connection: each puts its arguments into intent extras and hands the intent to a service's
 * enqueueWork.
 */
package com.telbeza.testzapp.repository;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.telbeza.testzapp.repository.exceptions.APIConnectionException;
import com.telbeza.testzapp.repository.service.CatalogContentsUpdateService;
import com.telbeza.testzapp.repository.service.CatalogImagesUpdateService;
import com.telbeza.testzapp.repository.service.DownloadLicenseService;
import com.telbeza.testzapp.repository.service.SNOrVoucherAvailabilityService;
import com.telbeza.testzapp.repository.service.UserInfoFetcherService;
import com.telbeza.testzapp.repository.service.VoucherSplashImagesUpdateService;
import com.telbeza.testzapp.repository.utils.ParameterVerifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Includes service and api context details.
 * Responsible for initiating services with appropriate parameters.
 */
public class SkyscapeTitleManager {

    private Context mContext;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or disconnect; it is a
     * Boolean object that starts as false, so isConnected does not return null.
     */
    private Boolean mIsBound = false;
    /**
     * Set once bindService registers the connection and cleared by unbindService; the binding stays
     * registered while the service process is dead, so disconnect() can still release it.
     */
    private boolean mIsBindingRegistered = false;
    /**
     * Rebuilt from the binder on each onServiceConnected; disconnect does not clear it, so
     * getTitleManager's null check only covers the time before the first connection completes.
     */
    private SkyscapeTitleAPI mSkyscapeTitleAPI;
    /**
     * Receives connection events; every connect call replaces it.
     */
    private ConnectionCallback mConnectionCallbackRef;

    /*Service information*/
    private final static String TITLE_MANAGE_SERVICE_CLASS_NAME = "com.telbeza.testzapp.repository.service.TitleManagerService";

    private final static String USER_INFO_SERVICE_CLASS_NAME = "com.telbeza.testzapp.repository.service.UserInfoFetcherService";
    private final static String DOWNLOAD_LICENSE_SERVICE_CLASS_NAME = "com.telbeza.testzapp.repository.service.DownloadLicenseService";
    private final static String CATALOG_CONTENTS_UPDATE_SERVICE_CLASS_NAME = "com.telbeza.testzapp.repository.service.CatalogContentsUpdateService";
    private final static String CATALOG_IMAGES_UPDATE_SERVICE_CLASS_NAME = "com.telbeza.testzapp.repository.service.CatalogImagesUpdateService";
    private final static String VOUCHER_SPLASH_IMAGES_UPDATE_SERVICE_CLASS_NAME = "com.telbeza.testzapp.repository.service.VoucherSplashImagesUpdateService";
    private final static String SERIAL_NUMBER_VOUCHER_AVAILABILITY_SERVICE_CLASS_NAME = "com.telbeza.testzapp.repository.service.SNOrVoucherAvailabilityService";
    private final static String TITLE_FETCH_SERVICE_CLASS_NAME = "com.telbeza.testzapp.repository.service.TitleFetcherService";

    private static final int TITLE_SYNC_INTERVAL = 1800000;

    /*Keys for extra parameter*/
    private static final String USER_ID = "user_id";
    /**
     * Each helper stores its values in the work intent under these key strings, so whatever reads
     * the intent must look them up by the same names.
     */
    private static final String USER_NAME = "user_name";
    private static final String CATALOG_TIMESTAMP = "catalog_timestamp";
    private static final String PRODUCT_KEY = "product_key";
    private static final String CUSTOMER_ID = "customer_id";
    private static final String EMAIL = "email";
    private static final String DEVICE_ID = "device_id";
    private static final String APP_PRODUCT_ID = "app_product_id";
    private static final String IN_APP_PRODUCT_LIST = "in_app_product_list";
    private static final String VOUCHER_CODE = "voucher_code";
    private static final String DEVICE_TYPE = "device_type";
    private static final String DEVICE_MODEL = "device_model";
    private static final String DEVICE_MANUFACTURER = "device_manufacturer";
    private static final String VOUCHER_MANIFEST_FILE_PATH = "voucher_manifest_file_path";
    private static final String VOUCHER_ZIP_FILE_PATH = "voucher_zip_file_path";
    private static final String PRODUCT_UUID = "product_uuid";
    private static final String IS_SN_VOUCHER_AVAILABLE = "is_sn_voucher_available";
    private static final String PURCHASED_EDITION = "purchased_edition";

    /*Service Connection for binding*/
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Marked bound before the callback runs, so the callback already sees isConnected().
            mIsBound = true;
            // Prepare object for api call context.
            mSkyscapeTitleAPI = new SkyScapeTitleAPIImpl(ISkyscapeTitleService.Stub.asInterface(service));

            // With no callback registered there is no one to hand the API to, so the new binding
            // is released at once; disconnect does not throw here because connect already set
            // mIsBindingRegistered.
            if (mConnectionCallbackRef != null)
                mConnectionCallbackRef.onConnected();
            else
                disconnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the service process goes away; the binding stays registered, so the system
            // may call onServiceConnected again once the service is back.
            mIsBound = false;
            if (mConnectionCallbackRef != null)
                mConnectionCallbackRef.onDisconnected();
        }
    };

    /**
     * Constructor for SkyscapeTitleManager
     *
     * @param context Context to be saved
     */
    public SkyscapeTitleManager(Context context) {
        // The application context is kept so the binding and this reference are not tied to the
        // lifetime of an activity passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Binds the service to ISkyscapeTitleService.aidl
     * Calls onConnected() callback on connection complete
     * Calls onDisconnected() callback on disconnection
     *
     * @param connectionCallback Callback object to notify status of connection
     */
    public void connect(ConnectionCallback connectionCallback) {
        // The callback is stored before the bound check, so a rejected second connect still
        // replaces the callback that later connection events reach.
        mConnectionCallbackRef = connectionCallback;

        if (mIsBound)
            throw new APIConnectionException("Client already connected");

        Intent serviceIntent = getServiceIntent();
        // Resolves the explicit component before binding; an empty list means no such service is
        // declared in this package, and the exception leaves no binding registered.
        List<ResolveInfo> resolvedServices = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (resolvedServices.size() == 0)
            throw new APIConnectionException("Testzapp runtime not installed.");

        // The result arrives later through mConnection on the main thread, and BIND_AUTO_CREATE
        // starts the service if needed; the flag is set right after the call so disconnect can
        // release the binding even before onServiceConnected.
        mContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        mIsBindingRegistered = true;
    }

    /**
     * Unbinds the service from application context.
     */
    public void disconnect() {
        // Calling disconnect twice, or before connect, throws; clearing both flags afterwards lets
        // connect be called again.
        if (!mIsBindingRegistered)
            throw new APIConnectionException("Client already disconnected");

        mContext.unbindService(mConnection);
        mIsBound = false;
        mIsBindingRegistered = false;
    }

    /**
     * Get a flag specifying if the current calling app context is connected to the master app context.
     *
     * @return True if the caller is bound to the master app, false otherwise
     */
    public Boolean isConnected() {
        return mIsBound;
    }

    private Intent getServiceIntent() {
        Intent intentServiceStart = new Intent();
        // Target the title manager service inside this application's package
        ComponentName componentName = new ComponentName(mContext.getPackageName(), TITLE_MANAGE_SERVICE_CLASS_NAME);
        intentServiceStart.setComponent(componentName);
        return intentServiceStart;
    }

    //Helper methods//////
    public SkyscapeTitleAPI getTitleManager() {
        // The message tells callers to run connect first; once a connection has completed, this
        // returns the API built from the latest binder.
        ParameterVerifier.verifyNotNull(mSkyscapeTitleAPI, "Connect should be invoked before accessing title manager");
        return mSkyscapeTitleAPI;
    }

    public static void fetchUserInfoFromServer(Context context, String serverURL,
                                               String userID, String userName, String currentLoggedInUserID) {
        // Work is queued only when the IDs differ: userID "a" with current "b" queues it, userID
        // null queues nothing, and a non-null userID with a null current ID also queues it,
        // because equals(null) is false.
        boolean isSameUser = (userID == null || userID.equals(currentLoggedInUserID));
        if (!isSameUser) {
            Intent workIntent = new Intent();
            workIntent.putExtra(USER_ID, userID);
            workIntent.putExtra(USER_NAME, userName);
            UserInfoFetcherService.enqueueWork(context, workIntent);
        }
    }

    public static void downloadLicenseFile(Context context, String serverURL) {
        // The intent carries no extras, so the service receives only the request itself.
        Intent workIntent = new Intent();
        DownloadLicenseService.enqueueWork(context, workIntent);
    }

    public static void downloadOrUpdateCatalogContents(Context context, String serverURL,
                                                       String catalogTimeStamp) {
        Intent workIntent = new Intent();
        // The timestamp goes in as a String extra, and a null value is stored as it is.
        workIntent.putExtra(CATALOG_TIMESTAMP, catalogTimeStamp);
        CatalogContentsUpdateService.enqueueWork(context, workIntent);
    }

    public static void downloadOrUpdateCatalogImages(Context context, String serverURL) {
        Intent workIntent = new Intent();
        CatalogImagesUpdateService.enqueueWork(context, workIntent);
    }

    public static void downloadOrUpdateVoucherSplashImages(Context context, String serverURL,
                                                           String voucherCode,
                                                           String voucherManifestFilePath,
                                                           String voucherZipFilePath) {
        Intent workIntent = new Intent();
        // The voucher code and both file paths travel together in one intent, so one queued job
        // receives all three.
        workIntent.putExtra(VOUCHER_CODE, voucherCode);
        workIntent.putExtra(VOUCHER_MANIFEST_FILE_PATH, voucherManifestFilePath);
        workIntent.putExtra(VOUCHER_ZIP_FILE_PATH, voucherZipFilePath);
        VoucherSplashImagesUpdateService.enqueueWork(context, workIntent);
    }

    public static void apiCallForSNOrVoucherAvailability(Context context, String serverURL,
                                                         String productKey, String customerId, String email, String deviceId, String appProductId, ArrayList<String> inAppProductList,
                                                         String voucherCode, String deviceType, String deviceModel, String deviceManufacturer) {
        Intent workIntent = new Intent();
        workIntent.putExtra(PRODUCT_KEY, productKey);
        workIntent.putExtra(CUSTOMER_ID, customerId);
        workIntent.putExtra(EMAIL, email);
        workIntent.putExtra(DEVICE_ID, deviceId);
        workIntent.putExtra(APP_PRODUCT_ID, appProductId);
        // The product list is stored as a String ArrayList extra; every other value in this intent
        // is a plain String.
        workIntent.putStringArrayListExtra(IN_APP_PRODUCT_LIST, inAppProductList);
        workIntent.putExtra(VOUCHER_CODE, voucherCode);
        workIntent.putExtra(DEVICE_TYPE, deviceType);
        workIntent.putExtra(DEVICE_MODEL, deviceModel);
        workIntent.putExtra(DEVICE_MANUFACTURER, deviceManufacturer);
        SNOrVoucherAvailabilityService.enqueueWork(context, workIntent);
    }
}
