/*
 * Keeps the app's small settings, flags, counters and saved lists in the application's default
 * SharedPreferences, using static getter and setter pairs that each work on one key constant
 * declared at the top. Every method except the purchase-information pair gets the preferences
 * through the application context from TestZappApplication, so that context must exist before any
 * call. The purchase-information pair takes a Context argument instead. Arrays and the download
 * entity are turned into JSON with Gson before they are stored and parsed back when read. Writes
 * use apply(), so later reads in the same process see the new value at once, while the disk write
 * happens in the background.
 */
package com.telbeza.testzapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.models.DownloadEntity;
import com.telbeza.testzapp.models.HistoryItem;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * All members are static and the class holds no reference to the preferences. Each method looks
 * them up on every call, so reads always reflect the latest apply() made in this process.
 */
public class PrefUtils {
	private static boolean toShowRateTheApp;
	/**
	 * Each string value below is the name under which data sits on the device. Renaming a Java
	 * constant is harmless, but changing its string value leaves everything saved under the old
	 * name unreachable. Reusing one string with a different value type makes the typed getter
	 * throw ClassCastException.
	 */
	private static final String PREF_SML_INSTALLED = "pref_sml_installed";
	private static final String PREF_SKYSCAPE_USERNAME = "pref_skyscape_username";
	private static final String PREF_SKYSCAPE_CUSTOMERID = "pref_skyscape_customerid";
	private static final String PREF_SKYSCAPE_ACCOUNT_LINK = "pref_skyscape_account_link";
	private static final String PREF_DEVICE_ID = "pref_device_id";
	private static final String PREF_LAST_SELECTED_INDEX = "pref_last_selected_index";
	private static final String PREF_PURCHASE_ATTEMPTED = "pref_purchase_attempted";
	private static final String PREF_HISTORY_ITEMS = "pref_history_items";
	private static final String PREF_FAVORITE_TOPICS = "pref_favorite_topics";
	private static final String PREF_BOOKMARKED_QUESTIONS = "pref_bookmarked_questions";
	private static final String PREF_CATALOG_UPDATE_DATETIME = "pref_catalog_update_datetime";

	private static final String PREF_SEARCH_IN_TOPIC_HISTORY = "pref_search_in_topic_history";
	private static final String PREF_RECEIPT_AVAILABLE = "pref_receipt_available";
	private static final String PREF_VOUCHER_BASED_PURCHASE = "pref_voucher_based_purchase";
	private static final String PREF_SERIAL_NUMBER_AVAILABLE = "pref_serial_number_available";
	private static final String PREF_PURCHASED_EDITION = "pref_purchased_edition";
	private static final String PREF_PURCHASED_PRODUCT_ID = "pref_purchased_product_id";
	private static final String PREF_PURCHASED_TRANSACTION_ID = "pref_purchased_transaction_id";
	private static final String PREF_PURCHASED_TRANSACTION_DATE = "pref_purchased_transaction_date";

	private static final String PREF_RESTORE_PROGRESS = "pref_restore_progress";
	private static final String PREF_BACKUP_PROGRESS = "pref_backup_progress";
	private static final String PREF_ANS_DATE_IN_DB_UPDATED = "pref_ans_date_in_db_updated";
	private static final String PREF_DO_NOT_SHOW_CUSTOM_VOUCHER_SPLASH = "pref_do_not_show_custom_voucher_splash";
	private static final String PREF_DEFAULT_VOUCHER_DAYS = "pref_default_voucher_days";
	private static final String PREF_PURCHASE_CONTENT_TAP_COUNT = "pref_purchase_content_tap_count";

	private static final String PREF_EULA_SHOWN = "pref_eula_shown";
	private static final String PREF_PURCHASE_INFORMATION_SHOWN = "pref_purchase_information_shown";
	private static final String PREF_UPDATE_DIALOG_SHOWN = "pref_update_dialog_shown";
	private static final String PREF_QUESTION_COUNT = "pref_question_count";
	private static final String PREF_CURRENT_TIMESTAMP = "pref_current_timestamp";

