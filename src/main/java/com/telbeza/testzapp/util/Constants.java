/*
 * Holds the app's fixed values as static fields of one class: int timings and request codes, and
 * String keys, labels, link prefixes and addresses. Nothing is computed and there are no methods;
 * other code reads the fields by name. The final fields with literal initializers are compile-time
 * constants, which javac copies into each class that reads them, so a changed value reaches those
 * classes only when they are recompiled. The fields without final are plain mutable statics, read
 * at run time, so any code may reassign them. Several names hold the same string, and such pairs
 * stay equal only if both literals are changed together.
 */
package com.telbeza.testzapp.util;

public class Constants {

    /**
     * As a final boolean constant, an if on this field is a constant expression, so javac may drop
     * the guarded branch entirely; switching it needs a rebuild, not a runtime setting.
     */
    public static final boolean LAUNCH_FIRST_QUESTION = false;

    /**
     * 1 * 60 * 1000 = 60000. Because it is an int, multiplying it by more than 35791 minutes
     * exceeds Integer.MAX_VALUE and wraps to a negative number unless the product is taken as a
     * long.
     */
    public static final int MILLISECOND_PER_MINUTE = 1 * 60 * 1000;

    /**
     * 15 * 1000 = 15000, a quarter of MILLISECOND_PER_MINUTE.
     */
    public static final int INTERVAL_INFO_PAGE = 15 * 1000;

    /**
     * Written as the full count 1500 rather than in the seconds-times-1000 form its neighbours
     * use, so it is not a number of seconds.
     */
    public static final int INTERVAL_SPLASH = 1500;

    public static final int INTERVAL_TOPIC_SCREEN_POPUP = 15 * 1000;
    /**
     * 4 * 1000 = 4000, a quarter of INTERVAL_TOPIC_SCREEN_POPUP.
     */
    public static final int INTERVAL_TOAST_DEVICE_ID = 4 * 1000;

    // Key for the voucher splash message interval
    public static final String INTERVAL_VOUCHER_SPLASH = "splash_duration";
    public static final int MAX_HISTORY_TABLE_COUNT = 1000;
    public static final String VALUE_SKIP_REGISTER = "skip_register";

    /**
     * The two quiz modes are the ints 0 and 1. A new mode needs a value that neither already uses.
     */
    public static final int QUIZ_NORMAL_MODE = 0;
    public static final int QUIZ_TIMED_MODE = 1;

    public static final String ALL = "All";
    public static final String SELECT_TIME = "SELECT TIME (IN MINUTES)";
    public static final String NUMBER_OF_QUESTIONS = "NUMBER OF QUESTIONS";

    /**
     * The field is named TimeStamp but its value is "dateTimeStamp"; match stored data against the
     * value, not the name.
     */
    public static final String TimeStamp = "dateTimeStamp";
    public static final String QUESTIONS_AVAILABLE_FOR_QUIZ = "questionsAvailableForQuiz";

    /**
     * Together with the block below, the request codes take each of the values 1 through 17
     * exactly once. The next free value is 18.
     */
    public static final int ASK_EXPERT_REQUEST_CODE = 16;

    public static final String KEY_ASK_EXPERT = "ask_expert";
    public static final String KEY_REPORT_ISSUE = "report_issue";
    public static final String KEY_SEND_FEEDBACK = "send_feedback";


    /**
     * Codes 15, 16 and 17 sit outside this run. Reusing any taken number would make two requests
     * impossible to tell apart by their code.
     */
    public static final int ACCOUNT_LINK_REQUEST_CODE = 1;
    public static final int IN_APP_PURCHASE_REQUEST_CODE = 2;
    public static final int READ_PHONE_STATE_REQUEST_CODE_PURCHASE = 3;
    public static final int READ_PHONE_STATE_REQUEST_CODE_RESTORE = 4;
    public static final int READ_PHONE_STATE_REQUEST_CODE_SERIAL_NUMBER = 15;
    public static final int SELECT_INDEX_REQUEST_CODE = 5;
    public static final int REGISTER_REQUEST_CODE = 6;
    public static final int LOGIN_REQUEST_CODE = 7;
    public static final int RECORD_AUDIO_PERMISSION_REQUEST_CODE = 8;
    public static final int NOTES_REQUEST_CODE = 9;
    public static final int QUESTIONS_REQUEST_CODE = 10;
    public static final int STATS_REQUEST_CODE = 11;
    public static final int BOOKMARKS_REQUEST_CODE = 12;
    public static final int GETSTARTED_REQUEST_CODE = 13;
    public static final int NAVIGATION_REQUEST_CODE = 14;

