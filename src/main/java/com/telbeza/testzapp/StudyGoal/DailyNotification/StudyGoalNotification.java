/*
 * Schedules and posts study reminder notifications through WorkManager. scheduleLocalNotifications
 * enqueues a periodic work request for StudyGoalNotificationWorker that repeats every 24 hours. In
 * month-prior mode it makes one request tagged "monthPriorNotification", starting about thirty
 * days before a given date. Otherwise it makes one request per default reminder, tagged with that
 * reminder's id. Each request carries a title, a body and an id as input data, the same three
 * values sendLocalNotification uses to build and post a notification. The cancel methods remove
 * work by those same tags, so the tags used for scheduling and cancelling must stay in step.
 */
package com.telbeza.testzapp.StudyGoal.DailyNotification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Data;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.StudyGoal.StudyModel.StudyGoal;
import com.telbeza.testzapp.activities.BaseActivity;
import com.telbeza.testzapp.activities.HomeActivity;
import com.telbeza.testzapp.repository.models.StudyReminder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * All members are static, and the private constructor blocks instances made from other classes.
 */
public class StudyGoalNotification extends Application {

    private StudyGoalNotification() {
    }

    /**
     * Used both to create the channel and to build notifications on Android O and above, so both
     * sides always refer to the same channel.
     */
    public static final String STUDY_GOAL_CHANNEL_ID = "Study Goal Channel";
    public static final String STUDY_GOAL_CHANNEL_NAME = "Study Goal Notifications";
    private static Context context;
    /**
     * Set by sendLocalNotification and read by createNotificationChannel, so it must be assigned
     * before a channel is created.
     */
    private static NotificationManager notificationManager;