	private static final String PREF_RATE_APP_DISABLE = "pref_rate_app_disable";
	private static final String PREF_DBUPDATE_DATETIMESTAMP = "pref_db_update_datetime_stamp";
	private static final String PREF_BACKUP_DATETIMESTAMP = "pref_backup_datetime_stamp";
	private static final String PREF_BACKUP_INTERVAL = "pref_backup_interval";
	private static final String PREF_DONOTSHOWSIGNIN_DIALOG = "pref_donotshowsignin_dialog";
	private static final String PREF_APP_RATED = "pref_app_rated";
	private static final String PREF_IS_INAPP_OR_SUBSCRIPTION_PURCHASED_EXPIRED = "pref_is_inapp_or_subscription_purchased_expired";
	private static final String PREF_LAST_ASKED_RATE_APP_DATE = "pref_last_asked_rate_app_date";
	private static final String PREF_RATE_APP_DO_NOT_ASK = "pref_rate_app_do_not_ask";
	private static final String PREF_TO_SHOW_RATE_THE_APP = "pref_to_show_rate_the_app";
	private static final String PREF_RENEW_SUBSCRIPTION_OR_PURCHASE_MESSAGE = "pref_renew_subscription_or_purchase_message";
	/**
	 * Holds one DownloadEntity as a Gson JSON string rather than as separate fields.
	 */
	private static final String PREF_CURRENT_DOWNLOADENTITY = "pref_current_downloadentity";
	private static final String PREF_TOPIC_WEBVIEW_FONT_SIZE = "pref_topic_webview_font_size";
	/**
	 * Keys are case-sensitive, so this upper-case value is a key of its own and never matches a
	 * lower-case spelling.
	 */
	private static final String PREF_IS_FROM_PURCHASE = "PREF_IS_FROM_PURCHASE";
	private static final String PREF_ARE_FIREBASE_PROP_SET = "pref_firebase_prop_set";
	private static final String COMMUNITY_TOOLTIP_SHOWN = "community_tooltip_shown";
	private static final String CUSTOMER_FIRST_NAME = "customer_first_name";
	private static final String CUSTOMER_LAST_NAME = "customer_last_name";
	private static final String CUSTOMER_PROFESSION = "customer_profession";
	/**
	 * Only a prefix: the real keys add "_" and a customer id, so each customer has a separate
	 * counter.
	 */
	private static final String PREF_QUERIOUS_QUERY_FREE_ATTEMPT_COUNT = "pref_querious_query_free_attempt_count";
	private static final String PREF_ADDVERTISING_ID = "pref_addvertising_id";

