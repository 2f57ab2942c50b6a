/*
 * Shows one row per question with a number and the colour-coded status of its stored answer, and
 * hands a chosen row to the split screen to open. newInstance only stores the arguments;
 * onCreateView builds the adapter, reads the rows and statuses through loadStatuses, and may open
 * the first question. mShown holds the ids the adapter counts and binds, and mStatuses maps each
 * id to its stored status. The owning screen calls updateQuestionStatus or updateTimedQuestions
 * afterwards, and both do nothing until the view exists.
 */
package com.telbeza.testzapp.splitscreen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.fragments.BaseFragment;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.statistics.DataManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the given questions with the status of each one's last answer; choosing one opens it in
 * the viewer pane. In a timed quiz only the questions the quiz has reached are listed.
 */
public class QuestionListFragment extends BaseFragment {

    private Quiz mQuiz;
    private ArrayList<Integer> mQuestions;
    private String mDisplayName;
    private boolean mIsRightSide;
    private ISplitScreen mSplitScreen;
    private boolean mLaunchFirstQuestion;
    private Map<Integer, QuestionStatus> mStatuses;
    /**
     * Starts empty so that getItemCount has a list to size before loadStatuses replaces it.
     */
    private ArrayList<Integer> mShown = new ArrayList<>();
    private ImageView mOpenIndexIcon;
    private ImageView mCloseIcon;
    private boolean mShowCloseIcon;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    public static QuestionListFragment newInstance(Quiz quiz, ArrayList<Integer> questions, String displayName, boolean isRightSide,
                                                   ISplitScreen splitScreen, boolean launchFirstQuestion, boolean isFromStudyTab) {
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.mQuiz = quiz;
        // A null list becomes an empty one, so the later size and index calls never meet null.
        fragment.mQuestions = questions != null ? questions : new ArrayList<>();
        fragment.mDisplayName = displayName;
        fragment.mIsRightSide = isRightSide;
        fragment.mSplitScreen = splitScreen;
        fragment.mLaunchFirstQuestion = launchFirstQuestion;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        ((TextView) view.findViewById(R.id.question_list_title)).setText(mDisplayName);
        mOpenIndexIcon = view.findViewById(R.id.question_list_open_index);
        mOpenIndexIcon.setOnClickListener(v -> mSplitScreen.openIndexList());
        mCloseIcon = view.findViewById(R.id.question_list_close);
        mCloseIcon.setOnClickListener(v -> mSplitScreen.closeQuestionList());
        // The close icon shows on the left pane, or on the right once showCloseQuestionListIcon
        // has run, even if that call came before this view existed.
        mCloseIcon.setVisibility(!mIsRightSide || mShowCloseIcon ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.question_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.question_list_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindRow(holder.itemView, position);
            }

            @Override
            public int getItemCount() {
                return mShown.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        loadStatuses();
        // The flag is cleared before opening so that a recreated view does not open question 1
        // again.
        if (mLaunchFirstQuestion && !mShown.isEmpty()) {
            mLaunchFirstQuestion = false;
            openQuestion(0);
        }
        return view;
    }

    private void loadStatuses() {
        // By default the rows are the given list itself. A timed quiz with a non-empty id string
        // lists only those ids instead, so "12,7,30" gives rows for 12, 7 and 30 in that order,
        // and a non-numeric id throws NumberFormatException.
        mShown = mQuestions;
        if (mQuiz != null && mQuiz.isTimedMode() && !TextUtils.isEmpty(mQuiz.getQuestions())) {
            mShown = new ArrayList<>();
            for (String id : TextUtils.split(mQuiz.getQuestions(), ",")) {
                mShown.add(Integer.parseInt(id));
            }
        }
        // Statuses are read for the current user and edition, so the rows show what the statistics
        // screens count.
        DataManager dataManager = DataManager.getInstance(requireContext());
        mStatuses = new QuestionManager(requireContext().getContentResolver())
                .getStatusOfQuestions(dataManager.getUSER_ID(), dataManager.getEdition());
    }

    private void bindRow(View row, int position) {
        ((TextView) row.findViewById(R.id.question_item_label)).setText(getString(R.string.label_question_number, position + 1));
        QuestionStatus status = mStatuses.get(mShown.get(position));
        int label = R.string.label_not_attempted;
        int colour = R.color.questionUnattemptedColor;
        // A question with no stored status, or with a code other than 1 to 4, keeps the
        // not-attempted label and colour.
        if (status != null) {
            switch (status.getStatus()) {
                case 1: label = R.string.label_correct; colour = R.color.correct_color; break;
                case 2: label = R.string.label_correct_multiple_attempts; colour = R.color.correctMA_color; break;
                case 3: label = R.string.label_incorrect; colour = R.color.incorrect_color; break;
                case 4: label = R.string.label_skipped; colour = R.color.questionSkippedColor; break;
            }
        }
        TextView statusView = row.findViewById(R.id.question_item_status);
        statusView.setText(label);
        statusView.setTextColor(ContextCompat.getColor(row.getContext(), colour));
        row.setOnClickListener(v -> openQuestion(position));
    }

    private void openQuestion(int position) {
        // Sends the whole given list and the row's position, so the viewer pane can move on from
        // the chosen question.
        mSplitScreen.launchQuestionFragment(mQuiz, mQuestions, position, false, mDisplayName, true);
    }

    /** Shows the stored status of the question just answered. */
    public void updateQuestionStatus(Question question) {
        // The adapter exists only after onCreateView, so an earlier call is ignored.
        if (mAdapter == null) return;
        loadStatuses();
        // Only the answered question's row is redrawn; an id that is not listed refreshes nothing.
        int position = mShown.indexOf(question.getId());
        if (position >= 0) mAdapter.notifyItemChanged(position);
    }

    /** A timed quiz reached another question: lists it too. */
    public void updateTimedQuestions() {
        if (mAdapter == null) return;
        loadStatuses();
        // The whole list is redrawn because the quiz's id string may now hold more ids and so add
        // rows.
        mAdapter.notifyDataSetChanged();
    }

    public void showOpenIndexListIcon() {
        if (mOpenIndexIcon != null) mOpenIndexIcon.setVisibility(View.VISIBLE);
    }

    public void hideOpenIndexListIcon() {
        if (mOpenIndexIcon != null) mOpenIndexIcon.setVisibility(View.GONE);
    }

    public void showCloseQuestionListIcon() {
        // The flag is kept so that onCreateView applies it if the view does not exist yet.
        mShowCloseIcon = true;
        if (mCloseIcon != null) mCloseIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public String getFragmentTag() {
        return "QuestionListFragment";
    }
}
