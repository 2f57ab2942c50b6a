/*
 * Runs a two-pane study screen: the left pane (topic_list_fragment) holds hierarchical lists,
 * resources or a question list, and the right pane (topic_viewer_fragment) holds topics, a
 * question list or a question. On phones the left pane lives in a DrawerLayout, while on tablets
 * it is hidden or shown together with a divider bar. onCreate reads the "intent_action" extra to
 * add the first fragment, then connects a title manager whose connect and disconnect events are
 * passed on to fragments. Fragments receive this activity in newInstance and call back through
 * FragmentHost and ISplitScreen to swap panes and toggle the list. Shared state such as
 * isIndexListVisible and the last created list and question fragments ties these calls together.
 */
package com.telbeza.testzapp.splitscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.BaseActivity;
import com.telbeza.testzapp.fragments.BaseFragment;
import com.telbeza.testzapp.fragments.FragmentHost;
import com.telbeza.testzapp.inapp.BillingUtilsKt;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.repository.ConnectionCallback;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.SkyscapeTitleManager;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.util.PrefUtils;

import java.util.ArrayList;
import java.util.Objects;

public class SplitScreenActivity extends BaseActivity implements FragmentHost, ISplitScreen {

    static String TAG = "SplitScreenActivity";

    public SkyscapeTitleManager mSkyscapeTitleManager = null;
    public SkyscapeTitleAPI skyscapeTitleAPI = null;
    /**
     * Set from the intent and passed to each QuestionListFragment created; the left-side launch
     * path resets it to false afterwards.
     */
    boolean launchFirstQuestion = false;
    ArrayList<Integer> mQuestions;
    private Quiz mQuizByUser = null;
    private DrawerLayout mDrawerLayout;

    /**
     * The left pane container view, which the tablet branches hide and show by setting its
     * visibility.
     */
    private View indexListFragment = null;
    View divideBar;
    private boolean isTablet;
    /**
     * Set true in onCreate because the left pane starts visible. Only the tablet branches ever
     * change it, so on phones it stays true, and every "!isTablet && isIndexListVisible" check
     * passes there.
     */
    private boolean isIndexListVisible;

