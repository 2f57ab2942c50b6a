package com.telbeza.testzapp.splitscreen;

import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Question;

import java.util.ArrayList;

/**
 * What the split screen's fragments ask of the screen hosting them: open a list or a viewer pane,
 * show or hide the list pane, and pass question changes between the list and the question.
 */
public interface ISplitScreen {

    void launchHierarchicalListFragment(HierarchicalList hierarchicalListToOpen);

    /**
     * anchor may be null. The index list opens topics with a null anchor.
     */
    void launchTopicFragment(String anchor, String topicUrl, String topicTitle, String targetId);

    void launchFirstResourceTopicFragment(String anchor, String topicUrl, String topicTitle, String targetId);

    void launchQuestionListFragmentRightSide(Quiz quiz, ArrayList<Integer> quizQuestions, String mDisplayName);

    /**
     * A question opens the question list on this side, next to itself.
     */
    void launchQuestionListFragmentLeftSide(Quiz quiz, ArrayList<Integer> quizQuestions, String mDisplayName);

    /**
     * questionIndex is a position in quizQuestions, not a question id.
     */
    void launchQuestionFragment(Quiz quiz, ArrayList<Integer> quizQuestions, int questionIndex, boolean isComingFromBookmark,
                                String mQuizTitle, boolean showNotes);

    void launchResourceFragment(HierarchicalList hierarchicalListToOpen);

    void closeIndexList();

    void openIndexList();

    void openQuestionList();

    void closeQuestionList();

    void updateQuestionStatus(Question question);

    void updateTimedQuestions();

    void keepQuestionListOpen();

    void refreshQuestionFragment();

    /**
     * Called after the quiz result screen has been started, to close the split screen.
     */
    void finishSplitScreen();
}
