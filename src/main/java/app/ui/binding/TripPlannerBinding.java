/*
 * Binds the trip_planner layout. Its LinearLayout root holds a free-user panel with credits text,
 * an upgrade button and a banner slot, then five parts: date, time, from, to and options. Each
 * part has a header, an arrow image, a text view and a section layout, followed by that part's
 * inputs. inflate builds the layout and passes its root to bind. bind looks up all 31 child views
 * in field order and returns a binding holding them, or throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/trip_planner.xml. */
public final class TripPlannerBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout, which matches the cast bind applies to the
   * root.
   */
  @NonNull private final LinearLayout rootView;
  /**
   * The first four fields (panel, credits text, upgrade button and banner slot) stand apart from
   * the five repeating parts that follow.
   */
  @NonNull public final LinearLayout freeUserPanel;
  @NonNull public final TextView creditsText;
  @NonNull public final MaterialButton upgradeButton;
  /**
   * A FrameLayout, so banner views are added to it directly. TravelGuideBinding's field of the
   * same name is a ViewStub, and both layouts use the same R.id.ad_container constant for these
   * different view types.
   */
  @NonNull public final FrameLayout adContainer;
  @NonNull public final LinearLayout dateHeader;
  @NonNull public final ImageView dateArrow;
  @NonNull public final TextView dateText;
  @NonNull public final LinearLayout dateSection;
  /**
   * Date and time each end with a platform picker plus one shortcut button, todayButton or
   * nowButton. The binding holds only references, so picker values are read from these views when
   * needed.
   */
  @NonNull public final DatePicker datePicker;
  @NonNull public final MaterialButton todayButton;
  @NonNull public final LinearLayout timeHeader;
  @NonNull public final ImageView timeArrow;
  @NonNull public final TextView timeText;
  @NonNull public final LinearLayout timeSection;
  @NonNull public final TimePicker timePicker;
  @NonNull public final MaterialButton nowButton;
  @NonNull public final LinearLayout fromHeader;
  @NonNull public final ImageView fromArrow;
  @NonNull public final TextView fromPlaceText;
  @NonNull public final LinearLayout fromSection;
  /**
   * From and to have no shortcut button; each ends with a single MaterialAutoCompleteTextView for
   * entering a place.
   */
  @NonNull public final MaterialAutoCompleteTextView fromPlaceInput;
  @NonNull public final LinearLayout toHeader;
  @NonNull public final ImageView toArrow;
  @NonNull public final TextView toPlaceText;
  @NonNull public final LinearLayout toSection;
  @NonNull public final MaterialAutoCompleteTextView toPlaceInput;
  @NonNull public final LinearLayout optionsHeader;
  @NonNull public final ImageView optionsArrow;
  @NonNull public final TextView optionsSummaryText;
  @NonNull public final LinearLayout optionsSection;
  /**
   * The options part ends with a single CheckBox; its text view is optionsSummaryText rather than
   * a plain options text.
   */
  @NonNull public final CheckBox optionCheckBox;

  /**
   * Stores each of the 32 arguments in the field of the same name. Runs of same-typed neighbours
   * mean a swapped pair in bind's call would still compile and would bind the wrong views.
   */
  private TripPlannerBinding(LinearLayout rootView, LinearLayout freeUserPanel, TextView creditsText, MaterialButton upgradeButton, FrameLayout adContainer, LinearLayout dateHeader, ImageView dateArrow, TextView dateText, LinearLayout dateSection, DatePicker datePicker, MaterialButton todayButton, LinearLayout timeHeader, ImageView timeArrow, TextView timeText, LinearLayout timeSection, TimePicker timePicker, MaterialButton nowButton, LinearLayout fromHeader, ImageView fromArrow, TextView fromPlaceText, LinearLayout fromSection, MaterialAutoCompleteTextView fromPlaceInput, LinearLayout toHeader, ImageView toArrow, TextView toPlaceText, LinearLayout toSection, MaterialAutoCompleteTextView toPlaceInput, LinearLayout optionsHeader, ImageView optionsArrow, TextView optionsSummaryText, LinearLayout optionsSection, CheckBox optionCheckBox) {
    this.rootView = rootView;
    this.freeUserPanel = freeUserPanel;
    this.creditsText = creditsText;
    this.upgradeButton = upgradeButton;
    this.adContainer = adContainer;
    this.dateHeader = dateHeader;
    this.dateArrow = dateArrow;
    this.dateText = dateText;
    this.dateSection = dateSection;
    this.datePicker = datePicker;
    this.todayButton = todayButton;
    this.timeHeader = timeHeader;
    this.timeArrow = timeArrow;
    this.timeText = timeText;
    this.timeSection = timeSection;
    this.timePicker = timePicker;
    this.nowButton = nowButton;
    this.fromHeader = fromHeader;
    this.fromArrow = fromArrow;
    this.fromPlaceText = fromPlaceText;
    this.fromSection = fromSection;
    this.fromPlaceInput = fromPlaceInput;
    this.toHeader = toHeader;
    this.toArrow = toArrow;
    this.toPlaceText = toPlaceText;
    this.toSection = toSection;
    this.toPlaceInput = toPlaceInput;
    this.optionsHeader = optionsHeader;
    this.optionsArrow = optionsArrow;
    this.optionsSummaryText = optionsSummaryText;
    this.optionsSection = optionsSection;
    this.optionCheckBox = optionCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root element's layout_ attributes are dropped; a container that adds
   * the view later supplies default LayoutParams.
   */
  @NonNull
  public static TripPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripPlannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind needs; the
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.trip_planner, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup records its id first. The labelled block is left by break at the first null
   * result, so ids after that one are not checked.
   */
  @NonNull
  public static TripPlannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order. The first missing view in this order is the one named in the
      // error, even if others are missing too.
      id = R.id.free_user_panel;
      LinearLayout freeUserPanel = ViewBindings.findChildViewById(rootView, id);
      if (freeUserPanel == null) {
        break missingId;
      }
      id = R.id.credits_text;
      TextView creditsText = ViewBindings.findChildViewById(rootView, id);
      if (creditsText == null) {
        break missingId;
      }
      id = R.id.upgrade_button;
      MaterialButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      // From here each part is looked up as header, arrow, text and section, then its inputs.
      // Adding a view to a part means matching entries here, in the fields, in the constructor and
      // in the return call.
      id = R.id.date_header;
      LinearLayout dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }
      id = R.id.date_arrow;
      ImageView dateArrow = ViewBindings.findChildViewById(rootView, id);
      if (dateArrow == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.date_section;
      LinearLayout dateSection = ViewBindings.findChildViewById(rootView, id);
      if (dateSection == null) {
        break missingId;
      }
      // findChildViewById searches every level below rootView, so a nested view is found the same
      // way as a direct child.
      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }
      id = R.id.today_button;
      MaterialButton todayButton = ViewBindings.findChildViewById(rootView, id);
      if (todayButton == null) {
        break missingId;
      }
      id = R.id.time_header;
      LinearLayout timeHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeHeader == null) {
        break missingId;
      }
      id = R.id.time_arrow;
      ImageView timeArrow = ViewBindings.findChildViewById(rootView, id);
      if (timeArrow == null) {
        break missingId;
      }
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      id = R.id.time_section;
      LinearLayout timeSection = ViewBindings.findChildViewById(rootView, id);
      if (timeSection == null) {
        break missingId;
      }
      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }
      id = R.id.now_button;
      MaterialButton nowButton = ViewBindings.findChildViewById(rootView, id);
      if (nowButton == null) {
        break missingId;
      }
      id = R.id.from_header;
      LinearLayout fromHeader = ViewBindings.findChildViewById(rootView, id);
      if (fromHeader == null) {
        break missingId;
      }
      id = R.id.from_arrow;
      ImageView fromArrow = ViewBindings.findChildViewById(rootView, id);
      if (fromArrow == null) {
        break missingId;
      }
      id = R.id.from_place_text;
      TextView fromPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (fromPlaceText == null) {
        break missingId;
      }
      id = R.id.from_section;
      LinearLayout fromSection = ViewBindings.findChildViewById(rootView, id);
      if (fromSection == null) {
        break missingId;
      }
      id = R.id.from_place_input;
      MaterialAutoCompleteTextView fromPlaceInput = ViewBindings.findChildViewById(rootView, id);
      if (fromPlaceInput == null) {
        break missingId;
      }
      id = R.id.to_header;
      LinearLayout toHeader = ViewBindings.findChildViewById(rootView, id);
      if (toHeader == null) {
        break missingId;
      }
      id = R.id.to_arrow;
      ImageView toArrow = ViewBindings.findChildViewById(rootView, id);
      if (toArrow == null) {
        break missingId;
      }
      id = R.id.to_place_text;
      TextView toPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (toPlaceText == null) {
        break missingId;
      }
      id = R.id.to_section;
      LinearLayout toSection = ViewBindings.findChildViewById(rootView, id);
      if (toSection == null) {
        break missingId;
      }
      id = R.id.to_place_input;
      MaterialAutoCompleteTextView toPlaceInput = ViewBindings.findChildViewById(rootView, id);
      if (toPlaceInput == null) {
        break missingId;
      }
      id = R.id.options_header;
      LinearLayout optionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (optionsHeader == null) {
        break missingId;
      }
      id = R.id.options_arrow;
      ImageView optionsArrow = ViewBindings.findChildViewById(rootView, id);
      if (optionsArrow == null) {
        break missingId;
      }
      id = R.id.options_summary_text;
      TextView optionsSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (optionsSummaryText == null) {
        break missingId;
      }
      id = R.id.options_section;
      LinearLayout optionsSection = ViewBindings.findChildViewById(rootView, id);
      if (optionsSection == null) {
        break missingId;
      }
      // The final lookup. This id starts with option_, while the rest of its part uses options_.
      id = R.id.option_check_box;
      CheckBox optionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (optionCheckBox == null) {
        break missingId;
      }
      // Reached only when all 31 lookups passed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new TripPlannerBinding((LinearLayout) rootView, freeUserPanel, creditsText, upgradeButton, adContainer, dateHeader, dateArrow, dateText, dateSection, datePicker, todayButton, timeHeader, timeArrow, timeText, timeSection, timePicker, nowButton, fromHeader, fromArrow, fromPlaceText, fromSection, fromPlaceInput, toHeader, toArrow, toPlaceText, toSection, toPlaceInput, optionsHeader, optionsArrow, optionsSummaryText, optionsSection, optionCheckBox);
    }
    // Runs only after a break, with id still set to the missing view's id. getResourceName gives
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so every public field of a returned binding
    // refers to a view that was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