    public static final int ACCOUNT_DELETION_REQUEST_CODE = 17;

    /**
     * INDEX_LIST, INDEX_LIST_MAP and INDEX_LIST_DISPLAY_NAME hold three different strings and are
     * not interchangeable.
     */
    public static final String INDEX_LIST = "index_list";

    /**
     * The value contains a space, so it differs from KEY_DISPLAY_NAME ("displayName"); the two
     * fields are separate keys.
     */
    public static final String DISPLAY_NAME = "display name";

    /**
     * RESOURCES_FILE and MAIN_CONTENTS_FILE are bare file names with a .json extension and no
     * directory part.
     */
    public static final String RESOURCES_FILE = "resources.json";
    public static final String NOTES_TITLE = "notes_title";
    public static final String NOTES_CATEGORY = "notes_category";
    public static final String RESOURCES_DISPLAY_NAME = "Resources";
    public static final String INDEX_LIST_DISPLAY_NAME = "Index List";
    public static final String MAIN_CONTENTS_FILE = "toc.json";
    public static final String SHOW_CAROUSEL = "show_carousel";
    public static final String SHOW_DO_NOT_SHOW_TEXT = "show_do_not_show_text";


    public static final String CATALOG_SORTED_PRODUCT = "catalog_sorted_product";

    /**
     * The scheme-style prefixes end with a colon, and PROTOCOL_FILE also includes the two slashes.
     * "html", "htm" and "www" have no colon. "htm" is a prefix of "html", so a startsWith or
     * contains test for "htm" also matches text containing "html".
     */
    public static final String PROTOCOL_HTTPS = "https:";
    public static final String PROTOCOL_HTTP = "http:";
    public static final String PROTOCOL_ARTINART = "artinart:";
    public static final String PROTOCOL_POPUP = "popup:";
    public static final String PROTOCOL_HTML_LINK = "html";
    public static final String PROTOCOL_HTM_LINK = "htm";
    public static final String PROTOCOL_WWW = "www";
    public static final String PROTOCOL_NOTES = "notes:";
    public static final String PROTOCOL_FILE = "file://";
    public static final String PROTOCOL_VOICE_NOTES = "voice_notes:";

    public static final String DEVICE_TYPE_PHONE = "Phone";
    public static final String DEVICE_TYPE_TABLET = "Tablet";

    public static final String NOTES_ACTION = "notes_action";
    /**
     * These three are not final, so javac does not inline them. Every reader sees whatever value
     * was last assigned.
     */
    public static String BROWSER_LAUNCH_PARAM = "browser";
    public static String STORE_LAUNCH_PARAM = "store";
    public static String INAPP_OFFER_LAUNCH_PARAM = "inappoffer";

    public static final String PROTOCOL_ITMS = "itms:";

    /**
     * The field is named SECTION_TITLE but holds "section_text".
     */
    public static final String SECTION_TITLE = "section_text";

    public static final String SECTION_NOTES = "section_notes";
    public static final String TOPIC_NOTES = "topic_notes";
    public static final String WEB_VIEW_DATA = "web_view_data";
    public static final String WEB_VIEW_URL = "web_view_url";
    public static final String WEB_VIEW_AUTO_HIDE_DURATION = "web_view_auto_hide_duration";
    public static final String IS_HTML_DATA = "is_html_data";
    public static final String INDEX_LIST_MAP = "index_list_map";
    public static final String SELECTED_INDEX = "selected_index";
    public static final String QUIZ_TITLE = "quiz_title";
    public static final String INTENT_ACTION = "intent_action";
    public static final String ACTION_PURCHASE = "purchase";
    public static final String ACTION_RESTORE = "restore";
    public static final String ACTION_DELETED = "action_deleted";
    public static final String IS_FROM_STUDY_TAB = "isFromStudyTab";
    public static final String DATA = "data";
    public static final String LINK = "link";
    public static final String KEY_QUESTION_INDEX = "question_index";
    /**
     * KEY_QUESTIONS, Questions and quizQuestionsArray all hold "questions". Changing one literal
     * leaves the others unchanged.
     */
    public static final String KEY_QUESTIONS = "questions";
    public static final String KEY_DISPLAY_NAME = "displayName";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_HIDE_GRID = "hideGrid";

