/*
 * Holds no list of its own and reads everything from the shared ReviewProgressManager at bind
 * time. The row count and each row's tag come from getMetaTagStatsOrder, and the three counts come
 * from the manager's filtered maps keyed by tag. ReviewProgressScreenAdapter creates it, registers
 * it with the manager, and calls notifyDataSetChanged after loading new answers, which is when
 * these rows pick up new data.
 */
package com.telbeza.testzapp.StudyGoal.StudyGoalAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.StudyGoal.ReviewProgressComponents.ReviewProgressManager;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * One row per content area of {@link ReviewProgressManager#getMetaTagStatsOrder()}: its correct,
 * multiple-attempt and wrong answers. Where the manager allows shortcuts, a count opens its
 * questions in the split screen.
 */
public class ReviewProgressContentAreaAdapter extends RecyclerView.Adapter<ReviewProgressContentAreaAdapter.Holder> {

    /**
     * The shared singleton, fetched once when the adapter is created.
     */
    private final ReviewProgressManager manager = ReviewProgressManager.getInstance();

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, correct, multiple, wrong;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.content_area_name);
            correct = view.findViewById(R.id.content_area_correct);
            multiple = view.findViewById(R.id.content_area_multiple_attempts);
            wrong = view.findViewById(R.id.content_area_incorrect);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.review_progress_content_area_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position indexes the manager's tag order, which also sets the row count.
        String tag = manager.getMetaTagStatsOrder().get(position);
        holder.name.setText(tag);
        bindCount(holder.correct, manager.getCorrectQuestionsMapAccToFilter(), tag, R.string.review_progress_correct);
        bindCount(holder.multiple, manager.getMultipleAttemptsQuestionsMapAccToFilter(), tag, R.string.review_progress_multiple_attempts);
        bindCount(holder.wrong, manager.getIncorrectQuestionsMapAccToFilter(), tag, R.string.review_progress_incorrect);
    }

    private void bindCount(TextView view, Map<String, ArrayList<QuestionStatus>> map, String tag, int label) {
        Context context = view.getContext();
        String labelText = context.getString(label);
        // The count is 0 when the map has no entry for the tag.
        view.setText(context.getString(R.string.review_progress_count, labelText, ReviewProgressScreenAdapter.count(map, tag)));
        // Rows are recycled, so the previous row's click is removed before a new one may be set.
        view.setOnClickListener(null);
        ArrayList<QuestionStatus> answers = map.get(tag);
        // With no answers for the tag, or shortcuts turned off, the count is plain text.
        if (answers == null || !manager.isShowQuestionFragmentShortcuts()) {
            return;
        }
        view.setOnClickListener(v -> {
            // Repeated question ids are kept once, in first-seen order: answers for ids 7, 3, 7
            // give [7, 3].
            LinkedHashSet<Integer> ids = new LinkedHashSet<>();
            for (QuestionStatus answer : answers) {
                ids.add(answer.getQuestionId());
            }
            Intent intent = new Intent(context, SplitScreenActivity.class);
            intent.putIntegerArrayListExtra("questions", new ArrayList<>(ids));
            intent.putExtra("intent_action", "launchQuestionListFragmentLeftSide");
            // Tag A with label L gives the screen title "A - L".
            intent.putExtra("displayName", tag + " - " + labelText);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // When the tag order is null, there are no rows.
        return manager.getMetaTagStatsOrder() == null ? 0 : manager.getMetaTagStatsOrder().size();
    }
}