    /**
     * Stays true until the first right-side question list is launched, so that first launch skips
     * closing the drawer and showing the toast.
     */
    private boolean firstQuestionListLaunched = true;
    /**
     * Being static, this is shared by every instance. Tablet branches collapse the left pane only
     * while it is true, and this class itself never sets it to false.
     */
    public static boolean isFirstTopicLaunched = true;
    /**
     * While this is true, refreshQuestionFragment does nothing.
     */
    private boolean isQuestionListFragmentOnrRightSide = false;
    private boolean isFromStudyTab = false;
    /**
     * Hold the last fragments this class created, not necessarily the ones the fragment manager is
     * showing now. The open and close, update and back-press paths go through these fields.
     */
    private QuestionListFragment questionListFragment;
    private QuestionFragment questionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_screen);
        // Chooses between the drawer paths (phones) and the visibility-toggling paths (tablets)
        // used throughout the class.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        isIndexListVisible = true;

        divideBar = findViewById(R.id.dividebar);
        indexListFragment = findViewById(R.id.topic_list_fragment);

        Intent intent = getIntent();
        String intentAction = intent.getStringExtra("intent_action");
        // With no action extra, no fragment is added here, and the panes start with whatever the
        // layout holds.
        if (intentAction != null) {
            // Runs before the title manager is created, so fragments added here cannot reach
            // skyscapeTitleAPI until onConnected fires and forwards onServiceConnected to the
            // fragments.
            handleIntentActions(intent,intentAction);
        }

        mSkyscapeTitleManager = new SkyscapeTitleManager(this);
        // Connection happens asynchronously: getTitleManager returns null until the callback fires
        // or the manager reports that it is connected.
        mSkyscapeTitleManager.connect(new ConnectionCallback() {
            @Override
            public void onConnected() {
                Log.i(TAG, "onConnected");

                skyscapeTitleAPI = mSkyscapeTitleManager.getTitleManager();
                // Every fragment shown is told about the connection, also those added without
                // addToBackStack, such as ResourcesFragment.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onServiceConnected();
                    }
                }
            }

            @Override
            public void onDisconnected() {
                Log.i(TAG, "onDisconnected");

                // Unlike onConnected, only the fragment on top of the back stack is told, so
                // fragments added without a back-stack entry miss the disconnect.
                BaseFragment baseFragment = getActiveFragment();

                if (baseFragment != null) {
                    baseFragment.onServiceDisconnected();
                }

                // After a disconnect both fields are null, and getTitleManager returns null.
                mSkyscapeTitleManager = null;
                skyscapeTitleAPI = null;
            }
        });

        if (!isTablet) {
            // mDrawerLayout is assigned only on phones. On tablets it stays null, and isDrawerOpen
            // and the openDrawer calls guard against that.
            mDrawerLayout = findViewById(R.id.splitscreen_activity_drawer);
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerOpened(View drawerView) {

                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard as the drawer closes, using the drawer view's window
                    // token.
                    inputMethodManager.hideSoftInputFromWindow(drawerView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });

            // On phones the drawer is opened at start so the list is what the user sees first; a
            // question opened on its own has no list to show.
            if (!"launchQuestionFragment".equals(intentAction)) openIndexList();
        }
    }

    /**
     * Method to handle activity's intent actions
     */
    private void handleIntentActions(Intent intent, String intentAction) {
        // The action strings are distinct, so at most one of these independent ifs matches.
        if (intentAction.equals("launchHierarchicalListFragment")) {

            launchFirstQuestion = intent.getBooleanExtra(String.valueOf(false), false);
            isFromStudyTab = intent.getBooleanExtra("isFromStudyTab", false);
            // requireNonNull throws if the intent carries no extras at all. A missing
            // "hierarchicallist" parcel only means no fragment is added.
            HierarchicalList hierarchicalList = Objects.requireNonNull(intent.getExtras()).getParcelable("hierarchicallist");
            if (hierarchicalList != null) {
                launchHierarchicalListFragment(hierarchicalList);
            }
        }
        if (intentAction.equals("launchResourcesFragment")) {
            HierarchicalList hierarchicalList = Objects.requireNonNull(intent.getExtras()).getParcelable("hierarchicallist");
            if (hierarchicalList != null) {
                launchResourceFragment(hierarchicalList);
            }
        }

        // The question list is shown in the right pane, and the quiz is read only when the "Quiz"
        // extra exists, otherwise the field keeps its previous value.
        if (intentAction.equals("launchQuestionListFragmentRightSide")) {
            mQuestions = intent.getIntegerArrayListExtra("questions");
            String mDisplayName = intent.getStringExtra("displayName");
            if (intent.hasExtra("Quiz")) {
                mQuizByUser = getIntent().getParcelableExtra("Quiz");
            }
            launchQuestionListFragmentRightSide(mQuizByUser, mQuestions, mDisplayName);
            isQuestionListFragmentOnrRightSide = true;
        }

        if (intentAction.equals("launchQuestionListFragmentLeftSide")) {
            mQuestions = intent.getIntegerArrayListExtra("questions");
            String mDisplayName = intent.getStringExtra("displayName");
            launchFirstQuestion = intent.getBooleanExtra(String.valueOf(false), false);
            if (intent.hasExtra("Quiz")) {
                mQuizByUser = getIntent().getParcelableExtra("Quiz");
            }
            launchQuestionListFragmentLeftSide(mQuizByUser, mQuestions, mDisplayName);
            isQuestionListFragmentOnrRightSide = false;
            // Reset after the launch so that later list launches in this activity do not auto-open
            // a first question.
            launchFirstQuestion = false;
        }

        if (intentAction.equals("launchQuestionFragment")) {
            String mQuizTitle = intent.getStringExtra("quiz_title");
            mQuestions = intent.getIntegerArrayListExtra("questions");
            // Index defaults to 0 when absent. The call passes isComingFromBookmark false and
            // showNotes true.
            int mQuestionIndex = intent.getIntExtra("question_index", 0);
            // Read without a hasExtra check, so the quiz is null when the extra is missing.
            mQuizByUser = getIntent().getParcelableExtra("Quiz");
            launchQuestionFragment(mQuizByUser, mQuestions, mQuestionIndex, false, mQuizTitle, true);
        }
    }

    /**
     * Uses the top back-stack entry's name as a fragment tag. This works because each
     * addToBackStack call here uses the same string as its tag. For example, after a hierarchical
     * list and then a left-side question list, the top name is "QuestionListFragment" and that
     * tagged fragment is returned. Fragments added without a back-stack entry (topic, resources,
     * right-side list, question) are never returned, and an empty stack gives null.
     */
    private BaseFragment getActiveFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return null;
        }
        String tag =
                getSupportFragmentManager()
                        .getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                        .getName();
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public SkyscapeTitleAPI getTitleManager() {

        // Fills the API lazily when the manager is already connected but onConnected has not yet
        // stored it.
        if (skyscapeTitleAPI == null && mSkyscapeTitleManager != null && mSkyscapeTitleManager.isConnected()) {
            skyscapeTitleAPI = mSkyscapeTitleManager.getTitleManager();
        }

        return skyscapeTitleAPI;
    }

    @Override
    public void launchHierarchicalListFragment(HierarchicalList hierarchicalListToOpen) {
        HierarchicalListFragment fragment = HierarchicalListFragment.newInstance(hierarchicalListToOpen, this);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Added on top of the left pane and recorded on the back stack, so popping the stack
        // removes it again.
        trans.add(R.id.topic_list_fragment, fragment, "HierarchicalListFragment").addToBackStack("HierarchicalListFragment");
        trans.commit();
    }

    @Override
    public void launchTopicFragment(String anchor, String topicUrl, String topicTitle, String targetId) {
        // Opening a topic requires an active in-app subscription, a serial number or a voucher
        // purchase. Otherwise only the expired dialog is shown.
        if (BillingUtilsKt.isInAppSubscriptionModelActive() || PrefUtils.isSerialNumberAvailable() || PrefUtils.isVoucherBasedPurchase()) {
            TopicFragment fragment = TopicFragment.newInstance(topicUrl, topicTitle, anchor, targetId, this);
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            if (!isTablet && isIndexListVisible) {
                // Closing runs after the commit, so closeIndexList can find the new
                // "TopicFragment" by its tag.
                trans.runOnCommit(this::closeIndexList);
            }
            if (fragment.isAdded()) {
                trans.remove(fragment);
            }
            // Replace clears whatever the right pane held, such as a question list or a question.
            trans.replace(R.id.topic_viewer_fragment, fragment, "TopicFragment");
            trans.commit();
        } else {
            BillingUtilsKt.showInAppOrSubscriptionExpiredDialog(this);
        }
    }

    @Override
    public void launchFirstResourceTopicFragment(String anchor, String topicUrl, String topicTitle, String targetId) {
        // Unlike launchTopicFragment, this path has no purchase check and does not close the list,
        // and it adds rather than replaces, so the topic sits over any existing right-pane
        // fragment.
        TopicFragment fragment = TopicFragment.newInstance(topicUrl, topicTitle, anchor, targetId, this);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            trans.remove(fragment);
        }
        trans.add(R.id.topic_viewer_fragment, fragment, "TopicFragment");
        trans.commit();
    }

    @Override
    public void launchQuestionListFragmentRightSide(Quiz quiz, ArrayList<Integer> quizQuestions, String mDisplayName) {

        if (!firstQuestionListLaunched && !isTablet && isDrawerOpen()) {
            mDrawerLayout.closeDrawer(Gravity.START);
            // The display name is shown as a toast only when it is not empty.
            if (!mDisplayName.equals("")) {
                Toast.makeText(this, mDisplayName, Toast.LENGTH_LONG).show();
            }
        }
        questionListFragment = QuestionListFragment.newInstance(quiz, quizQuestions, mDisplayName, true, this, launchFirstQuestion, isFromStudyTab);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Any fragment tagged "QuestionListFragment" is removed in its own transaction, committed
        // before trans, whichever pane it is in.
        QuestionListFragment fragmentByTag = (QuestionListFragment) getSupportFragmentManager().findFragmentByTag("QuestionListFragment");
        if (fragmentByTag != null)
            getSupportFragmentManager().beginTransaction().remove(fragmentByTag).commit();
        // No back-stack entry is made, so getActiveFragment and onBackPressed never see this
        // right-side list.
        trans.replace(R.id.topic_viewer_fragment, questionListFragment, "QuestionListFragment");
        trans.commit();
        firstQuestionListLaunched = false;
        isQuestionListFragmentOnrRightSide = true;
    }

    @Override
    public void launchQuestionListFragmentLeftSide(Quiz quiz, ArrayList<Integer> quizQuestions, String mDisplayName) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.topic_list_fragment);
        if (fragment != null) {
            // A left-side launch is ignored while the left pane already shows a question list.
            if (fragment != null && Objects.requireNonNull(fragment.getTag()).equals("QuestionListFragment")) return;
        }
        questionListFragment = QuestionListFragment.newInstance(quiz, quizQuestions, mDisplayName, false, this,
                launchFirstQuestion, isFromStudyTab);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        QuestionListFragment fragmentByTag = (QuestionListFragment) getSupportFragmentManager().findFragmentByTag("QuestionListFragment");
        if (fragmentByTag != null)
            getSupportFragmentManager().beginTransaction().remove(fragmentByTag).commit();
        // Recorded under the same name as its tag, so onBackPressed can pop it with
        // POP_BACK_STACK_INCLUSIVE.
        trans.replace(R.id.topic_list_fragment, questionListFragment, "QuestionListFragment").addToBackStack("QuestionListFragment");
        trans.commit();
        isQuestionListFragmentOnrRightSide = false;
    }

    @Override
    public void launchQuestionFragment(Quiz quiz, ArrayList<Integer> quizQuestions, int questionIndex, boolean isComingFromBookmark,
                                       String mQuizTitle, boolean showNotes) {
        // On phones isIndexListVisible is always true, so opening a question always closes the
        // drawer when it is open.
        if (!isTablet && isIndexListVisible) {
            closeIndexList();
        }
        questionFragment = QuestionFragment.newInstance(quiz, quizQuestions, questionIndex, isComingFromBookmark, mQuizTitle,
                this, showNotes);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        QuestionFragment fragment = (QuestionFragment) getSupportFragmentManager().findFragmentByTag("QuestionFragment");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        if (questionFragment != null) {
            // The question goes in the right pane with no back-stack entry.
            trans.replace(R.id.topic_viewer_fragment, questionFragment, "QuestionFragment");
        }
        trans.commit();
    }

    @Override
    public void closeIndexList() {

        TopicFragment topicFragment = (TopicFragment) getSupportFragmentManager().findFragmentByTag("TopicFragment");
        QuestionListFragment listFragment = (QuestionListFragment) getSupportFragmentManager().findFragmentByTag("QuestionListFragment");
        // The topic and list checks are independent, so both may run. On tablets the first one to
        // collapse the pane sets isIndexListVisible false, so if both fragments exist, only the
        // topic gets the open-list icon.
        if (topicFragment != null) {
            if (!isTablet) {
                if (isDrawerOpen())
                    mDrawerLayout.closeDrawer(Gravity.START);
            } else if (isIndexListVisible && isFirstTopicLaunched) {
                indexListFragment.setVisibility(View.GONE);
                isIndexListVisible = false;
                divideBar.setVisibility(View.GONE);
                topicFragment.showOpenIndexListIcon();
            }
        }

        if (listFragment != null) {
            if (!isTablet) {
                if (isDrawerOpen())
                    mDrawerLayout.closeDrawer(Gravity.START);
            } else if (isIndexListVisible && isFirstTopicLaunched) {
                indexListFragment.setVisibility(View.GONE);
                isIndexListVisible = false;
                divideBar.setVisibility(View.GONE);
                listFragment.showOpenIndexListIcon();
            }
        }
    }

    @Override
    public void openIndexList() {

        TopicFragment topicFragment = (TopicFragment) getSupportFragmentManager().findFragmentByTag("TopicFragment");
        QuestionListFragment listFragment = (QuestionListFragment) getSupportFragmentManager().findFragmentByTag("QuestionListFragment");
        // The topic case wins over the list case. On a tablet with neither fragment present,
        // nothing happens, while phones open the drawer in every branch.
        if (topicFragment != null) {
            if (!isTablet) {
                if (mDrawerLayout != null)
                    mDrawerLayout.openDrawer(Gravity.START);
            } else if (!isIndexListVisible) {
                indexListFragment.setVisibility(View.VISIBLE);
                isIndexListVisible = true;
                divideBar.setVisibility(View.VISIBLE);
                topicFragment.hideOpenIndexListIcon();
            }
        } else if (listFragment != null) {
            if (!isTablet) {
                if (mDrawerLayout != null)
                    mDrawerLayout.openDrawer(Gravity.START);
            } else if (!isIndexListVisible) {
                indexListFragment.setVisibility(View.VISIBLE);
                isIndexListVisible = true;
                divideBar.setVisibility(View.VISIBLE);
                listFragment.hideOpenIndexListIcon();
            }
        } else {
            if (!isTablet) {
                if (mDrawerLayout != null)
                    mDrawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    @Override
    public void openQuestionList() {
        // Does nothing until a question list has been created. On tablets it reveals the left pane
        // and swaps the icons of the last question and list fragments.
        if (questionListFragment != null) {
            if (isTablet) {
                if (!isIndexListVisible) {
                    indexListFragment.setVisibility(View.VISIBLE);
                    isIndexListVisible = true;
                    divideBar.setVisibility(View.VISIBLE);
                    questionFragment.hideOpenQuestionListIcon();
                    questionListFragment.showCloseQuestionListIcon();
                }
            } else {
                if (mDrawerLayout != null) {
                    mDrawerLayout.openDrawer(Gravity.START);
                    questionListFragment.showCloseQuestionListIcon();
                }
            }
        }
    }

    @Override
    public void closeQuestionList() {

        QuestionListFragment listFragment = (QuestionListFragment) getSupportFragmentManager().findFragmentByTag("QuestionListFragment");
        QuestionFragment addedQuestionFragment = (QuestionFragment) getSupportFragmentManager().findFragmentByTag("QuestionFragment");
        HierarchicalListFragment hierarchicalListFragment = (HierarchicalListFragment) getSupportFragmentManager().findFragmentByTag("HierarchicalListFragment");

        // When a question and a list are both shown, the list pane is hidden on tablets, or the
        // drawer is closed on phones.
        if (addedQuestionFragment != null && listFragment != null) {
            if (isTablet) {
                if (isIndexListVisible && isFirstTopicLaunched) {
                    indexListFragment.setVisibility(View.GONE);
                    isIndexListVisible = false;
                    divideBar.setVisibility(View.GONE);
                    questionFragment.showOpenQuestionListIcon();
                }
            } else {
                if (isDrawerOpen())
                    mDrawerLayout.closeDrawer(Gravity.START);
            }
        } else if (listFragment != null && hierarchicalListFragment != null) {
            if (isTablet) {
                if (!isIndexListVisible) {
                    indexListFragment.setVisibility(View.VISIBLE);
                    isIndexListVisible = true;
                    divideBar.setVisibility(View.VISIBLE);
                    listFragment.hideOpenIndexListIcon();
                }
            } else {
                if (mDrawerLayout != null)
                    mDrawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * Checks both sides. It returns false on tablets, where mDrawerLayout is null.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && (mDrawerLayout.isDrawerOpen(Gravity.START) ||
                mDrawerLayout.isDrawerOpen(Gravity.END));
    }

    @Override
    public void launchResourceFragment(HierarchicalList hierarchicalListToOpen) {
        ResourcesFragment fragment = ResourcesFragment.newInstance(hierarchicalListToOpen, this);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Added without a back-stack entry, so getActiveFragment never returns it and Back does
        // not pop it.
        trans.add(R.id.topic_list_fragment, fragment, "ResourcesFragment");
        trans.commit();
    }

    @Override
    protected void onDestroy() {
        // The manager is disconnected only if it still exists and reports being connected, since
        // onDisconnected may already have cleared it.
        if (mSkyscapeTitleManager != null && mSkyscapeTitleManager.isConnected()) mSkyscapeTitleManager.disconnect();
        super.onDestroy();
        // Clears the shared search flag once the screen is gone.
        SearchStatus.getInstance().setSearchStatusValue(false);
    }

    @Override
    public void onBackPressed() {
        boolean isEventConsumed = false;
        BaseFragment fragment = getActiveFragment();
        // On phones this always closes the drawer first, since isIndexListVisible never turns
        // false there.
        if (!isTablet && isIndexListVisible) {
            closeIndexList();
        }
        // When the top back-stack fragment is a question or a question list, the last created
        // QuestionFragment may consume Back itself.
        if (fragment instanceof QuestionFragment || fragment instanceof QuestionListFragment) {
            if (questionFragment != null) {
                isEventConsumed = questionFragment.onBackPressed();
            }
        }
        if (!isEventConsumed) {
            if (fragment instanceof QuestionListFragment) {
                HierarchicalListFragment hierarchicalListFragment = (HierarchicalListFragment) getSupportFragmentManager().findFragmentByTag("HierarchicalListFragment");
                // For example, with the stack at [HierarchicalListFragment, QuestionListFragment],
                // the inclusive pop leaves the hierarchical list on top and the index list is
                // reopened. Without a hierarchical list, the activity finishes.
                if (hierarchicalListFragment != null) {
                    getSupportFragmentManager().popBackStack("QuestionListFragment",
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    openIndexList();
                } else {
                    finish();
                }
            } else {
                // Any other top fragment, including none when the back stack is empty, ends the
                // activity.
                finish();
            }
        }
    }

    @Override
    public void updateQuestionStatus(Question question) {
        // Forwards to the last created question list. Nothing happens if none exists yet.
        if (questionListFragment != null) {
            questionListFragment.updateQuestionStatus(question);
        }
    }

    @Override
    public void updateTimedQuestions() {
        if (questionListFragment != null) {
            questionListFragment.updateTimedQuestions();
        }
    }

    @Override
    public void keepQuestionListOpen() {
        // Locks the drawer open so the user cannot swipe the question list shut.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
    }

    @Override
    public void refreshQuestionFragment() {
        // The question is refreshed only while the question list sits in the left pane.
        if (!isQuestionListFragmentOnrRightSide) {
            if (questionFragment != null) {
                questionFragment.refreshQuestionFragment();
            }
        }
    }

    @Override
    public void finishSplitScreen() {
        finish();
    }
}