    public static final String KEY_INAPP_PRODUCT_ID = "inapp_product_id";
    public static final String KEY_RECEIPT_DATA = "receipt_data";
    public static final String VALUE_LOGIN = "login";
    public static final String VALUE_SUCCESS_REGISTER = "success_register";
    public static final String KEY_REGISTER_ACTION = "key_register_action";
    public static final String KEY_VOUCHER_CODE = "voucherCode";
    public static final String KEY_VOUCHER_REDEEM_ATTEMPTED = "isVoucherRedeemAttempted";

    /**
     * NotesDateAndTime and QuestionDateTime both hold "dateTime".
     */
    public static final String NotesId = "notesId";
    public static final String NotesText = "notesText";
    public static final String NotesDateAndTime = "dateTime";

    public static final String QuestionAnswer = "answer";
    public static final String QuestionId = "questionId";
    public static final String QuestionStatus = "status";
    public static final String QuestionTimeTaken = "timeTakenByUser";
    public static final String QuestionNotes = "notes";
    public static final String QuestionIsBookmarked = "isBookmarked";
    public static final String QuestionDateTime = "dateTime";
    public static final String Questions = "questions";

    /**
     * Field names here carry a "quiz" prefix that the values lack. quizTitle is just "title", so
     * the same text may appear under other records too.
     */
    public static final String quizID = "quizId";
    public static final String quizIsTimedMode = "isTimedMode";
    public static final String quizCreatedTime = "createdTime";
    public static final String quizCompletedTime = "completedTime";
    public static final String quizIsCompleted = "isCompleted";
    public static final String quizAvailablequizTime = "availablequizTime";
    public static final String quizSelectedquizTime = "selectedquizTime";
    public static final String quizTitle = "title";
    public static final String quizSelectedMainCategory = "selectedMainCategory";
    public static final String quizSelectedSection = "selectedSection";
    public static final String quizIsQuizMode = "isQuizMode";
    public static final String quizIsExamMode = "isExamMode";
    public static final String quizQuestionsArray = "questions";

    public static final String quizSkippedQuestions = "skippedQuestions";
    public static final String quizUnattemptedQuestions = "unattemptedQuestions";
    public static final String quizCorrectQuestions = "correctQuestions";
    public static final String quizCorrectMAQuestions = "correctMAQuestions";
    public static final String quizIncorrectQuestions = "incorrectQuestions";

    public static final String ProductKey = "productKey";
    public static final String DeviceID = "deviceId";
    public static final String CustomerID = "customerId";
    public static final String GroupID = "groupId";

    public static final String Quizes = "quizes";
    public static final String ALL_QUIZES_BY_USER = "allQuizesByUser";
    /**
     * CurrentOS holds the value "android". OS below holds the key text "OS".
     */
    public static final String CurrentOS = "android";

    /**
     * DailyReminder string constant
     */
    public static final String DAILY_REMINDER = "dailyReminder";
    public static final String EXAM_DATE = "examDate";
    public static final String InAppProductId = "inAppProductId";
    public static final String Edition = "edition";
    public static final String OS = "OS";
    /**
     * The field name is singular but the value is plural: "studyGoals".
     */
    public static final String STUDY_GOAL = "studyGoals";
    public static final String IS_REMINDER = "isReminder";
    public static final String QUESTIONS_GOAL = "questionsGoal";
    public static final String TIME_GOAL = "timeGoal";
    public static final String CONTACT_SUPPORT = "contact_support";