    /**
     * Runs before every notification built on Android O and above; creating a channel whose id
     * already exists does not add a second channel.
     */
    private static void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(STUDY_GOAL_CHANNEL_ID, STUDY_GOAL_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(STUDY_GOAL_CHANNEL_NAME);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * When monthPrior is false, day, month and year are ignored. month goes straight into
     * Calendar.MONTH, so it counts from zero. Each call enqueues new work and does not replace
     * earlier work with the same tag; the cancel methods are how earlier schedules are cleared.
     */
    public static void scheduleLocalNotifications(Context mContext, int notificationHour, int notificationMinute, boolean monthPrior, int day, int month, int year) {
        if (monthPrior) {
            Data monthPriorData = new Data.Builder()
                    .putString("notificationBody", "")
                    .putString("notificationTitle", "One Month Till Your Exam!!")
                    .putString("notificationId", "monthPriorNotification").build();

            // Fixed reference point for the initial delay, taken before the start time is
            // adjusted.
            Calendar currentTime = Calendar.getInstance();
            currentTime.setTimeInMillis(System.currentTimeMillis());

            Calendar alarmStartTime = Calendar.getInstance(Locale.getDefault());
            alarmStartTime.setTimeInMillis(System.currentTimeMillis());
            // Moves to the given date but keeps the current time of day until the fields below
            // overwrite it.
            alarmStartTime.set(Calendar.DAY_OF_MONTH, day);
            alarmStartTime.set(Calendar.MONTH, month);
            alarmStartTime.set(Calendar.YEAR, year);
            // Goes back 30 days; for example, a date 45 days away gives a start 15 days from now.
            alarmStartTime.add(Calendar.DATE, -30);
            // A date less than 30 days away would give a start in the past, so today is used
            // instead.
            if (alarmStartTime.before(Calendar.getInstance())) {
                alarmStartTime = Calendar.getInstance();
            }
            alarmStartTime.set(Calendar.HOUR_OF_DAY, notificationHour);
            // The Calendar is lenient by default, so minute values above 59 roll into the next
            // hour; for example, hour 9 and minute 58 give 10:00.
            alarmStartTime.set(Calendar.MINUTE, notificationMinute + 2);
            alarmStartTime.set(Calendar.SECOND, 0);
            alarmStartTime.set(Calendar.MILLISECOND, 0);

            // Truncated to whole seconds; a start 90,500 ms after now gives a delay of 90 seconds.
            long timeDiffSeconds = (alarmStartTime.getTimeInMillis() - currentTime.getTimeInMillis()) / 1000;

            PeriodicWorkRequest periodicWork = new PeriodicWorkRequest.Builder(StudyGoalNotificationWorker.class, 24, TimeUnit.HOURS)
                    .setInitialDelay(timeDiffSeconds, TimeUnit.SECONDS)
                    .setInputData(monthPriorData)
                    .addTag("monthPriorNotification")
                    .build();

            WorkManager.getInstance(mContext).enqueue(periodicWork);
        } else {
            // When no reminder data exists, one built-in default reminder with id "reminder1" is
            // used. cancelStudyGoalReminder falls back to the same tag.
            List<StudyReminder> studyReminderList = BaseActivity.title.getNotificationData();
            if (studyReminderList == null) {
                studyReminderList = new ArrayList<>();
                StudyReminder studyReminder = new StudyReminder();
                // The #### and %%%% markers are replaced with the current study goal values in
                // sendLocalNotification, at the moment the notification is shown.
                studyReminder.setBody("Let's get started, Your study goal for the day is #### Questions or %%%% Minutes.");
                studyReminder.setHeading("Its ⏰ to Study.");
                studyReminder.setId("reminder1");
                studyReminder.setDefault(true);
                studyReminderList.add(studyReminder);
            }
            for (StudyReminder studyReminder : studyReminderList) {
                // Only default reminders are scheduled; all other reminders in the list are
                // skipped.
                if (studyReminder.isDefault()) {
                    Data data = new Data.Builder()
                            .putString("notificationBody", studyReminder.getBody())
                            .putString("notificationTitle", studyReminder.getHeading())
                            .putString("notificationId", studyReminder.getId()).build();

                    Calendar currentTime = Calendar.getInstance();
                    currentTime.setTimeInMillis(System.currentTimeMillis());

                    Calendar alarmStartTime = Calendar.getInstance(Locale.getDefault());
                    alarmStartTime.setTimeInMillis(System.currentTimeMillis());
                    alarmStartTime.set(Calendar.HOUR_OF_DAY, notificationHour);
                    alarmStartTime.set(Calendar.MINUTE, notificationMinute);
                    alarmStartTime.set(Calendar.SECOND, 0);
                    alarmStartTime.set(Calendar.MILLISECOND, 0);
                    // If today's time has already passed, the first run moves to tomorrow. For
                    // example, at 20:00 with a time of 18:30, the start is tomorrow at 18:30, a
                    // delay of 81,000 seconds.
                    if (alarmStartTime.before(Calendar.getInstance())) {
                        alarmStartTime.add(Calendar.DATE, 1);
                    }

                    long timeDiffSeconds = (alarmStartTime.getTimeInMillis() - currentTime.getTimeInMillis()) / 1000;

                    PeriodicWorkRequest periodicWork = new PeriodicWorkRequest.Builder(StudyGoalNotificationWorker.class, 24, TimeUnit.HOURS)
                            .setInitialDelay(timeDiffSeconds, TimeUnit.SECONDS)
                            .setInputData(data)
                            .addTag(studyReminder.getId())
                            .build();

                    WorkManager.getInstance(mContext).enqueue(periodicWork);
                }
            }
        }
    }

    /**
     * Id selects the kind of notification. "monthPriorNotification" is posted unchanged under id
     * 201; any other Id has its body markers filled in and is posted under id 200. Because the id
     * is fixed, each new notification of a kind replaces the one still showing.
     */
    public static void sendLocalNotification(Context mContext, String title, String body, String Id) {

        // Must come before createNotificationChannel, which reads this field.
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            builder = new Notification.Builder(mContext, STUDY_GOAL_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        if (Id.contentEquals("monthPriorNotification")) {

            Intent intent = new Intent(mContext, HomeActivity.class);
            // Tapping the notification opens HomeActivity; CLEAR_TOP removes any activities above
            // an existing HomeActivity instead of stacking a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.bigText(body);

            builder.setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.home_logo)
                    .setAutoCancel(true)
                    .setStyle(bigTextStyle)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(pendingIntent);

            notificationManager.notify(201, builder.build());
        } else {
            // A space is added before the question count. With a goal of 20 questions and 30
            // minutes, the default body reads "...is  20 Questions or 30 Minutes."
            body = body
                    .replace("####", " " + StudyGoal.getStudyGoalObject().getNumberOfQuestions())
                    .replace("%%%%", "" + StudyGoal.getStudyGoalObject().getStudyDuration());

            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.bigText(body);

            builder.setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.home_logo)
                    .setAutoCancel(true)
                    .setStyle(bigTextStyle)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(pendingIntent);

            // Every daily reminder shares id 200, so a later reminder replaces an earlier one that
            // is still shown.
            notificationManager.notify(200, builder.build());
        }
    }

    /**
     * Cancels only the default reminders found in the current notification data. If that data is
     * null, the workers of the built-in fallback reminder (tag "reminder1") are cancelled.
     */
    public static void cancelStudyGoalReminder(Context mContext) {
        List<StudyReminder> studyReminderList = BaseActivity.title.getNotificationData();
        if (studyReminderList != null) {
            for (StudyReminder studyReminder : studyReminderList) {
                if (studyReminder.isDefault()) {
                    WorkManager.getInstance(mContext).cancelAllWorkByTag(studyReminder.getId());
                }
            }
        } else {
            WorkManager.getInstance(mContext).cancelAllWorkByTag("reminder1");
        }
    }

    public static void cancelMonthPriorNotifications(Context mContext) {
        // Matches the tag set for month-prior work in scheduleLocalNotifications.
        WorkManager.getInstance(mContext).cancelAllWorkByTag("monthPriorNotification");
    }
}
