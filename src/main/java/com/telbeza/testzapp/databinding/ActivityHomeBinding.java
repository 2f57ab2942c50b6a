/*
 * Binds the activity_home layout by inflating it or taking a tree that is already inflated, then
 * finding twenty-six child views by ID and keeping them in final fields beside the root. Both
 * inflate methods hand their view to bind. bind either returns a complete binding or throws, so a
 * caller never gets a partly filled object.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;
import com.ogaclejapan.arclayout.ArcLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it receives to that class; getRoot hands
   * it back unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and non-null, because the only constructor is private and
   * bind calls it only after each lookup has returned a view.
   */
  @NonNull
  public final ImageView aboutGalaxy;

  @NonNull
  public final ImageView buzz;

  @NonNull
  public final ImageView buzzCommunity;

  @NonNull
  public final ImageView buzzContinuum;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ArcLayout galaxyArcLayout;

  @NonNull
  public final ImageView galaxyFab;

  @NonNull
  public final RelativeLayout galaxyMenuLayout;

  @NonNull
  public final ImageView nclex;

  @NonNull
  public final ImageView settingsGalaxy;

  @NonNull
  public final RelativeLayout settingsLayout;

  @NonNull
  public final ListView settingsList;

  @NonNull
  public final RelativeLayout sideMenuLayout;

  @NonNull
  public final ImageView skillshub;

  @NonNull
  public final ImageView skyscapecloud;

  @NonNull
  public final ImageView smlLibrary;

  @NonNull
  public final CircleImageView titleLogo;

  @NonNull
  public final TextView txtUser;

  @NonNull
  public final ImageView userProfile;

  @NonNull
  public final ArcLayout userSettingArcLayout;

  @NonNull
  public final ImageView userSettingFab;

  @NonNull
  public final RelativeLayout userSettingMenuLayout;

  @NonNull
  public final ImageView usmle;

  @NonNull
  public final RelativeLayout welcomeLayout;

  @NonNull
  public final TextView welcomeTxt;

  /**
   * Private, so bind is the only way to get an instance. It stores what bind found and makes no
   * checks of its own.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aboutGalaxy,
      @NonNull ImageView buzz, @NonNull ImageView buzzCommunity, @NonNull ImageView buzzContinuum,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull ArcLayout galaxyArcLayout, @NonNull ImageView galaxyFab,
      @NonNull RelativeLayout galaxyMenuLayout, @NonNull ImageView nclex,
      @NonNull ImageView settingsGalaxy, @NonNull RelativeLayout settingsLayout,
      @NonNull ListView settingsList, @NonNull RelativeLayout sideMenuLayout,
      @NonNull ImageView skillshub, @NonNull ImageView skyscapecloud, @NonNull ImageView smlLibrary,
      @NonNull CircleImageView titleLogo, @NonNull TextView txtUser, @NonNull ImageView userProfile,
      @NonNull ArcLayout userSettingArcLayout, @NonNull ImageView userSettingFab,
      @NonNull RelativeLayout userSettingMenuLayout, @NonNull ImageView usmle,
      @NonNull RelativeLayout welcomeLayout, @NonNull TextView welcomeTxt) {
    this.rootView = rootView;
    this.aboutGalaxy = aboutGalaxy;
    this.buzz = buzz;
    this.buzzCommunity = buzzCommunity;
    this.buzzContinuum = buzzContinuum;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.galaxyArcLayout = galaxyArcLayout;
    this.galaxyFab = galaxyFab;
    this.galaxyMenuLayout = galaxyMenuLayout;
    this.nclex = nclex;
    this.settingsGalaxy = settingsGalaxy;
    this.settingsLayout = settingsLayout;
    this.settingsList = settingsList;
    this.sideMenuLayout = sideMenuLayout;
    this.skillshub = skillshub;
    this.skyscapecloud = skyscapecloud;
    this.smlLibrary = smlLibrary;
    this.titleLogo = titleLogo;
    this.txtUser = txtUser;
    this.userProfile = userProfile;
    this.userSettingArcLayout = userSettingArcLayout;
    this.userSettingFab = userSettingFab;
    this.userSettingMenuLayout = userSettingMenuLayout;
    this.usmle = usmle;
    this.welcomeLayout = welcomeLayout;
    this.welcomeTxt = welcomeTxt;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent: with true and null, parent.addView throws a
   * NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot so that the call returns the layout's own root rather
    // than parent; a non-null parent still supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attaching by hand after inflation makes the view added to parent the same object that bind
    // wraps.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps a view inflated from activity_home. The view must be a RelativeLayout and must contain
   * every ID looked up below, or this throws instead of returning.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it; only the
    // return at its end leaves the method normally.
    missingId: {
      // id is set before each search, so after a failed lookup it still holds that view's ID.
      // Lookups run in this fixed order and stop at the first miss: if about_galaxy and buzz are
      // both absent, only about_galaxy is reported.
      id = R.id.about_galaxy;
      ImageView aboutGalaxy = ViewBindings.findChildViewById(rootView, id);
      if (aboutGalaxy == null) {
        break missingId;
      }

      id = R.id.buzz;
      ImageView buzz = ViewBindings.findChildViewById(rootView, id);
      if (buzz == null) {
        break missingId;
      }

      id = R.id.buzzCommunity;
      ImageView buzzCommunity = ViewBindings.findChildViewById(rootView, id);
      if (buzzCommunity == null) {
        break missingId;
      }

      id = R.id.buzzContinuum;
      ImageView buzzContinuum = ViewBindings.findChildViewById(rootView, id);
      if (buzzContinuum == null) {
        break missingId;
      }

      // drawerLayout is found under rootView like the others, so it is a descendant of the
      // RelativeLayout root and not the root itself.
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.galaxy_arc_layout;
      ArcLayout galaxyArcLayout = ViewBindings.findChildViewById(rootView, id);
      if (galaxyArcLayout == null) {
        break missingId;
      }

      id = R.id.galaxy_fab;
      ImageView galaxyFab = ViewBindings.findChildViewById(rootView, id);
      if (galaxyFab == null) {
        break missingId;
      }

      id = R.id.galaxy_menu_layout;
      RelativeLayout galaxyMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (galaxyMenuLayout == null) {
        break missingId;
      }

      id = R.id.nclex;
      ImageView nclex = ViewBindings.findChildViewById(rootView, id);
      if (nclex == null) {
        break missingId;
      }

      id = R.id.settings_galaxy;
      ImageView settingsGalaxy = ViewBindings.findChildViewById(rootView, id);
      if (settingsGalaxy == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      RelativeLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.settings_list;
      ListView settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      id = R.id.side_menu_layout;
      RelativeLayout sideMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuLayout == null) {
        break missingId;
      }

      id = R.id.skillshub;
      ImageView skillshub = ViewBindings.findChildViewById(rootView, id);
      if (skillshub == null) {
        break missingId;
      }

      id = R.id.skyscapecloud;
      ImageView skyscapecloud = ViewBindings.findChildViewById(rootView, id);
      if (skyscapecloud == null) {
        break missingId;
      }

      id = R.id.sml_library;
      ImageView smlLibrary = ViewBindings.findChildViewById(rootView, id);
      if (smlLibrary == null) {
        break missingId;
      }

      // The result is assigned to its declared type, so a view with this ID that is not a
      // CircleImageView fails here with a ClassCastException rather than the missing-view error.
      id = R.id.title_logo;
      CircleImageView titleLogo = ViewBindings.findChildViewById(rootView, id);
      if (titleLogo == null) {
        break missingId;
      }

      id = R.id.txt_user;
      TextView txtUser = ViewBindings.findChildViewById(rootView, id);
      if (txtUser == null) {
        break missingId;
      }

      id = R.id.user_profile;
      ImageView userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      id = R.id.user_setting_arc_layout;
      ArcLayout userSettingArcLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSettingArcLayout == null) {
        break missingId;
      }

      id = R.id.user_setting_fab;
      ImageView userSettingFab = ViewBindings.findChildViewById(rootView, id);
      if (userSettingFab == null) {
        break missingId;
      }

      id = R.id.user_setting_menu_layout;
      RelativeLayout userSettingMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSettingMenuLayout == null) {
        break missingId;
      }

      id = R.id.usmle;
      ImageView usmle = ViewBindings.findChildViewById(rootView, id);
      if (usmle == null) {
        break missingId;
      }

      id = R.id.welcome_layout;
      RelativeLayout welcomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLayout == null) {
        break missingId;
      }

      // Last lookup; passing it means all twenty-six views were found.
      id = R.id.welcome_txt;
      TextView welcomeTxt = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTxt == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the bound view is not a RelativeLayout, even when
      // every child was found.
      return new ActivityHomeBinding((RelativeLayout) rootView, aboutGalaxy, buzz, buzzCommunity,
          buzzContinuum, drawerLayout, fragmentContainer, galaxyArcLayout, galaxyFab,
          galaxyMenuLayout, nclex, settingsGalaxy, settingsLayout, settingsList, sideMenuLayout,
          skillshub, skyscapecloud, smlLibrary, titleLogo, txtUser, userProfile,
          userSettingArcLayout, userSettingFab, userSettingMenuLayout, usmle, welcomeLayout,
          welcomeTxt);
    }
    // Turns the ID kept from the failed lookup into its resource name, in package:type/entry form,
    // so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required view, not that an argument was
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
