/*
 * Lists the user's quizzes with in-progress ones ahead of completed ones, and routes a tap to
 * resume a quiz or to grade a finished one. onCreate reads the intent extras, builds the toolbar
 * and then calls setQuizData, which re-queries and reorders the quiz list before createQuizList
 * binds it. The quiz list and mSectionDivPos are shared between the two, so the list must be split
 * before the adapter is built. Resuming hands a question-ID list to SplitScreenActivity. Grading
 * either opens a result screen or, for an unattempted quiz, deletes it and reopens this screen or
 * the create screen.
 */
package com.telbeza.testzapp.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.adapters.QuizAdapter;
import com.telbeza.testzapp.component.TestzappHeaderToolbar;
import com.telbeza.testzapp.component.Timer;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.rateapp.AlreadyRatedAppDialog;
import com.telbeza.testzapp.rateapp.InAppReviewManager;
import com.telbeza.testzapp.rateapp.RateAppDialog;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.ConnectionDetector;
import com.telbeza.testzapp.util.DateUtils;
import com.telbeza.testzapp.util.PrefUtils;

import java.util.ArrayList;
import java.util.Date;

public class GetStartedMainActivity extends BaseActivity {

  private QuestionManager mQuestionManager;
  private DataManager mDataManager;
  private ArrayList<Integer> questionsAvailableForQuiz;
  private ArrayList<Quiz> allQuizesByUser;
  /**
   * Filled by setQuizData from the refreshed quiz list. Holds every quiz whose isCompleted() is
   * false.
   */
  private ArrayList<Quiz> inProgressQuizes;
  private ArrayList<Quiz> completedQuizes;
  /**
   * Count of in-progress quizzes, which is also the index where completed quizzes start in
   * allQuizesByUser. The adapter's second section header sits one row after the last in-progress
   * quiz.
   */
  private int mSectionDivPos;
  private TestzappHeaderToolbar mToolbar;
  private TextView mLayoutHeaderLabel;
  private String mtitle;

  @Override
  protected void onCreate (Bundle savedInstanceState) {

    super.onCreate (savedInstanceState);
    setContentView (R.layout.activity_get_started_main);
    questionsAvailableForQuiz = getIntent ().getIntegerArrayListExtra ("questionsAvailableForQuiz");
    // Replaced in setQuizData by a fresh query, so this extra does not decide what is shown.
    allQuizesByUser = this.getIntent ().getParcelableArrayListExtra ("allQuizesByUser");
    mDataManager = DataManager.getInstance (this);
    // Reads questionsAvailableForQuiz from the extra above, so the extra must be read first.
    // setQuizData then depends on mDataManager, and createQuizList needs the mSectionDivPos that
    // setQuizData sets.
    configureNavigationBar ();
    setQuizData ();
    createQuizList ();
  }

  private void configureNavigationBar () {

    mToolbar = findViewById (R.id.layout_header_outer);
    mLayoutHeaderLabel = findViewById (R.id.toolbar_header_label);
    mLayoutHeaderLabel.setText (getResources ().getString (R.string.title_activity_getstarted));

    ImageView newQuizButton = new ImageView (this);

    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule (RelativeLayout.ALIGN_PARENT_RIGHT);
    lp.addRule (RelativeLayout.CENTER_VERTICAL);
    lp.setMarginEnd (36);
    newQuizButton.setLayoutParams (lp);
    newQuizButton.setImageResource (R.drawable.ic_new_quiz);
    newQuizButton.setBackgroundColor (ContextCompat.getColor (this, android.R.color.transparent));

    mToolbar.addView (newQuizButton);
    // With no questions available a new quiz cannot be built, so the button is dimmed to half
    // opacity and left without a listener.
    if (questionsAvailableForQuiz.size () != 0) {
      newQuizButton.setClickable (true);
      newQuizButton.setOnClickListener (new View.OnClickListener () {

        @Override
        public void onClick (View v) {

          showNewQuizScreen ();
        }
      });
    } else {
      newQuizButton.setClickable (false);
      newQuizButton.setAlpha (0.5f);
    }
    ImageView backButton = mToolbar.findViewById (R.id.toolbar_header_back);
    backButton.setVisibility (View.GONE);
  }

