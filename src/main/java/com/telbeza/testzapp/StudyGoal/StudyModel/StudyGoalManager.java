package com.telbeza.testzapp.StudyGoal.StudyModel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the study goal across launches in its own preferences file.
 */
public class StudyGoalManager {

    private static final String PREFS = "study_goal";
    private static final String KEY_QUESTIONS = "number_of_questions";
    private static final String KEY_DURATION = "study_duration";

    /** Loads the stored goal into {@link StudyGoal#getStudyGoalObject()}. */
    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        StudyGoal goal = StudyGoal.getStudyGoalObject();
        goal.setNumberOfQuestions(sp.getInt(KEY_QUESTIONS, 0));
        goal.setStudyDuration(sp.getInt(KEY_DURATION, 0));
    }

    /** Stores a new goal and makes it the current one. */
    public static void save(Context context, int numberOfQuestions, int studyDuration) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_QUESTIONS, numberOfQuestions).putInt(KEY_DURATION, studyDuration).apply();
        init(context);
    }
}