    /**
     * Display names for our question modes
     **/
    public static final String CREATE_QUIZ = "Create Quiz";
    public static final String TIMED_MODE = "Timed Mode";
    public static final String Quiz = "Quiz";
    public static final String NO_QUESTIONS = "No Questions";
    /**
     * This address and LINK_FOR_GETTING_REMOTE_TIMESTAMP share the same location up to the file
     * name and differ only in the final file.
     */
    public static final String LINK_FOR_GETTING_QUESTION_STATISTICS = "https://bundles.example/content/statistics.json";

    public static final String LOCALLY_STORED_QUESTION_STATISTICS = "LocallyStoredQuestionStatistics";
    /*Link from where we have to fetch remote timestamp*/
    public static final String LINK_FOR_GETTING_REMOTE_TIMESTAMP = "https://bundles.example/content/statistics.manifest";
    public static final String LOCAL_TIME_STAMP_FOR_CHALLENGE_A_FRIEND = "LocalTimeStampForChallengeAFriend";
    public static final String SPLASH_IMAGE = "splash_image";
    /**
     * Holds only the opening of an image tag, without ">", so markup such as "<img src=..." begins
     * with it.
     */
    public static final String TAG_IMAGE = "<img";

    public static final String ACCOUNT_LINK_ACTION = "account_link_action";
    public static final String UNLINK = "unlink";
    /**
     * The field name and its value ("isAskAnExpertOrBookmark") differ.
     */
    public static final String isAskAnExpertNotesOrBookmarkNotes = "isAskAnExpertOrBookmark";
    public static final String KEY_COMING_FROM_BOOKMARK = "coming_from_bookmark";
    /**
     * 500 and 3000; the duration is six times the delay.
     */
    public static final int DELAY_POPUP_AUDIO_RECORD = 500;
    public static final int DURATION_POPUP_AUDIO_RECORD = 3000;
    public static final String KEY_ARGS_HIERARCHICAL_LIST = "hierarchicallist";
    /**
     * Each _TYPE and _VALUE pair holds the same text ("androidlink", "androidapplink"). None of
     * these fields is final, so reassigning one leaves its partner unchanged.
     */
    public static String EXTRA_ANDROID_CATALOG_PRODUCT_KEY_VALUE = "AndroidCatalog";
    public static String EXTRA_ANDROIDLINK_TYPE = "androidlink";
    public static String EXTRA_ANDROIDLINK_VALUE = "androidlink";
    public static String EXTRA_ACTION_TYPE = "actiontype";
    public static String EXTRA_ANDROIDAPPLINK_VALUE = "androidapplink";
    public static String EXTRA_ANDROIDAPPLINK_TYPE = "androidapplink";
    public static String EXTRA_ANDROIDCATALOG_TYPE = "androidcatalog";
    /**
     * The PUSH_TO_IN_APP_ values are capitalised camel case starting with "InApp", unlike most
     * keys here. String comparison is case-sensitive, so the exact casing matters.
     */
    public static String INAPP_NOTIFICATION = "inapp_notification";
    public static String PUSH_TO_IN_APP_TITLE = "InAppTitle";
    public static String PUSH_TO_IN_APP_DESCRIPTION = "InAppDescription";
    public static String PUSH_TO_IN_APP_PRIMARY_BUTTON_ACTION = "InAppPrimaryButtonAction";
    public static String PUSH_TO_IN_APP_TYPE = "InAppType";
    public static String PUSH_TO_IN_APP_LANDSCAPE_IMAGE_KEY = "InAppImageLandscapeUrl";
    public static String PUSH_TO_IN_APP_PORTRAIT_IMAGE_KEY = "InAppImagePortraitUrl";
    public static String PUSH_TO_IN_APP_SECONDARY_BTN_TXT = "InAppSecondaryButtonText";
    public static String PUSH_TO_IN_APP_PRIMARY_BTN_TXT = "InAppPrimaryButtonText";
    public static String PUSH_TO_IN_APP_OFFER_VISIBILITY = "InAppOfferVisibility";
    /**
     * Final, unlike the push fields above it, so this value is inlined where it is used.
     */
    public static final String INAPP_PURCHASE_ACTION = "inapp_purchase_action";
}