  private void showNewQuizScreen () {

    Intent createnewquiz = new Intent (GetStartedMainActivity.this, CreateQuizActivity.class);
    startActivity (createnewquiz);
  }

  /**
   * Stable partition: each group keeps its query order. For example, with 3 in progress and 2
   * completed, the list becomes [ip0, ip1, ip2, c0, c1] and mSectionDivPos is 3.
   */
  private void setQuizData () {

    mQuestionManager = new QuestionManager (getContentResolver ());
    allQuizesByUser = mQuestionManager.getAllQuizesByUser (mDataManager.getUSER_ID (), mDataManager.getEdition ());
    inProgressQuizes = new ArrayList<Quiz> ();
    completedQuizes = new ArrayList<Quiz> ();

    for (int i = 0; i < allQuizesByUser.size (); i++) {
      Quiz q = allQuizesByUser.get (i);
      if (q.isCompleted ())
        completedQuizes.add (q);
      else
        inProgressQuizes.add (q);
    }

    mSectionDivPos = inProgressQuizes.size ();
    allQuizesByUser.clear ();
    allQuizesByUser.addAll (inProgressQuizes);
    // Inserting at mSectionDivPos, which equals the current size, appends the completed quizzes
    // after the in-progress ones.
    allQuizesByUser.addAll (mSectionDivPos, completedQuizes);
  }

  @Override
  public void onBackPressed () {

    // Opens the home screen explicitly; super is not called, so this method does not finish the
    // activity.
    Intent mainintent = new Intent (getApplicationContext (), HomeActivity.class);
    startActivity (mainintent);
  }

  public void createQuizList () {

    final RecyclerView quizListView = findViewById (R.id.quizes_list_layout);
    // Adapter rows include two headers. With mSectionDivPos = 3, row 0 is the in-progress header,
    // rows 1 to 3 are in-progress quizzes, row 4 is the completed header, and rows 5 and up are
    // completed quizzes.
    final QuizAdapter adapter = new QuizAdapter (allQuizesByUser, this, mSectionDivPos + 1, mDataManager, (quizmodel, quizTitle, positon) -> {

      // positions 0 and mSectionDivPos + 1 are the section headers
      if (positon == 0 || positon == mSectionDivPos + 1)
        return;

      else if (positon < mSectionDivPos + 1) {
        goToQuiz (quizmodel, quizTitle);
      } else if (positon > mSectionDivPos + 1) {
        // The rate prompt is checked before the grade screen starts, so it can appear on a tap of
        // any completed quiz.
        showRateAppDialog ();
        showGradeScreen (quizmodel);
      }
    });
    quizListView.setItemAnimator (new DefaultItemAnimator ());
    quizListView.setAdapter (adapter);
  }

  public void showRateAppDialog () {

    boolean isRateAppAllowed = PrefUtils.toShowRateTheApp ();
    Date lastAskedDate = PrefUtils.getLastAskedRateAppDate ();

    // Shows only when the stored flag allows it, at least seven days have passed since the last
    // prompt, and the user has not chosen "don't ask again".
    if (isRateAppAllowed && DateUtils.isSevenDaysElapsed (lastAskedDate, new Date ()) && !PrefUtils.isRateAppDoNotAskSet ()) {

      RateAppDialog rateAppDialog = new RateAppDialog (GetStartedMainActivity.this) {

        @Override
        protected void onBtnRateNowClicked () {

          if (ConnectionDetector.isConnected ())
            sendUserToPlayStore ();
          else
            showNoInternetDialog ();
        }

        @Override
        protected void onBtnShareFeedbackClicked () {

          if (ConnectionDetector.isConnected ())
            sendFeedback ();
          else
            showNoInternetDialog ();
        }

        @Override
        protected void onBtnAlreadyRatedClicked () {

          AlreadyRatedAppDialog alreadyRatedAppDialog = new AlreadyRatedAppDialog (GetStartedMainActivity.this) {

            @Override
            protected void onBtnUpdateClicked () {

              if (ConnectionDetector.isConnected ())
                sendUserToPlayStore ();
              else
                showNoInternetDialog ();
            }

            @Override
            protected void onBtnDontAskAgainClicked () {

              PrefUtils.markRateAppDoNotAsk (true);
            }
          };

          alreadyRatedAppDialog.show ();
        }
      };

      rateAppDialog.show ();
      // Recording the time and clearing the flag right after showing keeps the prompt from coming
      // back on the next tap.
      PrefUtils.setLastAskedRateAppDate (new Date ().getTime ());
      PrefUtils.setToShowRateTheApp (false);
    }
  }

