/*
 * Shows the results of one saved quiz for the current user and edition. It reads the question ids
 * and the quiz from the intent, looks up each question's stored status, and sorts the ids into
 * correct, correct after multiple attempts, incorrect, skipped and remaining lists, with counts
 * and percentage bars. Those lists are rebuilt on every refresh, which happens in onCreate,
 * onResume, on back and after a reset, so the click handlers always use the latest grouping.
 * Tapping a group opens its questions in SplitScreenActivity. Extra controls delete the quiz, or
 * reset a custom quiz, by resetting its questions and removing the quiz record.
 */
package com.telbeza.testzapp.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.component.TestzappHeaderToolbar;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.Constants;
import com.telbeza.testzapp.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuizGradeActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Each list holds question ids for one status group. All of them are replaced, never appended
	 * to, by queryDBForQuestionsAndUpdateUI.
	 */
	private List<Integer> correctQuestions;
    private List<Integer> correctQuestionMAs;
	private List<Integer> incorrectQuestions;
	private List<Integer> skippedQuestions;
	private List<Integer> remainingQuestions;
	/**
	 * Holds every id with a recognised status. Remaining questions are the quiz ids that are not
	 * in this list.
	 */
	private List<Integer> attemptedQuestions;
	private ArrayList<Integer> mQuizQuestions;
    private ProgressBar pbCorrect;
    private ProgressBar pbCorrectMA;
    private ProgressBar pbIncorrect;
    private ProgressBar pbSkipped;
    private ProgressBar pbGradeCircular;
    private TextView tvProgressPercentage;
	private TextView tvRemainingLabel;
	private TextView tvRemainingCount;
	private TextView tvCorrectLabel;
    private TextView tvCorrectMALabel;
	private TextView tvCorrectCount;
    private TextView tvCorrectMACount;
    private TextView tvIncorrectLabel;
	private TextView tvIncorrectCount;
	private TextView tvSkippedLabel;
	private TextView tvSkippedCount;
	private DataManager mDataManager;
	private QuestionManager mQuestionManager;
    /**
     * Cached in onCreate. Together with mEdition it keys every status query and quiz lookup made
     * here.
     */
    private int USER_ID;
    private String mEdition;
    private Quiz mQuizByUser;
    /**
     * Chooses between the purchase screen and the question list when a group is tapped. It is set
     * on each refresh.
     */
    private Boolean isContentAreaLocked;
    private TestzappHeaderToolbar mToolbar;
    private TextView mLayoutHeaderLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_grade);

		mDataManager = DataManager.getInstance(getApplicationContext());
		mQuestionManager = new QuestionManager(getContentResolver());
		USER_ID = mDataManager.getUSER_ID();
		mEdition = mDataManager.getEdition();
        // Runs before the intent is read. That works because the delete handler reads mQuizByUser
        // only when the button is clicked.
        deleteButtonBehaviour(this);

		// Both extras are read only when a "Quiz" extra exists. Otherwise both stay null and no
		// statistics are drawn.
		if(getIntent().hasExtra("Quiz")){
			mQuizQuestions = getIntent().getIntegerArrayListExtra("questions");

			mQuizByUser = getIntent().getParcelableExtra("Quiz");
        }else{
            mQuizByUser = null;
            mQuizQuestions = null;
        }
		// Views must be looked up before updateQuestionStatistics, which writes into them.
		initViewsAndSetClickListener();
        configureNavigationBar();
		updateQuestionStatistics();

	}

    @Override
    public void updateQuestionStatistics() {

		isContentAreaLocked = false;

		if(mQuizQuestions != null) {
			queryDBForQuestionsAndUpdateUI(mQuizQuestions);
        }
    }

	/**
	 * Groups the quiz ids by stored status and fills the counts and bars. For example, ids
	 * [10,11,12,13] with statuses 10→1, 11→3, 13→4 and none for 12 give correct 1, incorrect 1,
	 * skipped 1 and remaining 1, for a correct share of 25 %.
	 */
	private void queryDBForQuestionsAndUpdateUI(List<Integer> questions) {
		long correctCount=0, correctMACount=0, incorrectCount=0, skippedCount=0, remainingCount = 0, totalCount;
		totalCount = questions.size();

		correctQuestions = new ArrayList<Integer>();
        correctQuestionMAs = new ArrayList<Integer>();
		incorrectQuestions = new ArrayList<Integer>();
		attemptedQuestions = new ArrayList<Integer>();
		skippedQuestions = new ArrayList<Integer>();
		remainingQuestions = new ArrayList<Integer>();

		QuestionManager questionManager = new QuestionManager(getContentResolver());
		// One query returns statuses for all of the user's questions in this edition. Each quiz id
		// is then looked up in that map.
		Map<Integer, QuestionStatus> statusOfQuestions = questionManager.getStatusOfQuestions(USER_ID, mEdition);

		for(Integer id : questions){

			QuestionStatus questionStatus = statusOfQuestions.get(id);
			// Ids with no stored status skip the switch. So do status values outside 1–4, which
			// add nothing to attemptedQuestions. Both end up counted as remaining below.
			if(questionStatus == null){
				continue;
			}

			// 1 = correct, 2 = correct after multiple attempts, 3 = incorrect, 4 = skipped
			switch (questionStatus.getStatus()) {
				case 1:
					correctCount++;
					correctQuestions.add(id);
					attemptedQuestions.add(id);
					break;
                case 2:
                    correctMACount++;
                    correctQuestionMAs.add(id);
                    attemptedQuestions.add(id);
                    break;
				case 3:
					incorrectCount++;
					incorrectQuestions.add(id);
					attemptedQuestions.add(id);
					break;
				case 4:
					skippedCount++;
					skippedQuestions.add(id);
					attemptedQuestions.add(id);
					break;
			}
		}

		// This second pass keeps the quiz order. An unattempted id that appears twice in the quiz
		// is counted twice.
		for(int i = 0; i < questions.size(); i++) {

			Integer question =  questions.get(i);
			if(!attemptedQuestions.contains(question)) {
				remainingCount++;
				remainingQuestions.add(question);
			}
		}

        // Every group is shown as a count out of the full quiz size, not out of attempted
        // questions.
        tvCorrectCount.setText(correctCount + " of " + totalCount);
        tvCorrectMACount.setText(correctMACount + " of " + totalCount);
        tvIncorrectCount.setText(incorrectCount + " of " + totalCount);
        tvSkippedCount.setText(skippedCount + " of " + totalCount);
        tvRemainingCount.setText(remainingCount + " of " + totalCount);

        // The float cast avoids integer division, and the int cast truncates. For example, 2
        // correct of 3 gives 66.66…, which is shown as 66 %.
        float total = (float) totalCount;
        int correctPercent = (int) ((float)correctCount / total * 100);
        pbCorrect.setProgress(correctPercent);
        // The circular grade bar and the percentage text both show the plain correct share;
        // correct after multiple attempts is not included.
        pbGradeCircular.setProgress(correctPercent);
        tvProgressPercentage.setText(String.valueOf(correctPercent) + " %");
        pbCorrectMA.setProgress((int) ((float)correctMACount / total * 100));
        pbIncorrect.setProgress((int) ((float)incorrectCount / total * 100));
        pbSkipped.setProgress((int) ((float)skippedCount / total * 100));
    }

    /**
     * Sets the header title and adds an 80×80 close button at the right of the toolbar, then hides
     * the back arrow. The close button starts HomeActivity without finishing this activity.
     */
    private void configureNavigationBar() {
        mToolbar = findViewById(R.id.layout_header_outer);
        mLayoutHeaderLabel = findViewById(R.id.toolbar_header_label);
        mLayoutHeaderLabel.setText("Quiz Results");
        Button btnClose = new Button(this);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(80, 80);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btnParams.setMarginEnd(16);
        btnClose.setLayoutParams(btnParams);
        btnClose.setBackgroundResource(R.drawable.ic_round_close_24px);
        mToolbar.addView(btnClose);
        btnClose.setClickable(true);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent quizExitMapIntent = new Intent(QuizGradeActivity.this,HomeActivity.class);
                startActivity(quizExitMapIntent);
            }
        });
        ImageView mLayoutHeaderBack = mToolbar.findViewById(R.id.toolbar_header_back);
        mLayoutHeaderBack.setVisibility(View.GONE);
    }

	/**
	 * Each label, count and bar uses this activity as its click listener, so onClick routes by
	 * view id. The circular bar and the percentage text get no listener.
	 */
	private void initViewsAndSetClickListener() {

		tvCorrectLabel = findViewById(R.id.label_correct);
		tvCorrectLabel.setOnClickListener(this);

		tvCorrectCount = findViewById(R.id.count_correct);
		tvCorrectCount.setOnClickListener(this);

		pbCorrect = findViewById(R.id.status_correct);
		pbCorrect.setOnClickListener(this);

        tvCorrectMALabel = findViewById(R.id.label_correct_multiple_attempts);
        tvCorrectMALabel.setOnClickListener(this);

        tvCorrectMACount = findViewById(R.id.count_correct_multiple_attempts);
        tvCorrectMACount.setOnClickListener(this);

        pbCorrectMA = findViewById(R.id.status_correct_multiple_attempts);
        pbCorrectMA.setOnClickListener(this);

        tvIncorrectLabel = findViewById(R.id.label_incorrect);
		tvIncorrectLabel.setOnClickListener(this);

		tvIncorrectCount = findViewById(R.id.count_incorrect);
		tvIncorrectCount.setOnClickListener(this);

		pbIncorrect = findViewById(R.id.status_incorrect);
		pbIncorrect.setOnClickListener(this);

		tvSkippedLabel = findViewById(R.id.label_skipped);
		tvSkippedLabel.setOnClickListener(this);

		tvSkippedCount = findViewById(R.id.count_skipped);
		tvSkippedCount.setOnClickListener(this);

        pbSkipped = findViewById(R.id.status_skipped);
		pbSkipped.setOnClickListener(this);

		tvRemainingLabel = findViewById(R.id.label_remaining);
		tvRemainingLabel.setOnClickListener(this);

		tvRemainingCount = findViewById(R.id.count_remaining);
		tvRemainingCount.setOnClickListener(this);

        pbGradeCircular = findViewById(R.id.grade_progress_bar_foreground);
		tvProgressPercentage = findViewById(R.id.progress_percentage);
	}

	@Override
	public void onBackPressed() {
        // Back does not call the superclass. Instead it refreshes, then opens
        // GetStartedMainActivity with the quiz-eligible questions and all of the user's quizzes,
        // leaving this activity on the stack.
        ArrayList<Quiz> quizList = mQuestionManager.getAllQuizesByUser(USER_ID, mEdition);

		updateQuestionStatistics();

		// This local variable shadows the field of the same name and fetches the instance through
		// the application context.
		DataManager mDataManager = DataManager.getInstance(TestZappApplication.getAppContext());
		ArrayList<Integer> quizQuestionList = mDataManager.getQuestionsAvailableForQuiz();

		Intent getStartedIntent = new Intent(getApplicationContext(), GetStartedMainActivity.class);
		getStartedIntent.putExtra("questionsAvailableForQuiz", quizQuestionList);
        getStartedIntent.putExtra("allQuizesByUser", quizList);
		startActivity(getStartedIntent);
	}

	@Override
	public void onClick(View view) {

		// All three views of a group lead to the same action. The remaining group has only a label
		// and a count.
		switch (view.getId()) {

            case R.id.label_correct:
                case R.id.count_correct:
			case R.id.status_correct:
				String correctLabel = getResources().getString(R.string.label_correct);
				launchPurchaseScreenORQuestionList(correctQuestions, correctLabel);
                break;

            case R.id.label_correct_multiple_attempts:
                case R.id.count_correct_multiple_attempts:
            case R.id.status_correct_multiple_attempts:
                String correctMALabel = getResources().getString(R.string.label_correct_multiple_attempts);
                launchPurchaseScreenORQuestionList(correctQuestionMAs, correctMALabel);
                break;

            case R.id.label_incorrect:
			case R.id.count_incorrect:
			case R.id.status_incorrect:
				String inCorrectStatusLabel = getResources().getString(R.string.label_incorrect);
				launchPurchaseScreenORQuestionList(incorrectQuestions, inCorrectStatusLabel);
				break;
			
			case R.id.label_skipped:
			case R.id.count_skipped:
			case R.id.status_skipped:
				String skippedLabel = getResources().getString(R.string.label_skipped);
				launchPurchaseScreenORQuestionList(skippedQuestions, skippedLabel);
				break;
			
			case R.id.label_remaining:
			case R.id.count_remaining:
				String remainingLabel = getResources().getString(R.string.label_remaining);

				if(remainingQuestions.size() > 0) { // Note: This happens because it is possible for 'count_remaining' to be zero
					// When the remaining questions are custom quiz questions by DataManager's
					// check, a reset dialog is shown for the attempted questions instead of the
					// list.
					if (mDataManager.isCustomQuizQuestion((ArrayList<Integer>) remainingQuestions, 0)) {
						showResetCustomQuizDialog(mQuizByUser.getTitle(), attemptedQuestions);
						return;
					}
				}

				launchPurchaseScreenORQuestionList(remainingQuestions, remainingLabel);
				break;
		}
	}

	/**
	 * The list argument is the group's current field value, which was rebuilt on the last refresh.
	 */
	private void launchPurchaseScreenORQuestionList(List<Integer> questions, String displayName) {

		if(isContentAreaLocked) {
			launchPurchaseScreen();
		}
		else {
			launchQuestionList(questions, displayName);
		}
	}

	private void launchPurchaseScreen() {
		Intent intent = new Intent(this, PurchaseActivity.class);
		intent.putExtra("show_carousel", false);
		startActivityForResult(intent, Constants.IN_APP_PURCHASE_REQUEST_CODE);
	}

	/**
	 * An empty group shows a toast instead of opening the split screen.
	 */
	private void launchQuestionList(List<Integer> questions, String displayName) {

		if(questions.size() > 0){
			Intent intent = new Intent(this, SplitScreenActivity.class);
			intent.putIntegerArrayListExtra("questions", (ArrayList<Integer>) questions);
			intent.putExtra("displayName", displayName);
			intent.putExtra("intent_action", "launchQuestionListFragmentLeftSide");
			// The extra key here is the text "false", and its value is true.
			intent.putExtra(String.valueOf(false), true);
			startActivity(intent);
		}
		else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_no_questions), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Cancel only dismisses. Reset clears the given questions and deletes the quiz, then finishes
	 * this screen.
	 */
	private void showResetCustomQuizDialog(final String quizTitle, final List<Integer> questions) {

		AlertDialog dialog = DialogUtils.getTwoButtonDialog(this,
				getString(R.string.app_name),
				getString(R.string.reset_custom_quiz_text),
				getString(R.string.reset),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						resetCustomQuiz(quizTitle, questions);
						finish();
					}
				},
				getString(R.string.label_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});

		dialog.show();
	}

	/**
	 * Resets each given question for the current user and edition, deletes the quiz by title, then
	 * refreshes the statistics. In the dialog flow, finish follows this.
	 */
	private void resetCustomQuiz(String quizTitle, List<Integer> questions) {

		for(int i = 0; i < questions.size(); i++) {
			mQuestionManager.resetQuestion(mDataManager.getUSER_ID(), mDataManager.getEdition(), questions.get(i));
		}
		mQuestionManager.deleteQuiz(mDataManager.getUSER_ID(), quizTitle);
		updateQuestionStatistics();
	}

	/**
	 * Refreshing here means that returning from a question list shows any status changes made
	 * there.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		updateQuestionStatistics();
	}

    /**
     * Makes the delete icon visible. Clicking it asks for confirmation before anything is removed.
     */
    private void deleteButtonBehaviour(final Context context){
        ImageView btnDelete=findViewById(R.id.delete_quiz);
        btnDelete.setVisibility(View.VISIBLE);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog deleteQuizAlert=new AlertDialog.Builder(context).create();
                deleteQuizAlert.setMessage("Do you want to delete this quiz?");
                deleteQuizAlert.setButton(AlertDialog.BUTTON_POSITIVE, "PROCEED", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The quiz is deleted by title first. Then each id in its comma-separated
                        // question string is reset. For example, "5,9,12" resets questions 5, 9
                        // and 12. Integer.parseInt accepts only plain integers, so a piece such as
                        // " 9" with a space throws.
                        mQuestionManager.deleteQuiz(USER_ID, mQuizByUser.getTitle());
                        String[] questionIDS=mQuizByUser.getQuestions().split(",");
                        for(int i=0;i< questionIDS.length;i++){
                            mQuestionManager.resetQuestion(mDataManager.getUSER_ID(), mDataManager.getEdition(), Integer.parseInt(questionIDS[i]));
                        }
                        dialog.dismiss();
                        // After deleting, the user is sent to HomeActivity. This activity is not
                        // finished here.
                        Intent intent = new Intent(context, HomeActivity.class);
                        startActivity(intent);
                        Toast.makeText(context,"Quiz Deleted",Toast.LENGTH_SHORT).show();
                    }
                });
                deleteQuizAlert.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                deleteQuizAlert.show();
            }
        });

    }
}
