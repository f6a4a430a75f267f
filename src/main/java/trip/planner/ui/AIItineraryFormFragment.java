/*
 * Builds the itinerary request form as a stack of collapsible sections (date and arrival time,
 * duration, stay location, companions, transport, travel style, interest checkboxes, premium
 * extras) and exposes each answer through public getters. Each choice is stored as a view tag (a
 * date string, a time string or an int code), so a null tag means "not chosen": the getters turn
 * it into null or -1, and validateForm rejects those. Free-tier users are held to 5 days, the
 * first travel style and the non-PRO checkboxes, with an upgrade dialog when they reach further.
 * populateForm and setOtherConsiderations may run before the view exists, so they park their input
 * in fields that onCreateView applies once every listener is wired. Selection listeners collapse
 * their section by clicking its header, and the accordion handler attached last in onCreateView
 * does the toggling.
 */
package trip.planner.ui;

import app.ai.ItineraryGenerator;

import app.util.AdLoader;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import app.ui.binding.FormViewBinding;

import app.dialog.AlertDialogFragment;
import app.dialog.TextInputDialogFragment;

import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.database.TravelDbHelper.AiGeneratedItinerary;

import app.travel.PrefsUtils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.AIItineraryGeneratorActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

public class AIItineraryFormFragment extends Fragment {

  // Expandable sections
  private final List<View> collapsibleViews = new ArrayList<>();
  /**
   * Arrow icon of every section; an arrow at 90 degrees marks its section as open, which the
   * accordion handler uses to turn the other arrows back.
   */
  private final List<ImageView> arrowIcons = new ArrayList<>();
  /**
   * Request passed to populateForm while binding was still null; onCreateView replays it after all
   * listeners are attached.
   */
  private AiGeneratedItinerary pendingRequest;
  /**
   * Text passed to setOtherConsiderations before the view existed; onCreateView writes it into the
   * field, clears it and shows a snackbar.
   */
  private String pendingPlaces;

  /**
   * True while the 5-day limit dialog is showing, so repeated slider moves past 5 do not stack
   * dialogs; the dialog's dismiss listener resets it.
   */
  private boolean proDialogShown = false;
  /**
   * Set during populateForm so that listeners fired by its programmatic changes skip the premium
   * dialogs; the slider clamp to 5 still applies.
   */
  private boolean updatingForm = false;
  /**
   * Re-entrancy guard shared by the select-all box and the individual interest boxes: each side
   * sets it false before changing the other, so the changes it causes do not echo back.
   */
  boolean syncingChecks = true;

  private FormViewBinding binding;

  /**
   * Drives the select-all box, which ends up checked only when all six boxes tested here are
   * checked.
   */
  private boolean allPreferencesChecked() {
    return binding.cbFlightBooking.isChecked() &&
      binding.cbBestLocations.isChecked() &&
      binding.cbLocalCuisine.isChecked() &&
      binding.cbInsights.isChecked() &&
      binding.cbWhatToWear.isChecked() &&
      binding.cbCostEstimations.isChecked();
  }

  /**
   * Position is the index into R.array.trip_styles for the dropdown text, the key of the summary
   * switch below and the tag getTravelStyle returns; 0 means the AI chooses. Only positions 0
   * through 8 have a summary text.
   */
  private void selectTravelStyle(int position) {
    binding.tvTravelStyle.setTag(position);
    binding.actvTravelStyle.setListSelection(position);
    binding.actvTravelStyle.setText(getResources().getStringArray(R.array.trip_styles)[position], false);
    switch (position) {
      case 0 ->
        binding.tvTravelStyle.setText(Html.fromHtml("AI will choose the best travel style for you", Html.FROM_HTML_MODE_LEGACY));
      case 1 ->
        binding.tvTravelStyle.setText(Html.fromHtml("<b>Cultural</b> travel", Html.FROM_HTML_MODE_LEGACY));
      case 2 ->
        binding.tvTravelStyle.setText(Html.fromHtml("<b>Adventure</b> travel", Html.FROM_HTML_MODE_LEGACY));
      case 3 ->
        binding.tvTravelStyle.setText(Html.fromHtml("<b>Leisure</b> travel", Html.FROM_HTML_MODE_LEGACY));
      case 4 ->
        binding.tvTravelStyle.setText(Html.fromHtml("<b>Nature and Wildlife</b> travel", Html.FROM_HTML_MODE_LEGACY));
      case 5 ->
        binding.tvTravelStyle.setText(Html.fromHtml("<b>Business</b> travel", Html.FROM_HTML_MODE_LEGACY));
      case 6 ->
        binding.tvTravelStyle.setText(Html.fromHtml("<b>Luxury</b> travel", Html.FROM_HTML_MODE_LEGACY));
      case 7 ->
        binding.tvTravelStyle.setText(Html.fromHtml("<b>Budget</b> travel", Html.FROM_HTML_MODE_LEGACY));
      case 8 -> {
        binding.tvTravelStyle.setText(Html.fromHtml("<b>Road Trip</b>", Html.FROM_HTML_MODE_LEGACY));
      }
    }
  }

