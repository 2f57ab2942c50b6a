/*
 * Shows the question at mIndex of a list of ids and records each answer. loadQuestion fetches the
 * question from the title manager, and showQuestion builds either option buttons or a
 * fill-in-the-blanks list. submitAnswer checks the answer, stores a status and shows the result
 * and rationale except in exam mode. When mQuiz is set, every saved status also rebuilds the quiz
 * row in QuizByUser through saveQuiz, and a timed quiz lists the questions it reached and keeps
 * the time left. The quiz ends via finishQuiz after its last question or when the shared Timer
 * runs out.
 */
package com.telbeza.testzapp.splitscreen;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.UpdatedQuizResultScreen;
import com.telbeza.testzapp.adapters.FillBlanksAdapter;
import com.telbeza.testzapp.component.Timer;
import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUser;
import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUserColumns;
import com.telbeza.testzapp.fragments.BaseFragment;
import com.telbeza.testzapp.fragments.FragmentHost;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.question.QuestionManager.QuestionResponseStatus;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.DateUtils;
import com.telbeza.testzapp.util.PrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Shows one question of the given list and takes the answer: tells right from wrong, stores the
 * status, shows the rationale unless the quiz is in exam mode, and moves on. For a quiz it keeps
 * the quiz record (answers by status, the questions a timed quiz reached, the time left) and
 * ends the quiz after its last question or when its time is up.
 */
public class QuestionFragment extends BaseFragment implements FillBlanksAdapter.onUserAttemptedAnswerListener, Timer.TimerCallback {

    /**
     * Null when questions are shown outside a quiz; the timer, the quiz record and the Finish step
     * all check it.
     */
    private Quiz mQuiz;
    /**
     * Question ids in display order; mIndex is a position in this list.
     */
    private ArrayList<Integer> mQuestions;
    private int mIndex;
    private String mQuizTitle;
    private ISplitScreen mSplitScreen;

    private Question mQuestion;
    /**
     * Kept in step with mOptionViews: the key at position i belongs to the button at position i,
     * which submitAnswer relies on.
     */
    private final List<String> mOptionKeys = new ArrayList<>();
    private final List<CompoundButton> mOptionViews = new ArrayList<>();
    private FillBlanksAdapter mFillBlanksAdapter;
    /**
     * Number of submissions on the current question, reset on each load; it separates a first-try
     * correct answer from a later one and decides whether Skip records a skip.
     */
    private int mAttempts;
    /**
     * Time of the last load, from the clock that also counts while the device sleeps; saveStatus
     * takes the seconds since then as the time taken.
     */
    private long mShownAt;

    private TextView mProgress, mTimer, mResult, mRationale;
    private WebView mQuestionText;
    private LinearLayout mOptions;
    private RecyclerView mFillBlanks;
    private Button mPrevious, mSkip, mSubmit, mNext;
    private ImageView mOpenList, mBookmark;

