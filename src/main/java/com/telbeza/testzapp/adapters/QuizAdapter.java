/*
 * Builds a quiz list in which adapter positions and quiz indexes differ by the header rows in
 * front of them. Each quiz row shows the title and a summary made from the quiz's mode, timing and
 * how many of its question ids DataManager counts. Tapping a row passes the quiz and its current
 * adapter position to the listener.
 */
package com.telbeza.testzapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.statistics.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz list: a header row at 0 and at completedHeaderPosition, in-progress quizzes between
 * them and completed quizzes after the second header.
 */
public class QuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnQuizClickListener {
        void onQuizClick(Quiz quiz, String title, int position);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_QUIZ = 1;

    private final ArrayList<Quiz> quizzes;
    private final Context context;
    private final int completedHeaderPosition;
    private final DataManager dataManager;
    private final OnQuizClickListener listener;

    public QuizAdapter(ArrayList<Quiz> quizzes, Context context, int completedHeaderPosition, DataManager dataManager, OnQuizClickListener listener) {
        this.quizzes = quizzes;
        this.context = context;
        this.completedHeaderPosition = completedHeaderPosition;
        this.dataManager = dataManager;
        this.listener = listener;
    }

    /**
     * One header comes before positions below completedHeaderPosition and two before the rest. For
     * example, with completedHeaderPosition 3, positions 1 and 2 give indexes 0 and 1, and
     * position 4 gives index 2.
     */
    private Quiz quizAt(int position) {
        return quizzes.get(position < completedHeaderPosition ? position - 1 : position - 2);
    }

    @Override
    public int getItemCount() {
        // The two header rows are counted in addition to the quizzes, so an empty quiz list still
        // shows both headers.
        return quizzes.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 || position == completedHeaderPosition ? TYPE_HEADER : TYPE_QUIZ;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.quiz_list_header : R.layout.quiz_list_item;
        // Both view types use a plain anonymous ViewHolder, so binding looks up child views by id
        // each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        // The root of a header row's layout must be a TextView. The header at 0 gets the
        // in-progress label and the other header gets the completed label.
        if (getItemViewType(position) == TYPE_HEADER) {
            ((TextView) row).setText(position == 0 ? R.string.label_quizzes_in_progress : R.string.label_quizzes_completed);
            return;
        }
        Quiz quiz = quizAt(position);
        ((TextView) row.findViewById(R.id.quiz_title)).setText(quiz.getTitle());
        ((TextView) row.findViewById(R.id.quiz_info)).setText(describe(quiz));
        // The position is read when the click happens, not when the row is bound, so it reflects
        // any moves since binding.
        row.setOnClickListener(v -> listener.onQuizClick(quiz, quiz.getTitle(), holder.getAdapterPosition()));
    }

    /** Mode and kind, then the answered (in progress) or correct (completed) count of the quiz's questions. */
    private String describe(Quiz quiz) {
        String mode = context.getString(quiz.isExamMode() ? R.string.label_exam_mode : R.string.label_study_mode);
        String kind = quiz.isTimedMode() ? context.getString(R.string.quiz_info_timed, mode, quiz.getSelectedQuizTime())
                : mode;
        // Ids are stored comma-separated. An empty string gives zero ids and a summary of 0 of 0,
        // and a non-numeric id makes Integer.valueOf throw NumberFormatException.
        String[] ids = TextUtils.split(quiz.getQuestions(), ",");
        // Completed quizzes count correct questions and all other quizzes count attempted ones.
        List<Integer> counted = quiz.isCompleted() ? dataManager.getCorrectQuestions() : dataManager.getAttemptedQuestions();
        int count = 0;
        for (String id : ids)
            if (counted.contains(Integer.valueOf(id))) count++;
        // For example, 5 ids of which 3 appear in the counted list give count 3 and total 5 in the
        // formatted string.
        return context.getString(quiz.isCompleted() ? R.string.quiz_info_correct : R.string.quiz_info_answered, kind, count, ids.length);
    }
}