  private void setupExpandableSection(ViewGroup header, View content, ImageView arrow) {
    // Accordion behaviour: opening one section hides every other registered section and turns its
    // arrow back, so one section is open at a time.
    header.setOnClickListener(v -> {
      // Animate layout if needed
      TransitionManager.beginDelayedTransition(binding.getRoot());

      for (View view : collapsibleViews) {
        if (view != content) {
          view.setVisibility(View.GONE);
        }
      }

      for (ImageView otherArrow : arrowIcons) {
        // Only arrows still at 90 degrees (open) are animated back, so closed arrows do not replay
        // an animation.
        if (otherArrow != arrow && otherArrow.getRotation() == 90f) {
          otherArrow.animate().rotation(0f).start();
        }
      }

      // Toggle current
      content.setVisibility(content.isShown() ? View.GONE : View.VISIBLE);
      // The arrow follows the same toggle, 90 degrees for open and 0 for closed. Listeners that
      // call performClick on a header rely on this toggle to collapse the section the user just
      // used.
      arrow.animate().rotation(arrow.getRotation() == 90f ? 0f : 90f).start();
    });
  }

  private void updateDateTimeText() {
    // The date tag holds the formatted date; the time is appended only while the arrival switch is
    // on, e.g. a date with time tag 9:05 reads as the date followed by " at 9:05".
    var dateVal = (String) binding.tvDate.getTag();
    var timeVal = binding.switchArrivalTime.isChecked() ? (String) binding.timePicker.getTag() : null;
    binding.tvDate.setText(dateVal + (timeVal == null ? "" : " at " + timeVal));
  }

  /**
   * Flashes the date, duration, companions, travel style and insights headers with the red tint
   * that validateForm applies to one failing field at a time.
   */
  public void highlightMissingFields() {
    GroupUtils.animateBackgroundTintFromCurrent(binding.headerDate, 400, 0xFFE57373, 4);
    GroupUtils.animateBackgroundTintFromCurrent(binding.headerDuration, 400, 0xFFE57373, 4);
    GroupUtils.animateBackgroundTintFromCurrent(binding.headerCompanions, 400, 0xFFE57373, 4);
    GroupUtils.animateBackgroundTintFromCurrent(binding.headerTravelStyle, 400, 0xFFE57373, 4);
    GroupUtils.animateBackgroundTintFromCurrent(binding.headerInsights, 400, 0xFFE57373, 4);
  }

  /**
   * Null until the calendar's date listener stores a formatted date in this tag.
   */
  public String getSelectedDate() {
    return binding.tvDate.getTag() == null ? null : binding.tvDate.getTag().toString();
  }

  /**
   * Codes 0 to 4 are set by the transport radio listener; -1 means nothing was chosen.
   */
  public int getTransportMethod() {
    return binding.tvTransport.getTag() == null ? -1 :
      (int) binding.tvTransport.getTag();
  }

  /**
   * Days are stored by the slider change listener after any free-tier clamp; the value is -1 until
   * the slider has changed.
   */
  public int getDurationDays() {
    return binding.tvDuration.getTag() == null ? -1 :
      (int) binding.tvDuration.getTag();
  }

  public String getOtherConsiderations() {
    return binding.etOtherConsiderations.getText().toString().trim();
  }

  public String getStayLocation() {
    return binding.tvStayLocation.getTag() == null ? null :
      binding.tvStayLocation.getTag().toString();
  }

  /**
   * Returns the H:mm string stored by the switch or time listeners, e.g. 14:30, or null when
   * arrival time is switched off.
   */
  public String getArrivalTime() {
    return binding.switchArrivalTime.isChecked() ? (String) binding.timePicker.getTag() : null;
  }

  /**
   * Codes 0 to 4 come from the companions radio listener; -1 until one is chosen.
   */
  public int getCompanions() {
    return binding.tvCompanions.getTag() == null ? -1 :
      (int) binding.tvCompanions.getTag();
  }

  public int getTravelStyle() {
    return binding.tvTravelStyle.getTag() == null ? -1 :
      (int) binding.tvTravelStyle.getTag();
  }

