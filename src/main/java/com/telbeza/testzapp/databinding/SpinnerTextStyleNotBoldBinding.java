/*
 * Wraps a layout whose top-level view is a single TextView and gives typed access to it. Both
 * inflate variants create the view and pass it to bind, which rejects null and casts the view to
 * TextView. A root of any other type therefore fails with a ClassCastException.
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

public final class SpinnerTextStyleNotBoldBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerTextStyleNotBoldBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTextStyleNotBoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTextStyleNotBoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters. Attaching happens
    // through addView below, so a caller passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.spinner_text_style_not_bold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTextStyleNotBoldBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail here with a named message, rather than the
    // binding storing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpinnerTextStyleNotBoldBinding((TextView) rootView);
  }
}
