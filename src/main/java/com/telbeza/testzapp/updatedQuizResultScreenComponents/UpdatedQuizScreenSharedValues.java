/*
 * Holds the state of one quiz result screen in a single process-wide object, so that screen's
 * parts can read it without passing it around. Setters fill it with the quiz, question id lists
 * per bucket, their counts, timing, the adapter, the activity and the confetti view. Readers such
 * as the pie chart row then read the counts and lists back. The counts are stored separately from
 * the lists and are not computed from them here. It also drives the confetti burst on the stored
 * view.
 */
package com.telbeza.testzapp.updatedQuizResultScreenComponents;

import android.graphics.Color;

import com.telbeza.testzapp.activities.UpdatedQuizResultScreen;
import com.telbeza.testzapp.adapters.UpdatedQuizResultsScreenAdapter;
import com.telbeza.testzapp.models.Quiz;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Size;

public class UpdatedQuizScreenSharedValues {
    /**
     * The only instance. It is created on the first getUpdatedQuizScreenSharedValuesObject call
     * and kept for the life of the process, so values from an earlier result remain until
     * overwritten.
     */
    private static UpdatedQuizScreenSharedValues updatedQuizScreenSharedValues;
    Quiz quizByUser;
    ArrayList<Integer> quizQuestions;

    int timeTakenForQuiz;
    String timeTakenForQuizText;

    /**
     * Question ids per result bucket. Getters hand back the stored list object itself, so changes
     * made by one caller are seen by every other reader.
     */
    ArrayList<Integer> correctQuestions;
    ArrayList<Integer> incorrectQuestions;
    ArrayList<Integer> correctQuestionsMA;
    ArrayList<Integer> skippedQuestions;
    ArrayList<Integer> remainingQuestions;


    /**
     * Slice sizes for the pie chart, set independently of the lists above. A zero count hides that
     * slice even if its list is not empty.
     */
    int correctQuestionsCount = 0;
    int correctQuestionsMACount = 0;
    int incorrectQuestionsCount = 0;
    int skippedQuestionsCount = 0;
    int remainingQuestionsCount = 0;


    UpdatedQuizResultsScreenAdapter recyclerViewAdapter;

    KonfettiView konfettiView;

    /**
     * Whether the chart shows percentages. This is the only field resetSingleton restores.
     */
    boolean percentageSwitchState = false;

    UpdatedQuizResultScreen quizScreenActivityInstance;


    /**
     * Private, so the static accessor is the only way to get an instance.
     */
    private UpdatedQuizScreenSharedValues() {
    }

    public static UpdatedQuizScreenSharedValues getUpdatedQuizScreenSharedValuesObject() {
        if (updatedQuizScreenSharedValues == null) {
            updatedQuizScreenSharedValues = new UpdatedQuizScreenSharedValues();
        }
        return updatedQuizScreenSharedValues;
    }

    public Quiz getQuizByUser() {
        return quizByUser;
    }

    public void setQuizByUser(Quiz quizByUser) {
        this.quizByUser = quizByUser;
    }

    public ArrayList<Integer> getQuizQuestions() {
        return quizQuestions;
    }

    public void setQuizQuestions(ArrayList<Integer> quizQuestions) {
        this.quizQuestions = quizQuestions;
    }

    public int getTimeTakenForQuiz() {
        return timeTakenForQuiz;
    }

    public void setTimeTakenForQuiz(int timeTakenForQuiz) {
        this.timeTakenForQuiz = timeTakenForQuiz;
    }

    public String getTimeTakenForQuizText() {
        return timeTakenForQuizText;
    }

    public void setTimeTakenForQuizText(String timeTakenForQuizText) {
        this.timeTakenForQuizText = timeTakenForQuizText;
    }

    public ArrayList<Integer> getCorrectQuestions() {
        return correctQuestions;
    }

    public void setCorrectQuestions(ArrayList<Integer> correctQuestions) {
        this.correctQuestions = correctQuestions;
    }

    public ArrayList<Integer> getIncorrectQuestions() {
        return incorrectQuestions;
    }