  public boolean isInsightChecked() {
    return binding.cbInsights.isChecked();
  }

  public boolean isLocationsChecked() {
    return binding.cbBestLocations.isChecked();
  }

  public boolean isFlightChecked() {
    return binding.cbFlightBooking.isChecked();
  }

  public boolean isCuisineChecked() {
    return binding.cbLocalCuisine.isChecked();
  }

  public boolean isCostChecked() {
    return binding.cbCostEstimations.isChecked();
  }

  public boolean isWearChecked() {
    return binding.cbWhatToWear.isChecked();
  }

  public boolean isWeatherChecked() {
    return binding.cbWeather.isChecked();
  }

  /**
   * Applies a saved request to the widgets. The radio checks, slider value and checkbox changes go
   * through the same listeners as user input, and that is how the summary texts and tags get
   * filled. If the view does not exist yet, the request is parked in pendingRequest.
   */
  public void populateForm(AiGeneratedItinerary it) {
    if (binding == null) {
      pendingRequest = it;
      return;
    }
    // Raised for the whole method so premium dialogs stay silent while the request is restored.
    updatingForm = true;

    // The calendar is set from the request's creation timestamp. Joda months are 1-based and
    // DatePicker months are 0-based, hence the minus one: March is 3 in Joda and 2 here.
    var scheduleDate = it.getCreatedAt();
    binding.datePicker.updateDate(
      scheduleDate.getYear(),
      scheduleDate.getMonthOfYear() - 1,
      scheduleDate.getDayOfMonth());

    if (it.timeOfArrival != null) {
      binding.switchArrivalTime.setChecked(true);
      binding.timePicker.setTag(it.timeOfArrival);

      // Expected as hour:minute, e.g. "9:05" splits into hour 9 and minute 5; the tag keeps the
      // raw string.
      String[] parts = it.timeOfArrival.split(":");
      binding.timePicker.setHour(Integer.parseInt(parts[0]));
      binding.timePicker.setMinute(Integer.parseInt(parts[1]));
    }

    // Duration
    binding.sliderDuration.setValue(it.numberOfDays);

    // Companions
    switch (it.travelCompanionship) {
      // These cases must keep the same order as the tag codes the companions listener assigns, so
      // a restored request produces the same code again.
      case 0 -> binding.rgCompanions.check(R.id.rbt_solo);
      case 1 -> binding.rgCompanions.check(R.id.rbt_couple);
      case 2 -> binding.rgCompanions.check(R.id.rbt_family);
      case 3 -> binding.rgCompanions.check(R.id.rbt_friends);
      case 4 -> binding.rgCompanions.check(R.id.rbt_all);
      default -> {}
    }

    // Transport
    switch (it.methodOfTransport) {
      // Same code order as the tags set by the transport listener.
      case 0 -> binding.rgTransport.check(R.id.rbt_ti_allmethod);
      case 1 -> binding.rgTransport.check(R.id.rbt_ti_pub);
      case 2 -> binding.rgTransport.check(R.id.rbt_ti_site);
      case 3 -> binding.rgTransport.check(R.id.rbt_ti_car);
      case 4 -> binding.rgTransport.check(R.id.rbt_ti_any);
      default -> {}
    }

    // Trip style
    selectTravelStyle(it.travelStyle);

    // Checkboxes
    var interests = Arrays.asList(it.otherTipsAndRecommendations);

    // Each box is checked only when the saved list contains its exact phrase; the match is
    // case-sensitive, so these strings must stay identical to the stored phrases.
    binding.cbFlightBooking.setChecked(interests.contains("flight booking"));
    binding.cbBestLocations.setChecked(interests.contains("best locations to stay"));
    binding.cbLocalCuisine.setChecked(interests.contains("local cuisine"));
    binding.cbWhatToWear.setChecked(interests.contains("what to wear"));
    binding.cbCostEstimations.setChecked(interests.contains("travel cost estimations"));
    binding.cbWeather.setChecked(interests.contains("what's the weather like"));
    binding.cbInsights.setChecked(interests.contains("any additional helpful insight about this travel destination"));

    // Other considerations
    binding.etOtherConsiderations.setText(it.otherConsiderations);

    updatingForm = false;
  }

