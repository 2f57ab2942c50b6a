/*
 * Builds the quiz result pie chart inside a RecyclerView row and turns taps on its slices into
 * navigation. Every input comes from the UpdatedQuizScreenSharedValues singleton. The constructor
 * fetches it, and setUpView turns its five counts into slices and colours and then draws the
 * chart. A tap reads the tapped slice back out of the same sections list. Tapping Correct, Correct
 * MA or Incorrect runs that bucket's question ids through a premium check, which opens either the
 * purchase screen or a question list; both are started from the results activity stored in the
 * shared values.
 */
package com.telbeza.testzapp.updatedQuizResultScreenComponents;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.activities.PurchaseActivity;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.skyscapeRewards.SharedValues;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class UpdatedQuizResultScreenPieChartViewHolder extends RecyclerView.ViewHolder {

    DataManager mDataManager;
    PieChart quizResultPieChart;
    /**
     * Slices in display order. Only buckets with a count above zero are added, so an index here is
     * a slice index on the chart, not a fixed bucket.
     */
    ArrayList<PieEntry> sections = new ArrayList<>();
    /**
     * Colours parallel to sections: the colour at index i paints slice i, so both lists must be
     * appended together.
     */
    ArrayList<Integer> coloursToBeUsedArrayList;
    UpdatedQuizScreenSharedValues updatedQuizScreenSharedValues;

    Quiz quiz;
    ArrayList<Integer> quizQuestions;

    public UpdatedQuizResultScreenPieChartViewHolder(View itemView) {
        super(itemView);
        quizResultPieChart = itemView.findViewById(R.id.quiz_result_pie_chart);
        updatedQuizScreenSharedValues = UpdatedQuizScreenSharedValues.getUpdatedQuizScreenSharedValuesObject();
        quiz = updatedQuizScreenSharedValues.getQuizByUser();
        quizQuestions = updatedQuizScreenSharedValues.getQuizQuestions();
        mDataManager = DataManager.getInstance(TestZappApplication.getAppContext());
    }

    /**
     * The slices are built before the listener is attached, because the listener reads sections,
     * which this call fills.
     */
    public void setUpView() {
        queryDBForQuestionsAndUpdateUI();
        quizResultPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // For a pie chart the highlight's x is the index of the tapped entry, which lines
                // up with sections. Example: counts of 3 correct, 0 MA, 2 incorrect and 1 skipped
                // give [Correct, Incorrect, Skipped]. Tapping index 1 sets the centre to
                // "Incorrect\n2.0", since the entry value is a float.
                int clickedPositon = (int) h.getX();
                quizResultPieChart.setCenterText(sections.get(clickedPositon).getLabel() + "\n" +
                        sections.get(clickedPositon).getValue());
                // Skipped and Remaining have no case, so tapping them only changes the centre
                // text.
                switch (sections.get(clickedPositon).getLabel()) {
                    case "Correct":
                        launchPurchaseScreenORQuestionList(updatedQuizScreenSharedValues.getCorrectQuestions(),
                                sections.get(clickedPositon).getLabel());
                        break;
                    case "Correct MA":
                        launchPurchaseScreenORQuestionList(updatedQuizScreenSharedValues.getCorrectQuestionsMA(),
                                sections.get(clickedPositon).getLabel());
                        break;
                    case "Incorrect":
                        launchPurchaseScreenORQuestionList(updatedQuizScreenSharedValues.getIncorrectQuestions(),
                                sections.get(clickedPositon).getLabel());
                        break;
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Opens the purchase screen when any id in the custom quiz premium list appears in questions
     * and the user has not purchased; otherwise opens the list. Example: premium [7, 9] and
     * questions [2, 9] with an unpurchased user give the purchase screen. The same ids with a
     * purchased user, or questions [2, 3], give the list.
     */
    private void launchPurchaseScreenORQuestionList(List<Integer> questions, String label) {
        boolean shouldLaunchPurchase = false;
        DataManager dataManager = DataManager.getInstance(TestZappApplication.getAppContext());
        ArrayList<Integer> customTestPremiumQuestions = dataManager.getCustomQuizQuestions();
        for (int i = 0; i < customTestPremiumQuestions.size(); i++) {
            if (questions.contains(customTestPremiumQuestions.get(i))) {
                //The quiz attempted will have premium questions in it
                //Check if the user is not a purchased user if so, do not allow
                //him to see those questions and send him to purchase screen
                if (!dataManager.isPurchasedUser()) {
                    shouldLaunchPurchase = true;
                    break;
                }
            }
        }
        if (shouldLaunchPurchase) {
            launchPurchaseScreen();
        } else {
            launchQuestionList(questions, label);
        }
    }

    /**
     * Started for a result under the in-app purchase request code, so the outcome is delivered
     * back to the stored results activity; show_carousel is passed as false.
     */
    private void launchPurchaseScreen() {
        Intent intent = new Intent(updatedQuizScreenSharedValues.getQuizScreenActivityInstance(),
                PurchaseActivity.class);
        intent.putExtra("show_carousel", false);
        updatedQuizScreenSharedValues.getQuizScreenActivityInstance()
                .startActivityForResult(intent, Constants.IN_APP_PURCHASE_REQUEST_CODE);
    }

    /**
     * An empty bucket opens nothing and only shows a short toast.
     */
    private void launchQuestionList(List<Integer> questions, String label) {
        if (questions.size() > 0) {
            Intent intent = new Intent(updatedQuizScreenSharedValues.getQuizScreenActivityInstance(),
                    SplitScreenActivity.class);
            // The cast needs the list to be an ArrayList at runtime. The shared values store their
            // buckets as ArrayLists.
            intent.putIntegerArrayListExtra("questions", (ArrayList<Integer>) questions);
            intent.putExtra("intent_action", "launchQuestionListFragmentLeftSide");
            intent.putExtra(String.valueOf(false), true);
            // Passes the tapped slice's label along with the action string to the split screen.
            intent.putExtra("displayName", label);
            updatedQuizScreenSharedValues.getQuizScreenActivityInstance().startActivity(intent);
        } else {
            Toast.makeText(SharedValues.baseActivityContext, "NO", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs at least one count above zero, because the initial centre text reads the first slice;
     * with all five counts at zero, sections is empty.
     */
    public void setUpChart() {
        PieDataSet dataSet = new PieDataSet(sections, "");
        dataSet.setColors(coloursToBeUsedArrayList);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(16f);
        PieData data = new PieData(dataSet);
        // When the shared percentage switch is on, slice values are shown as percentages of the
        // total instead of raw counts.
        quizResultPieChart.setUsePercentValues(updatedQuizScreenSharedValues.isPercentageSwitchState());
        quizResultPieChart.setData(data);
        quizResultPieChart.getDescription().setEnabled(false);
        quizResultPieChart.setCenterText(sections.get(0).getLabel() + "\n" +
                sections.get(0).getValue());
        quizResultPieChart.setCenterTextColor(TestZappApplication.getAppContext().getResources().getColor(R.color.normalTextColor));
        // Labels are kept off the slices. A label appears only in the centre text, which shows the
        // first slice until another is tapped.
        quizResultPieChart.setDrawEntryLabels(false);
        quizResultPieChart.setCenterTextSize(18);
        quizResultPieChart.animate();
        quizResultPieChart.refreshDrawableState();
    }

    /**
     * Reads the five stored counts and rebuilds sections and a fresh colour list in the fixed
     * order Correct, Correct MA, Incorrect, Skipped, Remaining, then draws the chart.
     */
    private void queryDBForQuestionsAndUpdateUI() {
        long correctQuestionsCount = updatedQuizScreenSharedValues.getCorrectQuestionsCount();
        long correctQuestionsMACount = updatedQuizScreenSharedValues.getCorrectQuestionsMACount();
        long incorrectQuestionsCount = updatedQuizScreenSharedValues.getIncorrectQuestionsCount();
        long skippedQuestionscount = updatedQuizScreenSharedValues.getSkippedQuestionsCount();
        long remainingQuestionsCount = updatedQuizScreenSharedValues.getRemainingQuestionsCount();


        // Cleared rather than replaced, because the tap listener reads this same list object.
        // Without the clear, a second setUpView call would append duplicate slices.
        sections.clear();
        coloursToBeUsedArrayList = new ArrayList<>();
        if (correctQuestionsCount > 0) {
            sections.add(new PieEntry(correctQuestionsCount, "Correct"));
            coloursToBeUsedArrayList.add(TestZappApplication.getAppContext().getResources().getColor(R.color.correct_color));
        }

        if(correctQuestionsMACount > 0) {
            sections.add(new PieEntry(correctQuestionsMACount, "Correct MA"));
            coloursToBeUsedArrayList.add(TestZappApplication.getAppContext().getResources().getColor(R.color.correctMA_color));

        }

        if (incorrectQuestionsCount > 0) {
            sections.add(new PieEntry(incorrectQuestionsCount, "Incorrect"));
            coloursToBeUsedArrayList.add(TestZappApplication.getAppContext().getResources().getColor(R.color.incorrect_color));
        }

        if (skippedQuestionscount > 0) {
            sections.add(new PieEntry(skippedQuestionscount, "Skipped"));
            coloursToBeUsedArrayList.add(TestZappApplication.getAppContext().getResources().getColor(R.color.questionSkippedColor));
        }

        if (remainingQuestionsCount > 0) {
            sections.add(new PieEntry(remainingQuestionsCount, "Remaining"));
            coloursToBeUsedArrayList.add(TestZappApplication.getAppContext().getResources().getColor(R.color.questionUnattemptedColor));
        }
        setUpChart();
    }
}
