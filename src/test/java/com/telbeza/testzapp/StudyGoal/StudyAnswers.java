/*
 * Puts the test data into a known state. unpackSampleTitle copies the sample title files into the
 * app's title store. answer saves one question status through QuestionManager with a back-dated
 * timestamp. Tests that check answers call unpackSampleTitle first, so the questions being counted
 * exist.
 */
package com.telbeza.testzapp.StudyGoal;

import android.app.Application;

import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.question.QuestionManager.QuestionResponseStatus;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.statistics.DataManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Test data: the sample title unpacked, and answers given on chosen days. */
final class StudyAnswers {

    static void unpackSampleTitle(Application app) throws IOException {
        File store = new File(TitleSchemaHelper.getTitleStorePath(app));
        // Files.copy does not create parent folders, so ed1 must exist before its two files are
        // copied. The copy also fails if a target file already exists.
        new File(store, "ed1").mkdirs();
        for (String name : Arrays.asList("TZSAMPLE.manifest", "ed1/questions.json", "ed1/filter.json"))
            Files.copy(Paths.get("stubs/replacementserver/sampletitle/" + name), new File(store, name).toPath());
    }

    /** Answers a question on the day daysAgo days back from today. */
    static void answer(Application app, int questionId, QuestionResponseStatus status, int daysAgo) {
        DataManager dataManager = DataManager.getInstance(app);
        Calendar day = Calendar.getInstance();
        // Steps back whole days from the current local time, so daysAgo 1 gives yesterday at the
        // same clock time.
        day.add(Calendar.DATE, -daysAgo);
        // The timestamp is written in UTC with milliseconds and without a zone suffix.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        QuestionStatus s = new QuestionStatus();
        s.setUserId(dataManager.getUSER_ID());
        s.setEdition(dataManager.getEdition());
        s.setQuestionId(questionId);
        // The response kind is stored by its index, not by its name.
        s.setStatus(status.getIndex());
        s.setDateTime(utc.format(day.getTime()));
        new QuestionManager(app.getContentResolver()).saveQuestionStatus(s);
    }
}
