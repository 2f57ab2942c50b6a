/*
 * Builds the quiz result screen from a Quiz and its list of question ids, both passed as intent
 * extras. onCreate sorts each question by its stored status code into the correct,
 * multiple-response-correct, incorrect and skipped lists, and puts every other question in
 * remaining. It stores these lists and their counts in the UpdatedQuizScreenSharedValues
 * singleton, along with the confetti view, this activity and the adapter. While the screen is
 * open, question-fragment shortcuts in ReviewProgressManager are turned off; onDestroy turns them
 * back on and resets the singleton. Back navigation goes to GetStartedMainActivity when the user
 * has quizzes, and to HomeActivity otherwise.
 */
package com.telbeza.testzapp.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telbeza.testzapp.R
import com.telbeza.testzapp.StudyGoal.ReviewProgressComponents.ReviewProgressManager
import com.telbeza.testzapp.TestZappApplication
import com.telbeza.testzapp.adapters.UpdatedQuizResultsScreenAdapter
import com.telbeza.testzapp.createQuizComponents.CreateQuizSharedValuesJava
import com.telbeza.testzapp.models.Quiz
import com.telbeza.testzapp.question.QuestionManager
import com.telbeza.testzapp.skyscapeRewards.SharedValues
import com.telbeza.testzapp.statistics.DataManager
import com.telbeza.testzapp.updatedQuizResultScreenComponents.UpdatedQuizScreenSharedValues

import nl.dionsegijn.konfetti.KonfettiView