    public void setIncorrectQuestions(ArrayList<Integer> incorrectQuestions) {
        this.incorrectQuestions = incorrectQuestions;
    }

    public ArrayList<Integer> getCorrectQuestionsMA() {
        return correctQuestionsMA;
    }

    public void setCorrectQuestionsMA(ArrayList<Integer> correctQuestionsMA) {
        this.correctQuestionsMA = correctQuestionsMA;
    }

    public UpdatedQuizResultsScreenAdapter getRecyclerViewAdapter() {
        return recyclerViewAdapter;
    }

    public void setRecyclerViewAdapter(UpdatedQuizResultsScreenAdapter recyclerViewAdapter) {
        this.recyclerViewAdapter = recyclerViewAdapter;
    }

    public boolean isPercentageSwitchState() {
        return percentageSwitchState;
    }

    public void setPercentageSwitchState(boolean percentageSwitchState) {
        this.percentageSwitchState = percentageSwitchState;
    }

    public UpdatedQuizResultScreen getQuizScreenActivityInstance() {
        return quizScreenActivityInstance;
    }

    public void setQuizScreenActivityInstance(UpdatedQuizResultScreen quizScreenActivityInstance) {
        this.quizScreenActivityInstance = quizScreenActivityInstance;
    }

    public int getCorrectQuestionsCount() {
        return correctQuestionsCount;
    }

    public void setCorrectQuestionsCount(int correctQuestionsCount) {
        this.correctQuestionsCount = correctQuestionsCount;
    }

    public int getCorrectQuestionsMACount() {
        return correctQuestionsMACount;
    }

    public void setCorrectQuestionsMACount(int correctQuestionsMACount) {
        this.correctQuestionsMACount = correctQuestionsMACount;
    }

    public int getIncorrectQuestionsCount() {
        return incorrectQuestionsCount;
    }

    public void setIncorrectQuestionsCount(int incorrectQuestionsCount) {
        this.incorrectQuestionsCount = incorrectQuestionsCount;
    }

    public int getSkippedQuestionsCount() {
        return skippedQuestionsCount;
    }

    public void setSkippedQuestionsCount(int skippedQuestionsCount) {
        this.skippedQuestionsCount = skippedQuestionsCount;
    }

    public int getRemainingQuestionsCount() {
        return remainingQuestionsCount;
    }

    public void setRemainingQuestionsCount(int remainingQuestionsCount) {
        this.remainingQuestionsCount = remainingQuestionsCount;
    }

    public ArrayList<Integer> getSkippedQuestions() {
        return skippedQuestions;
    }

    public void setSkippedQuestions(ArrayList<Integer> skippedQuestions) {
        this.skippedQuestions = skippedQuestions;
    }

    public ArrayList<Integer> getRemainingQuestions() {
        return remainingQuestions;
    }

    public void setRemainingQuestions(ArrayList<Integer> remainingQuestions) {
        this.remainingQuestions = remainingQuestions;
    }

    /**
     * Needs setKonfettiView to have been called first. Stops any emission still running, then
     * streams new particles from a line along the top edge, x from 0 to the view's width at y 0.
     * Particles fly in directions from 0 to 359.9 degrees at speeds of 3 to 7. streamFor(1000,
     * 1000L) emits 1000 particles per second for 1000 ms, and each particle lives up to 5000 ms
     * while fading out.
     */
    public void showKonfettiView() {
        // Raised above sibling views so the confetti draws over the result content.
        konfettiView.bringToFront();
        konfettiView.stopGracefully();
        konfettiView.build()
                .addColors(Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN)
                .setDirection(0.0, 359.9)
                .setSpeed(3f, 7f)
                .setFadeOutEnabled(true)
                .setTimeToLive(5000L)
                .addSizes(new Size(5, 4f))
                .setPosition(0f, konfettiView.getWidth() + 0f, 0f, 0f)
                .streamFor(1000, 1000L);
    }

    public void setKonfettiView(KonfettiView konfettiView) {
        this.konfettiView = konfettiView;
    }

    /**
     * Resets only the percentage switch to off. Every other field keeps its last value until its
     * setter is called again.
     */
    public void resetSingleton() {
        percentageSwitchState = false;
    }
}
