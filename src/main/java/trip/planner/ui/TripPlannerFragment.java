/*
 * A transport request form with five collapsible rows: date, time, origin, destination, and an
 * auto option. Each chosen value is stored as a String tag on its text view, and the getters
 * return that tag, which is null until a value is chosen. validateInputs checks the fields in a
 * fixed order. Places are picked through the Places Autocomplete overlay via two result launchers
 * that write the formatted address back to the form. fillForm may be called before the view
 * exists; its values are then held in the pending fields and applied at the end of onCreateView.
 * Free users also get a banner ad, an AI credit counter and an animated upgrade button.
 */
package trip.planner.ui;

import app.util.SnackbarUtils;
import app.util.TimeFormatter;
import app.util.GroupUtils;
import app.util.AdLoader;

import app.ui.binding.TripPlannerBinding;

import app.travel.PrefsUtils;

import app.ai.AiRecommender;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

public class TripPlannerFragment extends Fragment {

    private TripPlannerBinding binding;
    private ActivityResultLauncher<Intent> fromPlaceLauncher;
    private ActivityResultLauncher<Intent> toPlaceLauncher;
    /**
     * Both lists are filled in the same row order on every onCreateView. bindToggleRow uses them
     * to close the other rows.
     */
    private final List<ImageView> arrowViews = new ArrayList<>();
    private final List<View> transportViews = new ArrayList<>();
    /**
     * True only while a fillForm call is waiting for the view. The pending fields below are
     * meaningful only while it is set.
     */
    private boolean hasPendingForm = false;
    private long pendingDate;
    private String pendingFrom;
    private String pendingTo;
    private boolean pendingAuto;

