/*
 * Runs the home screen: it builds the dashboard of cards, statistics counters, title logo, info
 * popup, download progress bar and a blurred community overlay, then routes taps to other screens.
 * Card taps go through performAction, which refreshes the title and receipt data, checks that
 * content is present and that no download is running, then starts the matching activity. The host
 * activity must implement FragmentHost and may also implement the drawer, sign-in and fragment
 * interaction listeners captured in onAttach. The host also calls the download and service hooks
 * (updateProgress, extractionCompleted, onServiceConnected), which reload the same views. Much of
 * the state is shared through the static BaseActivity.title and catalog, the DataManager singleton
 * and PrefUtils preferences.
 */
package com.telbeza.testzapp.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.lanmedor.sdk.ui.customview.embed.CarouselEmbedView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.material.card.MaterialCardView;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.StudyGoal.StudyActivity;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.activities.BaseActivity;
import com.telbeza.testzapp.activities.CreateQuizActivity;
import com.telbeza.testzapp.activities.GetStartedMainActivity;
import com.telbeza.testzapp.activities.HomeActivity;
import com.telbeza.testzapp.activities.LoginActivity;
import com.telbeza.testzapp.activities.NavigationDrawerEventListener;
import com.telbeza.testzapp.activities.PurchaseActivity;
import com.telbeza.testzapp.activities.SelectIndexActivity;
import com.telbeza.testzapp.activities.StatsActivity;
import com.telbeza.testzapp.analytics.AnalyticsManager;
import com.telbeza.testzapp.analytics.FirebaseNotificationHelper;
import com.telbeza.testzapp.api.WebServiceManager;
import com.telbeza.testzapp.listeners.ISigninListener;
import com.telbeza.testzapp.models.EmbedIdModelItem;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.repository.models.Edition;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.skyscapeRewards.SkyscapeRewardsManager;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.AppUtils;
import com.telbeza.testzapp.util.ConnectionDetector;
import com.telbeza.testzapp.util.Constants;
import com.telbeza.testzapp.util.DiagonalLayout;
import com.telbeza.testzapp.util.DialogUtils;
import com.telbeza.testzapp.util.DownloadSingleton;
import com.telbeza.testzapp.util.FirebaseAnalytics;
import com.telbeza.testzapp.util.PrefUtils;
import com.telbeza.testzapp.util.SharedPreferanceManager;
import com.telbeza.testzapp.util.SkyscapeAccountUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Animation.AnimationListener so the animations loaded in onCreateView can chain one
 * another on mTitleLogo through onAnimationStart and onAnimationEnd.
 */
public class HomeScreenFragment extends BaseFragment implements Animation.AnimationListener
{

    /**
     * Action codes that the card listeners in setupCards pass to performAction. They are only
     * matched in its switch, so the values just need to be distinct.
     */
    private static final int ACTION_STUDY = 0;
    private static final int ACTION_GET_STARTED = 1;
    private static final int ACTION_BOOKMARK = 2;
    private static final int ACTION_RESOURCES = 3;
    private static final int ACTION_STUDYGOALS = 4;
    private static final int ACTION_STATS = 5;

    /**
     * Community tooltip, shown at most once per install by showPopMsgForCommunity and faded out
     * afterwards.
     */
    private LinearLayout tooltipPopView;
    private AnalyticsManager mAnalyticsManager;
    private RelativeLayout mRootView;
    private View mHistoryPopupView;
    private RelativeLayout mPopupContainer;
    private TextView mEditionDisplayName;
    private TextView mAuthorEditor;
    private TextView mAppVersion;
    private LinearLayout mUnattemptedArea;
    private LinearLayout mIncorrectArea;
    private LinearLayout mCorrectArea;
    private TextView mCorrectCount;
    private TextView mIncorrectCount;
    private TextView mUnattemptedCount;
    private TextView mCorrectText;
    private TextView mIncorrectText;
    private TextView mUnattemptedText;
    private CircleImageView mTitleLogo;
    private PopupWindow mInfoPopupWindow;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Animation circleAnimationfadeOut;
    private Animation zoomInAnimation1;
    private Animation zoomInAnimation2;
    private Animation zoomInAnimation3;
    private Animation zoomInAnimation4;
    /**
     * The host activity, cast in onCreateView. It supplies getTitleManager, which may return null
     * until the title service is connected, so callers check for null.
     */
    private FragmentHost mListener;
    private PopupWindow mHistoryPopupWindow;
    /**
     * Each delayed startup task has its own Handler and Runnable pair so that onPause can cancel
     * each one separately. The handlers are created in onCreateView on the main thread, so their
     * runnables run there and may touch views.
     */
    private Handler mHandlerForTitleInfoUpdate;
    private Runnable mRunnableForTitleInfoUpdate;
    private Handler mHandlerForLogoUpdate;
    private Runnable mRunnableForLogoUpdate;
    private Handler mHandlerForUserEducation;
    private Runnable mRunnableForUserEducation;
    private final int mToolTipCount = 0;
    private final boolean mInternetConnOnAppLaunch = true;
    private NavigationDrawerEventListener mDrawerListener;
    private RelativeLayout mTitleLogoInnerLayout;
    private ProgressBar mDownloadProgressForeground;
    private TextView mDownloadProgressText;
    private TextView mDownloadProgressBarText;
    private View mCircleImg;
    Bitmap mLogoFromContents;
    /**
     * Holds the list fetched by launchHierachicallistfragment. onActivityResult searches it to
     * turn the picked file name back into a position, so it must be filled before the index
     * selection screen returns.
     */
    private List<HierarchicalList> mHierarchicalLists;
    /**
     * True while the info popup is showing. It is set by the logo tap and cleared by
     * dismissInfoPopUp, and getPopStatus exposes it to the host.
     */
    private boolean mIsInfoPopShown;
    private MaterialCardView mStudyCard, mQuizCard, mBookMarkCard, mResourcesCard, mQuestionOfDayCard, queriousCard;
    private boolean mIsToolTipActive = true;
    /**
     * Set to true only when the study card is used and forwarded to the list screen as
     * "isFromStudyTab". Once set, it stays true for the life of this fragment.
     */
    private boolean isFromStudyTab = false;
    private Handler mHandlerForQuestionJsonParse;
    private Runnable mRunnableForQuestionJsonParse;
    private ISigninListener iSigninListener;
    /**
     * Mirrors whether the community blur overlay is visible, so the host can query it through
     * communityViewStatus and close it with dismissCommunityView.
     */
    private boolean isBlurViewVisible;
    private ImageView mSigninImage;
    private LinearLayout statLinearLayout;
    private TextView mSkyscapeUser;
    private ImageView queriousImageView;
    private TextView queriousTitleTextView, queriousSubTitleTextView;
    private RelativeLayout rlUpperHalf;
    private LinearLayout llCarouselContainer, communityDisclaimer;
    private DiagonalLayout diagonalLayout;
    private ImageView communityImg,closeComBtn;
    private BlurView blurView;
    private AppCompatButton comMsgBtn;

    private CarouselEmbedView carouselEmbedView;
    /**
     * Empty until getEmbedIds gets a response that has an entry for this product key.
     * manageCarousal refuses to load while it is empty.
     */
    private String embedId="";
    private String TAG = HomeScreenFragment.class.getSimpleName();

    /**
     * Set in onAttach only if the host implements FragmentInteractionListener. The Querious card
     * does nothing after its checks when this is null.
     */
    private FragmentInteractionListener fragmentInteractionListener = null;
    private String queriousSourceTitle = null;
    /**
     * Filled by loadData from the edition that matches the current or purchased edition. It stays
     * false until loadData finds that edition.
     */
    private boolean queriousEnabled = false;

    public HomeScreenFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up every view, wires the click listeners, loads the animations and schedules the
     * delayed startup tasks. The order matters: applyBlur needs blurView, and setupCards needs the
     * card views found before it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        mListener = (FragmentHost) getActivity();
        mAnalyticsManager = AnalyticsManager.getInstance();
        View v = inflater.inflate(R.layout.fragment_home_screen, container, false);
        final ImageView galaxyApps = v.findViewById(R.id.galaxy);
        communityImg = v.findViewById(R.id.community_btn);
        llCarouselContainer = v.findViewById(R.id.community_container);
        blurView = v.findViewById(R.id.blurView);
        communityDisclaimer = v.findViewById(R.id.llMessage);
        comMsgBtn = v.findViewById(R.id.comm_btn_got_it);
        closeComBtn = v.findViewById(R.id.close_com_dis);
        tooltipPopView = v.findViewById(R.id.tooltip_pop_up);
        applyBlur();
        mStudyCard = v.findViewById(R.id.studyCard);
        mQuizCard = v.findViewById(R.id.quizCard);
        mBookMarkCard = v.findViewById(R.id.bookmarkCard);
        mResourcesCard = v.findViewById(R.id.resourcesCard);
        mQuestionOfDayCard = v.findViewById(R.id.questionOfDayCard);
        queriousCard = v.findViewById(R.id.queriousCard);
        queriousImageView = v.findViewById(R.id.querious_image);
        queriousTitleTextView = v.findViewById(R.id.querious_title);
        queriousSubTitleTextView = v.findViewById(R.id.querious_sub_title);
        statLinearLayout = v.findViewById(R.id.stat_area);
        setupCards();


