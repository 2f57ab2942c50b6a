/*
 * Holds the shared state of the review-progress screen in one lazily created instance: the chart,
 * adapters, date views and the question results behind them. setQuestionStatusObjectList sorts
 * each attempted question into three maps, for correct, correct after several attempts, and wrong
 * answers. Each map is keyed by every meta tag the question carries under the fields listed in the
 * filter JSON's "filterOrder". It then notifies the content adapter and calls filterMetaTags.
 * filterMetaTags narrows the full tag order to tags found in any map and shows a rate-limited
 * toast when none remain. performDateSelected brings the horizontal calendar, the date label or
 * spinner, and two rows of the screen adapter in line with a picked date, so those views and
 * adapters must be set first.
 */
package com.telbeza.testzapp.StudyGoal.ReviewProgressComponents;

import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.telbeza.testzapp.StudyGoal.StudyGoalAdapter.ReviewProgressContentAreaAdapter;
import com.telbeza.testzapp.StudyGoal.StudyGoalAdapter.ReviewProgressScreenAdapter;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.horizontalcalendar.HorizontalCalendarRecyclerViewAdapter;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.skyscapeRewards.SharedValues;
import com.telbeza.testzapp.statistics.DataManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance builds the instance on first use, and setInstance can swap it out. Setting null
 * makes the next getInstance build a fresh instance with default values.
 */
public class ReviewProgressManager {


    private static ReviewProgressManager reviewProgressManager = null;
    private BarChart reviewProgressBarChart;
    /**
     * Each map is keyed by meta tag and holds the questions with that tag. A question with several
     * tags appears in several lists, and setQuestionStatusObjectList replaces all three maps.
     */
    private Map<String, ArrayList<QuestionStatus>> correctQuestionsMapAccToFilter;
    private Map<String, ArrayList<QuestionStatus>> incorrectQuestionsMapAccToFilter;
    private Map<String, ArrayList<QuestionStatus>> multipleAttemptsQuestionsMapAccToFilter;
    private ArrayList<QuestionStatus> questionStatusObjectList;
    /**
     * Reset to 0 whenever performDateSelected runs.
     */
    private int spinnerValueNumberOfDays = 0;
    /**
     * Filtered view of allMetaTagStatsOrder that holds only tags with results;
     * allMetaTagStatsOrder keeps the full order last set.
     */
    private List<String> metaTagStatsOrder;
    private List<String> allMetaTagStatsOrder;
    /**
     * Only read through its getter and setter; setQuestionStatusObjectList reads the filter JSON
     * from DataManager instead.
     */
    private JSONObject filterJsonReader;
    private ReviewProgressScreenAdapter reviewProgressScreenAdapter;
    /**
     * Zero means no toast has been shown yet. Otherwise it holds the time in milliseconds of the
     * last toast, so toasts are spaced more than one second apart.
     */
    private long toastShownAt = 0;

    private TextView dateSelected;
    private Spinner dateSpinner;
    private RecyclerView horizontalCalendarRecyclerView;
    /**
     * Position of the selected date in the key order of DataManager's date map; it becomes -1 when
     * that date is not a key.
     */
    private int horizontalCalendarSelectedIndex = 0;
    private HorizontalCalendarRecyclerViewAdapter horizontalCalendarRecyclerViewAdapter;
    private Calendar userSelectedDateDate = Calendar.getInstance();

    /**
     * The same pattern formats the date used to look up DataManager's date map and the strings
     * compared for today, so the map's keys must use this format for a lookup to succeed.
     */
    public SimpleDateFormat regularDateFormat = new SimpleDateFormat(("MM-dd-yyyy"));

    private long pauseStartInstance = 0, pauseStopInstance = 0;

    private boolean showQuestionFragmentShortcuts = true;

    public boolean isPreparednessQuiz() {
        return isPreparednessQuiz;
    }

    public void setPreparednessQuiz(boolean preparednessQuiz) {
        isPreparednessQuiz = preparednessQuiz;
    }

    public String getCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(String categorySelected) {
        this.categorySelected = categorySelected;
    }

    private String categorySelected;

    private boolean isPreparednessQuiz = false;

    ReviewProgressContentAreaAdapter reviewProgressContentAreaAdapter;

