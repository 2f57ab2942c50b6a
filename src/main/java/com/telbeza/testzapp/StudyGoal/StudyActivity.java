/*
 * One activity with two modes, chosen by EXTRA_REVIEW_PROGRESS. Without the extra, it shows five
 * rows: four goal cards, each opening a picker, and a button row. Each picker saves through
 * StudyGoalManager, schedules or cancels notifications through StudyGoalNotification, then calls
 * refreshGoals, and the rows read the stored values back when rebound. With the extra, it resets
 * ReviewProgressManager to today and a zero-day span, then registers a
 * ReviewProgressScreenAdapter. The "Review progress" button starts this same activity with the
 * extra set.
 */
package com.telbeza.testzapp.StudyGoal;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.StudyGoal.DailyNotification.StudyGoalNotification;
import com.telbeza.testzapp.StudyGoal.ReviewProgressComponents.ReviewProgressManager;
import com.telbeza.testzapp.StudyGoal.StudyGoalAdapter.ReviewProgressScreenAdapter;
import com.telbeza.testzapp.StudyGoal.StudyModel.StudyGoal;
import com.telbeza.testzapp.StudyGoal.StudyModel.StudyGoalManager;
import com.telbeza.testzapp.activities.BaseActivity;
import com.telbeza.testzapp.databinding.GetStartedReviewProgressStudygoalBinding;
import com.telbeza.testzapp.databinding.StudygoalRecyclerViewBinding;
import com.telbeza.testzapp.databinding.TimeGoalStudygoalBinding;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.repository.models.StudyReminder;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * The study goal screen (questions a day, study minutes, daily reminder, exam date, "Get started" and
 * "Review progress"); with the extra {@link #EXTRA_REVIEW_PROGRESS} the review of the answers.
 */
public class StudyActivity extends BaseActivity {

    /**
     * Intent extra key; true selects the review progress mode.
     */
    public static final String EXTRA_REVIEW_PROGRESS = "reviewProgress";
    /**
     * Choices for the questions-per-day goal, each shown with study_goal_questions_value.
     */
    private static final int[] QUESTION_GOALS = {5, 10, 15, 20, 25, 30, 40, 50, 75, 100};
    /**
     * Choices for the time goal, each shown with study_goal_time_value.
     */
    private static final int[] TIME_GOALS = {15, 30, 45, 60, 90, 120};
    /**
     * Used when nothing is stored and the title has no default reminder; it follows the same
     * "hh:mm a" pattern that REMINDER_FORMAT writes.
     */
    private static final String DEFAULT_REMINDER_TIME = "08:00 PM";
    /**
     * Locale.US fixes the AM/PM markers whatever the device language.
     */
    private static final SimpleDateFormat REMINDER_FORMAT = new SimpleDateFormat("hh:mm a", Locale.US);

    private StudygoalRecyclerViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StudygoalRecyclerViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.recyclerViewStudyGoal.setLayoutManager(new LinearLayoutManager(this));
        if (getIntent().getBooleanExtra(EXTRA_REVIEW_PROGRESS, false)) {
            binding.toolbarHeaderLabel.setText(R.string.review_progress_title);
            // Both values are reset before the adapter is attached, because binding reads them.
            ReviewProgressManager.getInstance().setUserSelectedDateDate(Calendar.getInstance());
            ReviewProgressManager.getInstance().setSpinnerValueNumberOfDays(0);
            ReviewProgressScreenAdapter adapter = new ReviewProgressScreenAdapter(this);
            // The adapter is registered with the manager before the list gets it.
            ReviewProgressManager.getInstance().setReviewProgressScreenAdapter(adapter);
            binding.recyclerViewStudyGoal.setAdapter(adapter);
        } else {
            binding.toolbarHeaderLabel.setText(R.string.study_goal_title);
            binding.recyclerViewStudyGoal.setAdapter(new StudyGoalScreenAdapter());
        }
    }

    private void refreshGoals() {
        // Rebinding every row makes each row read its value from storage again.
        binding.recyclerViewStudyGoal.getAdapter().notifyDataSetChanged();
    }

    /**
     * format must take one integer argument. questions selects which goal the chosen value
     * replaces.
     */
    private void chooseGoal(int[] choices, int format, boolean questions) {
        String[] items = new String[choices.length];
        for (int i = 0; i < choices.length; i++) {
            items[i] = getString(format, choices[i]);
        }
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            StudyGoal goal = StudyGoal.getStudyGoalObject();
            // Both goals are always written, and the one not chosen keeps its current value.
            // Choosing 30 from TIME_GOALS while the questions goal is 10 saves (10, 30). which
            // indexes items, which line up with choices.
            StudyGoalManager.save(this, questions ? choices[which] : goal.getNumberOfQuestions(),
                    questions ? goal.getStudyDuration() : choices[which]);
            refreshGoals();
        }).show();
    }

    /** The stored reminder time, else the title's default reminder time. */
    private String reminderTime() {
        // A stored reminder takes priority; null means none is stored.
        String time = StudyGoalManager.getDailyReminder(this);
        if (time == null && title != null && title.getNotificationData() != null) {
            for (StudyReminder reminder : title.getNotificationData()) {
                // When several entries are marked default, the last one with a time wins.
                if (reminder.isDefault() && reminder.getTime() != null) time = reminder.getTime();
            }
        }
        return time != null ? time : DEFAULT_REMINDER_TIME;
    }

    private Calendar reminderCalendar() {
        try {
            // Turns the 12-hour text into a Calendar; unparsable text falls back to the current
            // time.
            return DateUtils.convert12HrTo24Hr(reminderTime());
        } catch (ParseException e) {
            return Calendar.getInstance();
        }
    }

    private void chooseReminder() {
        Calendar time = reminderCalendar();
        // The dialog opens at the current reminder time; false selects the 12-hour clock.
        TimePickerDialog dialog = new TimePickerDialog(this, (view, hour, minute) -> setDailyReminder(hour, minute),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), false);
        // The neutral "off" button cancels the scheduled reminder and clears the stored time.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.study_goal_reminder_off), (d, w) -> {
            StudyGoalNotification.cancelStudyGoalReminder(this);
            StudyGoalManager.saveDailyReminder(this, null);
            refreshGoals();
        });
        dialog.show();
    }

    void setDailyReminder(int hour, int minute) {
        // Only the time of day is set; the Calendar exists to format it.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        // The existing reminder is cancelled before the new time is scheduled. false and the zero
        // date differ from the true flag and exam date that setExamDate passes.
        StudyGoalNotification.cancelStudyGoalReminder(this);
        StudyGoalNotification.scheduleLocalNotifications(this, hour, minute, false, 0, 0, 0);
        // Stored in "hh:mm a" form: hour 20, minute 5 is saved as "08:05 PM", which reminderTime
        // and the reminder row read back.
        StudyGoalManager.saveDailyReminder(this, REMINDER_FORMAT.format(time.getTime()));
        refreshGoals();
    }

    private void chooseExamDate() {
        Calendar today = Calendar.getInstance();
        // The picker opens on today.
        new DatePickerDialog(this, (view, year, month, day) -> setExamDate(year, month, day),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    void setExamDate(int year, int month, int day) {
        try {
            // The picker's month starts at 0, so 1 is added. Month 0, day 5 becomes "01/05/"
            // followed by the four-digit year.
            StudyGoalManager.saveExamDate(this, DateUtils.getDateInUTCStudyGoalFormat(
                    String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year)));
        } catch (ParseException e) {
            // On a parse failure, nothing is saved or scheduled.
            return;
        }
        // Exam notifications use the reminder's time of day; the picker's month is passed on
        // without the +1.
        Calendar time = reminderCalendar();
        StudyGoalNotification.cancelMonthPriorNotifications(this);
        StudyGoalNotification.scheduleLocalNotifications(this, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
                true, day, month, year);
        refreshGoals();
    }

    /** Starts a quiz of the day's goal: that many questions drawn from those available for a quiz. */
    void startGoalQuiz() {
        // 0 means no goal is set, as in the questions row.
        int goal = StudyGoal.getStudyGoalObject().getNumberOfQuestions();
        if (goal == 0) {
            Toast.makeText(this, R.string.study_goal_not_set, Toast.LENGTH_SHORT).show();
            return;
        }
        DataManager dataManager = DataManager.getInstance(getApplicationContext());
        ArrayList<Integer> available = dataManager.getQuestionsAvailableForQuiz();
        // The copy keeps the shuffle from reordering DataManager's list; null counts as no
        // questions.
        ArrayList<Integer> questions = new ArrayList<>(available == null ? new ArrayList<>() : available);
        Collections.shuffle(questions);
        // A goal of 20 with 12 questions available takes all 12; a goal of 10 with 50 available
        // takes 10 at random. The subList view is copied into its own list.
        questions = new ArrayList<>(questions.subList(0, Math.min(goal, questions.size())));
        // Only reached with a goal above 0, so this means no questions are available.
        if (questions.isEmpty()) {
            Toast.makeText(this, "No Questions", Toast.LENGTH_SHORT).show();
            return;
        }
        Quiz quiz = new Quiz();
        quiz.setUserId(dataManager.getUSER_ID());
        quiz.setEdition(dataManager.getEdition());
        quiz.setCompleted(false);
        quiz.setCreatedTime(DateUtils.getCurrentDateInUTC());
        quiz.setTitle(getString(R.string.study_goal_quiz_title, new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US).format(Calendar.getInstance().getTime())));
        quiz.setExamMode(false);
        quiz.setQuizMode(true);
        quiz.setTimedMode(false);
        quiz.setRandomMode(false);
        // The ids are stored as text, for example "4,17,9".
        quiz.setQuestions(TextUtils.join(",", questions));
        quiz.setSelectedSection("All");
        // The id returned by createQuiz is set before the quiz is put into the intent.
        quiz.setQuizId((int) new QuestionManager(getContentResolver()).createQuiz(quiz));

        // The split screen opens on the first of the drawn questions.
        Intent intent = new Intent(this, SplitScreenActivity.class);
        intent.putExtra("question_index", 0);
        intent.putIntegerArrayListExtra("questions", questions);
        intent.putExtra("Quiz", quiz);
        intent.putExtra("quiz_title", quiz.getTitle());
        intent.putExtra("intent_action", "launchQuestionFragment");
        startActivity(intent);
    }

    private String examDateText() {
        String examDate = StudyGoalManager.getExamDate(this);
        try {
            // A stored date is shown in local form; a missing or unparsable date shows the not-set
            // text.
            return examDate == null ? getString(R.string.study_goal_not_set_value) : DateUtils.convertDateToLocal(examDate);
        } catch (ParseException e) {
            return getString(R.string.study_goal_not_set_value);
        }
    }

    /** Rows: questions goal, time goal, daily reminder, exam date (each a goal card), then the buttons. */
    private class StudyGoalScreenAdapter extends RecyclerView.Adapter<StudyGoalScreenAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            /**
             * Holds either row layout; onBindViewHolder casts it by position.
             */
            final ViewBinding rowBinding;

            Holder(ViewBinding rowBinding) {
                super(rowBinding.getRoot());
                this.rowBinding = rowBinding;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 4, the last row, uses the button layout; positions 0 to 3 use the goal
            // card.
            return position == 4 ? 1 : 0;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(viewType == 1
                    ? GetStartedReviewProgressStudygoalBinding.inflate(getLayoutInflater(), parent, false)
                    : TimeGoalStudygoalBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Listeners are set again on every bind.
            if (position == 4) {
                GetStartedReviewProgressStudygoalBinding buttons = (GetStartedReviewProgressStudygoalBinding) holder.rowBinding;
                buttons.getStartedButton.setOnClickListener(v -> startGoalQuiz());
                buttons.reviewProgressButton.setOnClickListener(v -> startActivity(
                        new Intent(StudyActivity.this, StudyActivity.class).putExtra(EXTRA_REVIEW_PROGRESS, true)));
                return;
            }
            TimeGoalStudygoalBinding row = (TimeGoalStudygoalBinding) holder.rowBinding;
            StudyGoal goal = StudyGoal.getStudyGoalObject();
            // Read once per bind; only the reminder row uses it.
            String reminder = StudyGoalManager.getDailyReminder(StudyActivity.this);
            String notSet = getString(R.string.study_goal_not_set_value);
            switch (position) {
                case 0:
                    row.textView7.setText(R.string.study_goal_questions_label);
                    // A goal of 0 shows the not-set text instead of a formatted count.
                    row.setDurationTV.setText(goal.getNumberOfQuestions() == 0 ? notSet
                            : getString(R.string.study_goal_questions_value, goal.getNumberOfQuestions()));
                    row.getRoot().setOnClickListener(v -> chooseGoal(QUESTION_GOALS, R.string.study_goal_questions_value, true));
                    break;
                case 1:
                    row.textView7.setText(R.string.study_goal_time_label);
                    row.setDurationTV.setText(goal.getStudyDuration() == 0 ? notSet
                            : getString(R.string.study_goal_time_value, goal.getStudyDuration()));
                    row.getRoot().setOnClickListener(v -> chooseGoal(TIME_GOALS, R.string.study_goal_time_value, false));
                    break;
                case 2:
                    row.textView7.setText(R.string.study_goal_reminder_label);
                    // Shows the stored text, such as "08:05 PM", or the "off" label when nothing
                    // is stored.
                    row.setDurationTV.setText(reminder == null ? getString(R.string.study_goal_reminder_off) : reminder);
                    row.getRoot().setOnClickListener(v -> chooseReminder());
                    break;
                // Reached only for position 3, the exam date.
                default:
                    row.textView7.setText(R.string.study_goal_exam_date_label);
                    row.setDurationTV.setText(examDateText());
                    row.getRoot().setOnClickListener(v -> chooseExamDate());
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at five rows, matching positions 0 to 4 above.
            return 5;
        }
    }
}
