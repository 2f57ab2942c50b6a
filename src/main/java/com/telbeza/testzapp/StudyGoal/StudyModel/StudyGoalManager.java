package com.telbeza.testzapp.StudyGoal.StudyModel;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbeza.testzapp.util.Constants;

/**
 * Keeps the study goal across launches in its own preferences file.
 */
public class StudyGoalManager {

    /**
     * The goal, the reminder and the exam date all share this one file, so renaming it loses every
     * stored value.
     */
    private static final String PREFS = "study_goal";
    private static final String KEY_QUESTIONS = "number_of_questions";
    private static final String KEY_DURATION = "study_duration";

    /** Loads the stored goal into {@link StudyGoal#getStudyGoalObject()}. */
    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        StudyGoal goal = StudyGoal.getStudyGoalObject();
        // A missing key reads as 0, so before the first save the goal is 0 questions and 0
        // minutes.
        goal.setNumberOfQuestions(sp.getInt(KEY_QUESTIONS, 0));
        goal.setStudyDuration(sp.getInt(KEY_DURATION, 0));
    }

    /** Stores a new goal and makes it the current one. */
    public static void save(Context context, int numberOfQuestions, int studyDuration) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the init below already reads the new values.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_QUESTIONS, numberOfQuestions).putInt(KEY_DURATION, studyDuration).apply();
        init(context);
    }

    /** The daily reminder time ("hh:mm a", as the title's reminders give it), or null when it is off. */
    public static String getDailyReminder(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A stored time is returned only while the flag is true; with the flag false it reads as
        // null.
        return sp.getBoolean(Constants.IS_REMINDER, false) ? sp.getString(Constants.DAILY_REMINDER, null) : null;
    }

    /** Stores the daily reminder time; null turns the reminder off. */
    public static void saveDailyReminder(Context context, String time) {
        // The flag follows the time, so saving null makes getDailyReminder return null whatever
        // string remains.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.IS_REMINDER, time != null).putString(Constants.DAILY_REMINDER, time).apply();
    }

    /** The exam date in UTC ("yyyy-MM-dd'T'HH:mm:ss"), or null when none is set. */
    public static String getExamDate(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(Constants.EXAM_DATE, null);
    }

    public static void saveExamDate(Context context, String examDateInUtc) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(Constants.EXAM_DATE, examDateInUtc).apply();
    }
}
