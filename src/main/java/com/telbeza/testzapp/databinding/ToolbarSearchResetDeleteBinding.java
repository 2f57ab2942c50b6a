/*
 * Binds a header toolbar with search, filter, reset and delete icons, inflated into a
 * caller-supplied parent that becomes the root. inflate requires a non-null parent, attaches the
 * layout's views to it, and calls bind on the parent. bind resolves seven required children in a
 * fixed order and throws with the resource name of the first one not found.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.component.TestzappHeaderToolbar;

public final class ToolbarSearchResetDeleteBinding implements ViewBinding {
  /**
   * Typed as View because it is the caller's parent, or the view passed to bind, rather than a
   * view this layout creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView deleteQuiz;

  @NonNull
  public final ImageView filterQuestionsImageView;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final TestzappHeaderToolbar layoutHeaderOuter;

  @NonNull
  public final ImageView resetImageView;

  @NonNull
  public final ImageView toolbarHeaderBack;

  @NonNull
  public final TextView toolbarHeaderLabel;

  private ToolbarSearchResetDeleteBinding(@NonNull View rootView, @NonNull ImageView deleteQuiz,
      @NonNull ImageView filterQuestionsImageView, @NonNull ImageView imgSearch,
      @NonNull TestzappHeaderToolbar layoutHeaderOuter, @NonNull ImageView resetImageView,
      @NonNull ImageView toolbarHeaderBack, @NonNull TextView toolbarHeaderLabel) {
    this.rootView = rootView;
    this.deleteQuiz = deleteQuiz;
    this.filterQuestionsImageView = filterQuestionsImageView;
    this.imgSearch = imgSearch;
    this.layoutHeaderOuter = layoutHeaderOuter;
    this.resetImageView = resetImageView;
    this.toolbarHeaderBack = toolbarHeaderBack;
    this.toolbarHeaderLabel = toolbarHeaderLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchResetDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicitly rejected, because inflating into and binding a null container would have nothing
    // to attach to or search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so bind can find them under parent.
    inflater.inflate(R.layout.toolbar_search_reset_delete, parent);
    return bind(parent);
  }

  /**
   * Passing any view that contains these seven IDs works; the binding takes that view as its root
   * without a type check.
   */
  @NonNull
  public static ToolbarSearchResetDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is reassigned before each of the seven lookups, so the first null result determines the
    // error. For example, if delete_quiz and filterQuestionsImageView are found but img_search is
    // missing, the message reports img_search and the remaining four are not looked up.
    missingId: {
      id = R.id.delete_quiz;
      ImageView deleteQuiz = ViewBindings.findChildViewById(rootView, id);
      if (deleteQuiz == null) {
        break missingId;
      }

      id = R.id.filterQuestionsImageView;
      ImageView filterQuestionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterQuestionsImageView == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.layout_header_outer;
      TestzappHeaderToolbar layoutHeaderOuter = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderOuter == null) {
        break missingId;
      }

      id = R.id.resetImageView;
      ImageView resetImageView = ViewBindings.findChildViewById(rootView, id);
      if (resetImageView == null) {
        break missingId;
      }

      id = R.id.toolbar_header_back;
      ImageView toolbarHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderBack == null) {
        break missingId;
      }

      id = R.id.toolbar_header_label;
      TextView toolbarHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderLabel == null) {
        break missingId;
      }

      // rootView is passed uncast, so no type check is needed and any view containing all seven
      // IDs can be bound.
      return new ToolbarSearchResetDeleteBinding(rootView, deleteQuiz, filterQuestionsImageView,
          imgSearch, layoutHeaderOuter, resetImageView, toolbarHeaderBack, toolbarHeaderLabel);
    }
    // Converts the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
