package com.telbeza.testzapp.statistics;

import android.content.Context;
import android.util.Log;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.models.QuestionMetaData;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.question.QuestionManager.QuestionResponseStatus;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.utils.FileUtils;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.util.PrefUtils;
import com.telbeza.testzapp.util.TitleUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The user's statistics over the questions of the unpacked title (questions.json of the current
 * edition: content area and premium flag of each question) and the answers stored through
 * QuestionManager. The lists and counts are those of the last updateQuestionStatistics().
 */
public class DataManager {

    private static final String TAG = "DataManager";
    private static DataManager sInstance;

    private final Context mContext;
    private Title mTitle;
    private JSONObject mQuestionJsonReader;
    private JSONObject mFilterJsonReader;
    private HashMap<String, QuestionMetaData> mQuestionMetaDataList;
    private ArrayList<Integer> mCorrectQuestions;
    private ArrayList<Integer> mIncorrectQuestions;
    private ArrayList<Integer> mRemainingQuestions;
    private Map<Integer, QuestionStatus> mStatuses;

    private DataManager(Context context) {
        mContext = context;
    }

    public static synchronized DataManager getInstance(Context context) {
        // The instance always holds the application context, never an Activity. A different
        // application context replaces it, together with everything cached.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext())
            sInstance = new DataManager(context.getApplicationContext());
        return sInstance;
    }

