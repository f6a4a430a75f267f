/*
 * Gives typed, non-null access to the eight views of the guide layout under a LinearLayout root:
 * an AppCompat toolbar, two images, a search row with its text field, a hint, a content container
 * and a RecyclerView. inflate builds the layout and delegates to bind, which looks up each id in
 * order and builds the binding only if all eight are found, otherwise throwing with the first
 * missing id's name.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/guide_layout.xml. */
public final class GuideLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * This is the AppCompat Toolbar, so a platform android.widget.Toolbar under the toolbar id would
   * fail the cast in bind.
   */
  @NonNull public final Toolbar toolbar;
  @NonNull public final ImageView headerImage;
  @NonNull public final ImageView searchToggleIcon;
  @NonNull public final LinearLayout searchLayout;
  @NonNull public final EditText searchEditText;
  @NonNull public final TextView hintView;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final RecyclerView recyclerView;

  private GuideLayoutBinding(LinearLayout rootView, Toolbar toolbar, ImageView headerImage, ImageView searchToggleIcon, LinearLayout searchLayout, EditText searchEditText, TextView hintView, LinearLayout contentLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.headerImage = headerImage;
    this.searchToggleIcon = searchToggleIcon;
    this.searchLayout = searchLayout;
    this.searchEditText = searchEditText;
    this.hintView = hintView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not parent, is returned for bind; with
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block; id is written before every lookup so
    // it then names the missing view.
    missingId: {
      id = R.id.toolbar;
      // The generic result is cast to the AppCompat Toolbar on assignment; a view of another class
      // under this id throws ClassCastException here.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }
      id = R.id.search_toggle_icon;
      ImageView searchToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchToggleIcon == null) {
        break missingId;
      }
      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }
      id = R.id.hint_view;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root must itself be a LinearLayout for this cast to succeed; the children were found
      // but the binding still fails if it is not.
      return new GuideLayoutBinding((LinearLayout) rootView, toolbar, headerImage, searchToggleIcon, searchLayout, searchEditText, hintView, contentLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
