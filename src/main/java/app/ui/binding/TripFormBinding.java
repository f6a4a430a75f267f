/*
 * Binds the merge_trip_form layout: a LinearLayout root with buttons, three text inputs, three
 * TextInputLayouts, containers and text views, each exposed as a final field. inflate creates the
 * root detached, optionally adds it to parent, and hands it to bind. bind checks nineteen ids in a
 * fixed order and either builds the binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TripFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup assigns the found view to this type. A view of another class under this id would
   * make bind throw ClassCastException rather than report it missing.
   */
  @NonNull
  public final ExtendedFloatingActionButton addButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * The three TextInputLayout fields below are found by their own ids, not derived from these edit
   * fields.
   */
  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText dateInput;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HorizontalScrollView chipScroll;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  /**
   * Takes the root plus nineteen views in field order and stores them unchecked; bind guarantees
   * that none is null.
   */
  private TripFormBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton addButton, @NonNull MaterialButton saveButton,
      @NonNull ImageButton backButton, @NonNull ImageButton clearButton,
      @NonNull MaterialButton confirmButton, @NonNull TextInputEditText nameInput,
      @NonNull TextInputEditText dateInput, @NonNull TextInputEditText amountInput,
      @NonNull FrameLayout container, @NonNull HorizontalScrollView chipScroll,
      @NonNull ImageView iconImage, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout footerLayout, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputLayout dateLayout, @NonNull TextInputLayout amountLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.saveButton = saveButton;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.confirmButton = confirmButton;
    this.nameInput = nameInput;
    this.dateInput = dateInput;
    this.amountInput = amountInput;
    this.container = container;
    this.chipScroll = chipScroll;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.nameLayout = nameLayout;
    this.dateLayout = dateLayout;
    this.amountLayout = amountLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, the same object inflate produced.
    return rootView;
  }

  @NonNull
  public static TripFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding by hand keeps the returned view equal to the
    // layout's own root, which bind then casts. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.merge_trip_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow field order, addButton first and hintText last. Breaking out skips the
    // constructor, so no partly filled binding is ever created.
    missingId: {
      id = R.id.addButton;
      ExtendedFloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The edit fields are resolved only after all five buttons, so a layout without
      // confirmButton reports that id even if nameInput is also absent.
      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.dateInput;
      TextInputEditText dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.amountInput;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.chipScroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // For example, a form lacking dateLayout passes the first fourteen lookups, breaks here with
      // id equal to R.id.dateLayout, and the message names that id.
      id = R.id.dateLayout;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // hintText is the last check; reaching the return means all nineteen views were found.
      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException here instead of the missing-view error.
      return new TripFormBinding((LinearLayout) rootView, addButton, saveButton, backButton,
          clearButton, confirmButton, nameInput, dateInput, amountInput, container, chipScroll,
          iconImage, contentLayout, footerLayout, nameLayout, dateLayout, amountLayout, titleText,
          subtitleText, hintText);
    }
    // getResourceName turns the int id back into its package:type/entry string for the message. It
    // throws Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
