/*
 * Lazily created singleton holding the choices made while building a quiz: category,
 * subcategories, exam and show-as-I-go flags, question count, title, the adapter on screen and the
 * set of question ids the quiz may draw from. The id set is filled from DataManager when the
 * object is created and again on resetCreateQuizValues, so a reset picks up the current list.
 * Screens share this state by calling getCreateQuizSingletonObject and then the getters and
 * setters; nothing here is synchronized.
 */
package com.telbeza.testzapp.createQuizComponents;

import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.adapters.CreateQuizAdapter;
import com.telbeza.testzapp.statistics.DataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CreateQuizSharedValuesJava {
    private static CreateQuizSharedValuesJava createQuizSharedValuesJavaObject = null;
    private String categorySelected;
    private String [] subcategoriesSelected;
    private Set<Integer> distinctQuestionIdsAvailableForQuiz;
    private Boolean examModeSelected;
    private Boolean selectedShowAsIGo;
    private CreateQuizAdapter createQuizRecyclerViewAdapter;
    private int numberOfQuestions;
    private String quizTitle;
    /**
     * Becomes true whenever a category is set and can also be changed through
     * setQuizInstanceAvailable; resetCreateQuizValues leaves it, the category, the title and the
     * adapter unchanged.
     */
    private boolean isQuizInstanceTrue = false;

    // there cannot be 2 objects of this class, the constructor is private so that
    // the class can be instantiated only by itself
    private CreateQuizSharedValuesJava(){
        isQuizInstanceTrue = false;
        subcategoriesSelected = new String[]{};
        examModeSelected = false;
        selectedShowAsIGo = true;
        numberOfQuestions = 5;
        // Copying the list into a HashSet drops duplicates, e.g. [3, 3, 7] becomes {3, 7}; a null
        // list gives an empty set rather than a null field.
        ArrayList<Integer> questionsAvailableForQuiz = DataManager.getInstance(TestZappApplication.getAppContext()).getQuestionsAvailableForQuiz();
        if(questionsAvailableForQuiz != null){
            distinctQuestionIdsAvailableForQuiz = new HashSet<>(questionsAvailableForQuiz);
        }else{
            distinctQuestionIdsAvailableForQuiz = new HashSet<>();
        }
    }

    // getting the singleton Object of the class
    public static CreateQuizSharedValuesJava getCreateQuizSingletonObject(){
        // The first call runs the constructor, which queries DataManager through the application
        // context, so that context must be available by then.
        if(createQuizSharedValuesJavaObject == null){
            createQuizSharedValuesJavaObject = new CreateQuizSharedValuesJava();
        }

        return createQuizSharedValuesJavaObject;
    }

    public String getCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(String categorySelected) {
        isQuizInstanceTrue = true;
        this.categorySelected = categorySelected;
    }

    public String[] getSubcategoriesSelected() {
        return subcategoriesSelected;
    }

    public void setSubcategoriesSelected(String[] subcategoriesSelected) {
        this.subcategoriesSelected = subcategoriesSelected;
    }

    public CreateQuizAdapter getCreateQuizRecyclerViewAdapter(){
        return createQuizRecyclerViewAdapter;
    }

    public void setCreateQuizRecyclerViewAdapter(CreateQuizAdapter createQuizRecyclerViewAdapter){
        this.createQuizRecyclerViewAdapter = createQuizRecyclerViewAdapter;
    }

    public Boolean getExamModeSelected() {
        return examModeSelected;
    }

    public void setExamModeSelected(Boolean examModeSelected) {
        this.examModeSelected = examModeSelected;
    }

    public Boolean getSelectedShowAsIGo() {
        return selectedShowAsIGo;
    }

    public void setSelectedShowAsIGo(Boolean selectedShowAsIGo) {
        this.selectedShowAsIGo = selectedShowAsIGo;
    }

    public Set<Integer> getDistinctQuestionIdsAvailableForQuiz() {
        // Returns the stored set itself, so changes a caller makes to it change the shared state.
        return distinctQuestionIdsAvailableForQuiz;
    }

    public void setDistinctQuestionIdsAvailableForQuiz(Set<Integer> distinctQuestionIdsAvailableForQuiz) {
        this.distinctQuestionIdsAvailableForQuiz = distinctQuestionIdsAvailableForQuiz;
    }

    public String getQuizTitle() {
        return quizTitle;
    }

    public void setQuizTitle(String quizTitle) {
        this.quizTitle = quizTitle;
    }

    public int getNumberOfQuestions() {
        return numberOfQuestions;
    }

    public void setNumberOfQuestions(int numberOfQuestions) {
        this.numberOfQuestions = numberOfQuestions;
    }

    public boolean isQuizInstanceTrue() {
        return isQuizInstanceTrue;
    }

    public void setQuizInstanceAvailable(boolean quizInstanceTrue) {
        isQuizInstanceTrue = quizInstanceTrue;
    }

    public void resetCreateQuizValues(){
        subcategoriesSelected = new String[]{};
        examModeSelected = false;
        selectedShowAsIGo = true;
        numberOfQuestions = 5;
        ArrayList<Integer> availableQuestions = DataManager.getInstance(TestZappApplication.getAppContext()).getQuestionsAvailableForQuiz();
        // Same rule as the constructor: duplicates collapse and a null list becomes an empty set.
        distinctQuestionIdsAvailableForQuiz = availableQuestions != null ? new HashSet<>(availableQuestions) : new HashSet<Integer>();
    }
}
