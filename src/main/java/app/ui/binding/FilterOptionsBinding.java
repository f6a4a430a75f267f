/*
 * Wraps the views of the dialog_filter_options layout under a LinearLayout root: three check
 * boxes, a slider, four buttons, four text views and a container. inflate turns the layout
 * resource into a view tree and hands its root to bind. bind resolves every child by ID and only
 * then builds the binding through the private constructor. Callers that inflate the layout
 * themselves can call bind directly. Once built, the binding is a fixed set of references with no
 * other state.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

/**
 * Binding for the layout {@code dialog_filter_options.xml}.
 */
public final class FilterOptionsBinding implements ViewBinding {
  /**
   * Private root returned by getRoot as a LinearLayout; bind casts the given view to this type
   * only after all thirteen children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final CheckBox enableSoundCheckBox;

  @NonNull
  public final CheckBox enableVibrationCheckBox;

  @NonNull
  public final CheckBox enableNotificationsCheckBox;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final Slider valueSlider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Only bind calls this, after confirming that each view is non-null.
   */
  private FilterOptionsBinding(@NonNull LinearLayout rootView, @NonNull Button applyButton,
      @NonNull Button resetButton, @NonNull Button cancelButton, @NonNull Button saveButton,
      @NonNull CheckBox enableSoundCheckBox, @NonNull CheckBox enableVibrationCheckBox,
      @NonNull CheckBox enableNotificationsCheckBox, @NonNull LinearLayout optionsContainer,
      @NonNull Slider valueSlider, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.resetButton = resetButton;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.enableSoundCheckBox = enableSoundCheckBox;
    this.enableVibrationCheckBox = enableVibrationCheckBox;
    this.enableNotificationsCheckBox = enableNotificationsCheckBox;
    this.optionsContainer = optionsContainer;
    this.valueSlider = valueSlider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent forced to false so the parent can still supply layout parameters
   * for the root, then adds the root itself when asked. A null parent is accepted only with
   * attachToParent false; with true, parent.addView throws NullPointerException.
   */
  @NonNull
  public static FilterOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter_options, parent, false);
    // Adding after inflation means the binding's root is always the layout's own root, not the
    // parent, whichever flag is passed.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so a missing child still throws even after
    // the root has been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these IDs; it neither inflates nor attaches
   * anything.
   */
  @NonNull
  public static FilterOptionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each break leaves id pointing at the child that was not found, and the code after the block
    // reads it; a full pass returns from inside the block.
    missingId: {
      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.enable_sound_checkbox;
      CheckBox enableSoundCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (enableSoundCheckBox == null) {
        break missingId;
      }

      id = R.id.enable_vibration_checkbox;
      CheckBox enableVibrationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (enableVibrationCheckBox == null) {
        break missingId;
      }

      id = R.id.enable_notifications_checkbox;
      CheckBox enableNotificationsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (enableNotificationsCheckBox == null) {
        break missingId;
      }

      id = R.id.options_container;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.value_slider;
      Slider valueSlider = ViewBindings.findChildViewById(rootView, id);
      if (valueSlider == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last check: a root of another type passes every lookup and
      // then fails here with ClassCastException.
      return new FilterOptionsBinding((LinearLayout) rootView, applyButton, resetButton,
          cancelButton, saveButton, enableSoundCheckBox, enableVibrationCheckBox,
          enableNotificationsCheckBox, optionsContainer, valueSlider, titleText, subtitleText,
          valueText, descriptionText);
    }
    // Converts the numeric ID into its package:type/entry name, for example one ending in
    // id/value_slider, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
