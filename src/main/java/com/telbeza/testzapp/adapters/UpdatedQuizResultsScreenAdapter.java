/*
 * Shows a single row. Binding it sets up the chart holder, then reads the process-wide shared
 * values object to decide whether the score reaches the confetti threshold.
 */
package com.telbeza.testzapp.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.updatedQuizResultScreenComponents.UpdatedQuizResultScreenPieChartViewHolder;
import com.telbeza.testzapp.updatedQuizResultScreenComponents.UpdatedQuizScreenSharedValues;

/**
 * The result screen's rows: the pie chart of the counts held in the shared values. A good score
 * (at least GOOD_SCORE_PERCENT of the quiz correct) also sets off the confetti.
 */
public class UpdatedQuizResultsScreenAdapter extends RecyclerView.Adapter<UpdatedQuizResultScreenPieChartViewHolder> {

    static final int GOOD_SCORE_PERCENT = 70;

    @NonNull
    @Override
    public UpdatedQuizResultScreenPieChartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UpdatedQuizResultScreenPieChartViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.updated_quiz_result_pie_chart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UpdatedQuizResultScreenPieChartViewHolder holder, int position) {
        holder.setUpView();
        UpdatedQuizScreenSharedValues values = UpdatedQuizScreenSharedValues.getUpdatedQuizScreenSharedValuesObject();
        // Adds the two correct counters kept in the shared values.
        int correct = values.getCorrectQuestionsCount() + values.getCorrectQuestionsMACount();
        int total = values.getQuizQuestions().size();
        // Integer cross-multiplication avoids division, and a total of 0 skips the check. For
        // example, 7 correct out of 10 gives 700 >= 700, so the confetti shows, while 6 out of 10
        // gives 600 and it does not.
        if (total > 0 && correct * 100 >= GOOD_SCORE_PERCENT * total)
            holder.itemView.post(values::showKonfettiView);
    }

    @Override
    public int getItemCount() {
        // There is only one row, so each rebind of position 0 repeats the check and can start the
        // confetti again.
        return 1;
    }
}
