/*
 * Drives the study-goal reminders end to end. scheduleLocalNotifications enqueues work, and the
 * stored WorkSpec is checked for tag, delay and interval. The worker is then run by hand with that
 * spec's input to see which notification it posts. setUp installs a WorkManagerImpl on a
 * same-thread executor as the global instance, sets the reminder text through the static
 * BaseActivity.title, and saves a goal of 20 questions and 30 minutes. The foreground flag lives
 * on a shared StudyGoal object, so it is reset both before and after each test.
 */
package com.telbeza.testzapp.StudyGoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.telbeza.testzapp.StudyGoal.DailyNotification.StudyGoalNotification;
import com.telbeza.testzapp.StudyGoal.DailyNotification.StudyGoalNotificationWorker;
import com.telbeza.testzapp.StudyGoal.StudyModel.StudyGoal;
import com.telbeza.testzapp.StudyGoal.StudyModel.StudyGoalManager;
import com.telbeza.testzapp.activities.BaseActivity;
import com.telbeza.testzapp.activities.HomeActivity;
import com.telbeza.testzapp.repository.models.StudyReminder;
import com.telbeza.testzapp.repository.models.Title;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StudyGoalReminderTest {

    /**
     * Runs each task on the calling thread, so enqueue and cancel have finished by the time they
     * return and no waiting is needed.
     */
    private final Executor direct = Runnable::run;
    private Context context;
    private WorkManagerImpl workManager;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        workManager = new WorkManagerImpl(context, new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build(),
                new WorkManagerTaskExecutor(direct), true);
        // Makes WorkManager lookups in the app code return this instance, so the code under test
        // enqueues into it.
        WorkManagerImpl.setDelegate(workManager);
        notifications = context.getSystemService(NotificationManager.class);
        StudyReminder reminder = new StudyReminder();
        reminder.setId("reminder1");
        reminder.setDefault(true);
        reminder.setHeading("Time to study");
        // Each run of markers is replaced by a saved goal value. With 20 and 30, the text becomes
        // the one asserted in the first test.
        reminder.setBody("Your study goal for the day is#### Questions or %%%% Minutes.");
        BaseActivity.title = new Title();
        BaseActivity.title.setNotificationData(Collections.singletonList(reminder));
        // Saved before any scheduling because the worker reads the goal when it builds the
        // notification text.
        StudyGoalManager.save(context, 20, 30);
        StudyGoal.getStudyGoalObject().setIsActivityForeground(false);
    }

    @After
    public void tearDown() {
        // Closing the database and clearing the delegate keep one test's work out of the next.
        workManager.getWorkDatabase().close();
        WorkManagerImpl.setDelegate(null);
        StudyGoal.getStudyGoalObject().setIsActivityForeground(false);
    }

    /**
     * Requires exactly one enqueued work item under the tag. It loads that item's WorkSpec from
     * the database, which exposes the delay, interval and input data that WorkInfo lacks.
     */
    private WorkSpec scheduled(String tag) throws Exception {
        List<WorkInfo> infos = workManager.getWorkInfosByTag(tag).get();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        return workManager.getWorkDatabase().workSpecDao().getWorkSpec(infos.get(0).getId().toString());
    }

    private void runWorker(Data input) {
        // Builds worker parameters by hand and calls doWork directly on this thread, so the worker
        // runs at once instead of after its delay. A fresh random UUID is enough here.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, direct, new WorkManagerTaskExecutor(direct),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        assertEquals(ListenableWorker.Result.success(), new StudyGoalNotificationWorker(context, params).doWork());
    }

    @Test
    public void dailyReminderIsScheduledPostedAndCancelled() throws Exception {
        StudyGoalNotification.scheduleLocalNotifications(context, 8, 0, false, 0, 0, 0);
        WorkSpec spec = scheduled("reminder1");
        // The daily time falls somewhere in the next 24 hours, so the first delay is above zero
        // and at most one day. The work then repeats every 24 hours.
        assertTrue(spec.initialDelay > 0 && spec.initialDelay <= TimeUnit.DAYS.toMillis(1));
        assertEquals(TimeUnit.HOURS.toMillis(24), spec.intervalDuration);

        runWorker(spec.input);
        // Id 200 belongs to the daily reminder; the exam reminder below posts under 201.
        Notification posted = shadowOf(notifications).getNotification(200);
        assertEquals("Time to study", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your study goal for the day is 20 Questions or 30 Minutes.", posted.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        StudyGoalNotification.cancelStudyGoalReminder(context);
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosByTag("reminder1").get().get(0).getState());
    }

    @Test
    public void noReminderWhileTheAppIsInTheForeground() throws Exception {
        StudyGoalNotification.scheduleLocalNotifications(context, 8, 0, false, 0, 0, 0);
        // Set after scheduling but before the run, so only the worker's own check can hold the
        // notification back.
        StudyGoal.getStudyGoalObject().setIsActivityForeground(true);
        runWorker(scheduled("reminder1").input);
        assertNull(shadowOf(notifications).getNotification(200));
    }

    @Test
    public void examDateGivesTheMonthPriorReminder() throws Exception {
        Calendar exam = Calendar.getInstance();
        exam.add(Calendar.DATE, 60);
        // Calendar months are zero-based and are passed exactly as read.
        StudyGoalNotification.scheduleLocalNotifications(context, 8, 0, true,
                exam.get(Calendar.DAY_OF_MONTH), exam.get(Calendar.MONTH), exam.get(Calendar.YEAR));
        WorkSpec spec = scheduled("monthPriorNotification");
        // With the exam 60 days out, the month-prior reminder lands about 30 days from now. The
        // bounds of 29 and 31 days leave room for month length and clock time.
        assertTrue(spec.initialDelay > TimeUnit.DAYS.toMillis(29) && spec.initialDelay < TimeUnit.DAYS.toMillis(31));
        runWorker(spec.input);
        assertEquals("One Month Till Your Exam!!", shadowOf(notifications).getNotification(201).extras.getString(Notification.EXTRA_TITLE));

        StudyGoalNotification.cancelMonthPriorNotifications(context);
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosByTag("monthPriorNotification").get().get(0).getState());
    }
}
