package com.telbeza.testzapp.StudyGoal.StudyModel;

/**
 * The user's daily study goal (questions a day, study minutes) and whether one of the app's screens
 * is in the foreground. One object for the whole app, filled by {@link StudyGoalManager}.
 */
public class StudyGoal {

    /**
     * Created once per process and shared by every caller, so a change made on one screen is seen
     * by all. Counts stay 0 until StudyGoalManager.init fills them.
     */
    private static final StudyGoal sStudyGoal = new StudyGoal();

    private int numberOfQuestions;
    private int studyDuration;
    /**
     * StudyGoalManager neither loads nor saves this flag, so it starts as false in each process.
     */
    private boolean isActivityForeground;

    public static StudyGoal getStudyGoalObject() {
        return sStudyGoal;
    }

    public int getNumberOfQuestions() {
        return numberOfQuestions;
    }

    public void setNumberOfQuestions(int numberOfQuestions) {
        this.numberOfQuestions = numberOfQuestions;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public boolean isActivityForeground() {
        return isActivityForeground;
    }

    public void setIsActivityForeground(boolean isActivityForeground) {
        this.isActivityForeground = isActivityForeground;
    }
}
