/*
 * Gives typed access to a layout that consists of one TextView. Inflation and binding follow a
 * single path: inflate builds the view, optionally adds it to a parent, and bind wraps it after a
 * null check and a cast.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telbeza.testzapp.R;

public final class SpinnerTextStyleWhiteBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerTextStyleWhiteBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTextStyleWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTextStyleWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build matching layout
    // parameters; the addView call below performs the attach when requested.
    View root = inflater.inflate(R.layout.spinner_text_style_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTextStyleWhiteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check, so binding this class to a view that is not a TextView
    // throws ClassCastException.
    return new SpinnerTextStyleWhiteBinding((TextView) rootView);
  }
}
