/*
 * Binds the activity_login layout: both inflate methods build the view tree and pass it to bind,
 * which finds seventeen child views by ID and stores them with the root in final fields. bind
 * returns a binding only when every lookup succeeds, and otherwise it throws and names the first
 * missing ID. The root is kept as a plain View, so the layout's top element may be of any view
 * class.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telbeza.testzapp.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Held as View with no cast, so bind accepts whatever root class the layout uses, and getRoot
   * returns it with that type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnContactSupport;

  @NonNull
  public final Button btnLoginLoginpage;

  @NonNull
  public final Button btnRegisterLoginpage;

  @NonNull
  public final Button btnResetPassword;

  @NonNull
  public final Button btnSkipLoginpage;

  /**
   * The input layouts and the edit texts further down are found through separate IDs. Renaming
   * either one in the layout makes bind throw.
   */
  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextView forgotPasswordTextview;

  @NonNull
  public final TextInputLayout groupInputLayout;

  @NonNull
  public final TextInputLayout instituteInputLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final ImageView skyscapeLogoHeader;

  @NonNull
  public final TextView textView2;

  /**
   * A view with one of the edit-text IDs that is not a TextInputEditText makes bind fail with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TextInputEditText txtLoginEmail;

  @NonNull
  public final TextInputEditText txtLoginGroupName;

  @NonNull
  public final TextInputEditText txtLoginInstitution;

  @NonNull
  public final TextInputEditText txtLoginPassword;

  /**
   * Private, so every instance comes from bind with all eighteen references non-null; it only
   * stores them.
   */
  private ActivityLoginBinding(@NonNull View rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnContactSupport, @NonNull Button btnLoginLoginpage,
      @NonNull Button btnRegisterLoginpage, @NonNull Button btnResetPassword,
      @NonNull Button btnSkipLoginpage, @NonNull TextInputLayout emailInputLayout,
      @NonNull TextView forgotPasswordTextview, @NonNull TextInputLayout groupInputLayout,
      @NonNull TextInputLayout instituteInputLayout, @NonNull TextInputLayout passwordInputLayout,
      @NonNull ImageView skyscapeLogoHeader, @NonNull TextView textView2,
      @NonNull TextInputEditText txtLoginEmail, @NonNull TextInputEditText txtLoginGroupName,
      @NonNull TextInputEditText txtLoginInstitution, @NonNull TextInputEditText txtLoginPassword) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContactSupport = btnContactSupport;
    this.btnLoginLoginpage = btnLoginLoginpage;
    this.btnRegisterLoginpage = btnRegisterLoginpage;
    this.btnResetPassword = btnResetPassword;
    this.btnSkipLoginpage = btnSkipLoginpage;
    this.emailInputLayout = emailInputLayout;
    this.forgotPasswordTextview = forgotPasswordTextview;
    this.groupInputLayout = groupInputLayout;
    this.instituteInputLayout = instituteInputLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.skyscapeLogoHeader = skyscapeLogoHeader;
    this.textView2 = textView2;
    this.txtLoginEmail = txtLoginEmail;
    this.txtLoginGroupName = txtLoginGroupName;
    this.txtLoginInstitution = txtLoginInstitution;
    this.txtLoginPassword = txtLoginPassword;
  }

  /**
   * Returns the root exactly as it was passed to bind.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout parameters from a container and is not
   * attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent; with null, parent.addView throws a
   * NullPointerException after inflation.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the call returns the layout's root, which bind needs,
    // rather than parent; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Adding the view by hand keeps the attached view and the one wrapped by bind the same object.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps a view already inflated from activity_login; it must contain every ID looked up below,
   * or this throws.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error code that follows; only the return
    // inside the block completes normally.
    missingId: {
      // id is updated before each search, so after a miss it names the failed view. Lookups run in
      // this order and stop at the first absent view, so later gaps are reported only after
      // earlier ones are filled in.
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_contact_support;
      Button btnContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnContactSupport == null) {
        break missingId;
      }

      id = R.id.btn_login_loginpage;
      Button btnLoginLoginpage = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginLoginpage == null) {
        break missingId;
      }

      id = R.id.btn_register_loginpage;
      Button btnRegisterLoginpage = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterLoginpage == null) {
        break missingId;
      }

      id = R.id.btn_reset_password;
      Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.btn_skip_loginpage;
      Button btnSkipLoginpage = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipLoginpage == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.forgot_password_textview;
      TextView forgotPasswordTextview = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTextview == null) {
        break missingId;
      }

      id = R.id.group_input_layout;
      TextInputLayout groupInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupInputLayout == null) {
        break missingId;
      }

      id = R.id.institute_input_layout;
      TextInputLayout instituteInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (instituteInputLayout == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.skyscape_logo_header;
      ImageView skyscapeLogoHeader = ViewBindings.findChildViewById(rootView, id);
      if (skyscapeLogoHeader == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txt_login_email;
      TextInputEditText txtLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginEmail == null) {
        break missingId;
      }

      id = R.id.txt_login_group_name;
      TextInputEditText txtLoginGroupName = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginGroupName == null) {
        break missingId;
      }

      id = R.id.txt_login_institution;
      TextInputEditText txtLoginInstitution = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginInstitution == null) {
        break missingId;
      }

      // Last of the seventeen lookups; the return below runs only if this one also succeeds.
      id = R.id.txt_login_password;
      TextInputEditText txtLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginPassword == null) {
        break missingId;
      }

      // rootView is passed without a cast, so no root class can make this line fail.
      return new ActivityLoginBinding(rootView, btnClose, btnContactSupport, btnLoginLoginpage,
          btnRegisterLoginpage, btnResetPassword, btnSkipLoginpage, emailInputLayout,
          forgotPasswordTextview, groupInputLayout, instituteInputLayout, passwordInputLayout,
          skyscapeLogoHeader, textView2, txtLoginEmail, txtLoginGroupName, txtLoginInstitution,
          txtLoginPassword);
    }
    // getResourceName gives the package:type/entry form of the kept ID, so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here reports a view missing from the layout, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