	/**
	 * Returns false when the key has never been written. The result is boxed, so callers that
	 * unbox it get a plain false, never null.
	 */
	public static Boolean isSMLAppInstalled(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_SML_INSTALLED, false);
	}
	
	/**
	 * b is unboxed by putBoolean, so passing null throws NullPointerException instead of clearing
	 * the flag.
	 */
	public static void markSMLAppInstallStatus(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_SML_INSTALLED, b).apply();
	}


	/**
	 * Falls back to "anonymous" when no name is stored, so callers cannot tell a saved "anonymous"
	 * from a missing value.
	 */
	public static String getSkyscapeUserName(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_SKYSCAPE_USERNAME, "anonymous");
	}

	/**
	 * putString with null removes the key, so setSkyscapeUserName(null) makes the getter return
	 * "anonymous" again.
	 */
	public static void setSkyscapeUserName(String username){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(PREF_SKYSCAPE_USERNAME, username).apply();
	}

	/**
	 * Uses the same "anonymous" fallback as the user name, and storing null here also removes the
	 * key.
	 */
	public static String getSkyscapeCustomerId(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_SKYSCAPE_CUSTOMERID, "anonymous");
	}

	public static void setSkyscapeCustomerId(String customerId){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(PREF_SKYSCAPE_CUSTOMERID, customerId).apply();
	}

	/**
	 * false until markSkyscapeAccountLinkStatus(true) has been called.
	 */
	public static Boolean isSkyscapeAccountLinked(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_SKYSCAPE_ACCOUNT_LINK, false);
	}

	public static  void markSkyscapeAccountLinkStatus(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putBoolean(PREF_SKYSCAPE_ACCOUNT_LINK, b).apply();
	}

	/**
	 * null means no device id has been saved yet. An empty string, by contrast, is returned as it
	 * was stored.
	 */
	public static String getSavedDeviceId(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_DEVICE_ID, null);
	}

	/**
	 * Overwrites any earlier id; passing null removes it, and the getter then returns null.
	 */
	public static  void saveDeviceId(String code){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(PREF_DEVICE_ID, code).apply();
	}

	/**
	 * -1 means no index has been saved, which keeps it apart from the valid first position 0.
	 */
	public static int getLastSelectedIndex(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getInt(PREF_LAST_SELECTED_INDEX, -1);
	}
	
	public static void setLastSelectedIndex(int index){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putInt(PREF_LAST_SELECTED_INDEX, index).apply();
	}

	/**
	 * false when the key is absent, i.e. before any markPurchaseAttempted call.
	 */
	public static Boolean isPurchaseAttempted(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_PURCHASE_ATTEMPTED, false);
	}
	public static void markPurchaseAttempted(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_PURCHASE_ATTEMPTED, b).apply();
	}

	/**
	 * A new Gson is built on every call. With nothing stored, json is null and Gson returns null,
	 * so callers get null rather than an empty array. A stored "[]" gives a zero-length array.
	 */
	public static HistoryItem[] getHistoryTableItems(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		String json = sp.getString(PREF_HISTORY_ITEMS, null);
		Gson gson = new GsonBuilder().create();
		return gson.fromJson(json, HistoryItem[].class);
	}

	/**
	 * The whole array replaces the earlier one; nothing is merged. A null array is written as the
	 * text "null", which the getter reads back as null.
	 */
	public static void saveHistoryTableItems(HistoryItem[] historyItemsArray){
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(historyItemsArray);
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(PREF_HISTORY_ITEMS, json).apply();
	}
	
	/**
	 * Uses the same HistoryItem[] JSON format as the history list but a separate key, so the two
	 * lists never overwrite each other.
	 */
	public static HistoryItem[] getFavoriteTopics(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		String json = sp.getString(PREF_FAVORITE_TOPICS, null);
		Gson gson = new GsonBuilder().create();
		return gson.fromJson(json, HistoryItem[].class);	
	}
	
	/**
	 * Replaces the full favourites list, so callers must pass every item they want to keep, not
	 * only a new one.
	 */
	public static void saveFavoriteTopics(HistoryItem[] items){
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(items);
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(PREF_FAVORITE_TOPICS, json).apply();
	}
	
	/**
	 * Stored JSON such as "[3,17]" comes back as {3, 17}. With no stored value the result is null,
	 * not an empty array.
	 */
	public static Integer[] getBookmarkedQuestions(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		String json = sp.getString(PREF_BOOKMARKED_QUESTIONS, null);
		Gson gson = new GsonBuilder().create();
		return gson.fromJson(json, Integer[].class);	
	}
	
	/**
	 * Each call overwrites the whole id list. Duplicates in ids are kept as given, since an array
	 * is stored and not a set.
	 */
	public static void saveBookmarkedQuestions(Integer[] ids){
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(ids);
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(PREF_BOOKMARKED_QUESTIONS, json).apply();
	}

	/**
	 * Returns the string "0" when no update time has been saved. The value is kept as text and
	 * never parsed here.
	 */
	public static String getCatalogLastUpdated(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_CATALOG_UPDATE_DATETIME, "0");
	}

	/**
	 * The string is stored exactly as given, with no format check.
	 */
	public static void setCatalogLastUpdated(String catalogUpdateDateTime){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(PREF_CATALOG_UPDATE_DATETIME, catalogUpdateDateTime).apply();
	}

	/**
	 * Returns 0 when no size has been stored.
	 */
	public static int getTopicWebViewFontSize(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getInt(PREF_TOPIC_WEBVIEW_FONT_SIZE, 0);
	}

	public static void setTopicWebViewFontSize(int size){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putInt(PREF_TOPIC_WEBVIEW_FONT_SIZE, size).apply();
	}
	
	
	/**
	 * The set returned by SharedPreferences must not be changed in place. Copy it first, for
	 * example new HashSet<>(getSearchHistory()), before adding an entry. A fresh empty HashSet is
	 * built on each call and used only when the key is absent.
	 */
	public static Set<String> getSearchHistory(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getStringSet(PREF_SEARCH_IN_TOPIC_HISTORY, new HashSet<String>());
	}
	
	/**
	 * Pass a new set rather than the instance got from getSearchHistory, because the store keeps
	 * that instance and must not see it changed. A null set removes the key.
	 */
	public static void saveSearchHistory(Set<String> items){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		SharedPreferences.Editor editor = sp.edit();
		// Order is not kept: the values are stored as an unordered string set, so duplicates
		// collapse into one entry.
		editor.putStringSet(PREF_SEARCH_IN_TOPIC_HISTORY, items);		
		editor.apply();
	}
	
	/**
	 * false until markReceiptAvailable(true) is stored. As with the other boxed setters, passing
	 * null to the setter throws.
	 */
	public static Boolean isReceiptAvailable(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_RECEIPT_AVAILABLE, false);
	}
	public static void markReceiptAvailable(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_RECEIPT_AVAILABLE, b).apply();
	}


	/**
	 * Defaults to false when no value has been stored.
	 */
	public static Boolean isSerialNumberAvailable(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_SERIAL_NUMBER_AVAILABLE, false);
	}
	public static void markSerialNumberAvailable(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_SERIAL_NUMBER_AVAILABLE, b).apply();
	}

	
	/**
	 * Defaults to false. The Boolean result comes from a primitive read, so it is never null.
	 */
	public static Boolean isVoucherBasedPurchase(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_VOUCHER_BASED_PURCHASE, false);
		
	}
	
	public static void markVoucherBasedPurchase(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_VOUCHER_BASED_PURCHASE, b).apply();
	}
	
	/**
	 * null when no edition has been recorded. The setter's argument is stored unchanged.
	 */
	public static String getPurchasedEdition(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_PURCHASED_EDITION, null);
	}
	
	public static void setPurchasedEdition(String editionToPurchase){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putString(PREF_PURCHASED_EDITION, editionToPurchase).apply();
		
	}
	/**
	 * null until setPurchasedProductId has stored a value.
	 */
	public static String getPurchasedProductId(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_PURCHASED_PRODUCT_ID, null);
	}

	public static void setPurchasedProductId(String purchasedProductId){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putString(PREF_PURCHASED_PRODUCT_ID, purchasedProductId).apply();

	}

	/**
	 * null until a transaction id is stored. Passing null to the setter removes the key again.
	 */
	public static String getPurchasedTransactionId(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_PURCHASED_TRANSACTION_ID, null);
	}

	public static void setPurchasedTransactionId(String transactionId){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putString(PREF_PURCHASED_TRANSACTION_ID, transactionId).apply();

	}

	/**
	 * The date is kept as whatever string the caller passed; nothing here parses or checks it.
	 */
	public static String getPurchasedTransactionDate(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_PURCHASED_TRANSACTION_DATE, null);
	}

	public static void setPurchasedTransactionDate(String transactionDate){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putString(PREF_PURCHASED_TRANSACTION_DATE, transactionDate).apply();

	}

	/**
	 * The flag is stored on disk, so it survives the process ending. If the app dies while it is
	 * true, it stays true until markBackupInProgress(false) runs.
	 */
	public static Boolean isBackupInProgress(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_BACKUP_PROGRESS, false);

	}

	public static void markBackupInProgress(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_BACKUP_PROGRESS, b).apply();
	}


	/**
	 * Like the backup flag, this persists across restarts and stays set until cleared explicitly
	 * with markRestoreInProgress(false).
	 */
	public static Boolean isRestoreInProgress(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_RESTORE_PROGRESS, false);

	}

	public static void markRestoreInProgress(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_RESTORE_PROGRESS, b).apply();
	}

	/**
	 * false until markSqliteDBForAnswerAndDateFormatUpdated(true) has been called once. After that
	 * it stays true across restarts unless reset.
	 */
	public static Boolean isSqliteDBForAnswerAndDateFormatUpdated(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_ANS_DATE_IN_DB_UPDATED, false);

	}

	public static void markSqliteDBForAnswerAndDateFormatUpdated(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_ANS_DATE_IN_DB_UPDATED, b).apply();
	}

	/**
	 * Defaults to false, which lets the splash show until this is set to true.
	 */
	public static Boolean getDoNotShowCustomVoucherSplashPreference(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_DO_NOT_SHOW_CUSTOM_VOUCHER_SPLASH, false);
	}

	public static void setDoNotShowCustomVoucherSplashPreference(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_DO_NOT_SHOW_CUSTOM_VOUCHER_SPLASH, b).apply();
	}

	/**
	 * Returns 0 when no day count has been stored.
	 */
	public static int getPrefDefaultVoucherDays(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getInt(PREF_DEFAULT_VOUCHER_DAYS, 0);
	}

	public static void setPrefDefaultVoucherDays(int daysCount){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putInt(PREF_DEFAULT_VOUCHER_DAYS, daysCount).apply();
	}
	
	/**
	 * Returns 0 when nothing is stored. Counting is left to the caller, which reads this value and
	 * writes back the new one.
	 */
	public static int getPurchaseContentTapCountPreference(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getInt(PREF_PURCHASE_CONTENT_TAP_COUNT, 0);
	}
	
	public static void setPurchaseContentTapCountPreference(int count){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putInt(PREF_PURCHASE_CONTENT_TAP_COUNT, count).apply();		
	}
	
	/**
	 * Reads the flag stored under the key pref_eula_shown and returns false when it has never been
	 * written.
	 */
	public static Boolean isEulaAccepted(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_EULA_SHOWN, false);
	}
	
	public static void markEulaAccepted(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_EULA_SHOWN, b).apply();
	}
	
	/**
	 * Returns a primitive boolean, unlike most flag readers here, so no unboxing is involved.
	 */
	public static boolean isUpdateDialogShown() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_UPDATE_DIALOG_SHOWN, false);
	}
	
	public static void setPrefUpdateDialogShown(boolean isOpen){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_UPDATE_DIALOG_SHOWN, isOpen).apply();
	}
	
	/**
	 * Returns 0 when no count has been stored.
	 */
	public static int getQuestionCount(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getInt(PREF_QUESTION_COUNT, 0);
	}
	
	/**
	 * Replaces the stored count outright. increaseQuestionCount is the method that adds to it.
	 */
	public static void setQuestionCount(int count){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putInt(PREF_QUESTION_COUNT, count).apply();	
	}
	/**
	 * increases the question count by one
	 */
	public static void increaseQuestionCount() {
		// The new value comes from one read and one write. With the key absent it reads 0 and
		// stores 1; a stored 4 becomes 5.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		int count = sp.getInt(PREF_QUESTION_COUNT, 0);
		// At Integer.MAX_VALUE, adding one wraps around to Integer.MIN_VALUE.
		count += 1;
		sp.edit().putInt(PREF_QUESTION_COUNT, count).apply();
	}
	
	/**
	 * With no timestamp stored, 0 is used, and the Date returned is the epoch rather than null.
	 */
	public static Date getLastSaveDate() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		long lastTimeStamp = sp.getLong( PREF_CURRENT_TIMESTAMP, 0);
		return new Date(lastTimeStamp);
	}
	/**
	 * Saves todays timestamp
	 */
	public static void setTodaysTimestamp() {
		// Stores the full current time in milliseconds, time of day included, not the start of the
		// day.
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putLong( PREF_CURRENT_TIMESTAMP, (new Date()).getTime() ).apply();
	}
	
	
	/**
	 * Defaults to false when the key has not been written.
	 */
	public static boolean isRateAppDisable() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_RATE_APP_DISABLE, false);	
	}
	
	public static void markRateAppDisable(Boolean b){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_RATE_APP_DISABLE, b).apply();
	}


	/**
	 * Uses the framework PreferenceManager instead of the androidx one. Both open the app's
	 * default preferences file, so this key shares storage with the rest.
	 */
	public static void setToShowRateTheApp(boolean b){
		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putBoolean(PREF_TO_SHOW_RATE_THE_APP, b).apply();
	}

	/**
	 * Defaults to false when setToShowRateTheApp has never run.
	 */
	public static boolean toShowRateTheApp() {
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_TO_SHOW_RATE_THE_APP, false);
	}

	/**
	 * The fallback text comes from a string resource in the current locale. Java evaluates it on
	 * every call, even when a stored message exists and is returned.
	 */
	public static String getRenewSubscriptionOrPurchaseMessage(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_RENEW_SUBSCRIPTION_OR_PURCHASE_MESSAGE,TestZappApplication.getAppContext().getResources().getString(R.string.msg_renew_subscription_or_purchase));
	}

	/**
	 * A null message removes the key, so the getter falls back to the resource text again.
	 */
	public static void setRenewSubscriptionOrPurchaseMessage(String renewcMesssage){
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(PREF_RENEW_SUBSCRIPTION_OR_PURCHASE_MESSAGE, renewcMesssage).apply();
	}

	
	/**
	 * The caller's Context is used instead of the application context. Default preferences are
	 * tied to the package, so any context of this app reaches the same file.
	 */
	public static Boolean isPurchaseInformationAccepted(final Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(PREF_PURCHASE_INFORMATION_SHOWN, false); 
	}
	/**
	 * b is unboxed when stored, so passing null throws NullPointerException.
	 */
	public static void markPurchaseInformationAccepted(final Context context, Boolean b) {
		PreferenceManager.getDefaultSharedPreferences(context)
		.edit().putBoolean(PREF_PURCHASE_INFORMATION_SHOWN, b).apply();
	}
	
	/**
	 * Returns an empty string, not null, when no timestamp has been stored.
	 */
	public static String getDbUpdateDateTimeStamp() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_DBUPDATE_DATETIMESTAMP, "");
	}
	/**
	 * Saves db update timestamp
	 */
	public static void setDbUpdateDateTimeStamp( String timestamp ) {
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putString( PREF_DBUPDATE_DATETIMESTAMP, timestamp ).apply();
	}
	
	/**
	 * returns lastBackupDateTimeStamp
	 * @return	lastBackupDateTimeStamp
	 */
	public static String getBackupDateTimeStamp() {
		// Returns an empty string when no backup time has been saved.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_BACKUP_DATETIMESTAMP,"");
	}
	/**
	 * set Latest Backup DateTime Stamp
	 * @param timestamp
	 */
	public static void setBackupDateTimeStamp( String timestamp ) {
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putString( PREF_BACKUP_DATETIMESTAMP, timestamp ).apply();
	}
	
	/**
	 * returns backup reminder interval
	 * @return	reminder interval time
	 */
	public static int getBackupInterval() {
		// Returns 0 when no interval has been stored. The unit is whatever the caller uses, since
		// the value is kept as a bare int.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getInt(PREF_BACKUP_INTERVAL, 0);
	}
	/**
	 * set Reminder Backup Interval time
	 * @param interval
	 */
	public static void setBackupInterval(int interval) {
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putInt( PREF_BACKUP_INTERVAL, interval ).apply();
	}

	/**
	 * Stores the flag under its own key; the reader defaults to false.
	 */
	public static void setDoNotShowSignInDialog(boolean b) {
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_DONOTSHOWSIGNIN_DIALOG, b).apply();
	}

	public static boolean getDoNotShowSignInDialog() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_DONOTSHOWSIGNIN_DIALOG, false);
	}

	/**
	 * false until markAppRated(true) has been stored.
	 */
	public static boolean isAppRated() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_APP_RATED, false);
	}
	
	public static void markAppRated(Boolean b) {
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_APP_RATED , b).apply();
	}

	/**
	 * Defaults to false, so nothing counts as expired until this flag is marked.
	 */
	public static boolean isInAppOrSubscriptionPurchasedExpired() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_IS_INAPP_OR_SUBSCRIPTION_PURCHASED_EXPIRED, false);
	}


	public static void markInAppOrSubscriptionPurchasedExpired(Boolean b) {
		PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
		.edit().putBoolean(PREF_IS_INAPP_OR_SUBSCRIPTION_PURCHASED_EXPIRED , b).apply();
	}

	/**
	 * A missing value reads as 0, so the result is the epoch. Elapsed-time checks against it
	 * therefore see a very old date.
	 */
	public static Date getLastAskedRateAppDate() {
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		long lastTimeStamp = sp.getLong( PREF_LAST_ASKED_RATE_APP_DATE, 0);
		return new Date(lastTimeStamp);
	}

	/**
	 * Expects milliseconds since the epoch, such as System.currentTimeMillis(), because the reader
	 * passes the value straight to new Date.
	 */
	public static void setLastAskedRateAppDate( long currentTime ) {
		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putLong( PREF_LAST_ASKED_RATE_APP_DATE, currentTime ).apply();
	}

	/**
	 * Defaults to false when markRateAppDoNotAsk has never been called.
	 */
	public static boolean isRateAppDoNotAskSet() {
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_RATE_APP_DO_NOT_ASK, false);
	}

	public static void markRateAppDoNotAsk(Boolean b) {
		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putBoolean(PREF_RATE_APP_DO_NOT_ASK , b).apply();
	}

	/**
	 * Returns null when nothing is stored, because Gson gives null for null input. Otherwise a new
	 * DownloadEntity is built from the saved JSON on every call, so changes to it are not saved
	 * unless it is passed back to the setter.
	 */
	public static DownloadEntity getCurrentDownloadEntity(){
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		String json = sp.getString(PREF_CURRENT_DOWNLOADENTITY, null);
		Gson gson = new GsonBuilder().create();
		return gson.fromJson(json, DownloadEntity.class);
	}

	/**
	 * Passing null stores the text "null", which the getter reads back as null, in effect clearing
	 * the entity.
	 */
	public static void setCurrentDownloadEntity(DownloadEntity downloadEntity){
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(downloadEntity);
		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(PREF_CURRENT_DOWNLOADENTITY, json).apply();
	}

	/**
	 * Stored under the upper-case PREF_IS_FROM_PURCHASE key; the reader defaults to false.
	 */
	public static void setIsFromPurchaseScreen(boolean isFromPurchaseScreen){
		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putBoolean(PREF_IS_FROM_PURCHASE, isFromPurchaseScreen).apply();
	}

	public static boolean isFromPurchaseScreen() {
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_IS_FROM_PURCHASE, false);
	}

	/**
	 * false until markFirebasePropsSet(true) is stored.
	 */
	public static boolean isFirebasePropsSet()
	{
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(PREF_ARE_FIREBASE_PROP_SET,false);
	}

	public static void markFirebasePropsSet(Boolean b){
		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putBoolean(PREF_ARE_FIREBASE_PROP_SET, b).apply();
	}

	/**
	 * null when no id has been stored yet.
	 */
	public static String getAddvertisingId() {
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(PREF_ADDVERTISING_ID, null);
	}

	/**
	 * Overwrites any earlier id; null removes the key.
	 */
	public static void storeAddvertisingID(String id){
		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(PREF_ADDVERTISING_ID, id).apply();
	}

	/**
	 * Stores the value under its own key. getFirstName returns null until this has run.
	 */
	public static void setFirstName(String firstName)
	{
		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(CUSTOMER_FIRST_NAME,firstName).apply();
	}

	public static void setLastName(String lastName)
	{
		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(CUSTOMER_LAST_NAME,lastName).apply();
	}

	/**
	 * Passing null removes the stored value, so getCustomerProfession returns null.
	 */
	public static void setCustomerProfession(String customerProfession)
	{
		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putString(CUSTOMER_PROFESSION,customerProfession).apply();
	}

	/**
	 * The flag is read back by getCommunityTooltipShown, which defaults to false.
	 */
	public static void setCommunityTooltipShown(boolean shown){

		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putBoolean(PrefUtils.COMMUNITY_TOOLTIP_SHOWN,shown).apply();
	}

	/**
	 * null when no first name has been stored.
	 */
	public static String getFirstName(){
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(CUSTOMER_FIRST_NAME, null);
	}

	public static String getLastName(){
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(CUSTOMER_LAST_NAME, null);
	}

	public static String getCustomerProfession(){
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getString(CUSTOMER_PROFESSION, null);
	}

	/**
	 * false until setCommunityTooltipShown(true) has run.
	 */
	public static boolean getCommunityTooltipShown(){
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getBoolean(COMMUNITY_TOOLTIP_SHOWN, false);
	}

	/**
	 * The key is built by string concatenation. Customer id "A7" reads
	 * "pref_querious_query_free_attempt_count_A7", and a null id reads the key ending in "_null".
	 * Each customer starts at 0.
	 */
	public static int getQueriousQueryFreeAttemptCount(String customerId) {
		SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext());
		return sp.getInt(PREF_QUERIOUS_QUERY_FREE_ATTEMPT_COUNT+"_"+customerId, 0);
	}

	/**
	 * Arguments come count first, then id. The id must match the one given to the getter, or the
	 * count lands under a different key.
	 */
	public static void setQueriousQueryFreeAttemptCount(int count, String customerId) {
		android.preference.PreferenceManager.getDefaultSharedPreferences(TestZappApplication.getAppContext())
				.edit().putInt(PREF_QUERIOUS_QUERY_FREE_ATTEMPT_COUNT+"_"+customerId, count).apply();
	}

}
