/*
 * Recomputes the question statistics in DataManager, then shows the correct, incorrect and
 * remaining totals. It adds one text row for each unlocked content area, with that area's three
 * counts found by checking its question ids against the overall lists.
 */
package com.telbeza.testzapp.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.statistics.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's statistics: correct, wrong and remaining questions, in all and per content area. The
 * home screen refreshes its counters when this screen returns (request 11).
 */
public class StatsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        setTitle(R.string.stats_title);
        // The result is set before anything else, so every way of leaving returns RESULT_OK to the
        // caller.
        setResult(RESULT_OK);

        DataManager dataManager = DataManager.getInstance(getApplicationContext());
        // Must run before the counts below are read, or the screen would show figures from the
        // last update.
        dataManager.updateQuestionStatistics();
        ((TextView) findViewById(R.id.stats_correct)).setText(getString(R.string.stats_correct, dataManager.getCorrectQuestionsCount()));
        ((TextView) findViewById(R.id.stats_incorrect)).setText(getString(R.string.stats_incorrect, dataManager.getIncorrectQuestionsCount()));
        ((TextView) findViewById(R.id.stats_remaining)).setText(getString(R.string.stats_remaining, dataManager.getRemainingQuestionsCount()));

        LinearLayout contentAreas = findViewById(R.id.stats_content_areas);
        for (String contentArea : dataManager.getUnlockedContentAreaItems()) {
            ArrayList<Integer> questions = dataManager.getContentAreaQuestions(contentArea);
            TextView row = new TextView(this);
            row.setText(getString(R.string.stats_content_area, contentArea, countOf(questions, dataManager.getCorrectQuestions()),
                    countOf(questions, dataManager.getIncorrectQuestions()), countOf(questions, dataManager.getRemainingQuestions())));
            contentAreas.addView(row);
        }
    }

    /**
     * Counts how many entries of questions appear in among, using List.contains, so the cost grows
     * with the product of the two sizes. For example, questions [3, 5, 8] and among [5, 8, 9] give
     * 2; an empty questions list gives 0, and a repeated id is counted each time it occurs.
     */
    private static int countOf(List<Integer> questions, List<Integer> among) {
        int count = 0;
        for (Integer question : questions) {
            if (among.contains(question)) count++;
        }
        return count;
    }
}