  private void showNoInternetDialog () {

    String stitle = getResources ().getString (R.string.shortName);

    AlertDialog.Builder builder = new AlertDialog.Builder (GetStartedMainActivity.this);
    builder.setTitle (stitle);
    builder.setMessage ("Please check your internet connection!");

    builder.setPositiveButton ("OK", new DialogInterface.OnClickListener () {

      public void onClick (DialogInterface dialog, int which) {

        dialog.cancel ();
      }

    });

    builder.show ();
  }

  private void sendUserToPlayStore () {

    // The market scheme opens the store app. If no app handles it, startActivity throws
    // ActivityNotFoundException and the web URL for the same package is opened instead.
    Uri uri = Uri.parse ("market://details?id=" + getApplicationContext ().getPackageName ());
    Intent playStoreIntent = new Intent (Intent.ACTION_VIEW, uri);
    try {
      startActivity (playStoreIntent);
    } catch (ActivityNotFoundException e) {
      Uri uri2 = Uri.parse ("https://play.google.com/store/apps/details?id=" + getApplicationContext ().getPackageName ());
      startActivity (new Intent (Intent.ACTION_VIEW, uri2));
    }

  }

  public void rateApp () {

    InAppReviewManager reviewManager = new InAppReviewManager (getApplicationContext ());
    reviewManager.startReview (GetStartedMainActivity.this);
  }

  private void sendFeedback () {

    Intent contactSupportIntent = new Intent (GetStartedMainActivity.this, ContactSupportActivity.class);
    contactSupportIntent.putExtra ("send_feedback", getResources ().getString (R.string.header_send_feedback));
    startActivity (contactSupportIntent);
  }

  /**
   * The stored question IDs always come first. In timed mode more available questions are appended
   * based on the selected section.
   */
  private void goToQuiz (Quiz quizModel, String title) {

    Intent quiz = new Intent (GetStartedMainActivity.this, SplitScreenActivity.class);

    ArrayList<Integer> questionsForSelectedSectionType = getQuizQuestions (quizModel);
    if (quizModel.isTimedMode ()) {
      if (quizModel.getSelectedSection () == null) {
        quiz.putIntegerArrayListExtra ("questions", questionsForSelectedSectionType);
      } else if (quizModel.getSelectedSection ().equals ("All")) {
        for (int i = 0; i < questionsAvailableForQuiz.size (); i++) {

          int questionID = questionsAvailableForQuiz.get (i);
          if (!getQuizQuestions (quizModel).contains (questionID)) {
            questionsForSelectedSectionType.add (questionID);
          }
        }
      } else {
        // For a named section only IDs that are in that content area, currently available and not
        // already in the quiz are appended, keeping the content-area order.
        ArrayList<Integer> contentAreaQuestion = mDataManager.getContentAreaQuestions (quizModel.getSelectedSection ());
        for (int i = 0; i < contentAreaQuestion.size (); i++) {
          int questionId = contentAreaQuestion.get (i);
          if (questionsAvailableForQuiz.contains (questionId)) {
            if (!getQuizQuestions (quizModel).contains (questionId)) {
              questionsForSelectedSectionType.add (questionId);
            }
          }
        }
      }
      quiz.putIntegerArrayListExtra ("questions", questionsForSelectedSectionType);
    } else {
      quiz.putIntegerArrayListExtra ("questions", questionsForSelectedSectionType);
    }

    quiz.putExtra ("question_index", 0);
    quiz.putExtra ("Quiz", quizModel);
    quiz.putExtra ("quiz_title", title);
    quiz.putExtra ("intent_action", "launchQuestionFragment");
    startActivity (quiz);
    // Finishing removes this list from the back stack, so leaving the quiz does not return here.
    finish ();
  }

