/*
 * Wraps the register screen layout in an object whose final fields give typed access to its three
 * buttons, six text inputs, profession spinner and header image. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated root to bind, and both paths
 * end in bind. bind looks up every child by id and calls the private constructor only after each
 * lookup succeeds. As a result, a returned binding never holds a null view, and a layout lacking
 * any of them fails at bind time instead.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The layout's own root, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLoginRegpage;

  @NonNull
  public final Button btnRegisterRegpage;

  @NonNull
  public final Button btnSkipRegpage;

  @NonNull
  public final EditText registerEmail;

  @NonNull
  public final EditText registerFirstName;

  @NonNull
  public final EditText registerGroupName;

  @NonNull
  public final EditText registerInstitution;

  @NonNull
  public final EditText registerLastName;

  @NonNull
  public final EditText registerPassword;

  @NonNull
  public final Spinner registerProfession;

  @NonNull
  public final ImageView skyscapeLogoHeader;

  /**
   * Private, so instances come only from bind, after every view argument has been found non-null.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLoginRegpage,
      @NonNull Button btnRegisterRegpage, @NonNull Button btnSkipRegpage,
      @NonNull EditText registerEmail, @NonNull EditText registerFirstName,
      @NonNull EditText registerGroupName, @NonNull EditText registerInstitution,
      @NonNull EditText registerLastName, @NonNull EditText registerPassword,
      @NonNull Spinner registerProfession, @NonNull ImageView skyscapeLogoHeader) {
    this.rootView = rootView;
    this.btnLoginRegpage = btnLoginRegpage;
    this.btnRegisterRegpage = btnRegisterRegpage;
    this.btnSkipRegpage = btnSkipRegpage;
    this.registerEmail = registerEmail;
    this.registerFirstName = registerFirstName;
    this.registerGroupName = registerGroupName;
    this.registerInstitution = registerInstitution;
    this.registerLastName = registerLastName;
    this.registerPassword = registerPassword;
    this.registerProfession = registerProfession;
    this.skyscapeLogoHeader = skyscapeLogoHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done separately below, so bind receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView, so a parent is
    // required whenever attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be this layout's RelativeLayout root itself, since it is cast to that type
   * and stored as the root.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one, so if both
    // register_email and register_password are absent, the error names register_email, the earlier
    // of the two.
    missingId: {
      id = R.id.btn_login_regpage;
      Button btnLoginRegpage = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginRegpage == null) {
        break missingId;
      }

      id = R.id.btn_register_regpage;
      Button btnRegisterRegpage = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterRegpage == null) {
        break missingId;
      }

      id = R.id.btn_skip_regpage;
      Button btnSkipRegpage = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipRegpage == null) {
        break missingId;
      }

      id = R.id.register_email;
      EditText registerEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail == null) {
        break missingId;
      }

      id = R.id.register_first_name;
      EditText registerFirstName = ViewBindings.findChildViewById(rootView, id);
      if (registerFirstName == null) {
        break missingId;
      }

      id = R.id.register_group_name;
      EditText registerGroupName = ViewBindings.findChildViewById(rootView, id);
      if (registerGroupName == null) {
        break missingId;
      }

      id = R.id.register_institution;
      EditText registerInstitution = ViewBindings.findChildViewById(rootView, id);
      if (registerInstitution == null) {
        break missingId;
      }

      id = R.id.register_last_name;
      EditText registerLastName = ViewBindings.findChildViewById(rootView, id);
      if (registerLastName == null) {
        break missingId;
      }

      id = R.id.register_password;
      EditText registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.register_profession;
      Spinner registerProfession = ViewBindings.findChildViewById(rootView, id);
      if (registerProfession == null) {
        break missingId;
      }

      id = R.id.skyscape_logo_header;
      ImageView skyscapeLogoHeader = ViewBindings.findChildViewById(rootView, id);
      if (skyscapeLogoHeader == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast still throws
      // ClassCastException if the given root is not a RelativeLayout.
      return new ActivityRegisterBinding((RelativeLayout) rootView, btnLoginRegpage,
          btnRegisterRegpage, btnSkipRegpage, registerEmail, registerFirstName, registerGroupName,
          registerInstitution, registerLastName, registerPassword, registerProfession,
          skyscapeLogoHeader);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view as written in the layout resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
