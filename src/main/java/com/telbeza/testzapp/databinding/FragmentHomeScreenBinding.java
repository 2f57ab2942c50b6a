/*
 * Holds typed references to the views of the home-screen fragment layout, including a nested
 * binding for an included toolbar. Callers use inflate, which creates the layout and passes its
 * root to bind, or they call bind directly on an existing root. bind looks up each required child
 * by id in a fixed order and throws at the first one that is absent. A few views that are allowed
 * to be absent are looked up without a check and may be stored as null. Every field is final, so
 * an instance is a fixed snapshot of the views found when bind ran.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.telbeza.testzapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import eightbitlab.com.blurview.BlurView;

/**
 * Callers must null-check the fields marked Nullable before use; bind found the view behind each
 * NonNull field before constructing the instance.
 */
public final class FragmentHomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allText;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final MaterialCardView bookmarkCard;

  /**
   * May be null: bind looks this view up without a check, so the field is null when the inflated
   * layout has no view with this id.
   */
  @Nullable
  public final RelativeLayout bottomArea;

  @NonNull
  public final LinearLayout clCommunityInfo;

  @NonNull
  public final ImageView closeComDis;

  @NonNull
  public final AppCompatButton commBtnGotIt;

  @NonNull
  public final ImageView communityBtn;

  @NonNull
  public final LinearLayout communityContainer;

  @NonNull
  public final LinearLayout correctArea;

  @NonNull
  public final TextView correctCount;

  @NonNull
  public final TextView correctText;

  @NonNull
  public final ImageView galaxy;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgCart;

  @NonNull
  public final CircleImageView imgTitleLogo;

  @NonNull
  public final LinearLayout incorrectArea;

  @NonNull
  public final TextView incorrectCount;

  @NonNull
  public final TextView incorrectText;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final ConstraintLayout optionSelectionArea;

  @NonNull
  public final FrameLayout progressArea;

  @NonNull
  public final ProgressBar progressBarBackground;

  @NonNull
  public final ProgressBar progressBarForeground;

  @NonNull
  public final MaterialCardView queriousCard;

  @NonNull
  public final ImageView queriousImage;

  /**
   * Nullable for the same reason as bottomArea: its lookup in bind is not checked.
   */
  @Nullable
  public final TextView queriousSubTitle;

  @NonNull
  public final TextView queriousTitle;

  @NonNull
  public final MaterialCardView questionOfDayCard;

  @NonNull
  public final MaterialCardView quizCard;

  @NonNull
  public final MaterialCardView resourcesCard;

  /**
   * Nullable; it is null when the layout lacks score_container.
   */
  @Nullable
  public final ConstraintLayout scoreContainer;

  @NonNull
  public final ImageView settingsHome;

  @NonNull
  public final ImageView siginImage;

  @NonNull
  public final ImageView skyscapeLogo;

  @NonNull
  public final LinearLayout statArea;

  /**
   * Nullable; it is null when the layout lacks stat_container.
   */
  @Nullable
  public final LinearLayout statContainer;

  @NonNull
  public final TextView statText;

  @NonNull
  public final MaterialCardView studyCard;

  @NonNull
  public final LinearLayout tooltipPopUp;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView txtEditor;

  @NonNull
  public final TextView txtProgressBarText;

  @NonNull
  public final TextView txtTitleName;

  /**
   * Holds a binding for the included toolbar layout rather than the raw view; bind creates it from
   * the view found under tz_toolbar, so the toolbar's own children are reached through this
   * object.
   */
  @NonNull
  public final HeaderDiagonalToolbarBinding tzToolbar;

  @NonNull
  public final LinearLayout unattemptedArea;

  @NonNull
  public final TextView unattemptedCount;

  /**
   * Private, so every instance passes through bind; the arguments arrive in the order bind
   * collected them, and the Nullable ones may be null.
   */
  private FragmentHomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allText,
      @NonNull BlurView blurView, @NonNull MaterialCardView bookmarkCard,
      @Nullable RelativeLayout bottomArea, @NonNull LinearLayout clCommunityInfo,
      @NonNull ImageView closeComDis, @NonNull AppCompatButton commBtnGotIt,
      @NonNull ImageView communityBtn, @NonNull LinearLayout communityContainer,
      @NonNull LinearLayout correctArea, @NonNull TextView correctCount,
      @NonNull TextView correctText, @NonNull ImageView galaxy, @NonNull ImageView imageView3,
      @NonNull ImageView imgCart, @NonNull CircleImageView imgTitleLogo,
      @NonNull LinearLayout incorrectArea, @NonNull TextView incorrectCount,
      @NonNull TextView incorrectText, @NonNull LinearLayout llMessage,
      @NonNull ConstraintLayout optionSelectionArea, @NonNull FrameLayout progressArea,
      @NonNull ProgressBar progressBarBackground, @NonNull ProgressBar progressBarForeground,
      @NonNull MaterialCardView queriousCard, @NonNull ImageView queriousImage,
      @Nullable TextView queriousSubTitle, @NonNull TextView queriousTitle,
      @NonNull MaterialCardView questionOfDayCard, @NonNull MaterialCardView quizCard,
      @NonNull MaterialCardView resourcesCard, @Nullable ConstraintLayout scoreContainer,
      @NonNull ImageView settingsHome, @NonNull ImageView siginImage,
      @NonNull ImageView skyscapeLogo, @NonNull LinearLayout statArea,
      @Nullable LinearLayout statContainer, @NonNull TextView statText,
      @NonNull MaterialCardView studyCard, @NonNull LinearLayout tooltipPopUp,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvName,
      @NonNull TextView txtEditor, @NonNull TextView txtProgressBarText,
      @NonNull TextView txtTitleName, @NonNull HeaderDiagonalToolbarBinding tzToolbar,
      @NonNull LinearLayout unattemptedArea, @NonNull TextView unattemptedCount) {
    this.rootView = rootView;
    this.allText = allText;
    this.blurView = blurView;
    this.bookmarkCard = bookmarkCard;
    this.bottomArea = bottomArea;
    this.clCommunityInfo = clCommunityInfo;
    this.closeComDis = closeComDis;
    this.commBtnGotIt = commBtnGotIt;
    this.communityBtn = communityBtn;
    this.communityContainer = communityContainer;
    this.correctArea = correctArea;
    this.correctCount = correctCount;
    this.correctText = correctText;
    this.galaxy = galaxy;
    this.imageView3 = imageView3;
    this.imgCart = imgCart;
    this.imgTitleLogo = imgTitleLogo;
    this.incorrectArea = incorrectArea;
    this.incorrectCount = incorrectCount;
    this.incorrectText = incorrectText;
    this.llMessage = llMessage;
    this.optionSelectionArea = optionSelectionArea;
    this.progressArea = progressArea;
    this.progressBarBackground = progressBarBackground;
    this.progressBarForeground = progressBarForeground;
    this.queriousCard = queriousCard;
    this.queriousImage = queriousImage;
    this.queriousSubTitle = queriousSubTitle;
    this.queriousTitle = queriousTitle;
    this.questionOfDayCard = questionOfDayCard;
    this.quizCard = quizCard;
    this.resourcesCard = resourcesCard;
    this.scoreContainer = scoreContainer;
    this.settingsHome = settingsHome;
    this.siginImage = siginImage;
    this.skyscapeLogo = skyscapeLogo;
    this.statArea = statArea;
    this.statContainer = statContainer;
    this.statText = statText;
    this.studyCard = studyCard;
    this.tooltipPopUp = tooltipPopUp;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.txtEditor = txtEditor;
    this.txtProgressBarText = txtProgressBarText;
    this.txtTitleName = txtTitleName;
    this.tzToolbar = tzToolbar;
    this.unattemptedArea = unattemptedArea;
    this.unattemptedCount = unattemptedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root cast in bind, which is the same view that was inflated or passed in.
    return rootView;
  }

  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent only lets it build suitable layout
    // parameters, and the view is added by hand below so the method still returns the layout root.
    // Passing true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already have been added to parent, so a missing required id
    // throws while the view is attached.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeScreenBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported after the block.
    // Optional views (not present in every layout variant) are not checked.
    int id;
    // Each required lookup first stores its id in id, so a break leaves id naming the view that
    // was not found. A break exits the labeled block and jumps straight to the error reporting
    // after it.
    missingId: {
      // The order of these lookups decides which view is reported when several are missing: the
      // first absent one in this sequence wins, starting with allText.
      id = R.id.allText;
      TextView allText = ViewBindings.findChildViewById(rootView, id);
      if (allText == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bookmarkCard;
      MaterialCardView bookmarkCard = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkCard == null) {
        break missingId;
      }

      // Looked up with the id passed inline and no null check, so id is not overwritten and a
      // later failure still reports the right view; a null result is stored as it is.
      RelativeLayout bottomArea = ViewBindings.findChildViewById(rootView, R.id.bottomArea);

      id = R.id.clCommunityInfo;
      LinearLayout clCommunityInfo = ViewBindings.findChildViewById(rootView, id);
      if (clCommunityInfo == null) {
        break missingId;
      }

      id = R.id.close_com_dis;
      ImageView closeComDis = ViewBindings.findChildViewById(rootView, id);
      if (closeComDis == null) {
        break missingId;
      }

      id = R.id.comm_btn_got_it;
      AppCompatButton commBtnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (commBtnGotIt == null) {
        break missingId;
      }

      id = R.id.community_btn;
      ImageView communityBtn = ViewBindings.findChildViewById(rootView, id);
      if (communityBtn == null) {
        break missingId;
      }

      id = R.id.community_container;
      LinearLayout communityContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityContainer == null) {
        break missingId;
      }

      id = R.id.correct_area;
      LinearLayout correctArea = ViewBindings.findChildViewById(rootView, id);
      if (correctArea == null) {
        break missingId;
      }

      id = R.id.correct_count;
      TextView correctCount = ViewBindings.findChildViewById(rootView, id);
      if (correctCount == null) {
        break missingId;
      }

      id = R.id.correctText;
      TextView correctText = ViewBindings.findChildViewById(rootView, id);
      if (correctText == null) {
        break missingId;
      }

      id = R.id.galaxy;
      ImageView galaxy = ViewBindings.findChildViewById(rootView, id);
      if (galaxy == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.img_cart;
      ImageView imgCart = ViewBindings.findChildViewById(rootView, id);
      if (imgCart == null) {
        break missingId;
      }

      id = R.id.img_title_logo;
      CircleImageView imgTitleLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleLogo == null) {
        break missingId;
      }

      id = R.id.incorrect_area;
      LinearLayout incorrectArea = ViewBindings.findChildViewById(rootView, id);
      if (incorrectArea == null) {
        break missingId;
      }

      id = R.id.incorrect_count;
      TextView incorrectCount = ViewBindings.findChildViewById(rootView, id);
      if (incorrectCount == null) {
        break missingId;
      }

      id = R.id.incorrectText;
      TextView incorrectText = ViewBindings.findChildViewById(rootView, id);
      if (incorrectText == null) {
        break missingId;
      }

      id = R.id.llMessage;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.option_selection_area;
      ConstraintLayout optionSelectionArea = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectionArea == null) {
        break missingId;
      }

      id = R.id.progress_area;
      FrameLayout progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      id = R.id.progressBar_background;
      ProgressBar progressBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBackground == null) {
        break missingId;
      }

      id = R.id.progressBar_foreground;
      ProgressBar progressBarForeground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForeground == null) {
        break missingId;
      }

      id = R.id.queriousCard;
      MaterialCardView queriousCard = ViewBindings.findChildViewById(rootView, id);
      if (queriousCard == null) {
        break missingId;
      }

      id = R.id.querious_image;
      ImageView queriousImage = ViewBindings.findChildViewById(rootView, id);
      if (queriousImage == null) {
        break missingId;
      }

      // Optional like bottomArea: an absent subtitle gives null instead of an exception.
      TextView queriousSubTitle = ViewBindings.findChildViewById(rootView, R.id.querious_sub_title);

      id = R.id.querious_title;
      TextView queriousTitle = ViewBindings.findChildViewById(rootView, id);
      if (queriousTitle == null) {
        break missingId;
      }

      id = R.id.questionOfDayCard;
      MaterialCardView questionOfDayCard = ViewBindings.findChildViewById(rootView, id);
      if (questionOfDayCard == null) {
        break missingId;
      }

      id = R.id.quizCard;
      MaterialCardView quizCard = ViewBindings.findChildViewById(rootView, id);
      if (quizCard == null) {
        break missingId;
      }

      id = R.id.resourcesCard;
      MaterialCardView resourcesCard = ViewBindings.findChildViewById(rootView, id);
      if (resourcesCard == null) {
        break missingId;
      }

      // Optional; it gives null when the layout has no score_container.
      ConstraintLayout scoreContainer = ViewBindings.findChildViewById(rootView, R.id.score_container);

      id = R.id.settings_home;
      ImageView settingsHome = ViewBindings.findChildViewById(rootView, id);
      if (settingsHome == null) {
        break missingId;
      }

      id = R.id.sigin_image;
      ImageView siginImage = ViewBindings.findChildViewById(rootView, id);
      if (siginImage == null) {
        break missingId;
      }

      id = R.id.skyscape_logo;
      ImageView skyscapeLogo = ViewBindings.findChildViewById(rootView, id);
      if (skyscapeLogo == null) {
        break missingId;
      }

      id = R.id.stat_area;
      LinearLayout statArea = ViewBindings.findChildViewById(rootView, id);
      if (statArea == null) {
        break missingId;
      }

      // Optional; it gives null when the layout has no stat_container.
      LinearLayout statContainer = ViewBindings.findChildViewById(rootView, R.id.stat_container);

      id = R.id.statText;
      TextView statText = ViewBindings.findChildViewById(rootView, id);
      if (statText == null) {
        break missingId;
      }

      id = R.id.studyCard;
      MaterialCardView studyCard = ViewBindings.findChildViewById(rootView, id);
      if (studyCard == null) {
        break missingId;
      }

      id = R.id.tooltip_pop_up;
      LinearLayout tooltipPopUp = ViewBindings.findChildViewById(rootView, id);
      if (tooltipPopUp == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.txt_editor;
      TextView txtEditor = ViewBindings.findChildViewById(rootView, id);
      if (txtEditor == null) {
        break missingId;
      }

      id = R.id.txt_progress_bar_text;
      TextView txtProgressBarText = ViewBindings.findChildViewById(rootView, id);
      if (txtProgressBarText == null) {
        break missingId;
      }

      id = R.id.txt_title_name;
      TextView txtTitleName = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleName == null) {
        break missingId;
      }

      // The toolbar is found as a plain View because it is the root of an included layout, and its
      // presence is checked before it is bound. If the include is absent, the error names
      // tz_toolbar, not a view inside the toolbar layout.
      id = R.id.tz_toolbar;
      View tzToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tzToolbar == null) {
        break missingId;
      }
      // Delegates to the toolbar layout's own bind, which works on the included view's subtree; if
      // that call throws, the exception leaves from here rather than through the missingId
      // reporting below.
      HeaderDiagonalToolbarBinding binding_tzToolbar = HeaderDiagonalToolbarBinding.bind(tzToolbar);

      id = R.id.unattempted_area;
      LinearLayout unattemptedArea = ViewBindings.findChildViewById(rootView, id);
      if (unattemptedArea == null) {
        break missingId;
      }

      id = R.id.unattempted_count;
      TextView unattemptedCount = ViewBindings.findChildViewById(rootView, id);
      if (unattemptedCount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded, so a
      // root of another type gets through all the searches and then fails with a
      // ClassCastException.
      return new FragmentHomeScreenBinding((ConstraintLayout) rootView, allText, blurView,
          bookmarkCard, bottomArea, clCommunityInfo, closeComDis, commBtnGotIt, communityBtn,
          communityContainer, correctArea, correctCount, correctText, galaxy, imageView3, imgCart,
          imgTitleLogo, incorrectArea, incorrectCount, incorrectText, llMessage,
          optionSelectionArea, progressArea, progressBarBackground, progressBarForeground,
          queriousCard, queriousImage, queriousSubTitle, queriousTitle, questionOfDayCard, quizCard,
          resourcesCard, scoreContainer, settingsHome, siginImage, skyscapeLogo, statArea,
          statContainer, statText, studyCard, tooltipPopUp, tvMessage, tvName, txtEditor,
          txtProgressBarText, txtTitleName, binding_tzToolbar, unattemptedArea, unattemptedCount);
    }
    // Reached only through a break. Example: if allText through correct_area are found but
    // correct_count is absent, id was last set to the correct_count id, so the message ends with
    // that resource name, in the form package:id/correct_count.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException with the resource name appended by concat, so
    // code that wants to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