  private void showGradeScreen (final Quiz quizModel) {

    // Stops the shared timer before grading so it no longer runs for the quiz being reviewed.
    Timer.getInstance ().stopTimer ();

    // All four result strings empty means no question was answered or skipped, so there is nothing
    // to grade.
    if (quizModel.getCorrectQuestions ().contentEquals ("") && quizModel.getCorrectMAQuestions ().contentEquals ("") && quizModel.getIncorrectQuestions ().contentEquals ("") && quizModel.getSkippedQuestions ().contentEquals ("")) {
      android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder (GetStartedMainActivity.this).create ();
      alertDialog.setTitle ("Alert");
      alertDialog.setMessage ("We can't grade this quiz as no questions were attempted");
      alertDialog.setButton (android.app.AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener () {

        @Override
        public void onClick (DialogInterface dialog, int which) {

          dialog.dismiss ();
          // After the quiz is deleted the list is re-queried. If quizzes remain this screen is
          // started again with fresh extras; otherwise the user goes straight to quiz creation.
          mQuestionManager.deleteQuiz (mDataManager.getUSER_ID (), quizModel.getTitle ());
          QuestionManager questionManager = new QuestionManager (getApplicationContext ().getContentResolver ());
          DataManager dataManager = DataManager.getInstance (getApplicationContext ().getApplicationContext ());
          ArrayList<Quiz> allQuizesByUser = questionManager.getAllQuizesByUser (dataManager.getUSER_ID (), dataManager.getEdition ());
          updateQuestionStatistics ();
          ArrayList<Integer> questionsAvailableForQuiz = dataManager.getQuestionsAvailableForQuiz ();
          if (!allQuizesByUser.isEmpty ()) {
            Intent createQuiz = new Intent (getApplicationContext (), GetStartedMainActivity.class);
            createQuiz.putExtra ("questionsAvailableForQuiz", questionsAvailableForQuiz);
            createQuiz.putExtra ("allQuizesByUser", allQuizesByUser);
            startActivity (createQuiz);
          } else {
            Intent createQuiz = new Intent (getApplicationContext (), CreateQuizActivity.class);
            startActivity (createQuiz);
          }
        }
      });
      alertDialog.show ();
      return;
    }

    Intent Resultactivity;
    // DataManager's isCustomQuizQuestion check on the quiz's question list, called with 0, decides
    // between QuizGradeActivity and UpdatedQuizResultScreen. Both receive the same quiz and
    // question extras.
    if (mDataManager.isCustomQuizQuestion (getQuizQuestions (quizModel), 0)) {
      Resultactivity = new Intent (GetStartedMainActivity.this, QuizGradeActivity.class);
    } else
      Resultactivity = new Intent (GetStartedMainActivity.this, UpdatedQuizResultScreen.class);

    Resultactivity.putExtra ("Quiz", quizModel);
    Resultactivity.putIntegerArrayListExtra ("questions", getQuizQuestions (quizModel));
    startActivity (Resultactivity);
  }

  /**
   * Parses the comma-separated ID string in order, so "12,5,30" gives [12, 5, 30]. An empty string
   * gives an empty list, since TextUtils.split returns no parts for it. A part that is not an
   * integer makes Integer.parseInt throw NumberFormatException.
   */
  private ArrayList<Integer> getQuizQuestions (Quiz mQuiz) {

    ArrayList<Integer> questions = new ArrayList<Integer> ();
    String[] quiz_questions;
    quiz_questions = TextUtils.split (mQuiz.getQuestions (), ",");
    for (int i = 0; i < quiz_questions.length; i++) {
      questions.add (Integer.parseInt (quiz_questions[i]));
    }
    return questions;
  }
}
