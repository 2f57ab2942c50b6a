/*
 * Holds typed references to the fifteen views of the fragment_topic layout. These include three
 * buttons, a WebView, an AutoCompleteTextView query box, header and description labels, several
 * RelativeLayout containers and a padding view. The root is a RelativeLayout and doubles as the
 * mainview field. inflate creates the tree and hands it to bind. bind resolves each child by ID in
 * declaration order and returns a holder only if all of them exist. Otherwise it throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class FragmentTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancelSearch;

  @NonNull
  public final Button btnClearSearch;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final RelativeLayout homeview;

  @NonNull
  public final ImageView imgPlus;

  @NonNull
  public final RelativeLayout indexEntryPopupContainer;

  @NonNull
  public final RelativeLayout layoutSearchQuery;

  /**
   * Filled by casting the root in bind, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout mainview;

  @NonNull
  public final ImageView queriousImage;

  @NonNull
  public final RelativeLayout searchView;

  @NonNull
  public final WebView topicView;

  @NonNull
  public final TextView txtSearchDescription;

  @NonNull
  public final TextView txtSearchHeader;

  @NonNull
  public final AutoCompleteTextView txtSearchQuery;

  /**
   * Declared as a plain View, so whatever widget carries view_padding in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View viewPadding;

  private FragmentTopicBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancelSearch,
      @NonNull Button btnClearSearch, @NonNull Button btnSearch, @NonNull RelativeLayout homeview,
      @NonNull ImageView imgPlus, @NonNull RelativeLayout indexEntryPopupContainer,
      @NonNull RelativeLayout layoutSearchQuery, @NonNull RelativeLayout mainview,
      @NonNull ImageView queriousImage, @NonNull RelativeLayout searchView,
      @NonNull WebView topicView, @NonNull TextView txtSearchDescription,
      @NonNull TextView txtSearchHeader, @NonNull AutoCompleteTextView txtSearchQuery,
      @NonNull View viewPadding) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.btnClearSearch = btnClearSearch;
    this.btnSearch = btnSearch;
    this.homeview = homeview;
    this.imgPlus = imgPlus;
    this.indexEntryPopupContainer = indexEntryPopupContainer;
    this.layoutSearchQuery = layoutSearchQuery;
    this.mainview = mainview;
    this.queriousImage = queriousImage;
    this.searchView = searchView;
    this.topicView = topicView;
    this.txtSearchDescription = txtSearchDescription;
    this.txtSearchHeader = txtSearchHeader;
    this.txtSearchQuery = txtSearchQuery;
    this.viewPadding = viewPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not applied until the caller
    // attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; it is attached separately below. attachToParent
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps out of this block with id set to the view that was not found, reaching
    // the throw after it. Only a complete set of views reaches the return.
    missingId: {
      id = R.id.btn_cancel_search;
      Button btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.btn_clear_search;
      Button btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.homeview;
      RelativeLayout homeview = ViewBindings.findChildViewById(rootView, id);
      if (homeview == null) {
        break missingId;
      }

      id = R.id.img_plus;
      ImageView imgPlus = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus == null) {
        break missingId;
      }

      id = R.id.index_entry_popup_container;
      RelativeLayout indexEntryPopupContainer = ViewBindings.findChildViewById(rootView, id);
      if (indexEntryPopupContainer == null) {
        break missingId;
      }

      id = R.id.layout_search_query;
      RelativeLayout layoutSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchQuery == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException only after the seven lookups above succeed; if one of those fails
      // first, the missing-view error is thrown instead.
      RelativeLayout mainview = (RelativeLayout) rootView;

      id = R.id.querious_image;
      ImageView queriousImage = ViewBindings.findChildViewById(rootView, id);
      if (queriousImage == null) {
        break missingId;
      }

      // searchView and topicView keep the camel-case spelling of their layout IDs, unlike the
      // snake_case IDs around them.
      id = R.id.searchView;
      RelativeLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.topicView;
      // The WebView is found like any other child; nothing here configures it.
      WebView topicView = ViewBindings.findChildViewById(rootView, id);
      if (topicView == null) {
        break missingId;
      }

      id = R.id.txt_search_description;
      TextView txtSearchDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchDescription == null) {
        break missingId;
      }

      id = R.id.txt_search_header;
      TextView txtSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchHeader == null) {
        break missingId;
      }

      id = R.id.txt_search_query;
      AutoCompleteTextView txtSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchQuery == null) {
        break missingId;
      }

      id = R.id.view_padding;
      View viewPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewPadding == null) {
        break missingId;
      }

      // rootView fills both the private root and mainview.
      return new FragmentTopicBinding((RelativeLayout) rootView, btnCancelSearch, btnClearSearch,
          btnSearch, homeview, imgPlus, indexEntryPopupContainer, layoutSearchQuery, mainview,
          queriousImage, searchView, topicView, txtSearchDescription, txtSearchHeader,
          txtSearchQuery, viewPadding);
    }
    // Only the first missing ID is reported, because the block is left at the first failure. If
    // btn_cancel_search and img_plus were both absent, only btn_cancel_search is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
