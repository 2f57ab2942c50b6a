/*
 * Holds the server endpoints as public String constants and has no methods or state. Some entries
 * are full addresses; others are split into a base that ends in a slash and a path segment, and a
 * few of these are joined here by concatenation. Every value is a compile-time constant, so the
 * joined strings are computed during compilation and copied into the classes that use them, which
 * means a changed value takes effect only after those classes are recompiled.
 */
package com.telbeza.testzapp.repository.config;

public class ServerURLConfig {

    /**
     * Holds the same value as GROUP_API_PUBLISH_BASE_URL; PROFESSION_API and
     * UPDATE_INSTITUTION_API are built on this one, so editing it moves both.
     */
    public static final String BASE_URL_SKYSCAPE_API = "https://groups.vendor.example/api/";

    public static final String BASE_URL_GENUIN_EMBED_IDS = "https://community.vendor.example/";
    public static final String VALIDATE_PRODUCT_BASE_API = "https://api.vendor.example/api/v3/";
    /**
     * No joined constant is defined here for this segment; VALIDATE_PRODUCT_BASE_API ends in a
     * slash, so appending the segment gives a single separator.
     */
    public static final String VALIDATE_PARAMETER = "validateproduct";

    public static final String LOGIN_API = "https://api.vendor.example/api/login/";
    public static final String RESET_PASSWORD_API = "https://core.vendor.example/api/resetpasswordlink/";
    public static final String RESET_SERVER_DATA_API = "https://reports.vendor.example/api/studentreport/";

    public static final String REGISTER_API = "https://api.vendor.example/api/customer/add";

    public static final String GROUP_API = "https://api.vendor.example/api/groupdetails/";
    public static final String CHAT_SUPPORT_URL = "https://static.vendor.example/InfoScreen/Lonestar.html";
    /**
     * Ends with a query key followed by '=', so a title source value is appended directly after
     * it.
     */
    public static final String QUERIOUS_URL = "https://search.vendor.example/?title_source=";

    public static final String VOUCHER_DAYS_BASE_API = "https://core.vendor.example/api/";
    public static final String VOUCHER_DAYS_PARAMETER = "voucher";

    public static final String LICENSE_AGREEMENT_BASE_URL = "https://cdn.vendor.example/images/LoneStar/license_agreement/";
    public static final String LICENSE_AGREEMENT_URL_PARAMETER = "lonestar_licenseagreement.htm";
    /**
     * The base ends in a slash and the segment is the agreement page file name, so joining them
     * gives the folder path with the page name after exactly one slash.
     */
    public static final String LICENSE_AGREEMENT_URL = LICENSE_AGREEMENT_BASE_URL + LICENSE_AGREEMENT_URL_PARAMETER;

    public static final String BASE_TITLE_SERVER_URL = "https://downloads.vendor.example/download/ota/testzapp/";

    /**
     * Holds the same base as CATALOG_CONTENTS_BASE_API; the update check and the contents request
     * differ only in the segment that follows, IsDataUpdated versus data.
     */
    public static final String CHECK_CATALOG_CONTENTS_UPDATE_BASE_API = "https://catalog.vendor.example/api/catalog/";
    public static final String CHECK_CATALOG_CONTENTS_UPDATE_API_PARAMETER = "IsDataUpdated";
    public static final String CATALOG_CONTENTS_BASE_API = "https://catalog.vendor.example/api/catalog/";
    public static final String CATALOG_CONTENTS_API_PARAMETER = "data";
    public static final String CATALOG_IMAGES_API = "https://cdn.vendor.example/images/LoneStar/LoneStar_Catalog_Images";

    /* Group server requests */
    public static final String GROUP_API_PUBLISH_BASE_URL = "https://groups.vendor.example/api/";
    public static final String GROUP_API_PUBLISH_PARAMETER = "publishedData";
    /**
     * Joined during compilation as the base followed by publishedData, with the base's trailing
     * slash as the only separator.
     */
    public static final String GROUP_API_PUBLISH = GROUP_API_PUBLISH_BASE_URL + GROUP_API_PUBLISH_PARAMETER;
    public static final String PROFESSION_API = BASE_URL_SKYSCAPE_API + "profession";
    public static final String UPDATE_INSTITUTION_API = BASE_URL_SKYSCAPE_API + "institution";

    public static final String BACKUP_PARAMETER = "studentreports";
    public static final String CHECK_BACKUP_AVAILABLE_API = "https://api.vendor.example/api/studentreport/available";
    public static final String BACKUP_INTERVAL_API = "https://reports.vendor.example/api/";
    /**
     * BACKUP_API and RESTORE_API share one base and differ only in the final letter of the
     * segment: studentreports for backup, studentreport for restore.
     */
    public static final String BACKUP_API = BACKUP_INTERVAL_API + BACKUP_PARAMETER;
    public static final String RESTORE_PARAMETER = "studentreport";
    public static final String RESTORE_API = BACKUP_INTERVAL_API + RESTORE_PARAMETER;


    /* Incremental backup */
    public static final String INCREMENTAL_BACKUP_PARAMETER = "incremental";
    /**
     * The studentreports segment already ends in a slash here, so INCREMENTAL_BACKUP_PARAMETER can
     * be appended directly.
     */
    public static final String INCREMENTAL_BACKUP_BASE_API = "https://reports.vendor.example/api/studentreports/";

    /**
     * Holds the same value as BACKUP_INTERVAL_API, which BACKUP_API and RESTORE_API are built on.
     */
    public static final String BACKUP_RESTORE_BASE_API = "https://reports.vendor.example/api/";
    public static final String NEW_REGISTRATION_URL = "https://account.vendor.example/registration";
    public static final String VERIFY_RECEIPT_URL = "https://catalog.vendor.example/api/receipt/";
    public static final String USER_EXISTENCE = "https://core.vendor.example/api/";
    public static final String USER_EXISTENCE_PARAMETER = "customer";
    public static final String DELETE_ACCOUNT_URL = "https://www.vendor.example/DeleteAccount/DeleteMyAccount.aspx";

    public static final String NCLEX_REDIRECT_URL = "https://nursing.vendor.example/#iosAndAndroidApps";
    public static final String USMLE_REDIRECT_URL = "https://medical.vendor.example/#androidapps";
    public static final String TUTORIAL_URL = "https://nursing.vendor.example/tutorials";
}