    public static QuestionFragment newInstance(Quiz quiz, ArrayList<Integer> questions, int questionIndex, boolean isComingFromBookmark,
                                               String quizTitle, ISplitScreen splitScreen, boolean showNotes) {
        QuestionFragment fragment = new QuestionFragment();
        fragment.mQuiz = quiz;
        fragment.mQuestions = questions;
        fragment.mIndex = questionIndex;
        fragment.mQuizTitle = quizTitle;
        fragment.mSplitScreen = splitScreen;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        ((TextView) view.findViewById(R.id.question_title)).setText(mQuizTitle);
        mProgress = view.findViewById(R.id.question_progress);
        mTimer = view.findViewById(R.id.question_timer);
        mResult = view.findViewById(R.id.question_result);
        mRationale = view.findViewById(R.id.question_rationale);
        mQuestionText = view.findViewById(R.id.question_text);
        mOptions = view.findViewById(R.id.question_options);
        mFillBlanks = view.findViewById(R.id.question_fill_blanks);
        mFillBlanks.setLayoutManager(new LinearLayoutManager(getContext()));
        mPrevious = view.findViewById(R.id.question_previous);
        mSkip = view.findViewById(R.id.question_skip);
        mSubmit = view.findViewById(R.id.question_submit);
        mNext = view.findViewById(R.id.question_next);
        mOpenList = view.findViewById(R.id.question_open_list);
        mBookmark = view.findViewById(R.id.question_bookmark);
        // Previous and Next only change the index; moveTo ignores -1 and ends a quiz past the last
        // question.
        mPrevious.setOnClickListener(v -> moveTo(mIndex - 1));
        mNext.setOnClickListener(v -> moveTo(mIndex + 1));
        mSubmit.setOnClickListener(v -> submitAnswer());
        // A skip is stored only before any submission, so skipping after a wrong answer keeps the
        // wrong-answer status.
        mSkip.setOnClickListener(v -> {
            if (mAttempts == 0 && mQuestion != null) saveStatus(QuestionResponseStatus.SKIPPED.getIndex(), "");
            moveTo(mIndex + 1);
        });
        mOpenList.setOnClickListener(v -> {
            mSplitScreen.launchQuestionListFragmentLeftSide(mQuiz, mQuestions, mQuizTitle);
            mSplitScreen.openQuestionList();
        });
        mBookmark.setOnClickListener(v -> toggleBookmark());
        // The Timer is one shared instance: this fragment takes its callbacks, and starts it only
        // if it is stopped, from the quiz's stored time left, so a new fragment during a quiz
        // keeps the running clock.
        if (mQuiz != null && mQuiz.isTimedMode()) {
            mTimer.setVisibility(View.VISIBLE);
            Timer.getInstance().setTimerCallback(this);
            if (!Timer.getInstance().isTimerOn()) Timer.getInstance().startTimer(mQuiz.getAvailableQuizTime());
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Also called from onServiceConnected, because loadQuestion returns early until both the
        // title manager and the view exist.
        loadQuestion();
    }

    @Override
    public void onServiceConnected() {
        loadQuestion();
    }

    private void loadQuestion() {
        SkyscapeTitleAPI titleAPI = ((FragmentHost) requireActivity()).getTitleManager();
        if (titleAPI == null || getView() == null) return;
        DataManager dataManager = DataManager.getInstance(requireContext());
        // The id is looked up in the title as a single-element list of its string form.
        int id = mQuestions.get(mIndex);
        List<Question> found = titleAPI.getQuestionList(PrefUtils.getSkyscapeCustomerId(), dataManager.getEditionFolder(),
                dataManager.isPurchasedUser(), Collections.singletonList(String.valueOf(id)),
                getResources().getBoolean(R.bool.option_choice_numerical));
        // If the question cannot be found, the screen stays as it was.
        mQuestion = found == null || found.isEmpty() ? null : found.get(0);
        if (mQuestion == null) return;
        mAttempts = 0;
        mShownAt = SystemClock.elapsedRealtime();
        // A timed quiz's record lists only the questions reached, so a new id is appended: "" with
        // 12 gives "12", then 15 gives "12,15". The record is saved and the split screen updates
        // its timed list.
        if (mQuiz != null && mQuiz.isTimedMode() && !quizQuestionIds().contains(id)) {
            mQuiz.setQuestions(TextUtils.isEmpty(mQuiz.getQuestions()) ? String.valueOf(id) : mQuiz.getQuestions() + "," + id);
            saveQuiz(false);
            mSplitScreen.updateTimedQuestions();
        }
        showQuestion();
    }

    private void showQuestion() {
        // On the last question a quiz shows Finish, which moves past the end into finishQuiz;
        // outside a quiz Next is disabled there.
        boolean isLast = mIndex == mQuestions.size() - 1;
        mProgress.setText(getString(R.string.label_question_progress, mIndex + 1, mQuestions.size()));
        mQuestionText.loadDataWithBaseURL(null, mQuestion.getQuestionHtml(), "text/html", "utf-8", null);
        mResult.setVisibility(View.GONE);
        mRationale.setVisibility(View.GONE);
        mPrevious.setEnabled(mIndex > 0);
        mNext.setText(isLast && mQuiz != null ? R.string.label_finish : R.string.label_next);
        mNext.setEnabled(!isLast || mQuiz != null);
        mSubmit.setEnabled(true);
        mOptions.removeAllViews();
        mOptionViews.clear();
        mOptionKeys.clear();
        // A question with no correct options is treated as fill-in-the-blanks.
        boolean isFillBlanks = mQuestion.getCorrectOptions() == null || mQuestion.getCorrectOptions().isEmpty();
        mFillBlanks.setVisibility(isFillBlanks ? View.VISIBLE : View.GONE);
        mFillBlanksAdapter = null;
        if (isFillBlanks) {
            mFillBlanksAdapter = new FillBlanksAdapter(getContext(), mQuestion, false, this);
            mFillBlanks.setAdapter(mFillBlanksAdapter);
            // Submit stays off until the adapter calls onAllOptionsAttempted(true).
            mSubmit.setEnabled(false);
        } else {
            mOptionKeys.addAll(mQuestion.getOptions().keySet());
            // Keys are sorted shorter first, then alphabetically, so "1", "2", "10" keep their
            // number order instead of "1", "10", "2".
            Collections.sort(mOptionKeys, (a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
            // More than one correct option gives checkboxes; otherwise radio buttons.
            boolean multiple = mQuestion.getCorrectOptions().size() > 1;
            for (String key : mOptionKeys) {
                CompoundButton option = multiple ? new CheckBox(getContext()) : new RadioButton(getContext());
                option.setText(Html.fromHtml(key + ". " + mQuestion.getOptions().get(key)));
                // The buttons sit in a plain LinearLayout rather than a RadioGroup, so this
                // listener unchecks the others itself.
                if (!multiple) option.setOnClickListener(v -> {
                    for (CompoundButton other : mOptionViews) other.setChecked(other == v);
                });
                mOptionViews.add(option);
                mOptions.addView(option);
            }
        }
        // The star reflects whether the saved bookmark list holds this question's id.
        mBookmark.setImageResource(bookmarks().contains(mQuestion.getId())
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    private void submitAnswer() {
        if (mQuestion == null) return;
        String answer;
        boolean correct;
        if (mFillBlanksAdapter != null) {
            answer = mFillBlanksAdapter.getUserAnswers();
            // Both sides are normalised first, so "Heart ,LUNG" and "heart, lung" count as equal;
            // blanks must still be in the same order.
            correct = normalise(answer).equals(normalise(mQuestion.getAnswer()));
        } else {
            List<String> selected = new ArrayList<>();
            List<String> positions = new ArrayList<>();
            for (int i = 0; i < mOptionViews.size(); i++) {
                if (mOptionViews.get(i).isChecked()) {
                    selected.add(mOptionKeys.get(i));
                    positions.add(String.valueOf(i));
                }
            }
            // With nothing checked, the tap does nothing and does not count as an attempt.
            if (selected.isEmpty()) return;
            // The stored answer is the positions of the checked buttons in display order, e.g. the
            // first and third checked give "0, 2".
            answer = TextUtils.join(", ", positions);
            // Compared as sets, so order does not matter, but one option too many or too few makes
            // the answer wrong.
            correct = new HashSet<>(selected).equals(new HashSet<>(mQuestion.getCorrectOptions()));
        }
        // A wrong answer is always stored as wrong; a right one counts as correct only on the
        // first submission, and after an earlier wrong try as correct with multiple attempts.
        QuestionResponseStatus status = !correct ? QuestionResponseStatus.ATTEMPTED_WRONG_ANSWER : mAttempts == 0
                ? QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER : QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER_MULTIPLE_ATTEMPTS;
        mAttempts++;
        saveStatus(status.getIndex(), answer);
        boolean isExamMode = mQuiz != null && mQuiz.isExamMode();
        // Submit stays on only after a wrong answer outside exam mode, to allow another try; in
        // exam mode one submission ends the question and no result or rationale is shown.
        mSubmit.setEnabled(!correct && !isExamMode);
        if (isExamMode) return;
        mResult.setVisibility(View.VISIBLE);
        mResult.setText(correct ? R.string.label_correct : R.string.label_incorrect);
        mResult.setTextColor(ContextCompat.getColor(requireContext(), correct ? R.color.correct_color : R.color.incorrect_color));
        if (!TextUtils.isEmpty(mQuestion.getRationale())) {
            mRationale.setVisibility(View.VISIBLE);
            mRationale.setText(Html.fromHtml(getString(R.string.label_rationale, mQuestion.getRationale())));
        }
    }

    private static String normalise(String answers) {
        List<String> parts = new ArrayList<>();
        for (String part : String.valueOf(answers).split(",")) parts.add(part.trim().toLowerCase());
        return TextUtils.join(", ", parts);
    }

    private void saveStatus(int status, String answer) {
        DataManager dataManager = DataManager.getInstance(requireContext());
        QuestionStatus questionStatus = new QuestionStatus();
        questionStatus.setUserId(dataManager.getUSER_ID());
        questionStatus.setEdition(dataManager.getEdition());
        questionStatus.setQuestionId(mQuestion.getId());
        questionStatus.setStatus(status);
        questionStatus.setAnswer(answer);
        questionStatus.setDateTime(DateUtils.getCurrentDateInUTC());
        // Whole seconds, truncated: 4,500 ms is stored as 4.
        questionStatus.setmTimeTaken((int) ((SystemClock.elapsedRealtime() - mShownAt) / 1000));
        new QuestionManager(requireContext().getContentResolver()).saveQuestionStatus(questionStatus);
        // The status is stored before saveQuiz reads all statuses back to rebuild the quiz's
        // lists.
        mSplitScreen.updateQuestionStatus(mQuestion);
        saveQuiz(false);
    }

    private void moveTo(int index) {
        if (index < 0) return;
        // Past the end, a quiz is finished; a plain list simply stays on its last question.
        if (index >= mQuestions.size()) {
            if (mQuiz != null) finishQuiz();
            return;
        }
        mIndex = index;
        loadQuestion();
    }

    private ArrayList<Integer> quizQuestionIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String id : TextUtils.split(String.valueOf(mQuiz.getQuestions()), ",")) {
            // isDigitsOnly is true for an empty string, hence the second check; pieces that are
            // not numbers, such as "null" when the list is unset, are skipped.
            if (TextUtils.isDigitsOnly(id) && !id.isEmpty()) ids.add(Integer.parseInt(id));
        }
        return ids;
    }

    /** Writes the quiz's questions by the status of their last answer, and its time left, to its record. */
    private void saveQuiz(boolean completed) {
        if (mQuiz == null) return;
        DataManager dataManager = DataManager.getInstance(requireContext());
        Map<Integer, QuestionStatus> statuses = new QuestionManager(requireContext().getContentResolver())
                .getStatusOfQuestions(dataManager.getUSER_ID(), dataManager.getEdition());
        // Five buckets, indexed by stored status value 1 to 4, with 0 for questions without a
        // usable status.
        List<List<Integer>> byStatus = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (Integer id : quizQuestionIds()) {
            QuestionStatus status = statuses.get(id);
            // No stored status, or a value outside 1 to 4, puts the question in bucket 0, which is
            // stored as unattempted.
            int bucket = status == null || status.getStatus() < 1 || status.getStatus() > 4 ? 0 : status.getStatus();
            byStatus.get(bucket).add(id);
        }
        mQuiz.setUnattemptedQuestions(TextUtils.join(",", byStatus.get(0)));
        mQuiz.setCorrectQuestions(TextUtils.join(",", byStatus.get(1)));
        mQuiz.setCorrectMAQuestions(TextUtils.join(",", byStatus.get(2)));
        mQuiz.setIncorrectQuestions(TextUtils.join(",", byStatus.get(3)));
        mQuiz.setSkippedQuestions(TextUtils.join(",", byStatus.get(4)));
        // Completion is marked only from finishQuiz; other saves keep the record open.
        if (completed) {
            mQuiz.setCompleted(true);
            mQuiz.setCompletedTime(DateUtils.getCurrentDateInUTC());
        }
        ContentValues values = new ContentValues();
        values.put(QuizByUserColumns.QUESTIONS, mQuiz.getQuestions());
        values.put(QuizByUserColumns.AVAILABLE_QUIZ_TIME, mQuiz.getAvailableQuizTime());
        values.put(QuizByUserColumns.IS_COMPLETED, mQuiz.isCompleted());
        values.put(QuizByUserColumns.COMPLETED_TIME, mQuiz.getCompletedTime());
        values.put(QuizByUserColumns.CORRECT_QUESTIONS, mQuiz.getCorrectQuestions());
        values.put(QuizByUserColumns.CORRECT_MA_QUESTIONS, mQuiz.getCorrectMAQuestions());
        values.put(QuizByUserColumns.INCORRECT_QUESTIONS, mQuiz.getIncorrectQuestions());
        values.put(QuizByUserColumns.SKIPPED_QUESTIONS, mQuiz.getSkippedQuestions());
        values.put(QuizByUserColumns.UNATTEMPTED_QUESTIONS, mQuiz.getUnattemptedQuestions());
        // Only the row whose QUIZ_ID matches this quiz is updated.
        requireContext().getContentResolver().update(QuizByUser.CONTENT_URI, values, QuizByUserColumns.QUIZ_ID + "=?",
                new String[]{String.valueOf(mQuiz.getQuizId())});
    }

    private void finishQuiz() {
        // The clock is stopped first so no further tick or finish callback arrives while the quiz
        // is closing.
        Timer.getInstance().stopTimer();
        saveQuiz(true);
        Intent intent = new Intent(requireContext(), UpdatedQuizResultScreen.class);
        // The quiz is passed after saveQuiz(true), so it carries the completed flag and the final
        // lists.
        intent.putExtra("Quiz", mQuiz);
        intent.putIntegerArrayListExtra("questions", quizQuestionIds());
        startActivity(intent);
        mSplitScreen.finishSplitScreen();
    }

    private List<Integer> bookmarks() {
        Integer[] saved = PrefUtils.getBookmarkedQuestions();
        return saved == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved));
    }

    private void toggleBookmark() {
        if (mQuestion == null) return;
        List<Integer> bookmarks = bookmarks();
        // Toggles this question in the saved list, writes it back and sets the star from the
        // result.
        if (!bookmarks.remove(mQuestion.getId())) bookmarks.add(mQuestion.getId());
        PrefUtils.saveBookmarkedQuestions(bookmarks.toArray(new Integer[0]));
        mBookmark.setImageResource(bookmarks.contains(mQuestion.getId())
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @Override
    public void onAllOptionsAttempted(boolean isAttempted) {
        mSubmit.setEnabled(isAttempted);
    }

    @Override
    public void setTime(long time) {
        // The time left is kept in milliseconds; the label shows minutes and seconds, so 125,000
        // ms reads as 2 and 5.
        mQuiz.setAvailableQuizTime((int) time);
        long seconds = time / 1000;
        if (mTimer != null) mTimer.setText(getString(R.string.label_time_left, seconds / 60, seconds % 60));
    }

    @Override
    public void onTimerFinish() {
        // Only finishes while attached, since finishQuiz needs the context.
        if (isAdded()) finishQuiz();
    }

    /** Back from a quiz stops its clock and keeps the time left; the screen then closes. */
    public boolean onBackPressed() {
        if (mQuiz != null) {
            // Leaving mid-quiz stops the shared clock and saves the quiz row with the time left,
            // without marking it completed.
            Timer.getInstance().stopTimer();
            saveQuiz(false);
        }
        return false;
    }

    public void refreshQuestionFragment() {
        loadQuestion();
    }

    public void showOpenQuestionListIcon() {
        if (mOpenList != null) mOpenList.setVisibility(View.VISIBLE);
    }

    public void hideOpenQuestionListIcon() {
        if (mOpenList != null) mOpenList.setVisibility(View.GONE);
    }

    @Override
    public String getFragmentTag() {
        return "QuestionFragment";
    }
}