    /**
     * Creates the instance on first call.
     */
    public static ReviewProgressManager getInstance() {
        if (reviewProgressManager == null) {
            reviewProgressManager = new ReviewProgressManager();
        }
        return reviewProgressManager;
    }

    public JSONObject getFilterJsonReader() {
        return filterJsonReader;
    }

    public void setFilterJsonReader(JSONObject filterJsonReader) {
        this.filterJsonReader = filterJsonReader;
    }

    public void setInstance(ReviewProgressManager reviewProgressCurrentDateData) {
        reviewProgressManager = reviewProgressCurrentDateData;
    }

    public long getPauseStartInstance() {
        return pauseStartInstance;
    }

    public void setPauseStartInstance(long pauseStartInstance) {
        this.pauseStartInstance = pauseStartInstance;
    }

    public long getPauseStopInstance() {
        return pauseStopInstance;
    }

    public void setPauseStopInstance(long pauseStopInstance) {
        this.pauseStopInstance = pauseStopInstance;
    }

    private ReviewProgressManager() {
        this.spinnerValueNumberOfDays = 0;
        this.pauseStartInstance = 0;
        this.pauseStopInstance = 0;
        this.showQuestionFragmentShortcuts = true;
        this.isPreparednessQuiz = false;
    }

    public ReviewProgressContentAreaAdapter getReviewProgressContentAreaAdapter() {
        return reviewProgressContentAreaAdapter;
    }

    public void setReviewProgressContentAreaAdapter(ReviewProgressContentAreaAdapter reviewProgressContentAreaAdapter) {
        this.reviewProgressContentAreaAdapter = reviewProgressContentAreaAdapter;
    }

    public Map<String, ArrayList<QuestionStatus>> getCorrectQuestionsMapAccToFilter() {
        return correctQuestionsMapAccToFilter;
    }

    public void setCorrectQuestionsMapAccToFilter(Map<String, ArrayList<QuestionStatus>> correctQuestionsMapAccToFilter) {
        this.correctQuestionsMapAccToFilter = correctQuestionsMapAccToFilter;
    }

    public Map<String, ArrayList<QuestionStatus>> getIncorrectQuestionsMapAccToFilter() {
        return incorrectQuestionsMapAccToFilter;
    }

    public void setIncorrectQuestionsMapAccToFilter(Map<String, ArrayList<QuestionStatus>> incorrectQuestionsMapAccToFilter) {
        this.incorrectQuestionsMapAccToFilter = incorrectQuestionsMapAccToFilter;
    }

    public Map<String, ArrayList<QuestionStatus>> getMultipleAttemptsQuestionsMapAccToFilter() {
        return multipleAttemptsQuestionsMapAccToFilter;
    }

    public void setMultipleAttemptsQuestionsMapAccToFilter(Map<String, ArrayList<QuestionStatus>> multipleAttemptsQuestionsMapAccToFilter) {
        this.multipleAttemptsQuestionsMapAccToFilter = multipleAttemptsQuestionsMapAccToFilter;
    }

    public ArrayList<QuestionStatus> getQuestionStatusObjectList() {
        return questionStatusObjectList;
    }

