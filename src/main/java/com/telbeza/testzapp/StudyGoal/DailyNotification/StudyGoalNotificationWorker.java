/*
 * Runs when WorkManager executes the scheduled work. It first initialises StudyGoalManager with
 * the application context, then reads the shared StudyGoal object. When no screen is in the
 * foreground, it posts the title, body and id from the input data; a key that is absent reads as
 * null.
 */
package com.telbeza.testzapp.StudyGoal.DailyNotification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.telbeza.testzapp.StudyGoal.StudyModel.StudyGoal;
import com.telbeza.testzapp.StudyGoal.StudyModel.StudyGoalManager;

/**
 * Posts the reminder that {@link StudyGoalNotification#scheduleLocalNotifications} scheduled, unless
 * one of the app's screens is in the foreground.
 */
public class StudyGoalNotificationWorker extends Worker {

    public StudyGoalNotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        StudyGoalManager.init(getApplicationContext());
        if (!StudyGoal.getStudyGoalObject().isActivityForeground()) {
            Data data = getInputData();
            StudyGoalNotification.sendLocalNotification(getApplicationContext(), data.getString("notificationTitle"),
                    data.getString("notificationBody"), data.getString("notificationId"));
        }
        // Returns success even when the reminder is skipped, so WorkManager does not retry it.
        return Result.success();
    }
}
