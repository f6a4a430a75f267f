/*
 * Binds the recommended_destinations screen: an ad frame, a content layout, a title shown both as
 * text and as an edit field with its edit button, an empty-state text, and a layout that holds
 * destinations. The inflate overloads inflate without attaching and hand the root to bind. bind
 * resolves the seven ids in declaration order and either builds the binding or throws naming the
 * first absent one. The resource ids are snake_case while the fields are camelCase, so error
 * messages show names such as id/ad_container.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/recommended_destinations.xml. */
public final class RecommendedDestinationsBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to LinearLayout. A different root type throws
   * ClassCastException in bind.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout adContainer;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final TextView titleText;
  /**
   * titleText and titleEdit are both required, so the layout must contain the text view and the
   * edit field at the same time.
   */
  @NonNull public final EditText titleEdit;
  @NonNull public final ImageButton editTitleButton;
  @NonNull public final TextView emptyText;
  @NonNull public final LinearLayout destinationsLayout;

  private RecommendedDestinationsBinding(LinearLayout rootView, FrameLayout adContainer, LinearLayout contentLayout, TextView titleText, EditText titleEdit, ImageButton editTitleButton, TextView emptyText, LinearLayout destinationsLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.titleEdit = titleEdit;
    this.editTitleButton = editTitleButton;
    this.emptyText = emptyText;
    this.destinationsLayout = destinationsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedDestinationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedDestinationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because the inflater would otherwise return the parent and bind
    // needs the inflated root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.recommended_destinations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedDestinationsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and the first null breaks out of this block. Example:
    // if ad_container, content_layout and title_text resolve but title_edit does not, the message
    // ends in id/title_edit, and edit_title_button, empty_text and destinations_layout are never
    // checked.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.title_edit;
      EditText titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }
      id = R.id.edit_title_button;
      ImageButton editTitleButton = ViewBindings.findChildViewById(rootView, id);
      if (editTitleButton == null) {
        break missingId;
      }
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.destinations_layout;
      LinearLayout destinationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationsLayout == null) {
        break missingId;
      }
      // Reached only after all seven lookups succeeded.
      return new RecommendedDestinationsBinding((LinearLayout) rootView, adContainer, contentLayout, titleText, titleEdit, editTitleButton, emptyText, destinationsLayout);
    }
    // The message uses the resource's snake_case name, not the Java field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