    /**
     * The question JSON is looked up by the question id as a string. Each field named in
     * "filterOrder" may hold one tag or several tags joined by "|". For example, a correct
     * question whose field holds "A|B" is added under both "A" and "B" in the correct map. A
     * status other than the three checked is not counted anywhere.
     */
    public void setQuestionStatusObjectList(ArrayList<QuestionStatus> questionStatusObjectList) {

        this.questionStatusObjectList = questionStatusObjectList;

        // Fresh maps on each call drop earlier results; map references fetched earlier through the
        // getters keep their old contents.
        correctQuestionsMapAccToFilter = new HashMap<>();
        incorrectQuestionsMapAccToFilter = new HashMap<>();
        multipleAttemptsQuestionsMapAccToFilter = new HashMap<>();

        JSONObject questionJsonJsonReader = DataManager.getInstance(TestZappApplication.getAppContext()).getQuestionJsonReader();
        JSONObject filterJsonReader = DataManager.getInstance(TestZappApplication.getAppContext()).getFilterJsonReader();

        try {
            // Without filter JSON the maps stay empty, so filterMetaTags finds no tags.
            if (filterJsonReader != null) {

                // If "filterOrder" is missing, the outer catch takes the exception, the maps stay
                // empty and filterMetaTags still runs.
                JSONArray filterArray = filterJsonReader.getJSONArray("filterOrder");

                for (QuestionStatus questionStatus : questionStatusObjectList) {
                    for (int i = 0; i < filterArray.length(); i++) {
                        // A missing question or field only skips that question and field pair. A
                        // null question JSON instead raises NullPointerException, which the outer
                        // catch takes, ending the loop with partly filled maps.
                        try {
                            JSONObject question = questionJsonJsonReader.getJSONObject(String.valueOf(questionStatus.getQuestionId()));

                            String filterItem = question.get(filterArray.get(i).toString()).toString();

                            if (filterItem.contains("|")) {

                                // split takes a regular expression, where a bare "|" means
                                // alternation, so the pipe is escaped to split on the literal
                                // character.
                                String[] multipleMetaTags = filterItem.split("\\|");

                                for (int j = 0; j < multipleMetaTags.length; j++) {
                                    // Duplicate tags in one value, such as "A|A", add the question
                                    // twice to the same list.
                                    if (questionStatus.getStatus() == QuestionManager.QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER.getIndex()) {
                                        setQuestionStatusBasedOnMetaTags(questionStatus, correctQuestionsMapAccToFilter, multipleMetaTags[j]);
                                    } else if (questionStatus.getStatus() == QuestionManager.QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER_MULTIPLE_ATTEMPTS.getIndex()) {
                                        setQuestionStatusBasedOnMetaTags(questionStatus, multipleAttemptsQuestionsMapAccToFilter, multipleMetaTags[j]);
                                    } else if (questionStatus.getStatus() == QuestionManager.QuestionResponseStatus.ATTEMPTED_WRONG_ANSWER.getIndex()) {
                                        setQuestionStatusBasedOnMetaTags(questionStatus, incorrectQuestionsMapAccToFilter, multipleMetaTags[j]);
                                    }
                                }

                            } else {
                                if (questionStatus.getStatus() == QuestionManager.QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER.getIndex()) {
                                    setQuestionStatusBasedOnMetaTags(questionStatus, correctQuestionsMapAccToFilter, filterItem);
                                } else if (questionStatus.getStatus() == QuestionManager.QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER_MULTIPLE_ATTEMPTS.getIndex()) {
                                    setQuestionStatusBasedOnMetaTags(questionStatus, multipleAttemptsQuestionsMapAccToFilter, filterItem);
                                } else if (questionStatus.getStatus() == QuestionManager.QuestionResponseStatus.ATTEMPTED_WRONG_ANSWER.getIndex()) {
                                    setQuestionStatusBasedOnMetaTags(questionStatus, incorrectQuestionsMapAccToFilter, filterItem);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Log.d("CHECK POINT", multipleAttemptsQuestionsMapAccToFilter.toString());

            // Notifies the adapter only when one has been attached.
            if (getReviewProgressContentAreaAdapter() != null) {
                getReviewProgressContentAreaAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after an exception, so the tag order always reflects whatever the maps hold.
        filterMetaTags();
    }

    /**
     * Appends to the list for the tag and creates it on first use. Putting an existing list back
     * changes nothing, and duplicate entries are not checked.
     */
    private void setQuestionStatusBasedOnMetaTags(QuestionStatus questionStatus, Map<String, ArrayList<QuestionStatus>> questionsMapAccToFilter, String multipleMetaTag) {

        ArrayList<QuestionStatus> questionStatusArrayList = questionsMapAccToFilter.get(multipleMetaTag);

        if (questionStatusArrayList == null) {
            questionStatusArrayList = new ArrayList<>();
            questionStatusArrayList.add(questionStatus);
        } else {
            questionStatusArrayList.add(questionStatus);
        }

        questionsMapAccToFilter.put(multipleMetaTag, questionStatusArrayList);
    }

    public List<String> getMetaTagStatsOrder() {
        return metaTagStatsOrder;
    }

    /**
     * Setting the order filters it straight away. Because of this, the stored value can be shorter
     * than the one passed in, which is kept whole for later filtering.
     */
    public void setMetaTagStatsOrder(List<String> metaTagStatsOrder) {
        // Both fields point to the caller's list at first; filterMetaTags then gives
        // metaTagStatsOrder a new list and leaves the caller's list unchanged.
        this.metaTagStatsOrder = metaTagStatsOrder;
        this.allMetaTagStatsOrder = metaTagStatsOrder;
        filterMetaTags();
    }

    /**
     * Keeps only the ordered tags that have at least one correct, incorrect or multiple-attempt
     * question. The relative order is preserved and the whole order given last is filtered each
     * time, so a tag dropped for one list comes back for another.
     * Requires setQuestionStatusObjectList to have run first, because the maps must be non-null.
     */
    public void filterMetaTags() {

        List<String> metaTagsList = new ArrayList<>();

        // With no order set, nothing happens and metaTagStatsOrder keeps its value.
        if (allMetaTagStatsOrder != null) {

            Set<String> metaTagStatsOrderSet = new HashSet<>();

            // A key exists only once a question has been added under it, so a tag in this union
            // has at least one question in some map.
            metaTagStatsOrderSet.addAll(correctQuestionsMapAccToFilter.keySet());
            metaTagStatsOrderSet.addAll(incorrectQuestionsMapAccToFilter.keySet());
            metaTagStatsOrderSet.addAll(multipleAttemptsQuestionsMapAccToFilter.keySet());


            // Walks the full order so the original sequence is kept, and tags that appear only in
            // the maps are dropped. For example, order [A, B, C] with results for C and A gives
            // [A, C].
            for (String metaTagStatsOrderItem : allMetaTagStatsOrder) {
                if (metaTagStatsOrderSet.contains(metaTagStatsOrderItem)) {
                    metaTagsList.add(metaTagStatsOrderItem);
                }
            }

            metaTagStatsOrder = metaTagsList;

            if (metaTagsList.isEmpty()) {
                // The first empty result shows a toast at once; later ones only show if more than
                // 1000 ms have passed since the last one. Calls at t, t+400 and t+1500 show toasts
                // at t and t+1500.
                if (toastShownAt == 0) {

                    // The message depends on whether any questions were given at all or the tags
                    // simply matched none.
                    if(questionStatusObjectList.isEmpty()){
                        Toast.makeText(SharedValues.baseActivityContext, "No questions attempted", Toast.LENGTH_SHORT).show();
                        toastShownAt = System.currentTimeMillis();
                    }
                    else{
                        Toast.makeText(SharedValues.baseActivityContext, "Select another category", Toast.LENGTH_SHORT).show();
                        toastShownAt = System.currentTimeMillis();
                    }

                } else if ((System.currentTimeMillis() - toastShownAt) > 1000) {

                    if(questionStatusObjectList.isEmpty()){
                        Toast.makeText(SharedValues.baseActivityContext, "No questions attempted", Toast.LENGTH_SHORT).show();
                        toastShownAt = System.currentTimeMillis();
                    }
                    else{
                        Toast.makeText(SharedValues.baseActivityContext, "Select another category", Toast.LENGTH_SHORT).show();
                        toastShownAt = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    public BarChart getReviewProgressBarChart() {
        return reviewProgressBarChart;
    }

    public void setReviewProgressBarChart(BarChart reviewProgressBarChart) {
        this.reviewProgressBarChart = reviewProgressBarChart;
    }

    public ReviewProgressScreenAdapter getReviewProgressScreenAdapter() {
        return reviewProgressScreenAdapter;
    }

    public void setReviewProgressScreenAdapter(ReviewProgressScreenAdapter reviewProgressScreenAdapter) {
        this.reviewProgressScreenAdapter = reviewProgressScreenAdapter;
    }

    public int getSpinnerValueNumberOfDays() {
        return spinnerValueNumberOfDays;
    }

    public void setSpinnerValueNumberOfDays(int spinnerValueNumberOfDays) {
        this.spinnerValueNumberOfDays = spinnerValueNumberOfDays;
    }

    public Calendar getUserSelectedDateDate() {
        return userSelectedDateDate;
    }

    public void setUserSelectedDateDate(Calendar userSelectedDateDate) {
        this.userSelectedDateDate = userSelectedDateDate;
    }

    public boolean isShowQuestionFragmentShortcuts() {
        return showQuestionFragmentShortcuts;
    }

    public void setShowQuestionFragmentShortcuts(boolean showQuestionFragmentShortcuts) {
        this.showQuestionFragmentShortcuts = showQuestionFragmentShortcuts;
    }

    public TextView getDateSelected() {
        return dateSelected;
    }

    public void setDateSelected(TextView dateSelected) {
        this.dateSelected = dateSelected;
    }

    public Spinner getDateSpinner() {
        return dateSpinner;
    }

    public void setDateSpinner(Spinner dateSpinner) {
        this.dateSpinner = dateSpinner;
    }

    public RecyclerView getHorizontalCalendarRecyclerView() {
        return horizontalCalendarRecyclerView;
    }

    public void setHorizontalCalendarRecyclerView(RecyclerView horizontalCalendarRecyclerView) {
        this.horizontalCalendarRecyclerView = horizontalCalendarRecyclerView;
    }

    public int getHorizontalCalendarSelectedIndex() {
        return horizontalCalendarSelectedIndex;
    }

    public void setHorizontalCalendarSelectedIndex(int horizontalCalendarSelectedIndex) {
        this.horizontalCalendarSelectedIndex = horizontalCalendarSelectedIndex;
    }

    public HorizontalCalendarRecyclerViewAdapter getHorizontalCalendarRecyclerViewAdapter() {
        return horizontalCalendarRecyclerViewAdapter;
    }

    public void setHorizontalCalendarRecyclerViewAdapter(HorizontalCalendarRecyclerViewAdapter horizontalCalendarRecyclerViewAdapter) {
        this.horizontalCalendarRecyclerViewAdapter = horizontalCalendarRecyclerViewAdapter;
    }

    /**
     * Stores the date, switches between the label and the spinner, resets the spinner to its first
     * entry, moves the calendar highlight, scrolls the calendar and refreshes rows 1 and 2 of the
     * screen adapter.
     */
    public void performDateSelected(Calendar selectedDate) {

        setUserSelectedDateDate(selectedDate);

        String selectedDateString = regularDateFormat.format(selectedDate.getTime());
        String currentDate = regularDateFormat.format(Calendar.getInstance().getTime());
        hideDateAndButtonsAccordingToDate(selectedDateString, currentDate);
        setSpinnerValueNumberOfDays(0);
        getDateSpinner().setSelection(0);

        Set<String> dateSet = DataManager.getInstance(TestZappApplication.getAppContext()).getDateToQuestionsArraylistMap().keySet();

        // The index follows the key set's iteration order, so it matches the calendar only if the
        // adapter shows dates in that same order.
        int indexOfSelectedDate = new ArrayList<String>(dateSet).indexOf(selectedDateString);

        int previousIndex = horizontalCalendarSelectedIndex;

        horizontalCalendarSelectedIndex = indexOfSelectedDate;

        // Both the new and the previous index are refreshed so the highlight moves off the old
        // item.
        horizontalCalendarRecyclerViewAdapter.notifyItemChanged(indexOfSelectedDate);
        horizontalCalendarRecyclerViewAdapter.notifyItemChanged(previousIndex);

        getDateSelected().setText(selectedDateString);

        Long timeDifference = Calendar.getInstance().getTimeInMillis() - selectedDate.getTimeInMillis();

        // Truncated to whole days; a date 2 days and 3 hours back gives 2. That value is the
        // scroll position, so calendar positions are treated as days back from today.
        Long numberOfDaysDifference = TimeUnit.MILLISECONDS.toDays(timeDifference);

        horizontalCalendarRecyclerView.smoothScrollToPosition(numberOfDaysDifference.intValue());

        // Rows 1 and 2 of the screen adapter are redrawn for the new date.
        getReviewProgressScreenAdapter().notifyItemChanged(1);
        getReviewProgressScreenAdapter().notifyItemChanged(2);
    }

    public void hideDateAndButtonsAccordingToDate(String selectedDate, String currentDate) {
        // Both dates are compared as formatted strings, so the time of day is ignored. For today
        // the spinner shows and the label hides; for any other date it is the reverse.
        if (selectedDate.contentEquals(currentDate)) {
            getDateSelected().setVisibility(View.GONE);
            getDateSpinner().setVisibility(View.VISIBLE);
        } else {
            getDateSelected().setVisibility(View.VISIBLE);
            getDateSpinner().setVisibility(View.GONE);
        }
    }
}
