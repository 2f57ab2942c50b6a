/*
 * Shows one answer field per option of a Question, labelled "1.)", "2.)" or "A.)", "B.)" depending
 * on a boolean resource, with the part of the option value after its last underscore shown as the
 * unit. Typed text is stored in userAnswers keyed by row position, and the listener is told
 * whether every blank now has text. When showExplanation is set, each row swaps its field for text
 * showing the stored answer. getUserAnswers joins the answers in position order with ", " and
 * lowercases them.
 */
package com.telbeza.testzapp.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.models.Question;

import java.util.HashMap;

public class FillBlanksAdapter extends RecyclerView.Adapter<FillBlanksAdapter.FillBlankViewHolder> {

    private Context context;
    private Question question;
    private HashMap<Integer, String> userAnswers;
    private String[] correctAnswers;
    private onUserAttemptedAnswerListener listener;
    private Boolean showExplanation;

    public FillBlanksAdapter(Context context, Question question, boolean showExplanation, onUserAttemptedAnswerListener listener) {
        this.context = context;
        this.question = question;
        this.showExplanation = showExplanation;
        this.listener = listener;
        // The answer string is comma-separated, one part per blank; for example, "4,9" gives ["4",
        // "9"].
        correctAnswers = question.getAnswer().split(",");
        userAnswers = new HashMap<>();
    }

    /**
     * Replaces the map reference itself, so later typing writes into the caller's map.
     */
    public void setUserAnswers(HashMap<Integer, String> finalUserAnswers) {
        userAnswers = finalUserAnswers;
    }

    @Override
    public FillBlankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fill_blanks_item, parent, false);

        return new FillBlankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FillBlankViewHolder holder, final int position) {
        String data = null;
        // The option keys follow the label style: position 0 reads "1" or, in letter mode, (char)
        // 65, which is "A"; position 1 reads "2" or "B".
        if (context.getResources().getBoolean(R.bool.option_choice_numerical)) {
            holder.tvCount.setText(String.valueOf(holder.getAdapterPosition() + 1) + ".)");
            data = question.getOptions().get(String.valueOf(holder.getAdapterPosition() + 1));
        } else {
            holder.tvCount.setText(Character.toString((char) (holder.getAdapterPosition() + 65)) + ".)");
            data = question.getOptions().get(Character.toString((char) (holder.getAdapterPosition() + 65)));
        }


        if (data != null) {
            // "12_cm" yields "cm"; with no underscore, lastIndexOf returns -1 and the whole value
            // becomes the unit.
            String units = data.substring(data.lastIndexOf("_") + 1);
            holder.tvUnit.setText(units);
        }

        if (showExplanation) {
            holder.edAnswerField.setVisibility(View.GONE);
            holder.tvAnswerResult.setVisibility(View.VISIBLE);
            holder.tvAnswerResult.setText(userAnswers.get(holder.getAdapterPosition()));
        } else {
            holder.edAnswerField.setVisibility(View.VISIBLE);
            holder.tvAnswerResult.setVisibility(View.GONE);
            if (getItemCount() > 1) {
                holder.edAnswerField.setHint("Type Blank " + (holder.getAdapterPosition() + 1) + " answer here");
            } else
                holder.edAnswerField.setHint("Type answer here");
        }


        holder.edAnswerField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With several blanks, readiness requires every stored answer; with a single
                // blank, only the current text is checked.
                if (question.getOptions().size() > 1) {
                    userAnswers.put(holder.getAdapterPosition(), s.toString());
                    listener.onAllOptionsAttempted(checkForAllAnswersAttempted());
                } else {
                    // Whitespace-only input counts as unanswered.
                    if (!s.toString().trim().isEmpty() && s.toString().trim().length() != 0) {
                        listener.onAllOptionsAttempted(true);
                    } else {
                        listener.onAllOptionsAttempted(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the text again after every change, so single-blank questions also keep
                // their answer under position 0.
                userAnswers.put(holder.getAdapterPosition(), s.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return question.getOptions().size();
    }

    /**
     * Expects keys 0 to n-1. For example, with 3 options and {0:"a", 1:"", 2:"c"}, the sizes
     * match, but key 1 is empty, so the result is false.
     */
    private boolean checkForAllAnswersAttempted() {
        if (userAnswers.size() == question.getOptions().size()) {
            for (int i = 0; i < userAnswers.size(); i++) {
                if (userAnswers.get(i) != null && !userAnswers.get(i).equals("")) {

                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public String getUserAnswers() {
        int count = question.getOptions().size();
        StringBuilder answers = new StringBuilder();
        // Joins answers in order, with no separator after the last one; {0:"Paris", 1:"Rome"}
        // becomes "paris, rome".
        for (int i = 0; i < count; i++) {
            if (i != count - 1)
                answers.append(userAnswers.get(i) + ", ");
            else
                answers.append(userAnswers.get(i));
        }
        return answers.toString().toLowerCase();
    }

    public void setShowExplanation(boolean showExplanation) {
        this.showExplanation = showExplanation;
        // Rebinds every row, so each switches between its editable field and its result text.
        notifyDataSetChanged();
    }

    class FillBlankViewHolder extends RecyclerView.ViewHolder {
        EditText edAnswerField;
        TextView tvAnswerResult;
        TextView tvCount;
        TextView tvUnit;

        FillBlankViewHolder(View itemView) {
            super(itemView);
            tvAnswerResult = itemView.findViewById(R.id.fill_blank_label_answer);
            tvCount = itemView.findViewById(R.id.answer_count);
            edAnswerField = itemView.findViewById(R.id.answer_field);
            tvUnit = itemView.findViewById(R.id.fill_blank_answer_unit);
        }
    }

    /**
     * Receives true only when every blank is filled, and false after any edit that leaves one
     * empty.
     */
    public interface onUserAttemptedAnswerListener {
        void onAllOptionsAttempted(boolean isAttempted);
    }
}