  /**
   * Falls back to pendingPlaces before the view is created; in that case onCreateView also shows a
   * snackbar, which a direct call does not.
   */
  public void setOtherConsiderations(String string) {
    if (binding == null) {
      pendingPlaces = string;
      return;
    }
    binding.etOtherConsiderations.setText(string);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Everything below wires this binding, and any pending request is applied only after the
    // wiring is done.
    binding = FormViewBinding.inflate(inflater, container, false);

    // Subscribers get the PRO badges removed and a dialog-based editor for other considerations.
    // Free users get a banner ad, the credit count, an animated upgrade button and a disabled
    // premium section.
    if ((PrefsUtils.Subscription.isPurchaseValid())) {
      binding.layoutFreeVersion.setVisibility(View.GONE);
      GroupUtils.removeFromParent(binding.firstProBadge);
      GroupUtils.removeFromParent(binding.secondProBadge);
      GroupUtils.removeFromParent(binding.thirdProBadge);
      GroupUtils.removeFromParent(binding.fourthProBadge);

      // Prevent keyboard from opening and lose focus
      binding.etOtherConsiderations.setKeyListener(null);
      // Focus acts as the tap trigger: gaining focus opens a text input dialog titled with the
      // destination city, plus the country in small type when it is non-empty. Clearing focus
      // afterwards lets the next tap fire again.
      binding.etOtherConsiderations.setOnFocusChangeListener((v, hasFocus)->{
        if (hasFocus){
          // The cast assumes the host is AIItineraryGeneratorActivity and throws a
          // ClassCastException in any other activity.
          var activity = (AIItineraryGeneratorActivity)getActivity();
          var destination = activity.getTravelDestination();
          var country = "<small>"+destination.country+"</small>";
          var title = destination.country.isEmpty() ? destination.cityName : destination.cityName+", "+country;
          var text = binding.etOtherConsiderations.getText().toString();
          TextInputDialogFragment.showTextInput(getChildFragmentManager(),title,text,(s)->{
            // The dialog's result replaces the whole field text.
            binding.etOtherConsiderations.setText(s);
          });
        }
        binding.etOtherConsiderations.clearFocus();
      });

    } else {
      AdLoader.loadBannerAd(binding.adContainer);

      showCreditsUsage();

      // Initial state for animation (collapsed)
      binding.btnGoPro.setAlpha(0f);
      binding.btnGoPro.setScaleX(0f);
      binding.btnGoPro.setScaleY(0f);

      // The button pops in after a one-second delay and takes half a second; the overshoot
      // interpolator lets it grow past full size before it settles.
      binding.btnGoPro.animate()
        .alpha(1f)
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(500)
        .setStartDelay(1000)
        .setInterpolator(new android.view.animation.OvershootInterpolator(2f))
        .start();

      binding.btnGoPro.setOnClickListener(v -> {
        // Open premium subscription screen
        PremiumSubscriptionActivity.startWithHighlight(getContext(), 9);
      });

      // Disables the premium section's container for free users; its header is still registered
      // below and toggles it like the others.
      binding.layoutPremium.setEnabled(false);
    }

    // Runs on every layout pass of the date section and keeps the time picker hidden unless the
    // calendar is visible and the arrival switch is on.
    binding.layoutDate.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

      // TIME will only appear if the CALENDAR is visible
      if (binding.datePicker.getVisibility() == View.VISIBLE) {
        binding.timePicker.setVisibility(binding.switchArrivalTime.isChecked() ? View.VISIBLE : View.GONE);
      } else {
        binding.timePicker.setVisibility(View.GONE);
      }
    });

    // Set all the collapsible sections to GONE initially
    binding.layoutDate.setVisibility(View.GONE);
    binding.layoutDuration.setVisibility(View.GONE);
    binding.tilStayLocation.setVisibility(View.GONE);
    binding.rgCompanions.setVisibility(View.GONE);
    binding.rgTransport.setVisibility(View.GONE);
    binding.layoutTravelStyle.setVisibility(View.GONE);
    binding.layoutInsights.setVisibility(View.GONE);
    binding.layoutPremium.setVisibility(View.GONE);

    // Add views to a list for collapsing and expanding
    collapsibleViews.clear();
    arrowIcons.clear();
    // Every section added here is closed by the accordion when another opens; a section left out
    // would stay open next to the others.
    collapsibleViews.add(binding.layoutDate); // CALENDAR
    collapsibleViews.add(binding.layoutDuration); // SLIDER
    collapsibleViews.add(binding.tilStayLocation); // STAY LOCATION
    collapsibleViews.add(binding.rgCompanions); // COMPANIONS
    collapsibleViews.add(binding.rgTransport); // TRANSPORT INFO
    collapsibleViews.add(binding.layoutTravelStyle);  // TRAVEL STYLE
    collapsibleViews.add(binding.layoutInsights);
    collapsibleViews.add(binding.layoutPremium);

    // ICONS
    arrowIcons.add(binding.ivArrowDate);
    arrowIcons.add(binding.ivArrowDuration);
    arrowIcons.add(binding.ivArrowStayLocation);
    arrowIcons.add(binding.ivArrowCompanions);
    arrowIcons.add(binding.ivArrowTransport);
    arrowIcons.add(binding.ivArrowTravelStyle);
    arrowIcons.add(binding.ivArrowInsights);
    arrowIcons.add(binding.ivArrowPremium);

    // DEFAULT DATE TODAY
    var currentDate = DateTime.now();

    // Defaults the calendar to today. init itself does not fire the listener, so the date tag
    // stays null until the date changes.
    binding.datePicker.init(
      currentDate.getYear(),
      currentDate.getMonthOfYear() - 1,
      currentDate.getDayOfMonth(),
      (view, year, monthOfYear, dayOfMonth) -> {
        TransitionManager.beginDelayedTransition(binding.getRoot());

        // Converts the picker's 0-based month back before formatting.
        var calendarDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
        var dateStr = TimeFormatter.formatAbbrevDate(calendarDate);

        binding.tvDate.setTag(dateStr);
        updateDateTimeText();

        // FORCE A CLICK TO COLLAPSE THIS SECTION ONCE NEW DATE IS SELECTED
        binding.headerDate.performClick();

        // Refreshes the duration summary only once a duration was chosen, so its end date follows
        // the new start date, e.g. "5 days (" followed by the date five days after the start.
        if (binding.tvDuration.getTag() != null) {
          var days = (int) binding.sliderDuration.getValue();
          var safe = ItineraryGenerator.parseDate(binding.tvDate.getText().toString());
          var endDate = safe.plusDays(days);
          binding.tvDuration.setText(days + " days (" + TimeFormatter.formatAbbrevDate(endDate) + ")");
        }
      }
    );

    // Copies the picker's current time into the tag on every toggle, so turning the switch on
    // records a time even if the picker is never touched. Minutes are zero-padded: hour 9 and
    // minute 5 give 9:05.
    binding.switchArrivalTime.setOnCheckedChangeListener((btn, isChecked) -> {
      var hour = binding.timePicker.getHour();
      var minute = binding.timePicker.getMinute();

      binding.timePicker.setTag(hour + ":" + String.format("%02d", minute));
      binding.timePicker.setVisibility(isChecked ? View.VISIBLE : View.GONE);

      updateDateTimeText();
    });

    // Prevent nested ScrollView flinging
    binding.timePicker.setOnTouchListener((v, event) -> {
      v.getParent().requestDisallowInterceptTouchEvent(true); // Keep ScrollView from scrolling
      return false; // Let TimePicker handle touch
    });

    binding.timePicker.setOnTimeChangedListener((view, hour, minute) -> {
      // Reads the picker rather than the callback arguments and uses the same H:mm format as the
      // switch listener.
      binding.timePicker.setTag(binding.timePicker.getHour() + ":" + String.format("%02d", binding.timePicker.getMinute()));
      updateDateTimeText();
    });

    // The slider's floating label previews the end date, computed as the displayed start date plus
    // the hovered number of days.
    binding.sliderDuration.setLabelFormatter(value -> {
      var days = (int) value;
      var safe = ItineraryGenerator.parseDate(binding.tvDate.getText().toString());
      var date = safe.plusDays(days);
      return days + " days (" + TimeFormatter.formatAbbrevDate(date) + ")";
    });

    binding.sliderDuration.addOnChangeListener((slider, value, fromUser) -> {
      var days = (int) value;

      // Free Version Limit: 5 days
      if (!(PrefsUtils.Subscription.isPurchaseValid())) {
        // Above the free limit the listener flashes the header, shows the upgrade dialog once and
        // clamps the value. For example, a drag to 8 sets the slider to 5, which re-enters this
        // listener with 5, and this call also continues with days = 5.
        if (days > 5) {
          GroupUtils.animateBackgroundTintFromCurrent(binding.headerDuration, 400, 0xFFE57373, 4);

          if (!updatingForm && !proDialogShown) {
            final var dlg = AlertDialogFragment.showAlertWithButtons(
              getActivity(),
              "Go PRO!",
              "You are only allowed up to 5 days duration in the free version." +
                "<br><br>Subscribe today to unlock all features, including unlimited and unrestricted <b>AI-Generated Itineraries</b>.",
              R.drawable.ic_premium,
              "<b>Learn More</b>",
              (v) -> {
                PremiumSubscriptionActivity.startWithHighlight(getContext(), 9);
              },
              "Maybe Later", null);

            proDialogShown = true;
            // Allows the dialog to appear again once this one closes.
            dlg.setOnDismissListener(() -> proDialogShown = false);
          }
          binding.sliderDuration.setValue(5);
          days = 5;
        }
      }
      // End date = start date + days. Both the summary text and the int tag read by
      // getDurationDays are written here.
      var date = ItineraryGenerator.parseDate(binding.tvDate.getText().toString());
      var endDate = date.plusDays(days);
      binding.tvDuration.setText(days + " days (" + TimeFormatter.formatAbbrevDate(endDate) + ")");
      binding.tvDuration.setTag(days);
    });

    // These quick picks go through the change listener, so for free users 7 or 14 is clamped to 5
    // and the dialog is shown.
    binding.btnOneWeek.setOnClickListener(v -> binding.sliderDuration.setValue(7));  // 1 week
    binding.btnTwoWeeks.setOnClickListener(v -> binding.sliderDuration.setValue(14)); // 2 weeks

    binding.etStayLocation.setOnEditorActionListener((v, id, event) -> {
      // Only the Done action or an Enter key event commits the entry; anything else returns false
      // so default handling continues.
      if ((id != EditorInfo.IME_ACTION_DONE) &&
        ((event == null
          || event.getKeyCode() != KeyEvent.KEYCODE_ENTER))) return false;
      binding.etStayLocation.clearFocus();
      AppUtils.hideKeyboardAndFocus(binding.getRoot());

      // A blank entry restores the placeholder and a null tag, so getStayLocation returns null.
      // Otherwise the untrimmed text becomes both the summary and the tag.
      if (binding.etStayLocation.getText().toString().trim().isEmpty()) {
        binding.tvStayLocation.setText("Know where you're staying? (optional)");
        binding.tvStayLocation.setTag(null);
      } else {
        binding.tvStayLocation.setText(binding.etStayLocation.getText().toString());
        binding.tvStayLocation.setTag(binding.etStayLocation.getText().toString());
      }
      // Collapses the section after the entry is committed.
      binding.headerStayLocation.performClick();
      return true;
    });

    // The end icon clears the input and returns the section to its unset state.
    binding.tilStayLocation.setEndIconOnClickListener(v -> {
      binding.etStayLocation.getText().clear();
      binding.tvStayLocation.setText("Know where you're staying? (optional)");
      binding.tvStayLocation.setTag(null);
      binding.headerStayLocation.performClick(); // collapse after clear
    });

    // Tags 0 (solo) to 4 (family and friends) are the codes getCompanions returns and populateForm
    // maps back. An id outside these sets no tag but still collapses the section.
    binding.rgCompanions.setOnCheckedChangeListener((group, checkedId) -> {
      if (checkedId == R.id.rbt_solo) {// Solo travel
        binding.tvCompanions.setText(Html.fromHtml("Traveling <b>Solo</b>", Html.FROM_HTML_MODE_LEGACY));
        binding.tvCompanions.setTag(0);
      } else if (checkedId == R.id.rbt_couple) { // Couple travel
        binding.tvCompanions.setText(Html.fromHtml("Traveling as a <b>Couple</b>", Html.FROM_HTML_MODE_LEGACY));
        binding.tvCompanions.setTag(1);
      } else if (checkedId == R.id.rbt_family) { // Family travel
        binding.tvCompanions.setText(Html.fromHtml("Traveling with <b>Family</b>", Html.FROM_HTML_MODE_LEGACY));
        binding.tvCompanions.setTag(2);
      } else if (checkedId == R.id.rbt_friends) { // Friends travel
        binding.tvCompanions.setText(Html.fromHtml("Traveling with <b>Friends</b>", Html.FROM_HTML_MODE_LEGACY));
        binding.tvCompanions.setTag(3);
      } else if (checkedId == R.id.rbt_all) {// Group with Family & Friends travel
        binding.tvCompanions.setText(Html.fromHtml("Traveling with <b>Family &amp; Friends</b>", Html.FROM_HTML_MODE_LEGACY));
        binding.tvCompanions.setTag(4);
      }
      binding.headerCompanions.performClick(); // Collapse after selection
    });

    // Codes 0 to 4 mirror populateForm's transport switch; 0 is undetermined and 4 lets the AI
    // choose.
    binding.rgTransport.setOnCheckedChangeListener((group, checkedId) -> {
      if (checkedId == R.id.rbt_ti_allmethod) {// Undetermined Transport method
        binding.tvTransport.setText(Html.fromHtml("Undetermined method of transport", Html.FROM_HTML_MODE_LEGACY));
        binding.tvTransport.setTag(0);
      } else if (checkedId == R.id.rbt_ti_pub) { // Public Transport
        binding.tvTransport.setText(Html.fromHtml("Using <b>Public Transport</b>", Html.FROM_HTML_MODE_LEGACY));
        binding.tvTransport.setTag(1);
      } else if (checkedId == R.id.rbt_ti_site) { // Ride sharing
        binding.tvTransport.setText(Html.fromHtml("Using <b>Ride Sharing</b>", Html.FROM_HTML_MODE_LEGACY));
        binding.tvTransport.setTag(2);
      } else if (checkedId == R.id.rbt_ti_car) { // Rent a Car
        binding.tvTransport.setText(Html.fromHtml("Using <b>Car Rental</b>", Html.FROM_HTML_MODE_LEGACY));
        binding.tvTransport.setTag(3);
      } else if (checkedId == R.id.rbt_ti_any) {// AI Best suggested
        binding.tvTransport.setText(Html.fromHtml("AI will suggest the best method of transport for you", Html.FROM_HTML_MODE_LEGACY));
        binding.tvTransport.setTag(4);
      }
      binding.headerTransport.performClick(); // Collapse after selection
    });

    binding.actvTravelStyle.setOnItemClickListener((parent, view, position, id) -> {
      // FREE VERSION Limit
      if (!updatingForm && !(PrefsUtils.Subscription.isPurchaseValid())) {
        // Free users may keep only position 0; any other pick shows the dialog and is replaced by
        // 0 before selectTravelStyle runs.
        if (position != 0) {
          GroupUtils.animateBackgroundTintFromCurrent(binding.headerTravelStyle, 400, 0xFFE57373, 4);

          AlertDialogFragment.showAlertWithButtons(
            getActivity(),
            "Go PRO!",
            "You may only choose the first option for <i>Travel Style</i> in the free version." +
              "<br><br>Subscribe today to unlock all features, including unlimited and unrestricted <b>AI-Generated Itineraries</b>.",
            R.drawable.ic_premium,
            "<b>Learn More</b>",
            (v) -> {
              PremiumSubscriptionActivity.startWithHighlight(getContext(), 9);
            },
            "Maybe Later", null);

          // Reset to the first selected position (default)
          binding.actvTravelStyle.clearListSelection();
          binding.actvTravelStyle.setListSelection(0);
          position = 0;
        }
      }

      // Applies the position, possibly reset to 0, to the dropdown text, the summary and the tag.
      selectTravelStyle(position);
      binding.headerTravelStyle.performClick(); // Collapse after selection
    });

    // When select-all changes, the four standard boxes follow it, and the three premium ones
    // follow only for subscribers. Turning syncingChecks off first stops the per-box listener from
    // recomputing select-all in the middle of the update.
    binding.cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (!syncingChecks) return;
      syncingChecks = false;

      // Sync standard preferences with select all
      binding.cbFlightBooking.setChecked(isChecked); // Flight Booking
      binding.cbBestLocations.setChecked(isChecked); // Best Locations to Stay
      binding.cbLocalCuisine.setChecked(isChecked); // Local Cuisine
      binding.cbInsights.setChecked(isChecked); // Travel Insights

      // Sync pro preferences if user is pro
      if (PrefsUtils.Subscription.isPurchaseValid()) {
        binding.cbWeather.setChecked(isChecked); // Weather
        binding.cbWhatToWear.setChecked(isChecked); // Wear
        binding.cbCostEstimations.setChecked(isChecked); // Costs
      }

      syncingChecks = true;
    });

    // Shared by every interest box. For free users, a box whose tag is PRO shows the upgrade
    // dialog and is unchecked; otherwise select-all is recomputed under the same guard.
    CompoundButton.OnCheckedChangeListener onInterestChange = (buttonView, isChecked) -> {
      if (!updatingForm && buttonView.getTag() != null && buttonView.getTag().equals("PRO")
        && !(PrefsUtils.Subscription.isPurchaseValid())) {
        AlertDialogFragment.showAlertWithButtons(
          getActivity(),
          "Go PRO!",
          "This feature is only available in the <b>Premium Version</b>." +
            "<br><br>Subscribe today to unlock all features, including unlimited and unrestricted <b>AI-Generated Itineraries</b>.",
          R.drawable.ic_premium,
          "<b>Learn More</b>",
          (v) -> {
            PremiumSubscriptionActivity.startWithHighlight(getContext(), 9);
          },
          "Maybe Later", null);
        buttonView.setChecked(false); // Uncheck the premium-only option
        return; // Prevent checking the item and exit early
      }
      if (!syncingChecks) return;
      syncingChecks = false;
      // For example, unchecking one box while all were checked turns select-all off, and that
      // change does not cascade back to the other boxes.
      binding.cbSelectAll.setChecked(allPreferencesChecked());
      syncingChecks = true;
    };

    binding.cbFlightBooking.setOnCheckedChangeListener(onInterestChange); // Flight Booking (Standard)
    binding.cbBestLocations.setOnCheckedChangeListener(onInterestChange); // Best Locations to Stay (Standard)
    binding.cbLocalCuisine.setOnCheckedChangeListener(onInterestChange); // Local Cuisine (Standard)
    binding.cbWeather.setOnCheckedChangeListener(onInterestChange); // Weather (Premium)
    binding.cbWhatToWear.setOnCheckedChangeListener(onInterestChange); // Wear (Premium)
    binding.cbCostEstimations.setOnCheckedChangeListener(onInterestChange); // Costs (Premium)
    binding.cbInsights.setOnCheckedChangeListener(onInterestChange); // Travel Insights (Standard)

    // Replayed only after every listener exists, so the restored values fill in the summary texts
    // and tags. The headers have no click listener yet, so the performClick calls made by the
    // selection listeners toggle no section here.
    if (pendingRequest != null) {
      populateForm(pendingRequest);
    }
    if (pendingPlaces != null) {
      binding.etOtherConsiderations.setText(pendingPlaces);
      pendingPlaces = null;
      SnackbarUtils.showShortSnackbar(getActivity(), "Your places have been included in 'Other Considerations'");
    }

    // SETUP ALL sections with animation
    setupExpandableSection(binding.headerDate, binding.layoutDate, binding.ivArrowDate);
    setupExpandableSection(binding.headerDuration, binding.layoutDuration, binding.ivArrowDuration);
    setupExpandableSection(binding.headerStayLocation, binding.tilStayLocation, binding.ivArrowStayLocation);
    setupExpandableSection(binding.headerCompanions, binding.rgCompanions, binding.ivArrowCompanions);
    setupExpandableSection(binding.headerTransport, binding.rgTransport, binding.ivArrowTransport);
    setupExpandableSection(binding.headerTravelStyle, binding.layoutTravelStyle, binding.ivArrowTravelStyle);
    setupExpandableSection(binding.headerInsights, binding.layoutInsights, binding.ivArrowInsights);
    setupExpandableSection(binding.headerPremium, binding.layoutPremium, binding.ivArrowPremium);

    // binding stays non-null from here on, and populateForm and setOtherConsiderations use that to
    // tell whether the widgets exist.
    return binding.getRoot();
  }

  /**
   * The count comes from ItineraryGenerator's monthly tally; the limit of 2 appears only in the
   * text and is not enforced here.
   */
  public void showCreditsUsage() {
    binding.tvCredits.setText(Html.fromHtml(
      "You have used <b>" + ItineraryGenerator.getMonthlyCount() + " out of 2</b> AI-Itinerary Generator credits this month.", Html.FROM_HTML_MODE_LEGACY));
  }

  /**
   * Checks date, duration, companions and travel style in that order and reports only the first
   * missing one, with a snackbar and a red header flash. Transport and stay location are not
   * required.
   */
  public boolean validateForm() {
    if (getSelectedDate() == null) {
      SnackbarUtils.showShortSnackbar(getActivity(), "Please select a date");
      GroupUtils.animateBackgroundTintFromCurrent(binding.headerDate, 400, 0xFFE57373, 4);
      return false;

    } else if (getDurationDays() == -1) {
      SnackbarUtils.showShortSnackbar(getActivity(), "Please select trip duration");
      GroupUtils.animateBackgroundTintFromCurrent(binding.headerDuration, 400, 0xFFE57373, 4);
      return false;
    } else if (getCompanions() == -1) {
      SnackbarUtils.showShortSnackbar(getActivity(), "Please select travel companions");
      GroupUtils.animateBackgroundTintFromCurrent(binding.headerCompanions, 400, 0xFFE57373, 4);
      return false;
    } else if (getTravelStyle() == -1) {
      SnackbarUtils.showShortSnackbar(getActivity(), "Please select travel style");
      GroupUtils.animateBackgroundTintFromCurrent(binding.headerTravelStyle, 400, 0xFFE57373, 4);
      return false;
    }
    return true;
  }
}