        mUnattemptedCount = v.findViewById(R.id.unattempted_count);
        mIncorrectCount = v.findViewById(R.id.incorrect_count);
        mCorrectCount = v.findViewById(R.id.correct_count);
        mUnattemptedText = v.findViewById(R.id.allText);
        mIncorrectText = v.findViewById(R.id.incorrectText);
        mCorrectText = v.findViewById(R.id.correctText);
        mTitleLogo = v.findViewById(R.id.img_title_logo);
        ImageView settings = v.findViewById(R.id.settings_home);
        ImageView cartImg = v.findViewById(R.id.img_cart);
        ImageView imgQuerious = v.findViewById(R.id.querious_image);
        mDownloadProgressForeground =  v.findViewById(R.id.progressBar_foreground);
        // Hands the foreground bar to the download singleton so the download code can move it
        // directly while this fragment is showing.
        DownloadSingleton.getInstance().setProgressBar(mDownloadProgressForeground);
        mDownloadProgressBarText =  v.findViewById(R.id.txt_progress_bar_text);
        ProgressBar backgroundPb = v.findViewById(R.id.progressBar_background);
        // The info layout is inflated with no parent and wrapped in a plain RelativeLayout. The
        // container's visibility is toggled together with the popup window in the logo tap and in
        // the dismiss methods.
        final View infoView = inflater.inflate(R.layout.popup_info, null);
        ImageView bookImg = infoView.findViewById(R.id.img_title);
        mEditionDisplayName = infoView.findViewById(R.id.txt_title);
        mAuthorEditor = infoView.findViewById(R.id.txt_author);
        mAppVersion = infoView.findViewById(R.id.txt_appVersion);
        mCorrectArea = v.findViewById(R.id.correct_area);
        mIncorrectArea = v.findViewById(R.id.incorrect_area);
        mUnattemptedArea = v.findViewById(R.id.unattempted_area);
        mPopupContainer = new RelativeLayout(getActivity());
        mPopupContainer.addView(infoView);
        mInfoPopupWindow = new PopupWindow(mPopupContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping the title logo shows the info popup centred over the screen and records that it
        // is open, so a tap on the popup itself can close it.
        mTitleLogo.setOnClickListener(view -> {
            mPopupContainer.setVisibility(View.VISIBLE);
            mInfoPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            mIsInfoPopShown = true;
        });
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mIsInfoPopShown)
                {
                    dismissInfoPopUp();
                }
            }
        });


        galaxyApps.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // While the download service runs, the galaxy, settings, cart and community
                // buttons only show a toast, so no drawer or screen opens during a download.
                if (AppUtils.isServiceRunning())
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_download_progress), Toast.LENGTH_LONG).show();
                }
                else
                {
                    mDrawerListener.openDrawer(v);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_open_galaxy_apps), Toast.LENGTH_SHORT).show();
                }
            }
        });
        settings.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (AppUtils.isServiceRunning())
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_download_progress), Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Runs the one-time answer and date migration before the settings drawer
                    // opens. The call returns at once once the migration flag is set.
                    updatSqliteDBForAnswerAndDateFormat();
                    mDrawerListener.openDrawer(v);
                    Map<String, String> eventParams = new HashMap<String, String>();
                    mAnalyticsManager.logFirebaseEvent("Opened_Settings", eventParams);
                }
            }
        });
        cartImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shoppingCartClickAction();
            }
        });

        // The Querious flow is checked in order: availability for this title, then a linked
        // account (otherwise the login screen opens with a flag marking the Querious origin), then
        // the free attempt limit, and finally the Querious fragment is opened through the host
        // listener.
        queriousCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                sendQueriousAiAccessedEventForAnalytics();
                // Read once per tap. Purchased users skip the attempt limit check below.
                Boolean isPurchasedUser = DataManager.getInstance(getActivity()).isPurchasedUser();
                if (!BaseActivity.isInternetConnected())
                {
                    DialogUtils.showAlertDialog(getContext(), "", getString(R.string.dialog_title_no_internet));
                }
                if (!queriousEnabled)
                {
                    DialogUtils.showAlertDialog(getContext(), "", "QueriousAi is not available for this title.");

                }
                else
                {
                    if (!PrefUtils.isSkyscapeAccountLinked())
                    {
                        try
                        {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("isLaunchedFromQuerious", true);
                            startActivity(intent);
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, "Exception Caught", e);
                        }
                    }
                    else
                    {
                        // Only non-purchased users are limited. Once their attempts are used up,
                        // they get a dialog whose second button opens the purchase screen without
                        // the carousel.
                        if (!isPurchasedUser && AppUtils.isQueriousAIQueryAttemptsExceeded(getContext()))
                        {
                            DialogUtils.getTwoButtonDialog(getContext(), "", getString(R.string.querious_attempt_exceeded), "Ok", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();

                                }
                            }, " Purchase", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(final DialogInterface dialog, int which)
                                {
                                    launchPurchaseScreenWithoutCarousel();
                                }
                            }).show();
                        }
                        else
                        {
                            if (fragmentInteractionListener != null)
                            {
                                // The product id joins the product key resource and the edition
                                // with a dot. For example, key "abc" and edition "ed3" give
                                // "abc.ed3".
                                String productId = getString(R.string.product_key_name) + "." + getDownloadedEdition();
                                // The query string is QUERIOUS_URL followed directly by the source
                                // title from loadData, then product_id and user_id parameters. If
                                // loadData never found a matching edition, queriousSourceTitle is
                                // still null and appears as "null".
                                String queryString = ServerURLConfig.QUERIOUS_URL + queriousSourceTitle + "&product_id=" + productId + "&user_id=" + PrefUtils.getSkyscapeCustomerId();
                                fragmentInteractionListener.addQueriousFragment(queryString);
                                sendQueriousAiLaunchedEventForAnalytics();
                            }
                        }
                    }
                }
            }
        });

        // The animations are loaded with the application context and this fragment is their
        // listener. Starting one on mTitleLogo can therefore trigger the next one through the
        // callbacks below.
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_out);
        circleAnimationfadeOut = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.zoom_fade_out);
        zoomInAnimation1 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.icon_animate_1);
        zoomInAnimation2 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.icon_animate_2);
        zoomInAnimation3 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.icon_animate_3);
        zoomInAnimation4 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.icon_animate_4);

        fadeInAnimation.setAnimationListener(this);
        fadeOutAnimation.setAnimationListener(this);
        circleAnimationfadeOut.setAnimationListener(this);
        zoomInAnimation1.setAnimationListener(this);
        zoomInAnimation2.setAnimationListener(this);
        zoomInAnimation3.setAnimationListener(this);
        zoomInAnimation4.setAnimationListener(this);

        // Asks the host, cast to HomeActivity, to set title and purchase info 400 ms after the
        // view is built. The host must therefore be a HomeActivity when this runs.
        mHandlerForTitleInfoUpdate = new Handler();
        mRunnableForTitleInfoUpdate = new Runnable() {
            @Override
            public void run() {
                ((HomeActivity)getActivity()).setTitleAndPurchaseInfo();
            }
        };
        mHandlerForTitleInfoUpdate.postDelayed(mRunnableForTitleInfoUpdate, 400);

        // At 500 ms the logo and the counters are refreshed, after the 400 ms title task has had
        // its turn on the same main thread.
        mHandlerForLogoUpdate = new Handler();
        mRunnableForLogoUpdate =  new Runnable() {
            @Override
            public void run() {
                updateHomescreenTitleLogo();
                updateQuestionStatistics();
            }
        };
        mHandlerForLogoUpdate.postDelayed(mRunnableForLogoUpdate, 500);


        // At 600 ms the question JSON is parsed, the last of the staggered startup tasks. onPause
        // cancels any that have not yet run.
        mHandlerForQuestionJsonParse = new Handler();
        mRunnableForQuestionJsonParse = new Runnable() {

            @Override
            public void run() {
                parseAndLoadQuestionJson();
            }
        };
        mHandlerForQuestionJsonParse.postDelayed(mRunnableForQuestionJsonParse, 600);

        // This runnable is created here, but onCreateView does not post it. onPause still removes
        // it in case it was queued.
        mHandlerForUserEducation = new Handler();
        mRunnableForUserEducation = new Runnable() {
            @Override
            public void run() {
                showUserEducationMessage();
            }
        };



        // Each counter area opens its matching question list, but only when content is present.
        // Otherwise the user sees a no-internet or download-in-progress toast.
        mCorrectArea.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkIfContentAvailable())
                {
                    updatSqliteDBForAnswerAndDateFormat();
                    DataManager dataManager = DataManager.getInstance(getActivity().getApplicationContext());
                    // The cast to ArrayList assumes DataManager returns an ArrayList, because
                    // openQuestionList puts the ids into the intent as an integer ArrayList extra.
                    ArrayList<Integer> correctQuestions = (ArrayList<Integer>) dataManager.getCorrectQuestions();
                    String correctQuestionsHeader = getActivity().getResources().getString(R.string.header_correct_questions);
                    openQuestionList(correctQuestions, correctQuestionsHeader,false);
                }
                else
                {
                    showWaitForContentOrNoInternetMessage();
                }
            }
        });

        mIncorrectArea.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkIfContentAvailable())
                {
                    updatSqliteDBForAnswerAndDateFormat();
                    DataManager dataManager = DataManager.getInstance(getActivity().getApplicationContext());
                    ArrayList<Integer> incorrectQuestions = (ArrayList<Integer>) dataManager.getIncorrectQuestions();
                    String incorrectQuestionsHeader = getActivity().getResources().getString(R.string.header_incorrect_questions);
                    openQuestionList(incorrectQuestions, incorrectQuestionsHeader,false);
                }
                else
                {
                    showWaitForContentOrNoInternetMessage();
                }
            }
        });

        mUnattemptedArea.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkIfContentAvailable())
                {
                    updatSqliteDBForAnswerAndDateFormat();
                    DataManager dataManager = DataManager.getInstance(getActivity().getApplicationContext());
                    ArrayList<Integer> remainingQuestions = (ArrayList<Integer>) dataManager.getRemainingQuestions();
                    String remainingQuestionsHeader = getActivity().getResources().getString(R.string.header_remaining_questions);
                    openQuestionList(remainingQuestions, remainingQuestionsHeader,false);
                }
                else
                {
                    showWaitForContentOrNoInternetMessage();
                }
            }
        });

        mSigninImage = v.findViewById(R.id.sigin_image);
        // Opens the account link screen through the host and then reloads the data so the sign-in
        // icon and Querious state reflect the current user. It does nothing if the host does not
        // implement ISigninListener.
        mSigninImage.setOnClickListener(view -> {
            if (iSigninListener != null) {
                iSigninListener.openSkyscapeAccountLinkScreen(false);
                loadData();
            }
        });
        // Starts a background read of the advertising id. It does not block view creation.
        determineAdvertisingInfo();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The embed id request starts first so that it has had time to return before the user taps
        // the community button. The visibility check may then start the tooltip timer.
        getEmbedIds();
        initCommunityViews();
        clickEventsCommunity();
        updateCommunityVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * The community button is shown only when the current title enables it. The tooltip waits for
     * the host's permissionsCompleted signal, which prevents it from appearing on top of
     * permission dialogs.
     */
    private void updateCommunityVisibility() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (BaseActivity.title != null && BaseActivity.title.isShowCommunity()) {
                communityImg.setVisibility(View.VISIBLE);
                ((BaseActivity) activity).permissionsCompleted.observe(getViewLifecycleOwner(), completed -> {
                    if (completed) {
                        if (!PrefUtils.getCommunityTooltipShown()) {
                            // The preference is set as soon as the tooltip is scheduled. Even if
                            // the fragment goes away within the 5 seconds, the tooltip is never
                            // scheduled again.
                            tooltipPopView.postDelayed(this::showPopMsgForCommunity, 5000);
                            PrefUtils.setCommunityTooltipShown(true);
                        }
                    }
                });
            }
        }
    }

    private void initCommunityViews()
    {
        // The disclaimer inside the overlay stays visible until the user taps its button once.
        // That choice is stored in SharedPreferanceManager.
        communityDisclaimer.setVisibility(SharedPreferanceManager.getInstance().isCommunityMessageDisplay() ? View.GONE : View.VISIBLE);
    }


    private void applyBlur()
    {
        // The blur samples the activity content root with a radius of 25. The window background is
        // used to clear each frame, so areas the content does not cover are drawn with it instead
        // of leftover pixels.
        final float radius = 25f;

        final View decorView = requireActivity().getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();

        blurView.setupWith(rootView, new RenderScriptBlur(requireContext()))
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(radius);
    }


    private void clickEventsCommunity()
    {
        // Consume clicks so they don't reach the views behind the blur
        blurView.setOnClickListener(v -> {

        });
        // Loads the carousel first and then shows the overlay, so the overlay also appears when
        // manageCarousal shows its failure toast.
        communityImg.setOnClickListener(v -> {
            if (AppUtils.isServiceRunning()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.msg_download_progress), Toast.LENGTH_LONG).show();
                return;
            }
            FirebaseAnalytics.INSTANCE.communityAccessed(FirebaseAnalytics.AccessFrom.HOME);
            manageCarousal();
            isBlurViewVisible = true;
            blurView.setVisibility(View.VISIBLE);

        });
        // Hides the disclaimer for good by storing the flag that initCommunityViews reads the next
        // time the view is created.
        comMsgBtn.setOnClickListener(v->{
            communityDisclaimer.setVisibility(View.GONE);
            SharedPreferanceManager.getInstance().setCommunityMsgDisplay(true);
        });
        // Closing the overlay keeps the carousel view attached. manageCarousal reuses and reloads
        // it the next time the overlay opens.
        closeComBtn.setOnClickListener(v->{
            blurView.setVisibility(View.GONE);
            isBlurViewVisible = false;
            FirebaseAnalytics.INSTANCE.communityClosed(FirebaseAnalytics.AccessFrom.HOME);
        });
    }

    /**
     * Timing: the tooltip appears 5 seconds after it is scheduled, waits 4 seconds, then fades
     * over 1 second and is set to GONE at the end. In total it is gone about 10 seconds after
     * scheduling.
     */
    private void showPopMsgForCommunity() {
        tooltipPopView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(tooltipPopView, "alpha", 1f, 0f);
            fadeOut.setDuration(1000); // 1 second animation
            fadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    tooltipPopView.setVisibility(View.GONE);
                }
            });
            fadeOut.start();
        }, 4000);
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. It returns false if the connectivity service is missing.
     */
    public boolean isInternetConnectionAvailable() {
        ConnectivityManager manager = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null
                && manager.getActiveNetworkInfo() != null
                && manager.getActiveNetworkInfo().isAvailable()
                && manager.getActiveNetworkInfo().isConnected();

    }

    /**
     * Fills the community container with a single CarouselEmbedView and loads it with the embed id
     * and the user's identity from PrefUtils. It stops with a toast when there is no network, no
     * embed id or no customer id.
     */
    private void manageCarousal() {
        if (communityImg != null) {
            String username = PrefUtils.getSkyscapeUserName();
            String userId = PrefUtils.getSkyscapeCustomerId();
            String ssoToken = userId + "@members.example";
            String firstName = PrefUtils.getFirstName();
            String lastName = PrefUtils.getLastName();

            // These debug lines write the embed id, user name, customer id and names to the log on
            // every open.
            Log.d("embed_debug", "EMBED ID: " + embedId);
            Log.d("embed_debug", "EMAIL: " + username);
            Log.d("embed_debug", "CUSTOMER ID: " + userId);
            Log.d("embed_debug", "FIRST NAME: " + firstName);
            Log.d("embed_debug", "LAST NAME: " + lastName);

            if (!isInternetConnectionAvailable() || TextUtils.isEmpty(embedId) || TextUtils.isEmpty(userId)) {
                Toast.makeText(requireActivity(), "Couldn't load Community", Toast.LENGTH_SHORT).show();
                return;
            }
            // The embed view is created only once. It is reused afterwards, and removeAllViews
            // below stops it from being added to the container twice.
            if (carouselEmbedView == null) {
                carouselEmbedView = new CarouselEmbedView(requireActivity());
            }

            communityImg.setVisibility(View.VISIBLE);
            llCarouselContainer.removeAllViews();
            llCarouselContainer.addView(carouselEmbedView);
            carouselEmbedView.setEmbedParams(embedId, "1", ServerURLConfig.BASE_URL_GENUIN_EMBED_IDS + "communities/genuin", true, false, true);
            HashMap<String, String> params = new HashMap<>();
            params.put("customerid", userId);

            // The nickname and name are sent only when a first name is stored. The name is "first
            // last", or just the first name when there is no last name.
            if (firstName != null) {
                params.put("nickname", firstName);
                params.put("name", lastName != null ? firstName + " " + lastName : firstName);
            }
            carouselEmbedView.setParams(params);
            carouselEmbedView.setActivity(requireActivity());
            // The SSO token (the customer id with a fixed suffix) is set only for users whose
            // customer id is not "anonymous".
            if (!userId.equals("anonymous")) carouselEmbedView.setSSOToken(ssoToken);
            // A failure to load is shown to the user as a toast with the exception message. In
            // that case the opened event is not logged.
            try {
                carouselEmbedView.load();
                FirebaseAnalytics.INSTANCE.communityOpened(FirebaseAnalytics.AccessFrom.HOME);
            } catch (Exception e) {
                Toast.makeText(requireContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches the product-key to embed-id mapping asynchronously. Failures and empty bodies are
     * only logged, and embedId then stays empty.
     */
    public void getEmbedIds() {
        Call<List<EmbedIdModelItem>> call = WebServiceManager.getINSTANCE().getEmbedIds();
        if (call != null) {
            call.enqueue(new Callback<List<EmbedIdModelItem>>() {
                @Override
                public void onResponse(Call<List<EmbedIdModelItem>> call, Response<List<EmbedIdModelItem>> response) {
                    if (response.body() != null) {
                        Log.d("embed_debug", "onResponse: " + response.body());
                        getEmbedIdFromList(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<EmbedIdModelItem>> call, Throwable t) {
                    Log.d("embed_debug", "onFailure: " + t);
                }
            });
        }

    }

    /**
     * Picks the first entry whose product key matches this app's product key, with trimming and
     * case ignored. If nothing matches, embedId keeps its current value.
     */
    private void getEmbedIdFromList(List<EmbedIdModelItem> embedIdModelItems) {
        String prodKey = getResources().getString(R.string.product_key_name);

        for (int i = 0; i < embedIdModelItems.size(); i++) {
            if (embedIdModelItems.get(i).getProdKey().trim().equalsIgnoreCase(prodKey.trim())) {
                embedId = embedIdModelItems.get(i).getEmbedId();
                break;
            }
        }
    }

    //getting downloaded  edition for Querious API
    private String getDownloadedEdition() {
        // Purchased users get their stored purchased edition. Everyone else gets the title's
        // current edition, which requires BaseActivity.title to be set.
        return DataManager.getInstance(getActivity()).isPurchasedUser() ? PrefUtils.getPurchasedEdition() : BaseActivity.title.getCurrentEdition();
    }

    /*
     * On user clicking the shopping cart this method is called
     * */
    @Override
    public void shoppingCartClickAction() {
        // The checks run in order: the download service blocks everything, then a missing title
        // shows a "wait for catalog" message, and only then is the purchase screen chosen.
        if (AppUtils.isServiceRunning()) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_download_progress), Toast.LENGTH_LONG).show();
            return;
        }
        if (BaseActivity.title == null) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.message_wait_purchaseCatalog), Toast.LENGTH_LONG).show();
            return;
        }
        // The same analytics event is logged either way. The carousel version of the purchase
        // screen is used only when the catalog and its images are present.
        if (!isCatalogAvailable()) {
            Map<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("Source", "Home");
            mAnalyticsManager.logFirebaseEvent("Opened_Purchase_Screen", eventParams);
            launchPurchaseScreenWithoutCarousel();
        } else {
            Map<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("Source", "Home");
            mAnalyticsManager.logFirebaseEvent("Opened_Purchase_Screen", eventParams);
            launchPurchaseScreenWithCarousel();
        }
    }

    /**
     * The question JSON is parsed only for purchased users who have an edition folder and a title
     * manager. Question metadata is initialized in every case.
     */
    private void parseAndLoadQuestionJson() {
        DataManager dataManager = DataManager.getInstance(getActivity().getApplicationContext());
        String customerId = PrefUtils.getSkyscapeCustomerId();
        String currentEdition = dataManager.getEditionFolder();
        Boolean isPurchasedUser = dataManager.isPurchasedUser();
        boolean isSingleIndexVersion = getResources().getBoolean(R.bool.option_choice_numerical);
        SkyscapeTitleAPI titleManager = ((FragmentHost)getActivity()).getTitleManager();

        if (currentEdition != null && !currentEdition.isEmpty() && isPurchasedUser && titleManager != null) {
            titleManager.parseAndLoadQuestionJson(customerId, currentEdition, isPurchasedUser, isSingleIndexVersion);
        }
        dataManager.initializeQuestionMetadata();
    }

    /*
     * Opens the given questions in the question list screen
     * */
    private void openQuestionList(ArrayList<Integer> questions, String displayName,boolean hideGrid) {
        // An empty list produces a toast instead of an empty screen. Any exception while building
        // or starting the intent shows the same toast.
        try {
            if (questions.size() > 0) {
                boolean showDetailFragment = false;
                Intent intent = new Intent(getActivity(), SplitScreenActivity.class);
                intent.putIntegerArrayListExtra("questions", questions);
                intent.putExtra("displayName", displayName);
                intent.putExtra("hideGrid", hideGrid);
                intent.putExtra("intent_action", "launchQuestionListFragmentLeftSide");
                // The extra key is the text form of showDetailFragment, which is "false", mapped
                // to the value true.
                intent.putExtra(String.valueOf(showDetailFragment), true);
                getActivity().startActivity(intent);
            } else
                Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msg_no_questions), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msg_no_questions), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * This method will be called when content is not available.
     * No internet connection and download is in progress messages displayed
     * */
    private void showWaitForContentOrNoInternetMessage() {
        // When content is missing, a missing connection takes priority. The download toast shows
        // only if the device is online and the service is running. If neither holds, nothing is
        // shown.
        if (!new ConnectionDetector(getActivity().getApplicationContext()).isConnectedToInternet())
            showConnectToInternetToast();
        else if (checkIfDownloadInProgress())
            showDownloadingInProgressToast();
    }

    private void showConnectToInternetToast() {
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.message_connect_internet), Toast.LENGTH_LONG).show();
    }

    private void showDownloadingInProgressToast() {
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.download_progress_msg), Toast.LENGTH_LONG).show();
    }

    /*
     *   This method is performing action according to the action selected by user
     * */
    private void performAction(int action) {
        // performAction refreshes the static title, and the receipt data when no download is
        // running, before the content check, so the launchers below see current purchase state.
        setTitleInfoAndIsReceiptAvailable();
        if (checkIfContentAvailable()) {
            updatSqliteDBForAnswerAndDateFormat();
            switch (action) {
                case ACTION_GET_STARTED:
                    if (!checkIfDownloadInProgress()) {
                        launchGetStartedActivity();
                    } else
                        showDownloadingInProgressToast();
                    break;

                case ACTION_STUDYGOALS:
                    if (!checkIfDownloadInProgress()) {
                        launchStudyActivity();
                    } else
                        showDownloadingInProgressToast();
                    break;


                // Study is the only action that does not check for a running download. It goes
                // straight to the index list.
                case ACTION_STUDY:
                    isFromStudyTab = true;
                    launchHierachicallistfragment(true);
                    break;

                case ACTION_STATS:
                    if (!checkIfDownloadInProgress()) {
                        launchStatsActivity();
                    } else
                        showDownloadingInProgressToast();
                    break;
                case ACTION_BOOKMARK:
                    if (!checkIfDownloadInProgress()) {
                        launchBookmarkedQuestions();
                    } else

                        showDownloadingInProgressToast();
                    break;

                case ACTION_RESOURCES:
                    if (!checkIfDownloadInProgress()) {
                        launchResourcesFragment();
                    } else
                        showDownloadingInProgressToast();
                    break;
            }
        } else
            showWaitForContentOrNoInternetMessage();


    }

    /**
     * Users with saved quizzes go to the get-started screen, which receives their quizzes and the
     * questions still free for a quiz. Users without quizzes go directly to quiz creation.
     */
    private void launchGetStartedActivity() {

        QuestionManager manager = new QuestionManager(getActivity().getContentResolver());
        DataManager dataManager = DataManager.getInstance(getActivity().getApplicationContext());
        ArrayList<Quiz> quizList;
        quizList = manager.getAllQuizesByUser(dataManager.getUSER_ID(), dataManager.getEdition());
        // The statistics are refreshed before getQuestionsAvailableForQuiz is read, presumably so
        // the available set reflects the latest answers.
        updateQuestionStatistics();
        ArrayList<Integer> questionsAvailableForQuiz = dataManager.getQuestionsAvailableForQuiz();
        Intent intent;
        if (!quizList.isEmpty()) {
            intent = new Intent(getActivity(), GetStartedMainActivity.class);
            intent.putExtra("questionsAvailableForQuiz", questionsAvailableForQuiz);
            intent.putExtra("allQuizesByUser", quizList);
            startActivity(intent);
        } else {
            intent = new Intent(getActivity(), CreateQuizActivity.class);
            startActivity(intent);
        }


    }

    private void launchStudyActivity() {
        Intent intent;
        intent = new Intent(getActivity(), StudyActivity.class);
        startActivity(intent);
    }

    /**
     * Removes every custom-quiz question id from the given list in place and returns that same
     * list. Removal is by value, because the ids are Integer objects, and each call removes one
     * occurrence.
     */
    private ArrayList<Integer> filterCustomQuizQuestions(DataManager dm, ArrayList<Integer> questionIds) {
        ArrayList<Integer> customQuizQuestions = dm.getCustomQuizQuestions();
        for (int i = 0; i < customQuizQuestions.size(); i++) {
            questionIds.remove(customQuizQuestions.get(i));
        }
        return questionIds;

    }

    private void launchStatsActivity() {

        // Started through the activity, so the stats result goes to the host's onActivityResult,
        // not to this fragment's.
        Intent intent = new Intent();
        intent.setClass(getActivity(), StatsActivity.class);
        getActivity().startActivityForResult(intent, Constants.STATS_REQUEST_CODE);

    }

    @Override
    public String getFragmentTag() {
        return "HomeScreenFragment";
    }

    private void launchBookmarkedQuestions() {
        // Stored bookmarks are copied and sorted in ascending order. With no stored bookmarks the
        // list stays empty, and openQuestionList then shows the no-questions toast.
        Integer[] bookmarkedIntegerList = PrefUtils.getBookmarkedQuestions();
        ArrayList<Integer> bookmarkedList = new ArrayList<>();
        if (bookmarkedIntegerList != null) {
            bookmarkedList = new ArrayList<>(Arrays.asList(bookmarkedIntegerList));
            Collections.sort(bookmarkedList);
        }
        openQuestionList(bookmarkedList, getActivity().getResources().getString(R.string.header_bookmarked_questions),false);

    }

    private void showUserEducationMessage() {
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_tap_book_image), Toast.LENGTH_SHORT).show();
    }

    /**
     * Method to check if images related to the product are downloaded or not
     */
    private boolean isCatalogAvailable() {
        SkyscapeTitleAPI titleManager = ((FragmentHost)getActivity()).getTitleManager();
        boolean isCatalogImagesAvailable = false;
        if (titleManager != null) {
            // This also replaces the static BaseActivity.catalog with the title manager's catalog.
            // Without a title manager, a catalog from earlier still counts, but the images flag
            // stays false, so the result is false.
            BaseActivity.catalog = titleManager.getCatalog();
            isCatalogImagesAvailable = titleManager.checkIfCatalogImagesAvailable();
        }
        if (BaseActivity.catalog == null || !isCatalogImagesAvailable)
            return false;
        else
            return true;

    }

    private void setTitleInfoAndIsReceiptAvailable() {
        setTitleInformationFromMainManifest();
        if (!AppUtils.isServiceRunning()) {
            setIsReceiptAvailableAndPurchasedEdition();
        }
    }

    /**
     * With chooseIndex set and more than one list, it opens the index picker and returns.
     * Otherwise it opens a list directly. The list must not be empty, since get(0) is the default
     * choice.
     */
    private void launchHierachicallistfragment(boolean chooseIndex) {
        SkyscapeTitleAPI titleManager = mListener.getTitleManager();
        String customerId = PrefUtils.getSkyscapeCustomerId();
        if (titleManager != null && BaseActivity.title != null) {
            Boolean isPurchasedUser = DataManager.getInstance(getActivity()).isPurchasedUser();
            String currentEdition = DataManager.getInstance(getActivity()).getEditionFolder();
            String singleIndexVersion = getResources().getString(R.string.single_index_version);
            List<HierarchicalList> hierarchicalList = titleManager.getHierarchicalList(customerId, currentEdition, isPurchasedUser, singleIndexVersion);
            mHierarchicalLists = hierarchicalList;
            if (chooseIndex && hierarchicalList.size() > 1) {
                Intent select = new Intent(getActivity(), SelectIndexActivity.class);
                select.putParcelableArrayListExtra(Constants.INDEX_LIST, new ArrayList<>(hierarchicalList));
                // This is the fragment's own startActivityForResult, so the picked index comes
                // back to onActivityResult in this class.
                startActivityForResult(select, Constants.SELECT_INDEX_REQUEST_CODE);
                return;
            }
            HierarchicalList content = hierarchicalList.get(0);
            int lastSelectedIndex = PrefUtils.getLastSelectedIndex();
            // A saved position is used only if it is within range for the current list. For
            // example, a saved 2 with only 2 lists falls back to the default choice.
            if (lastSelectedIndex != -1 && lastSelectedIndex < hierarchicalList.size()) {
                content = hierarchicalList.get(lastSelectedIndex);
            } else {
                // Without a usable saved position, the entry whose file name is "toc.json" wins
                // over the first entry. The loop does not stop, so the last such entry is used.
                for (HierarchicalList hl : hierarchicalList) {
                    String fileName = hl.getFileName();
                    if (fileName != null && fileName.equals("toc.json")) {
                        content = hl;
                    }
                }
            }
            Intent intent = new Intent(getActivity(), SplitScreenActivity.class);
            intent.putExtra("hierarchicallist", content);
            intent.putExtra("intent_action", "launchHierarchicalListFragment");
            intent.putExtra(String.valueOf(false), false);
            intent.putExtra("isFromStudyTab", isFromStudyTab);
            // Started through the activity with request code 7, so any result goes to the host,
            // not to this fragment.
            getActivity().startActivityForResult(intent, 7);
        }
    }


    private void launchResourcesFragment() {
        // The resources list is built by hand for "resources.json" instead of coming from the
        // title manager.
        HierarchicalList resContent = new HierarchicalList();
        resContent.setOrdinal(0);
        resContent.setDisplayName("Resources");
        resContent.setFileName("resources.json");
        resContent.setType("hierarchical");
        Intent intent = new Intent(getActivity(), SplitScreenActivity.class);
        intent.putExtra("hierarchicallist", resContent);
        intent.putExtra("intent_action", "launchResourcesFragment");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    private void launchPurchaseScreenWithCarousel() {
        Intent intent = new Intent(getActivity(), PurchaseActivity.class);
        intent.putExtra("show_carousel", true);
        getActivity().startActivityForResult(intent, Constants.IN_APP_PURCHASE_REQUEST_CODE);
    }

    private void launchPurchaseScreenWithoutCarousel() {
        Intent intent = new Intent(getActivity(), PurchaseActivity.class);
        intent.putExtra("show_carousel", false);
        getActivity().startActivityForResult(intent, Constants.IN_APP_PURCHASE_REQUEST_CODE);
    }

    /**
     * Returns an array whose single element is the whole product list when a receipt exists, and
     * an empty array otherwise.
     */
    private JSONArray getPurchasedProductsList() {
        JSONArray productsList = new JSONArray();
        List<String> purchasedProducts = new ArrayList<>();
        SkyscapeTitleAPI titleManager = mListener.getTitleManager();
        String customerId = PrefUtils.getSkyscapeCustomerId();
        if (titleManager != null && BaseActivity.title != null) {
            if (titleManager.checkIfReceiptAvailable(customerId)) {
                purchasedProducts = titleManager.getPurchasedProductsList(customerId);
            }
        }
        if (purchasedProducts.size() > 0)
            productsList = new JSONArray(Collections.singletonList(purchasedProducts));
        return productsList;
    }

    private void setIsReceiptAvailableAndPurchasedEdition() {
        String productId, customerId = PrefUtils.getSkyscapeCustomerId();
        SkyscapeTitleAPI titleManager = ((FragmentHost)getActivity()).getTitleManager();
        if (titleManager != null && BaseActivity.title != null) {
            Boolean isReceiptAvailable = titleManager.checkIfReceiptAvailable(customerId);
            PrefUtils.markReceiptAvailable(isReceiptAvailable);
            if (isReceiptAvailable) {
                // The receipt details are read by position: element 0 is stored as the product id
                // and element 1 as the purchased edition.
                String[] productDetails = titleManager.getPurchaseDetailsFromReceipt(customerId);
                productId = productDetails[0];
                PrefUtils.setPurchasedProductId(productId);
                PrefUtils.setPurchasedEdition(productDetails[1]);
            }
        }
    }

    /**
     * Overwrites the static BaseActivity.title with the title for this app's product key. Most
     * other methods here read that static field, so it changes shared state for the whole app.
     */
    private void setTitleInformationFromMainManifest() {
        SkyscapeTitleAPI titleManager = ((FragmentHost)getActivity()).getTitleManager();
        if (titleManager != null) {
            BaseActivity.title = titleManager.getTitle(getResources().getString(R.string.product_key_name));
        }
    }

    public boolean getPopStatus() {
        return mIsInfoPopShown;
    }

    /**
     * Method to Check if the Downloading/Unzipping is in progress if the service is already running method returns true
     *
     * @return true if the service is running
     */
    private boolean checkIfDownloadInProgress()
    {
        return AppUtils.isServiceRunning();
    }

    private boolean checkIfContentAvailable()
    {
        return AppUtils.checkIfContentAvailable(getActivity());
    }

    /**
     * This method dismiss the infoPopupWindow if it is showing
     */
    public void dismissInfoPopUp() {
        // Null-safe because the popup is created in onCreateView and the host may call this before
        // then.
        if (mInfoPopupWindow != null) {
            mInfoPopupWindow.dismiss();
            mPopupContainer.setVisibility(View.INVISIBLE);
            mIsInfoPopShown = false;
        }
    }

    public void dismissHistoryPopUp()
    {
        // The history popup shares mPopupContainer with the info popup, so dismissing it also
        // hides that container.
        if (mHistoryPopupWindow != null) {
            mHistoryPopupWindow.dismiss();
            mPopupContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the editor, version and edition info, the Querious card state and the download progress
     */
    private void loadData() {
        // loadData fills the info popup text, selects the edition (which decides Querious
        // availability and its source title), updates the Querious card, shows or hides the
        // download bar and toggles the sign-in icon.
        boolean isAuthorEditorAvailable = true;
        boolean isEditorAvailable = true;

        // Titles whose product key appears in the no-author resource show only the editor. All
        // others get the authors label followed by the editor.
        if (getActivity().getResources().getString(R.string.product_list_no_author).contains(
                getActivity().getResources().getString(
                        R.string.product_key_name)))
            isAuthorEditorAvailable = false;

        if (!isAuthorEditorAvailable) {
            mAuthorEditor.setText(getActivity().getResources().getString(
                    R.string.editor));
        } else {
            mAuthorEditor.setText(getActivity().getResources().getString(
                    R.string.label_authors)
                    + " "
                    + getActivity().getResources().getString(R.string.editor));
        }

        try {

            // A missing package only leaves the version text unset. The rest of loadData still
            // runs.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            mAppVersion.setText(getResources().getString(R.string.shortName) + " " + String.format(getActivity().getResources().getString(R.string.version), versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Edition, Querious and progress state are refreshed only once the title manager exists.
        // Before that, queriousEnabled keeps its previous value.
        if (mListener.getTitleManager() != null) {
            if(BaseActivity.title != null) {
                // This uses the same edition choice as getDownloadedEdition, so the card and the
                // Querious query refer to the same edition.
                String edition = DataManager.getInstance(getActivity()).isPurchasedUser() ? PrefUtils.getPurchasedEdition() : BaseActivity.title.getCurrentEdition();
                List<Edition> editionList = BaseActivity.title.getEditions();
                // The loop does not stop at the first match, so with duplicate edition ids the
                // last one decides the display name and the Querious settings.
                for (Edition titleEdition : editionList) {
                    if (titleEdition.getEditionId().equals(edition)) {
                        mEditionDisplayName.setText(titleEdition.getLongDisplayName());
                        queriousEnabled = titleEdition.isQueriousAIEnabledForTitle();
                        queriousSourceTitle = titleEdition.getQuueriousTitleSource();
                    }
                }
            }

            if(queriousEnabled){
                queriousImageView.setImageResource(R.drawable.querious_icon);
                queriousTitleTextView.setText(R.string.querious_label_2);
                queriousTitleTextView.setTextColor(getResources().getColor(R.color.black_opacity50));
                queriousSubTitleTextView.setVisibility(View.GONE);
            } else {
                queriousImageView.setImageResource(R.drawable.querious_deactive_icon);
                queriousTitleTextView.setTextColor(getResources().getColor(R.color.md_grey_200));
                queriousSubTitleTextView.setVisibility(View.VISIBLE);
                queriousSubTitleTextView.setTextColor(getResources().getColor(R.color.md_grey_200));
            }

            SharedPreferences prefs = TestZappApplication.getAppContext().getSharedPreferences(TestZappApplication.getAppContext().getPackageName(), Context.MODE_PRIVATE);
            // The stored download percentage falls back to 0 when missing, which the check below
            // treats as "no partial download".
            int percentageDownloaded = prefs.getInt("ContentDownloadPercentage", 0);// 0 is the default value.
            if (AppUtils.isServiceRunning())
            {
                //Download running, displaying the progress bar
                mDownloadProgressBarText.setVisibility(View.VISIBLE);
                mDownloadProgressForeground.setVisibility(View.VISIBLE);
            }
            else
            {
                if ((percentageDownloaded > 0) && (percentageDownloaded < 100))
                    mDownloadProgressForeground.setProgress(percentageDownloaded);
                else
                    mDownloadProgressForeground.setVisibility(View.INVISIBLE);
                //Removing the progress bar

                mDownloadProgressBarText.setVisibility(View.INVISIBLE);

                mDownloadProgressForeground.setVisibility(View.INVISIBLE);

            }
        }

        // The sign-in icon is shown only to the user named "anonymous" and is hidden once an
        // account name is stored.
        if (!PrefUtils.getSkyscapeUserName().equals("anonymous")) {
            mSigninImage.setVisibility(View.GONE);
        } else {
            mSigninImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each listener is captured only if the host implements it. The drawer listener is used
        // without a null check by the galaxy, settings and openDrawer paths.
        if (context instanceof NavigationDrawerEventListener) {
            mDrawerListener = (NavigationDrawerEventListener) context;
        }
        if (context instanceof ISigninListener) {
            iSigninListener = (ISigninListener) context;
        }
        if (context instanceof FragmentInteractionListener) {
            fragmentInteractionListener = (FragmentInteractionListener) context;
        }
    }
    /**
     * This older overload is invoked alongside the Context one on some platform versions. It
     * captures only the drawer listener.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof NavigationDrawerEventListener) {
            mDrawerListener = (NavigationDrawerEventListener) context;
        }
    }

    /**
     * Chains the intro effect on the logo: zoom 1 leads to 2, 2 to 3, 3 to 4, and a finished
     * fade-out starts the fade-in.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == zoomInAnimation1) {
            mTitleLogo.startAnimation(zoomInAnimation2);
        }
        if (animation == zoomInAnimation2) {
            mTitleLogo.startAnimation(zoomInAnimation3);
        }
        if (animation == zoomInAnimation3) {
            mTitleLogo.startAnimation(zoomInAnimation4);
        }
        if (animation == fadeOutAnimation) {
            mTitleLogo.startAnimation(fadeInAnimation);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

        // When the circle zoom-fade starts on its view, the logo fades out at the same time.
        // onAnimationEnd then fades it back in.
        if (animation == circleAnimationfadeOut) {
            mTitleLogo.startAnimation(fadeOutAnimation);
        }
    }


    /**
     * On every return to the screen, the account link info, the displayed data and the counters
     * are refreshed, an auto backup is checked and pending rewards are handled.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        mIsToolTipActive = true;
        SkyscapeAccountUtils.setSkyscapeAccountLinkingInfo(getActivity().getApplicationContext());
        loadData();
        updateQuestionStatistics();
        ((BaseActivity) getActivity()).getBackupManager().checkAutoBackup();
        SkyscapeRewardsManager.Companion.showRewardDialogsIfAny();
        SkyscapeRewardsManager.Companion.depositAllrewards(true);

        // In-app notifications are skipped during a download and checked again on the next resume
        // or when extraction completes.
        if (!checkIfDownloadInProgress())
        {
            checkForNewInAppNotification();
        }

    }

    /**
     * A new notification is stored as JSON. It is copied into a string map for the popup fragment,
     * turned into an in-app subscription, shown once, and then marked as shown.
     */
    private void checkForNewInAppNotification() {

        SharedPreferanceManager mSharedPreferanceManager = SharedPreferanceManager.getInstance();
        if (mSharedPreferanceManager.isNewNotificationReceived()) {
            Map<String, String> data = new HashMap<>();

            try {
                String pushNotificationHashmapstring = mSharedPreferanceManager.getPushToInAppNotificationsArraylist();

                // An empty stored string skips the popup and leaves the shown flag unchanged.
                if (!pushNotificationHashmapstring.contentEquals("")) {
                    final JSONObject notificationJson = new JSONObject(pushNotificationHashmapstring);
                    Iterator<?> keys = notificationJson.keys();

                    // Each value is converted with toString, so nested objects or arrays reach the
                    // popup as their JSON text.
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        data.put(key, notificationJson.get(key).toString());
                    }

                    FirebaseNotificationHelper.makeInAppSubscriptionFromNotification(notificationJson);

                    NotificationPopUpFragment newFragment = new NotificationPopUpFragment();
                    Bundle arg = new Bundle();
                    arg.putSerializable("DATA_RECEIVED", (Serializable) data);
                    newFragment.setArguments(arg);
                    newFragment.show(getChildFragmentManager(), "NotificationPopUpFragment");

                    mSharedPreferanceManager.setNewNotificationShowedFlagAs(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Even without a new notification, the stored JSON is parsed again to renew the in-app
            // subscription. Parse errors are only printed.
            try {
                String pushNotificationHashmapstring = mSharedPreferanceManager.getPushToInAppNotificationsArraylist();
                final JSONObject notificationJson = new JSONObject(pushNotificationHashmapstring);
                FirebaseNotificationHelper.makeInAppSubscriptionFromNotification(notificationJson);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * One-time migration of stored answers for question types 1 to 3. Option numbers become
     * zero-based and answer times are rewritten in UTC ISO-style format. It runs only when content
     * is present, the flag is unset and a title manager exists.
     */
    private void updatSqliteDBForAnswerAndDateFormat() {
        if (checkIfContentAvailable()) {
            // Any exception inside the migration is swallowed, and the flag below is still set, so
            // the migration is attempted at most once whether or not it finishes.
            if (!PrefUtils.isSqliteDBForAnswerAndDateFormatUpdated() && mListener.getTitleManager() != null) {
                DataManager dataManager;
                try {

                    dataManager = DataManager.getInstance(getActivity().getApplicationContext());
                    List<Integer> attemptedQuestionList = dataManager.getAttemptedQuestions();
                    List<String> questionIds = new ArrayList<>();
                    // The title manager looks up questions by string id, so the attempted integer
                    // ids are converted to strings first.
                    for (Integer i : attemptedQuestionList)
                        questionIds.add(i.toString());
                    setTitleInformationFromMainManifest();
                    String customerId = PrefUtils.getSkyscapeCustomerId();
                    String editionFolder = dataManager.getEditionFolder();
                    Boolean isPurchasedUser = dataManager.isPurchasedUser();
                    SkyscapeTitleAPI titleManager = ((FragmentHost)getActivity()).getTitleManager();
                    boolean isSingleIndexVersion = getResources().getBoolean(R.bool.option_choice_numerical);
                    if (editionFolder != null) {
                        List<Question> attemptedQuestionsFromTitleExt = titleManager.getQuestionList(customerId, editionFolder, isPurchasedUser, questionIds, isSingleIndexVersion);
                        for (Question question : attemptedQuestionsFromTitleExt) {
                            int typeId = Integer.parseInt(question.getTypeId());
                            if (typeId == 1 || typeId == 2 || typeId == 3) {

                                QuestionManager manager = new QuestionManager(getActivity().getContentResolver());
                                QuestionStatus questionStatusFromDb = manager.getStatusOfQuestion(dataManager.getUSER_ID(), dataManager.getEdition(), question.getId());
                                String selectedAnswer = questionStatusFromDb.getAnswer();


                                // Answer state: shift stored option numbers to zero-based
                                ArrayList<Integer> selectedAnswerArrayList = new ArrayList<>();
                                // Example: a stored answer "1, 3" splits into 1 and 3, becomes [0,
                                // 2], and after the brackets are stripped is saved as "0, 2". Any
                                // part that is not a number throws and ends the migration.
                                String[] selectedAnswerArray = selectedAnswer.split(", ");
                                for (int i = 0; i < selectedAnswerArray.length; i++) {
                                    selectedAnswerArrayList.add(Integer.parseInt(selectedAnswerArray[i]) - 1);
                                }
                                String modifiedAnswerState = selectedAnswerArrayList.toString();
                                modifiedAnswerState = modifiedAnswerState.substring(1, modifiedAnswerState.length() - 1);
                                questionStatusFromDb.setAnswer(modifiedAnswerState);
                                manager.saveQuestionStatus(questionStatusFromDb);

                                //Date&Time
                                String stringRepresentingDate = questionStatusFromDb.getDateTime();
                                // The stored time is parsed in the device's default time zone and
                                // formatted in UTC, with milliseconds, as year-month-day, the
                                // letter T, then time.
                                SimpleDateFormat parser1stFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss a");
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date date = parser1stFormat.parse(stringRepresentingDate);
                                String modifiedAnswerDateTimeUTC = formatter.format(date);
                                questionStatusFromDb.setDateTime(modifiedAnswerDateTimeUTC);
                                manager.saveQuestionStatus(questionStatusFromDb);

                            }
                        }

                    }
                } catch (Exception e) {
                }
                // Setting the flag makes every later call a cheap check, so callers such as the
                // counter taps and onServiceConnected can call this freely.
                PrefUtils.markSqliteDBForAnswerAndDateFormatUpdated(true);
            }
        }
    }

    /**
     * Updates statistics of the questions attempted
     */
    @Override
    public void updateQuestionStatistics() {
        if (checkIfContentAvailable()) {
            DataManager dataManager = DataManager.getInstance(getActivity().getApplicationContext());
            dataManager.updateQuestionStatistics();
            long correctQuestionsCount = dataManager.getCorrectQuestionsCount();
            long incorrectQuestionsCount = dataManager.getIncorrectQuestionsCount();
            long remainingQuestionsCount = dataManager.getRemainingQuestionsCount();
            mCorrectCount.setText(String.valueOf(correctQuestionsCount));
            mIncorrectCount.setText(String.valueOf(incorrectQuestionsCount));
            mUnattemptedCount.setText(String.valueOf(remainingQuestionsCount));
        }

    }

    /**
     * Cancels each startup task that has not yet run, so none of them can touch the activity after
     * the fragment pauses. They are not posted again on resume.
     */
    @Override
    public void onPause()
    {

        super.onPause();

        if (mHandlerForLogoUpdate != null)
            mHandlerForLogoUpdate.removeCallbacks(mRunnableForLogoUpdate);

        if (mHandlerForTitleInfoUpdate != null)
            mHandlerForTitleInfoUpdate.removeCallbacks(mRunnableForTitleInfoUpdate);

        if (mHandlerForUserEducation != null)
            mHandlerForUserEducation.removeCallbacks(mRunnableForUserEducation);

        if (mHandlerForQuestionJsonParse != null)
            mHandlerForQuestionJsonParse.removeCallbacks(mRunnableForQuestionJsonParse);

    }

    /**
     * Runs when the host's title service connects. It loads the title, shows the logo, reloads the
     * data and the community state, then performs the one-time cleanups.
     */
    @Override
    public void onServiceConnected() {
        setTitleInformationFromMainManifest();
        if (mTitleLogo != null) {
            mTitleLogo.setVisibility(View.VISIBLE);
        }
        loadData();
        updateCommunityVisibility();

        final String DUPLICATE_DATA_FROM_DATABASE_REMOVED = "duplicateDataFromDatabaseRemoved";
        final SharedPreferences preference = TestZappApplication.getAppContext().getSharedPreferences(TestZappApplication.getAppContext().getPackageName(), Context.MODE_PRIVATE);
        Boolean isDuplicateDataRemoved = preference.getBoolean(DUPLICATE_DATA_FROM_DATABASE_REMOVED, false);//False is the Default Value
        // Duplicate question rows are deleted only once per install, guarded by a boolean in the
        // app's package-named preferences. The counters are refreshed afterwards because the
        // deletion may change them.
        if (!isDuplicateDataRemoved)//if its already removed no need to do again
        {
            QuestionManager questionManager = new QuestionManager(TestZappApplication.getAppContext().getContentResolver());
            questionManager.deleteDuplicateRows();
            preference.edit().putBoolean(DUPLICATE_DATA_FROM_DATABASE_REMOVED, true).apply();
            updateQuestionStatistics();
        }
        updatSqliteDBForAnswerAndDateFormat();
    }

    @Override
    public void titleContentChanged(Long editionId) {
        Log.v(getFragmentTag(), getFragmentTag());
        loadData();
    }

    /**
     * Shows the bar and its label and sets both to the given value, which is used directly as a
     * percentage. For example, 42 sets progress 42 and the text "42%".
     */
    @Override
    public void updateProgress(int progressFraction) {
        mDownloadProgressBarText.setVisibility(View.VISIBLE);
        mDownloadProgressForeground.setVisibility(View.VISIBLE);
        mDownloadProgressForeground.setProgress(progressFraction);
        mDownloadProgressBarText.setText(progressFraction + "%");
    }

    /**
     * After extraction the views are reset and then everything is reloaded in order: title first,
     * since loadData, the logo and the JSON parse read BaseActivity.title, then the filters are
     * reset and notifications checked.
     */
    @Override
    public void extractionCompleted() {
        mDownloadProgressForeground.setVisibility(View.INVISIBLE);
        mDownloadProgressBarText.setVisibility(View.INVISIBLE);

        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.download_success_msg), Toast.LENGTH_LONG).show();
        setTitleInformationFromMainManifest();
        loadData();

        updateHomescreenTitleLogo();
        updateQuestionStatistics();
        parseAndLoadQuestionJson();
        resetFilterData();
        checkForNewInAppNotification();
        updateCommunityVisibility();
    }

    /**
     * A cancelled download resets the bar to 0, hides it and shows a failure alert.
     */
    @Override
    public void cancelDownload() {
        mDownloadProgressForeground.setVisibility(View.INVISIBLE);
        mDownloadProgressBarText.setVisibility(View.INVISIBLE);
        mDownloadProgressForeground.setProgress(0);
        DialogUtils.showAlertDialog(getActivity(), getResources().getString(R.string.download_warning_title), getResources().getString(R.string.download_failed_msg));
    }

    @Override
    public void downloadPaused() {
        Toast.makeText(getActivity(), getString(R.string.download_paused), Toast.LENGTH_LONG).show();
    }

    @Override
    public void downloadResumed() {
        Toast.makeText(getActivity(), getString(R.string.download_resumed), Toast.LENGTH_LONG).show();
    }


    // Resets the stored filter data
    private void resetFilterData() {
        DataManager dataManager = DataManager.getInstance(getActivity().getApplicationContext());
        dataManager.resetFilterData();
    }


    private void resetJsonFileReaders() {
        DataManager dataManager = DataManager.getInstance(getActivity().getApplicationContext());
        dataManager.resetJsonFileReaders();
    }

    /**
     * The selected file name is mapped back to a position in mHierarchicalLists and saved. The
     * list is then opened again without the picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 returns the file name of the list the user picked. Its position is
        // stored so launchHierachicallistfragment reopens that list.
        if (requestCode == Constants.SELECT_INDEX_REQUEST_CODE && data != null) {
            // Assumes that the picker always returns the "selected_index" extra. A missing one
            // would make the equals call below fail.
            String selectedIndex = data.getStringExtra("selected_index");
            int pos = -1;
            // pos ends at the index of the first entry whose file name matches. If nothing
            // matches, it ends at size-1, which selects the last entry.
            for (HierarchicalList hl : mHierarchicalLists) {
                pos++;
                if (selectedIndex.equals(hl.getFileName()))
                    break;
            }
            // With an empty mHierarchicalLists, pos stays -1, which launchHierachicallistfragment
            // treats as "no saved position".
            PrefUtils.setLastSelectedIndex(pos);
            launchHierachicallistfragment(false);
        }
    }

    public boolean isNewEditionAvailable() {
        boolean isNewEditionAvailable = false;
        try {
            // Edition ids are compared numerically after removing "ed". For example, purchased
            // "ed2" and current "ed3" compare 3 > 2, giving true. Any parse error or null leaves
            // the result false.
            String purchasedEdition = PrefUtils.getPurchasedEdition().replace("ed", "");
            String currentEdition = BaseActivity.title.getCurrentEdition().replace("ed", "");
            if (Integer.parseInt(currentEdition) > Integer.parseInt(purchasedEdition)) {
                isNewEditionAvailable = true;
            }
        } catch (Exception e) {

        }
        return isNewEditionAvailable;
    }



    /**
     * Loads the logo bitmap from the downloaded contents for the current edition. When one exists,
     * it is set both here and on the host's title_logo view, so the host layout must contain that
     * id.
     */
    @Override
    public void updateHomescreenTitleLogo()
    {
        SkyscapeTitleAPI titleManager = mListener.getTitleManager();
        String customerId = PrefUtils.getSkyscapeCustomerId();
        mLogoFromContents = null;
        if (titleManager != null && BaseActivity.title != null) {
            mLogoFromContents = titleManager.getTitleLogoFromContents(customerId, DataManager.getInstance(getActivity()).getEditionFolder(),
                    DataManager.getInstance(getActivity()).isPurchasedUser());

            if (mLogoFromContents != null) {
                mTitleLogo.setImageBitmap(mLogoFromContents);
                ((ImageView) getActivity().findViewById(R.id.title_logo)).setImageBitmap(mLogoFromContents);
            }

        }
    }

    /**
     * Forwards to the drawer listener captured in onAttach.
     */
    @Override
    public void openDrawer(View view)
    {
        mDrawerListener.openDrawer(view);
    }

    /**
     * Every card goes through performAction, so all cards share the same title refresh, content
     * check and download guard. The statistics area maps to the stats screen.
     */
    private void setupCards() {
        mStudyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                performAction(ACTION_STUDY);
            }
        });

        mQuizCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                performAction(ACTION_GET_STARTED);
            }
        });

        mBookMarkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                performAction(ACTION_BOOKMARK);
            }
        });

        mResourcesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                performAction(ACTION_RESOURCES);
            }
        });

        mQuestionOfDayCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                performAction(ACTION_STUDYGOALS);
            }
        });

        statLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                performAction(ACTION_STATS);

            }
        });



    }

    /**
     * The advertising id lookup blocks, so it runs on the AsyncTask background executor. If the
     * lookup throws, the stored id is left unchanged.
     */
    private void determineAdvertisingInfo() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    // getContext can return null if the fragment detaches before this runs.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getContext());
                    final boolean limitAdTracking = adInfo.isLimitAdTrackingEnabled();
                    if (!limitAdTracking) {
                        final String id = adInfo.getId();

                        // The analytics event is logged only when the id differs from the stored
                        // one, so an unchanged id is not reported again on later launches.
                        if(PrefUtils.getAddvertisingId() == null || !PrefUtils.getAddvertisingId().equals(id)) {
                            Map<String, String> eventParams = new HashMap<String, String>();
                            eventParams.put("advertising_id", id);
                            mAnalyticsManager.logFirebaseEvent("advertising_id_event", eventParams);
                        }

                        PrefUtils.storeAddvertisingID(id);
                    } else {
                        // When ad tracking is limited, any stored id is cleared.
                        PrefUtils.storeAddvertisingID(null);
                    }
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean communityViewStatus() {
        return isBlurViewVisible;
    }

    /**
     * Closes the overlay only if it is open, leaving the carousel in place for the next open.
     */
    public void dismissCommunityView() {
        if (isBlurViewVisible && (blurView != null)) {
            blurView.setVisibility(View.GONE);
            isBlurViewVisible = false;
        }
    }

    /**
     * Logged on every Querious card tap, before any availability check. The launched event below
     * is logged only when the Querious screen actually opens.
     */
    private void sendQueriousAiAccessedEventForAnalytics()
    {
        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("Source", "Home");
        mAnalyticsManager.logFirebaseEvent("Accessed_Querious_AI", eventParams);
    }

    private void sendQueriousAiLaunchedEventForAnalytics()
    {
        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("Source", "Home");
        mAnalyticsManager.logFirebaseEvent("Opened_Querious_AI_Screen", eventParams);
    }

}