class UpdatedQuizResultScreen : AppCompatActivity() {
    /**
     * These are assigned only when the "Quiz" extra is present; otherwise onCreate finishes and
     * returns before they are read.
     */
    private lateinit var mQuizQuestions: ArrayList<Int>
    private lateinit var mQuizByUser: Quiz
    private lateinit var quizResultScreenRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_updated_quiz_result_screen)
        ReviewProgressManager.getInstance().isShowQuestionFragmentShortcuts = false

        val viewKonfetti = findViewById<KonfettiView>(R.id.konfettiView)
        val mUpdatedQuizScreenSharedValues = UpdatedQuizScreenSharedValues.getUpdatedQuizScreenSharedValuesObject()
        mUpdatedQuizScreenSharedValues.setKonfettiView(viewKonfetti)

        // Only "Quiz" is checked, but the "questions" extra is then required as well: the !!
        // throws if it is missing.
        if (intent.hasExtra("Quiz")) {
            mQuizQuestions = intent.getIntegerArrayListExtra("questions")!!
            mQuizByUser = intent.getParcelableExtra("Quiz")!!
            mUpdatedQuizScreenSharedValues.quizByUser = mQuizByUser
            mUpdatedQuizScreenSharedValues.quizQuestions = mQuizQuestions
        } else {
            // Without a quiz there are no results to show.
            finish()
            return
        }

        val dataManager = DataManager.getInstance(TestZappApplication.getAppContext())
        // The check reads the Quiz's own comma-separated question string rather than the extra
        // list. This file only ever sets isPreparednessQuiz to true and never resets it.
        if(dataManager.isCustomQuizQuestion(getQuizQuestions(mQuizByUser), 0)){
            ReviewProgressManager.getInstance().isPreparednessQuiz = true
        }

        val userId = dataManager.getUSER_ID()
        val EDITION = dataManager.edition
        val correctQuestions = java.util.ArrayList<Int>()
        val correctMultipleresponse = java.util.ArrayList<Int>()
        val totalQuestionsSolved = java.util.ArrayList<Int>()
        val incorrectQuestions = java.util.ArrayList<Int>()
        val skippedQuestions = java.util.ArrayList<Int>()
        val allQuizQuestions = mQuizQuestions
        val remainingQuestions = java.util.ArrayList<Int>()

        val questionManager = QuestionManager(TestZappApplication.getAppContext().contentResolver)
        val questionStatusMap = questionManager.getStatusOfQuestions(userId, EDITION)
        // Status code 1 means correct, 2 correct multiple response, 3 incorrect and 4 skipped;
        // each of these also goes into totalQuestionsSolved. For questions [7,8,9] with 7→1, 9→4
        // and no status for 8, the result is correct [7], skipped [9] and, after the next loop,
        // remaining [8].
        for (questionId in allQuizQuestions) {
            val status = questionStatusMap[questionId]
            if (status != null) {
                when (status.status) {
                    1 -> {
                        correctQuestions.add(questionId)
                        totalQuestionsSolved.add(questionId)
                    }

                    2 -> {
                        correctMultipleresponse.add(questionId)
                        totalQuestionsSolved.add(questionId)
                    }

                    3 -> {
                        incorrectQuestions.add(questionId)
                        totalQuestionsSolved.add(questionId)
                    }

                    4 -> {
                        skippedQuestions.add(questionId)
                        totalQuestionsSolved.add(questionId)
                    }
                }
            }
        }

        mUpdatedQuizScreenSharedValues.correctQuestions = correctQuestions
        mUpdatedQuizScreenSharedValues.correctQuestionsMA = correctMultipleresponse
        mUpdatedQuizScreenSharedValues.incorrectQuestions = incorrectQuestions
        mUpdatedQuizScreenSharedValues.skippedQuestions = skippedQuestions
        // The list is stored before it is filled, but it is the same object, so the ids added
        // below still show up in the singleton; only the count has to be set afterwards.
        mUpdatedQuizScreenSharedValues.remainingQuestions = remainingQuestions
        mUpdatedQuizScreenSharedValues.correctQuestionsCount = correctQuestions.size
        mUpdatedQuizScreenSharedValues.incorrectQuestionsCount = incorrectQuestions.size
        mUpdatedQuizScreenSharedValues.correctQuestionsMACount = correctMultipleresponse.size
        mUpdatedQuizScreenSharedValues.skippedQuestionsCount = skippedQuestions.size

        for (i in 0 until allQuizQuestions.size) {
            val question = allQuizQuestions[i]
            // A question id listed twice in the quiz is counted twice in whichever list it lands
            // in.
            if (!totalQuestionsSolved.contains(question)) {
                remainingQuestions.add(question)
            }
        }
        mUpdatedQuizScreenSharedValues.remainingQuestionsCount = remainingQuestions.size

        val mSharedValue =
            CreateQuizSharedValuesJava.getCreateQuizSingletonObject()
        mSharedValue.setQuizInstanceAvailable(true)
        mUpdatedQuizScreenSharedValues.quizScreenActivityInstance = this
        val headerTitleTV =
            findViewById<View>(R.id.toolbar_header_label) as TextView
        headerTitleTV.text =
            TestZappApplication.getAppContext().resources.getString(R.string.quiz_results_text)
        quizResultScreenRecyclerView = findViewById<View>(R.id.updatedQuizResultRecyclerView) as RecyclerView
        val mLayoutManager =
            LinearLayoutManager(this)
        quizResultScreenRecyclerView.layoutManager = mLayoutManager
        quizResultScreenRecyclerView.setHasFixedSize(true)
        val adapter =
            UpdatedQuizResultsScreenAdapter()
        mUpdatedQuizScreenSharedValues.recyclerViewAdapter = adapter
        quizResultScreenRecyclerView.adapter = adapter
    }

    /**
     * super is not called, so the default back handling does not run. The next screen is started
     * from SharedValues.baseActivityContext, and when DataManager has no list of available
     * questions, an empty list is passed.
     */
    override fun onBackPressed() {
        val questionManager = QuestionManager(contentResolver)
        val dataManager =
            DataManager.getInstance(TestZappApplication.getAppContext())
        var questionsAvailableForQuiz = java.util.ArrayList<Int>()
        val allQuizzesByUser =
            questionManager.getAllQuizesByUser(dataManager.getUSER_ID(), dataManager.edition)
        if (dataManager.questionsAvailableForQuiz != null) {
            questionsAvailableForQuiz = dataManager.questionsAvailableForQuiz
        }
        val home: Intent
        if (allQuizzesByUser.size > 0) {
            home = Intent(SharedValues.baseActivityContext, GetStartedMainActivity::class.java)
            home.putExtra("questionsAvailableForQuiz", questionsAvailableForQuiz)
            home.putExtra("allQuizesByUser", allQuizzesByUser)
            SharedValues.baseActivityContext.startActivity(home)
        } else {
            home = Intent(SharedValues.baseActivityContext, HomeActivity::class.java)
            SharedValues.baseActivityContext.startActivity(home)
        }
        finish()
    }

    /**
     * This undoes what onCreate set up: the shared result state is cleared and question-fragment
     * shortcuts are turned back on.
     */
    override fun onDestroy() {
        super.onDestroy()
        UpdatedQuizScreenSharedValues.getUpdatedQuizScreenSharedValuesObject()
            .resetSingleton()
        ReviewProgressManager.getInstance().isShowQuestionFragmentShortcuts = true
    }

    /**
     * "12,5,30" gives [12,5,30], and an empty string gives an empty list. A piece that is not a
     * plain integer, such as " 5" with a space, makes parseInt throw NumberFormatException.
     */
    private fun getQuizQuestions(quiz: Quiz): ArrayList<Int> {
        val questionList = ArrayList<Int>()
        val questions = TextUtils.split(quiz.questions, ",")
        for (question in questions) {
            questionList.add(Integer.parseInt(question))
        }
        return questionList
    }
}
