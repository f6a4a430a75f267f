/*
 * Binds one quick_search item: an image, four text fields, a select button, a delete button and a
 * selected-state indicator, all inside a frame root. Both inflate overloads inflate without
 * attaching and pass the root to bind. bind checks the eight ids in a fixed order and builds the
 * binding only when every one resolves; otherwise it throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;
import com.google.android.material.button.MaterialButton;

/** View binding of res/layout/quick_search.xml: the root and the views the code uses, each required. */
public final class QuickSearchBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so the item's root element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView resultsText;

  /**
   * selectButton is a MaterialButton and deleteButton an ImageButton. A view of another class
   * under either id passes the null check but fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton selectButton;

  @NonNull
  public final ImageButton deleteButton;

  /**
   * Typed as plain View, so any widget class under this id is accepted; only its presence is
   * checked.
   */
  @NonNull
  public final View selectedIndicator;

  private QuickSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView titleText, @NonNull TextView categoryText, @NonNull TextView distanceText, @NonNull TextView resultsText, @NonNull MaterialButton selectButton, @NonNull ImageButton deleteButton, @NonNull View selectedIndicator) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.categoryText = categoryText;
    this.distanceText = distanceText;
    this.resultsText = resultsText;
    this.selectButton = selectButton;
    this.deleteButton = deleteButton;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from one. For rows inside a list, the
    // three-argument form with the parent gives the root proper layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because it would then return the parent instead of the
    // new root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.quick_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickSearchBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that view. Example: a layout lacking
    // distanceText passes image, titleText and categoryText, then breaks with id equal to
    // R.id.distanceText, and later ids are never checked.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.categoryText;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.resultsText;
      TextView resultsText = ViewBindings.findChildViewById(rootView, id);
      if (resultsText == null) {
        break missingId;
      }

      id = R.id.selectButton;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.selectedIndicator;
      // findChildViewById is generic, so the declared local type chooses the cast; View accepts
      // anything found.
      View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      // Reached only when all eight views were found, so every public field is non-null.
      return new QuickSearchBinding((FrameLayout) rootView, image, titleText, categoryText, distanceText, resultsText, selectButton, deleteButton, selectedIndicator);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

