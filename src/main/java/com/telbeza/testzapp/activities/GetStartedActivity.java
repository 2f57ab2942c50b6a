/*
 * Lets the user set up a quiz before starting it. The user picks a title (the current date and
 * time by default), a section, study or exam mode, and either a question count or a time limit in
 * minutes, depending on the pager page. The pool of question ids comes from the launching intent
 * or from the data manager, with custom quiz questions removed. The pager index decides what the
 * second spinner lists, and each change of section or page rebuilds that list. On start, a Quiz is
 * built, stored through the question manager and passed with its ids to the split screen activity,
 * which replaces this one.
 */
package com.telbeza.testzapp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.adapters.SlidingImageAdapter;
import com.telbeza.testzapp.component.TestzappHeaderToolbar;
import com.telbeza.testzapp.models.HomeScreenItem;
import com.telbeza.testzapp.models.QuestionMetaData;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GetStartedActivity extends BaseActivity {

    private Switch swModeSelect;
    private Button btnStartQuiz;
    private ViewPager mPager;

    private MaterialSpinnerAdapter<String> mSectionListAdapter;
    private MaterialSpinnerAdapter<String> mQuestionOrTimeListAdapter;

    private QuestionManager mQuestionManager;
    /**
     * Set only by the mode switch, so it stays false (study mode) until the switch is first turned
     * on.
     */
    private boolean mIsExamMode;
    private int mNumberOfQuestionsForQuiz;

    private Handler mHandler;
    private Runnable mRunnable;

    private AlertDialog mEmptyDataDialog;
    private String mQuizTitle;
    private EditText etQuizLabel;
    private MaterialSpinner spSection;
    private MaterialSpinner spNumberOfQuestionsOrTime;
    /**
     * Backing list of the section spinner's adapter; it is cleared and refilled in place, so the
     * adapter is notified after each change.
     */
    private ArrayList<String> mSectionList;
    /**
     * Backing list of the second spinner: question counts on page 0, minutes on page 1, or the
     * single entry "No Questions".
     */
    private ArrayList<String> mQuestionOrTimeData;
    /**
     * Pool of question ids a quiz may draw from, after custom quiz questions are removed.
     */
    private ArrayList<Integer> mQuestionsAvailableForQuiz;
    /**
     * Ids from the pool that belong to the selected section, in the order the data manager returns
     * them.
     */
    private ArrayList<Integer> mQuestionIdsForCurrentSection;
    private ArrayList<Integer> mQuestionIdsForCurrentQuiz;
    private TestzappHeaderToolbar mToolbar;
    private DataManager mDataManager;
    private String mSectionSpinnerText;
    private String mQuestionOrTimeSpinnerText;
    private HashMap<String, QuestionMetaData> questionMetaDataList;
    private TextView tvModeLabel;

    /**
     * 0 while the quiz page is shown and 1 for the timed page; it drives both the spinner content
     * and how onStartPress builds the quiz.
     */
    private int mPagerIndex;
    private final List<HomeScreenItem> homeScreenItems = new ArrayList<HomeScreenItem>();
    private TextView tvExamModeLabel;
    private TextView tvStudyModeLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getstarted);
        mQuestionManager = new QuestionManager(getContentResolver());
        mDataManager = DataManager.getInstance(this);
        // An intent extra, when present, is used as the pool; the fallback is copied into a new
        // ArrayList, so the removals below do not change the data manager's collection.
        mQuestionsAvailableForQuiz = getIntent().getIntegerArrayListExtra("questionsAvailableForQuiz");
        if (mQuestionsAvailableForQuiz == null) mQuestionsAvailableForQuiz = new ArrayList<>(mDataManager.getQuestionsAvailableForQuiz());
        // Must run before the spinners are filled, because the counts offered are derived from the
        // filtered pool.
        filterCustomQuizQuestions();
        mSectionList = new ArrayList<>();
        mQuestionOrTimeData = new ArrayList<>();
        mQuestionIdsForCurrentSection = new ArrayList<>();
        mQuestionIdsForCurrentQuiz = new ArrayList<>();

        etQuizLabel = findViewById(R.id.quiz_title_Text);
        SimpleDateFormat timeFormatter = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        etQuizLabel.setText(timeFormatter.format(date));
        etQuizLabel.setTextColor(getResources().getColor(R.color.normalTextColor));
        // Puts the cursor after the default text so that typing appends to it.
        etQuizLabel.setSelection(etQuizLabel.getText().length());

        btnStartQuiz = findViewById(R.id.start_quiz_button);

        spSection = findViewById(R.id.section_spinner);
        spSection.setDropdownHeight(600);
        spNumberOfQuestionsOrTime =
                findViewById(R.id.question_time_spinner);
        spNumberOfQuestionsOrTime.setDropdownHeight(600);


        questionMetaDataList = mDataManager.getQuestionMetaDataList();
        mPagerIndex = 0;

        // Both adapters are built before initializeView, because the spinner setup there calls
        // notifyDataSetChanged on them.
        mSectionListAdapter = new MaterialSpinnerAdapter<>(this, mSectionList);
        spSection.setAdapter(mSectionListAdapter);

        mQuestionOrTimeListAdapter = new MaterialSpinnerAdapter<>(this, mQuestionOrTimeData);
        spNumberOfQuestionsOrTime.setAdapter(mQuestionOrTimeListAdapter);

        // The dialog is built once here and shown only when start is pressed with a blank title.
        setupEmptyDataDialog(getResources().getString(R.string.msg_quiz_name_warning));
        initializeView();
    }

    /**
     * Passing an Integer selects ArrayList.remove(Object), so each id is removed by value rather
     * than used as an index; only the first occurrence of a repeated id goes, and ids not in the
     * pool are ignored.
     */
    private void filterCustomQuizQuestions() {
        ArrayList<Integer> arrayList = mDataManager.getCustomQuizQuestions();
        for (int i = 0; i < arrayList.size(); i++) {
            Integer questionId = arrayList.get(i);
            mQuestionsAvailableForQuiz.remove(questionId);
        }

    }

    private void initializeView() {

        mToolbar = findViewById(R.id.layout_header_outer);
        ImageView mButtonBack = mToolbar.findViewById(R.id.toolbar_header_back);
        mButtonBack.setClickable(true);
        mButtonBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mPager = findViewById(R.id.pager);
        // Page order matters: position 0 is the question-count quiz and position 1 the timed quiz,
        // matching the mPagerIndex values set in onQuizTypeChange.
        homeScreenItems.add(new HomeScreenItem("Create Quiz", R.drawable.quizmode));
        homeScreenItems.add(new HomeScreenItem("Timed Mode", R.drawable.timedmode));

        final SlidingImageAdapter slidingImageAdapter = new SlidingImageAdapter(GetStartedActivity.this, homeScreenItems);
        mPager.setAdapter(slidingImageAdapter);

        tvModeLabel = findViewById(R.id.title_quiz_mode);

        swModeSelect = findViewById(R.id.switch_id);

        tvExamModeLabel = findViewById(R.id.exam_mode);
        tvStudyModeLabel = findViewById(R.id.study_mode);

        tvStudyModeLabel.setTextColor(getResources().getColor(R.color.normalTextColor));
        // The section spinner is filled first because it sets mSectionSpinnerText, which the
        // second spinner's rebuild reads with equals.
        setDataForSectionSpinner();
        setDataForQuestionOrTimeSpinner();
        onQuizModeChange();
        onQuizTypeChange();

        btnStartQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartPress();
            }
        });
    }

    /**
     * Fills the section list with "All" followed by the unlocked content areas.
     */
    private void setDataForSectionSpinner() {

        if (mSectionList != null) {
            mSectionList.clear();
            mSectionList.add("All");

            mSectionList.addAll(mDataManager.getUnlockedContentAreaItems());
        }
        mSectionListAdapter.notifyDataSetChanged();
        // Each section choice stores the name and rebuilds the count or time list for it; for a
        // named section this also refreshes mQuestionIdsForCurrentSection.
        spSection.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> {

            mSectionSpinnerText = item;
            setDataForQuestionOrTimeSpinner();

        });
        // Selecting index 0 and reading the spinner's text gives mSectionSpinnerText its first
        // value, "All", before the user has chosen anything.
        spSection.setSelectedIndex(0);
        mSectionSpinnerText = spSection.getText().toString();

        spNumberOfQuestionsOrTime.setDropdownHeight(600);

    }

    /**
     * Rebuilds the second spinner for the current page and section, then selects its first entry
     * so the stored text matches the new list.
     */
    private void setDataForQuestionOrTimeSpinner() {

        if (mPagerIndex == 0) {
            getNumberOfQuestion(mSectionSpinnerText);
        } else {
            getTimeList();
        }
        mQuestionOrTimeListAdapter.notifyDataSetChanged();
        // The listener only records the chosen text; onStartPress reads it later.
        spNumberOfQuestionsOrTime.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> mQuestionOrTimeSpinnerText = item);

        // An empty list, as with "All" and an empty pool, gets no selection, and the stored text
        // is then whatever the spinner shows.
        if (spNumberOfQuestionsOrTime.getItems() != null && spNumberOfQuestionsOrTime.getItems().size() > 0) {
            spNumberOfQuestionsOrTime.setSelectedIndex(0);
        }
        mQuestionOrTimeSpinnerText = spNumberOfQuestionsOrTime.getText().toString();

        spNumberOfQuestionsOrTime.setDropdownHeight(600);

    }

    /**
     * Checked means exam mode and unchecked means study mode; the active label gets the normal
     * color, the other the subheader color, and the content description follows the state.
     */
    private void onQuizModeChange() {

        swModeSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {

                    swModeSelect.setContentDescription(getString(R.string.switch_exam_mode_text));
                    tvExamModeLabel.setTextColor(getResources().getColor(R.color.normalTextColor));
                    tvStudyModeLabel.setTextColor(getResources().getColor(R.color.subheaderTextColor));
                    mIsExamMode = true;
                } else {

                    swModeSelect.setContentDescription(getString(R.string.switch_study_mode_text));
                    tvStudyModeLabel.setTextColor(getResources().getColor(R.color.normalTextColor));
                    tvExamModeLabel.setTextColor(getResources().getColor(R.color.subheaderTextColor));
                    mIsExamMode = false;

                }
            }
        });
    }

    private void onQuizTypeChange() {

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Any page other than 0 is treated as the timed page.
                if (i == 0) {

                    tvModeLabel.setText("NUMBER OF QUESTIONS");
                    mPagerIndex = 0;
                } else {

                    tvModeLabel.setText("SELECT TIME (IN MINUTES)");
                    mPagerIndex = 1;
                }
                // A page change resets the section to "All" and rebuilds the second spinner for
                // the new page.
                resetDataForSpinner();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Checks the title, picks question ids according to the page, then builds, stores and launches
     * the quiz; if no ids were picked, nothing is stored and nothing starts.
     */
    public void onStartPress() {

        mQuizTitle = etQuizLabel.getText().toString().trim();

        if (mQuizTitle.isEmpty()) {
            mEmptyDataDialog.show();
        } else {

            // Drops ids from an earlier press so that a repeated press starts from an empty
            // selection.
            if (!mQuestionIdsForCurrentQuiz.isEmpty()) mQuestionIdsForCurrentQuiz.clear();

            if (mSectionSpinnerText.equals("All")) {
                mQuestionIdsForCurrentSection.clear();
                // For "All" the section field is pointed at the pool itself, so from here both
                // fields name one list and the shuffle below also reorders the pool.
                mQuestionIdsForCurrentSection = mQuestionsAvailableForQuiz;
            }

            if (mPagerIndex == 0) {
                // For a named section, mQuestionIdsForCurrentSection still holds the ids gathered
                // when that section was chosen in the spinner.
                if (!mQuestionOrTimeSpinnerText.equals("No Questions")) {
                    try {
                        mNumberOfQuestionsForQuiz = Integer.parseInt(mQuestionOrTimeSpinnerText);
                        // Shuffling and then taking the first N gives a random subset. The offered
                        // counts are built from the list's size: a section with 12 ids offers 5,
                        // 10 and 12, and choosing 10 takes the first ten shuffled ids.
                        Collections.shuffle(mQuestionIdsForCurrentSection);

                        for (int i = 0; i < mNumberOfQuestionsForQuiz; i++) {
                            mQuestionIdsForCurrentQuiz.add(mQuestionIdsForCurrentSection.get(i));
                        }
                    } catch (Exception e) {
                        // A parse or lookup exception is only logged; if the quiz list is still
                        // empty, the creation step below is skipped.
                        e.printStackTrace();
                    }
                } else Toast.makeText(this, "No Questions", Toast.LENGTH_SHORT).show();
            } else {
                // Timed mode uses every id of the section, gathered again here, or the whole pool
                // for "All", without shuffling.
                if (!mSectionSpinnerText.equals("All"))
                    getQuestionsAccordingToSection(mSectionSpinnerText);
                mQuestionIdsForCurrentQuiz = mQuestionIdsForCurrentSection;
            }
            Quiz quizByUser = new Quiz();
            quizByUser.setUserId(mDataManager.getUSER_ID());
            quizByUser.setEdition(mDataManager.getEdition());
            quizByUser.setCompleted(false);
            quizByUser.setCreatedTime(DateUtils.getCurrentDateInUTC());
            quizByUser.setTitle(mQuizTitle);


            // The quiz is stored and started only when at least one id was chosen.
            if (!mQuestionIdsForCurrentQuiz.isEmpty()) {

                if (mPagerIndex == 0) {

                    quizByUser.setExamMode(mIsExamMode);
                    quizByUser.setQuizMode(true);
                    quizByUser.setTimedMode(false);
                    quizByUser.setRandomMode(false);
                    // Stores the ids as a comma-separated string, so [4, 17, 9] becomes "4,17,9".
                    quizByUser.setQuestions(TextUtils.join(",", mQuestionIdsForCurrentQuiz));
                    quizByUser.setSelectedSection(mSectionSpinnerText);

                    // The id returned by createQuiz is narrowed to int and set on the quiz before
                    // it goes to the next screen.
                    long quizId = mQuestionManager.createQuiz(quizByUser);
                    quizByUser.setQuizId((int) quizId);

                    startQuiz(mQuestionIdsForCurrentQuiz, quizByUser);
                } else if (mPagerIndex == 1) {

                    quizByUser.setExamMode(mIsExamMode);
                    quizByUser.setQuizMode(false);
                    quizByUser.setTimedMode(true);
                    quizByUser.setRandomMode(false);
                    // In timed mode only the first id is stored in the questions field, while the
                    // full list still goes to the next screen.
                    quizByUser.setQuestions(String.valueOf(mQuestionIdsForCurrentQuiz.get(0)));
                    quizByUser.setSelectedSection(mSectionSpinnerText);
                    quizByUser.setSelectedQuizTime(Integer.valueOf(mQuestionOrTimeSpinnerText));
                    // The available time is in milliseconds: choosing 30 minutes gives 30 × 60000
                    // = 1,800,000.
                    quizByUser.setAvailableQuizTime(quizByUser.getSelectedQuizTime() * 60000);

                    long quizId = mQuestionManager.createQuiz(quizByUser);
                    quizByUser.setQuizId((int) quizId);

                    startQuiz(mQuestionIdsForCurrentQuiz, quizByUser);
                }
            }
        }

    }

    /**
     * Builds the blank-title warning; it stays open on touches outside it and closes through its
     * OK button, whose listener adds no further action.
     */
    private void setupEmptyDataDialog(String message) {

        mEmptyDataDialog = new AlertDialog.Builder(this).create();
        mEmptyDataDialog.setCanceledOnTouchOutside(false);
        mEmptyDataDialog.setTitle(getResources().getString(R.string.shortName));
        mEmptyDataDialog.setMessage(message);
        mEmptyDataDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.label_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Runs on a page change: it returns the section spinner to its first entry, "All", and
     * rebuilds the second spinner from that.
     */
    void resetDataForSpinner() {
        spSection.setSelectedIndex(0);
        mSectionSpinnerText = spSection.getText().toString();
        setDataForQuestionOrTimeSpinner();
    }


    /**
     * Offers counts in steps of five up to the number of ids, plus the exact total when it is not
     * a multiple of five, so 12 ids give 5, 10, 12 and 3 ids give only 3. A section with no ids
     * shows "No Questions", while "All" with an empty pool leaves the list empty.
     */
    private void getNumberOfQuestion(String queryType) {
        if (mQuestionOrTimeData != null) {
            mQuestionOrTimeData.clear();
        }
        if (queryType.equals("All")) {

            for (int j = 5; j <= mQuestionsAvailableForQuiz.size(); j = j + 5) {
                mQuestionOrTimeData.add(String.valueOf(j));
            }

            if (mQuestionsAvailableForQuiz.size() % 5 != 0)
                mQuestionOrTimeData.add(String.valueOf(mQuestionsAvailableForQuiz.size()));
        } else {

            getQuestionsAccordingToSection(queryType);
            int questionListLength = mQuestionIdsForCurrentSection.size();
            if (questionListLength != 0) {

                for (int j = 5; j <= questionListLength; j = j + 5) {
                    mQuestionOrTimeData.add(String.valueOf(j));
                }

                if (questionListLength % 5 != 0)
                    mQuestionOrTimeData.add(String.valueOf(questionListLength));
            } else mQuestionOrTimeData.add("No Questions");
        }

    }

    /**
     * Fills mQuestionIdsForCurrentSection with the section's ids that are also in the pool,
     * keeping the data manager's order; contains scans the pool list once for each id.
     */
    private void getQuestionsAccordingToSection(String sectionName) {
        int questionId;

        ArrayList<Integer> questionIdsForCurrentSection = mDataManager.getContentAreaQuestions(sectionName);
        mQuestionIdsForCurrentSection.clear();
        for (int i = 0; i < questionIdsForCurrentSection.size(); i++) {
            questionId = questionIdsForCurrentSection.get(i);
            if (mQuestionsAvailableForQuiz.contains(questionId))
                mQuestionIdsForCurrentSection.add(questionId);
        }

    }


    /**
     * Offers 5 to 120 minutes in steps of five, 24 entries in all, whatever the section.
     */
    private void getTimeList() {
        if (mQuestionOrTimeData != null) {
            mQuestionOrTimeData.clear();
        }
        for (int j = 5; j <= 120; j = j + 5) {
            mQuestionOrTimeData.add(String.valueOf(j));
        }

    }

    //This method would contain Intent / information about the call being made to the Question Fragment
    private void startQuiz(ArrayList<Integer> questions, Quiz quizByUser) {

        // Nothing launches for an empty list. Otherwise the ids, the stored quiz and its title are
        // passed on, and finish() closes this screen so that going back skips it.
        if (questions.size() > 0) {

            final Intent intent = new Intent(GetStartedActivity.this, SplitScreenActivity.class);
            intent.putExtra("question_index", 0);
            intent.putIntegerArrayListExtra("questions", questions);
            intent.putExtra("Quiz", quizByUser);
            intent.putExtra("quiz_title", quizByUser.getTitle());
            intent.putExtra("intent_action", "launchQuestionFragment");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Callbacks are removed only when a handler has been set, so back navigation works without
        // one.
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
    }


}