    /** The signed-in customer's id; 0 for the anonymous user. */
    public int getUSER_ID() {
        // A missing or non-numeric customer id counts as the anonymous user 0.
        try {
            return Integer.parseInt(PrefUtils.getSkyscapeCustomerId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A paid receipt that has not expired, a serial number or a voucher. */
    public boolean isPurchasedUser() {
        // A receipt counts only while it has not expired; a serial number or voucher counts
        // regardless.
        return (PrefUtils.isReceiptAvailable() && !PrefUtils.isInAppOrSubscriptionPurchasedExpired())
                || PrefUtils.isSerialNumberAvailable() || PrefUtils.isVoucherBasedPurchase();
    }

    private Title title() {
        // The title is looked up once and kept until resetJsonFileReaders() or
        // initializeQuestionMetadata() clears it.
        if (mTitle == null)
            mTitle = TitleUtils.getTitle(mContext, mContext.getString(R.string.product_key_name));
        return mTitle;
    }

    /** The edition the user's answers belong to: the purchased one, else the title's current one. */
    public String getEdition() {
        // A purchased user with no stored edition falls back to the unpacked edition.
        if (isPurchasedUser() && PrefUtils.getPurchasedEdition() != null)
            return PrefUtils.getPurchasedEdition();
        return getEditionFolder();
    }

    /** The edition folder of the unpacked title, or null before a title is unpacked. */
    public String getEditionFolder() {
        return title() == null ? null : title().getCurrentEdition();
    }

    private JSONObject readJson(String name) {
        // Without a title there is no path, so the caller gets null, the same as for an unreadable
        // file.
        if (getEditionFolder() == null)
            return null;
        String path = TitleSchemaHelper.getTitleStorePath(mContext) + File.separator + getEditionFolder() + File.separator + name;
        try {
            return new JSONObject(FileUtils.readFile(mContext, path));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Cannot read " + path, e);
            return null;
        }
    }

    /** The questions of the title by id, with their filter fields; null before a title is unpacked. */
    public JSONObject getQuestionJsonReader() {
        // A null result is not kept, so the file is read again on each call while it is missing.
        if (mQuestionJsonReader == null)
            mQuestionJsonReader = readJson("questions.json");
        return mQuestionJsonReader;
    }

    /** The title's filters ("filterOrder"); null when it has none. */
    public JSONObject getFilterJsonReader() {
        if (mFilterJsonReader == null)
            mFilterJsonReader = readJson("filter.json");
        return mFilterJsonReader;
    }

    public void resetFilterData() {
        // Clears only the filters; the title and questions are kept.
        mFilterJsonReader = null;
    }

    /** Forgets what was read from the title, which is read again when next needed. */
    public void resetJsonFileReaders() {
        mTitle = null;
        mQuestionJsonReader = null;
        mFilterJsonReader = null;
        mQuestionMetaDataList = null;
        // Clearing the statuses makes the next counts read the stored answers again.
        mStatuses = null;
    }

    /** Reads the content area and premium flag of each question of the title. */
    public void initializeQuestionMetadata() {
        // Cleared first so questions.json is read again from the current title and edition.
        mTitle = null;
        mQuestionJsonReader = null;
        HashMap<String, QuestionMetaData> list = new HashMap<>();
        JSONObject questions = getQuestionJsonReader();
        if (questions != null)
            for (Iterator<String> it = questions.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject q = questions.optJSONObject(id);
                // Entries that are not objects are skipped. A missing ContentArea gives "" and a
                // missing Premium gives false.
                if (q != null)
                    list.put(id, new QuestionMetaData(q.optString("ContentArea"), q.optBoolean("Premium")));
            }
        mQuestionMetaDataList = list;
    }

    public HashMap<String, QuestionMetaData> getQuestionMetaDataList() {
        if (mQuestionMetaDataList == null)
            initializeQuestionMetadata();
        return mQuestionMetaDataList;
    }

    /** Question ids of the title in ascending order. */
    private List<Integer> questionIds() {
        List<Integer> ids = new ArrayList<>();
        for (String id : getQuestionMetaDataList().keySet())
            ids.add(Integer.valueOf(id));
        ids.sort(null);
        return ids;
    }

    private QuestionMetaData metaData(int id) {
        return getQuestionMetaDataList().get(String.valueOf(id));
    }

    /** Content areas in question order; those with only premium questions only for a purchased user. */
    public ArrayList<String> getUnlockedContentAreaItems() {
        ArrayList<String> areas = new ArrayList<>();
        boolean purchased = isPurchasedUser();
        for (int id : questionIds()) {
            QuestionMetaData m = metaData(id);
            // Each area appears once, in order of its lowest question id. For a user who has not
            // purchased, an area appears only if it has at least one non-premium question.
            if ((purchased || !m.isPremium()) && !areas.contains(m.getContentArea()))
                areas.add(m.getContentArea());
        }
        return areas;
    }

    public ArrayList<Integer> getContentAreaQuestions(String contentArea) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int id : questionIds())
            if (metaData(id).getContentArea().equals(contentArea))
                ids.add(id);
        return ids;
    }

    /** The premium questions, kept for the custom quiz. */
    public ArrayList<Integer> getCustomQuizQuestions() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int id : questionIds())
            if (metaData(id).isPremium())
                ids.add(id);
        return ids;
    }

    /** True when the question at the index of the list is a custom quiz question. */
    public boolean isCustomQuizQuestion(ArrayList<Integer> questions, int index) {
        // A null list or an index past the end gives false.
        return questions != null && index < questions.size() && getCustomQuizQuestions().contains(questions.get(index));
    }

    /** Reads the stored answers again and sorts the title's questions into correct, incorrect and remaining. */
    public void updateQuestionStatistics() {
        // Without an edition no answers are read, and every question counts as remaining.
        mStatuses = getEdition() == null ? new HashMap<>()
                : new QuestionManager(mContext.getContentResolver()).getStatusOfQuestions(getUSER_ID(), getEdition());
        mCorrectQuestions = new ArrayList<>();
        mIncorrectQuestions = new ArrayList<>();
        mRemainingQuestions = new ArrayList<>();
        for (int id : questionIds()) {
            QuestionStatus status = mStatuses.get(id);
            // A question with no stored answer counts as 0. It joins the remaining ones, as do
            // skipped questions and any other value.
            int s = status == null ? 0 : status.getStatus();
            if (s == QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER.getIndex()
                    || s == QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER_MULTIPLE_ATTEMPTS.getIndex())
                mCorrectQuestions.add(id);
            else if (s == QuestionResponseStatus.ATTEMPTED_WRONG_ANSWER.getIndex())
                mIncorrectQuestions.add(id);
            else
                mRemainingQuestions.add(id);
        }
    }

    private void ensureStatistics() {
        // The lists are computed once and then kept until reset or an explicit update, so they may
        // lag behind newer answers.
        if (mStatuses == null)
            updateQuestionStatistics();
    }

    public List<Integer> getCorrectQuestions() {
        ensureStatistics();
        return mCorrectQuestions;
    }

    public List<Integer> getIncorrectQuestions() {
        ensureStatistics();
        return mIncorrectQuestions;
    }

    public List<Integer> getRemainingQuestions() {
        ensureStatistics();
        return mRemainingQuestions;
    }

    public List<Integer> getAttemptedQuestions() {
        ensureStatistics();
        // Only correct and incorrect answers count; skipped questions are among the remaining. The
        // list is sorted so the merged ids ascend.
        List<Integer> attempted = new ArrayList<>(mCorrectQuestions);
        attempted.addAll(mIncorrectQuestions);
        attempted.sort(null);
        return attempted;
    }

    public long getCorrectQuestionsCount() {
        return getCorrectQuestions().size();
    }

    public long getIncorrectQuestionsCount() {
        return getIncorrectQuestions().size();
    }

    public long getRemainingQuestionsCount() {
        return getRemainingQuestions().size();
    }

    /** Unanswered questions that the user may take: premium ones only for a purchased user. */
    public ArrayList<Integer> getQuestionsAvailableForQuiz() {
        // Answers are always re-read first, so a question just answered is not offered.
        updateQuestionStatistics();
        boolean purchased = isPurchasedUser();
        ArrayList<Integer> available = new ArrayList<>();
        for (int id : mRemainingQuestions)
            if (purchased || !metaData(id).isPremium())
                available.add(id);
        return available;
    }

    /**
     * The answers stored on each day (local date, MM-dd-yyyy), from today back to the day of the
     * first answer, newest first.
     */
    public Map<String, ArrayList<QuestionStatus>> getDateToQuestionsArraylistMap() {
        updateQuestionStatistics();
        // Stored times are UTC but are grouped by local date. An answer stored at 23:30 UTC falls
        // on the next day at UTC+2.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat day = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        Map<String, ArrayList<QuestionStatus>> byDay = new HashMap<>();
        // Starts at now, so with no datable answer the map holds only today.
        Date first = new Date();
        for (QuestionStatus status : mStatuses.values()) {
            try {
                Date date = utc.parse(status.getDateTime());
                byDay.computeIfAbsent(day.format(date), k -> new ArrayList<>()).add(status);
                if (date.before(first))
                    first = date;
            } catch (ParseException | NullPointerException e) {
                Log.w(TAG, "No date for question " + status.getQuestionId());
            }
        }
        Map<String, ArrayList<QuestionStatus>> map = new LinkedHashMap<>();
        Calendar cal = Calendar.getInstance();
        String firstDay = day.format(first);
        // Steps back one day at a time from today to the first answer's day. If the first answer
        // was three days ago, that gives four keys, today first, with empty lists for days without
        // answers.
        while (true) {
            String key = day.format(cal.getTime());
            map.put(key, byDay.containsKey(key) ? byDay.get(key) : new ArrayList<>());
            if (key.equals(firstDay))
                break;
            cal.add(Calendar.DATE, -1);
        }
        return map;
    }
}