    private void registerLaunchers() {
        // Registered in onCreateView, before the fragment is started, which
        // registerForActivityResult requires.
        fromPlaceLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Place place = Autocomplete.getPlaceFromIntent(data);
                            // The address is stored both as the visible text and as the tag that
                            // getFromPlace returns. The header click then toggles the origin row,
                            // closing it since it was open for the pick.
                            String address = place.getFormattedAddress();
                            binding.fromPlaceText.setText(address);
                            binding.fromPlaceText.setTag(address);
                            binding.fromHeader.performClick();
                        }
                    } else if (result.getResultCode() == AutocompleteActivity.RESULT_ERROR) {
                        Intent data = result.getData();
                        if (data != null) {
                            Status status = Autocomplete.getStatusFromIntent(data);
                            Toast.makeText(getContext(), "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

        toPlaceLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Place place = Autocomplete.getPlaceFromIntent(data);
                            String address = place.getFormattedAddress();
                            binding.toPlaceText.setText(address);
                            binding.toPlaceText.setTag(address);
                            binding.toHeader.performClick();
                        }
                    } else if (result.getResultCode() == AutocompleteActivity.RESULT_ERROR) {
                        Intent data = result.getData();
                        if (data != null) {
                            Status status = Autocomplete.getStatusFromIntent(data);
                            Toast.makeText(getContext(), "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Wires one row as an accordion: tapping a header hides every other detail view and turns back
     * any other arrow sitting at 90 degrees, then toggles this row. For example, if the date row
     * is open and time is tapped, the date section hides, its arrow returns to 0, and the time
     * section shows with its arrow at 90. Tapping time again closes it.
     */
    private void bindToggleRow(ViewGroup rowHeader, View detailView, ImageView arrow) {
        rowHeader.setOnClickListener(v -> {
            // Started before the visibility changes so the layout change is animated.
            TransitionManager.beginDelayedTransition(binding.getRoot());
            for (View d : transportViews) if (d != detailView) d.setVisibility(View.GONE);
            for (ImageView a : arrowViews) if (a != arrow && a.getRotation() == 90) a.animate().rotation(0f).start();
            // isShown is false whenever the view or any of its ancestors is not visible, and then
            // the row opens.
            boolean expanded = detailView.isShown();
            detailView.setVisibility(expanded ? View.GONE : View.VISIBLE);
            arrow.animate().rotation(arrow.getRotation() == 90f ? 0f : 90f).start();
        });
    }

    public void markMissingFields() {
        // Flashes all four required headers with a red tint, whether or not they are already
        // filled.
        int startColor = 0xFFE57373;
        GroupUtils.animateBackgroundTintFromCurrent(binding.dateHeader,400, startColor, 4);
        GroupUtils.animateBackgroundTintFromCurrent(binding.timeHeader,400, startColor, 4);
        GroupUtils.animateBackgroundTintFromCurrent(binding.toHeader,400, startColor, 4);
        GroupUtils.animateBackgroundTintFromCurrent(binding.fromHeader,400, startColor, 4);
    }

    public String getFromPlace() {
        if (binding.fromPlaceText.getTag() == null) {
            return null;
        } else {
            return (String) binding.fromPlaceText.getTag();
        }
    }

    /**
     * The tag is null until a date is picked, Today is pressed or fillForm runs.
     */
    public String getDate() {
        if (binding.dateText.getTag() == null) {
            return null;
        } else {
            return binding.dateText.getTag().toString();
        }
    }

    public String getToPlace() {
        if (binding.toPlaceText.getTag() == null) {
            return null;
        } else {
            return (String) binding.toPlaceText.getTag();
        }
    }

    /**
     * The tag is set by the time picker, the Now button or fillForm.
     */
    public String getTime() {
        if (binding.timeText.getTag() == null) {
            return null;
        } else {
            return (String) binding.timeText.getTag();
        }
    }

    public boolean isAutoSelected() {
        return binding.optionCheckBox.isChecked();
    }

    /**
     * Called before the view exists, it only records the values and returns. Otherwise it formats
     * the timestamp with the same formatters the pickers use, so the tags take the same form. The
     * date and time text here is plain, without the "On"/"At" HTML that the pickers write.
     */
    public void fillForm(long timestamp, String fromPlace, String toPlace, boolean isAutoSelected) {
        if (binding == null) {
            pendingDate = timestamp;
            pendingFrom = fromPlace;
            pendingTo = toPlace;
            pendingAuto = isAutoSelected;
            hasPendingForm = true;
            return;
        }
        // Cleared first so onCreateView does not apply the same values again.
        hasPendingForm = false;
        String date = TimeFormatter.formatAbbrevDate(new DateTime(timestamp));
        String time = TimeFormatter.formatTime(timestamp);

        binding.dateText.setText(date);
        binding.dateText.setTag(date);
        binding.timeText.setText(time);
        binding.timeText.setTag(time);

        setFromPlace(fromPlace);
        // The false argument tells AutoCompleteTextView not to filter, so no suggestion dropdown
        // opens.
        binding.fromPlaceInput.setText(fromPlace, false);
        binding.toPlaceText.setText(toPlace);
        binding.toPlaceText.setTag(toPlace);
        binding.toPlaceInput.setText(toPlace, false);

        // The checkbox listener is attached in onCreateView before any pending fill is applied, so
        // this call also updates the summary text.
        binding.optionCheckBox.setChecked(isAutoSelected);
    }

    public void showCreditsUsed() {
        int aiCreditsUsed = AiRecommender.AiCredits.getUsageCount();
        // The limit of 10 is fixed in this text. Only the usage count comes from AiCredits.
        String html = "You have used <b>" + aiCreditsUsed + " out of 10</b> AI interaction credits this month.";
        binding.creditsText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public void setFromPlace(String tripFrom) {
        binding.fromPlaceText.setText(tripFrom);
        binding.fromPlaceText.setTag(tripFrom);
    }

    /**
     * Stops at the first missing field in the order date, time, origin, destination, so only one
     * snackbar and one header flash appear. Place fields also fail on an empty string, while date
     * and time are checked only for null.
     */
    public boolean validateInputs() {
        if (getDate() == null) {
            SnackbarUtils.showShortSnackbar(getActivity(),"Please select the date of your transport");
            GroupUtils.animateBackgroundTintFromCurrent(binding.dateHeader,400, 0xFFE57373, 4);
            return false;
        }

        if (getTime() == null) {
            SnackbarUtils.showShortSnackbar(getActivity(),"Please select the time of your transport");
            GroupUtils.animateBackgroundTintFromCurrent(binding.timeHeader,400, 0xFFE57373, 4);
            return false;
        }

        if (getFromPlace() == null || getFromPlace().isEmpty()) {
            SnackbarUtils.showShortSnackbar(getActivity(),"Please choose from where you want to depart");
            GroupUtils.animateBackgroundTintFromCurrent(binding.fromHeader,400, 0xFFE57373, 4);
            return false;
        }

        if (getToPlace() == null || getToPlace().isEmpty()) {
            SnackbarUtils.showShortSnackbar(getActivity(),"Please choose where you want to go");
            GroupUtils.animateBackgroundTintFromCurrent(binding.toHeader,400, 0xFFE57373, 4);
            return false;
        }

        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = TripPlannerBinding.inflate(inflater, container, false);

        // Subscribers get the free panel hidden, with no ad, credit count or upgrade button
        // animation.
        if (PrefsUtils.Subscription.isPurchaseValid()) {
            binding.freeUserPanel.setVisibility(View.GONE);
        } else {
            AdLoader.loadBannerAd(binding.adContainer);
            showCreditsUsed();

            // The button starts transparent at zero scale, then after 1000 ms grows to full size
            // over 500 ms with an overshoot.
            binding.upgradeButton.setAlpha(0f);
            binding.upgradeButton.setScaleX(0f);
            binding.upgradeButton.setScaleY(0f);
            binding.upgradeButton.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(500)
                    .setStartDelay(1000)
                    .setInterpolator(new OvershootInterpolator(2f))
                    .start();
            binding.upgradeButton.setOnClickListener(__ -> PremiumSubscriptionActivity.startWithHighlight(getContext(), 9));
        }

        registerLaunchers();
        // All detail sections start collapsed. A row opens only through its header.
        binding.dateSection.setVisibility(View.GONE);
        binding.timeSection.setVisibility(View.GONE);
        binding.fromSection.setVisibility(View.GONE);
        binding.toSection.setVisibility(View.GONE);
        binding.optionsSection.setVisibility(View.GONE);

        // onCreateView can run again for the same fragment instance. Without clearing, views from
        // an earlier hierarchy would remain in the lists.
        transportViews.clear();
        arrowViews.clear();
        transportViews.add(binding.dateSection);
        transportViews.add(binding.timeSection);
        transportViews.add(binding.fromSection);
        transportViews.add(binding.toSection);
        transportViews.add(binding.optionsSection);

        arrowViews.add(binding.dateArrow); arrowViews.add(binding.timeArrow); arrowViews.add(binding.fromArrow); arrowViews.add(binding.toArrow); arrowViews.add(binding.optionsArrow);

        bindToggleRow(binding.dateHeader, binding.dateSection, binding.dateArrow);
        bindToggleRow(binding.timeHeader, binding.timeSection, binding.timeArrow);
        bindToggleRow(binding.fromHeader, binding.fromSection, binding.fromArrow);
        bindToggleRow(binding.toHeader, binding.toSection, binding.toArrow);
        bindToggleRow(binding.optionsHeader, binding.optionsSection, binding.optionsArrow);

        DatePicker picker = binding.datePicker;
        DateTime nowCal = DateTime.now();

        int pickerYYYY = nowCal.getYear();
        // Joda months run from 1 to 12 and DatePicker months from 0 to 11, so March, which is 3,
        // is passed as 2.
        int pickerMM = nowCal.getMonthOfYear() - 1;
        int pickerDD = nowCal.getDayOfMonth();

        // On a pick, the month is shifted back to the Joda range, the date is built at midnight,
        // its formatted text is stored as text and tag, and the date row is collapsed if the
        // picker is showing.
        picker.init(pickerYYYY, pickerMM, pickerDD, (view, year, month, dayOfMonth) -> {
            TransitionManager.beginDelayedTransition(binding.getRoot());
            DateTime calendar = new DateTime(year, month + 1, dayOfMonth, 0, 0);
            String date = TimeFormatter.formatAbbrevDate(calendar);

            binding.dateText.setText(date);
            binding.dateText.setTag(date);

            if (binding.datePicker.isShown()) {
                binding.dateHeader.performClick();
            }
        });
        // Days before today cannot be picked.
        binding.datePicker.setMinDate(System.currentTimeMillis());

        binding.todayButton.setOnClickListener(v -> {
            int todayYYYY = DateTime.now().getYear();
            int todayMM = DateTime.now().getMonthOfYear();
            int todayDD = DateTime.now().getDayOfMonth();
            // DatePicker months are zero-based
            binding.datePicker.updateDate(todayYYYY, todayMM - 1, todayDD);

            DateTime todayCal = new DateTime(todayYYYY, todayMM, todayDD, 0, 0);
            String today = TimeFormatter.formatAbbrevDate(todayCal);

            String html = "On <b>" + today + "</b>";
            binding.dateText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
            binding.dateText.setTag(today);
        });

        binding.timePicker.setOnTimeChangedListener((timePicker, hourOfDay, minute) -> {
            // Starts from the current instant and replaces only the hour and minute. Only the
            // formatted time is kept.
            DateTime calendar = new DateTime().withHourOfDay(hourOfDay).withMinuteOfHour(minute);
            String timeStr = TimeFormatter.formatTime(calendar.getMillis());

            String html = "At <b>" + timeStr + "</b>";
            binding.timeText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
            binding.timeText.setTag(timeStr);
        });

        binding.nowButton.setOnClickListener(v -> {
            // Fills in the current time only when no time has been chosen yet. Either way, the
            // time row is toggled.
            if (binding.timeText.getTag() == null) {
                int currentHour = DateTime.now().getHourOfDay();
                int currentMinute = DateTime.now().getMinuteOfHour();
                binding.timePicker.setHour(currentHour);
                binding.timePicker.setMinute(currentMinute);

                DateTime currentTime = new DateTime().withHourOfDay(currentHour).withMinuteOfHour(currentMinute);
                String timeStr = TimeFormatter.formatTime(currentTime.getMillis());
                String html = "At <b>" + timeStr + "</b>";
                binding.timeText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
                binding.timeText.setTag(timeStr);
            }

            binding.timeHeader.performClick();
        });

        // Taps anywhere in the origin section are forwarded to the input, which opens the
        // autocomplete overlay.
        View.OnClickListener fromClick = v -> binding.fromPlaceInput.performClick();

        binding.fromSection.setOnClickListener(fromClick);
        binding.fromPlaceInput.setOnClickListener(v -> {
            // Only the ID and formatted address are requested, and the launcher reads the
            // formatted address.
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.FORMATTED_ADDRESS);
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(requireContext());
            fromPlaceLauncher.launch(intent);
        });

        binding.toSection.setOnClickListener(v -> binding.toPlaceInput.performClick());
        binding.toPlaceInput.setOnClickListener(v -> {
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.FORMATTED_ADDRESS);
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(requireContext());
            toPlaceLauncher.launch(intent);
        });

        binding.optionCheckBox.setOnCheckedChangeListener((button, checked) -> binding.optionsSummaryText.setText(checked ? "1 option ticked" : "Tap to choose any other options regarding your request"));

        // Applied last, after every listener is attached and the views are configured.
        if (hasPendingForm) {
            fillForm(pendingDate, pendingFrom, pendingTo, pendingAuto);
        }

        return binding.getRoot();
    }
}
