/*
 * Drives a flight search form: the user picks a departure date, an optional return date, an origin
 * and a destination through Places Autocomplete, passenger counts and a preference, and most
 * chosen values are stored as view tags that the public getters and validateSearch read back. Six
 * collapsible panels behave as an accordion, so opening one through its header closes the others,
 * and each picker closes its own panel by clicking that header again. Non-subscribers also see a
 * banner ad, their AI credit usage and an animated upgrade button. Most methods read the binding,
 * so callers need onCreateView to have run; setOrigin instead buffers an early value until then.
 */
package trip.planner.ui;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;


import app.ai.AiRecommender.AiCredits;
import app.travel.PrefsUtils;
import app.ui.binding.FormBinding;
import app.util.AdLoader;
import app.util.TimeFormatter;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class FlightSearchFragment extends Fragment {

    /**
     * Created in onCreateView; the getters, validateSearch and the listeners all dereference it
     * without a null check.
     */
    private FormBinding binding;
    /**
     * Raw lists of the six panels and their arrow icons, filled in onCreateView; a header click
     * walks both to collapse every other panel and reset every other arrow.
     */
    private final List passengerPanels = new ArrayList();
    private final List expandArrows = new ArrayList();
    /**
     * Registered by registerPlaceLaunchers and launched from the origin and destination fields;
     * each writes the chosen place into the form when the picker returns.
     */
    private ActivityResultLauncher<Intent> originPlaceLauncher;
    private ActivityResultLauncher<Intent> destinationPlaceLauncher;
    /**
     * While true, the next return-date change is ignored and the flag drops back to false, so it
     * suppresses exactly one callback.
     */
    private boolean suppressDateCallback = false;
    /**
     * Holds an origin given to setOrigin before the view existed; onCreateView applies it once the
     * binding is ready.
     */
    private String pendingOrigin;

    /**
     * Reads back dates in the form the date pickers store. The lookbehind strips st, nd, rd or th
     * only right after a digit, so 21st becomes 21 while letters inside month names stay intact.
     * The rest is parsed as day, abbreviated English month and four-digit year, at midnight in the
     * default zone. Joda throws IllegalArgumentException for text that still does not match the
     * pattern.
     */
    public static DateTime parseDate(String date) {
        // Remove ordinal suffixes: st, nd, rd, th
        String cleaned = date.replaceAll("(?<=\\d)(st|nd|rd|th)", "");
        // Parse using pattern
        return DateTimeFormat.forPattern("d MMM yyyy")
                .withLocale(Locale.ENGLISH)
                .parseDateTime(cleaned);
    }

    /**
     * Both launchers come from the Activity Result API, which requires registration before the
     * fragment reaches the STARTED state; onCreateView calls this before returning the view.
     */
    private void registerPlaceLaunchers() {
        originPlaceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled picker matches neither branch and leaves the form unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // Extract place from the returned intent
                            Place place = Autocomplete.getPlaceFromIntent(data);
                            // The display name is present because the origin request asks for
                            // Place.Field.DISPLAY_NAME.
                            String name = place.getDisplayName();
                            binding.textView18.setText(name);
                            // The tag, not the visible text, is what getOrigin and validateSearch
                            // treat as the chosen origin.
                            binding.textView18.setTag(name);
                            // The picker was opened from inside the origin panel, so clicking its
                            // header toggles that panel shut and resets its arrow.
                            binding.llCalendarButons.performClick();
                        }
                    } else if (result.getResultCode() == AutocompleteActivity.RESULT_ERROR) {
                        Intent data = result.getData();
                        if (data != null) {
                            Status status = Autocomplete.getStatusFromIntent(data);
                            // Error results show the status message in a toast and leave any
                            // earlier origin in place.
                            Toast.makeText(getContext(), "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

        destinationPlaceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Place place = Autocomplete.getPlaceFromIntent(data);
                            String name = place.getDisplayName();
                            // Types are filled in only because the destination request includes
                            // Place.Field.TYPES; a null list takes the non-airport branch.
                            List<String> types = place.getPlaceTypes();
                            // Checks for the Places type string airport; any other place, such as
                            // a city, takes the else branch.
                            if (types != null && types.contains("airport")) {
                                // It's an airport: disable and uncheck the nearby option, enable the nearby airports checkbox
                                binding.checkbox2.setEnabled(false);
                                binding.checkbox2.setChecked(false);
                                binding.checkbox1.setEnabled(true);

                            } else {
                                // Not an airport: enable the nearby option, uncheck and disable the nearby airports checkbox
                                name += " (any)";
                                binding.checkbox2.setEnabled(true);
                                binding.checkbox1.setChecked(false);
                                binding.checkbox1.setEnabled(false);
                            }
                            // For a non-airport the suffixed text, for example Paris (any), is
                            // stored as both text and tag, so getDestination returns it with the
                            // suffix.
                            binding.textView2.setText(name);
                            binding.textView2.setTag(name);
                            // Clicking the destination header collapses the panel the picker was
                            // opened from.
                            binding.llCardWithText.performClick();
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
     * Each header click runs an accordion step: it collapses every other registered panel, resets
     * every other arrow sitting at 90 degrees, then flips its own panel and arrow. Panels are
     * matched by reference, so the panel passed here must be the same view object added to
     * passengerPanels. beginDelayedTransition on the root animates all these visibility changes as
     * one layout change.
     */
    private void bindPanelToggle(ViewGroup toggle, View panel, ImageView arrow) {
        toggle.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(binding.getRoot());

            // Close all others (except the clicked one)
            for (View other : (List<View>) passengerPanels) {
                if (other != panel) other.setVisibility(View.GONE);
            }

            // Reset all arrows (except the clicked one)
            for (ImageView otherArrow : (List<ImageView>) expandArrows) {
                if (otherArrow != arrow && otherArrow.getRotation() == 90f) {
                    otherArrow.animate().rotation(0f).start();
                }
            }

            // Toggle the clicked panel
            boolean isOpen = panel.isShown();
            panel.setVisibility(isOpen ? View.GONE : View.VISIBLE);

            // Rotate the clicked arrow
            float current = arrow.getRotation();
            // An open panel's arrow sits at 90 degrees and a closed one's at 0; the arrow is
            // flipped from its current rotation rather than from the new panel state.
            arrow.animate().rotation(current == 90f ? 0f : 90f).start();
        });
    }

    /**
     * Builds a line such as 2 adults, 1 child from the four Integer tags: adults always appear,
     * the other counts only when above zero, each with the singular word at exactly one. With 1
     * adult and 2 infant seats the result is 1 adult, 2 infants. The casts unbox the tags, so they
     * throw NullPointerException before onCreateView seeds the counts.
     */
    private void updatePassengerSummary() {

        int adults = (int) binding.textView10.getTag();
        int children = (int) binding.textView14.getTag();
        int infants = (int) binding.textView24.getTag();
        int infantSeats = (int) binding.textView26.getTag();

        String adultText = (adults == 1) ? "adult" : "adults";
        String childText = (children == 1) ? "child" : "children";
        String infantText = (infants == 1) ? "infant" : "infants";
        String infantSeatText = (infantSeats == 1) ? "infant" : "infants";

        String summary = adults + " " + adultText +
                (children > 0 ? ", " + children + " " + childText : "") +
                (infants > 0 ? ", " + infants + " " + infantText : "") +
                (infantSeats > 0 ? ", " + infantSeats + " " + infantSeatText : "");

        binding.textView3.setText(summary);

    }

    /**
     * Tints the departure date, origin and destination headers with the same arguments
     * validateSearch uses for a single failing field.
     */
    public void highlightErrors() {
        GroupUtils.animateBackgroundTintFromCurrent(binding.llCardMedia, 400, -1739917, 4);
        GroupUtils.animateBackgroundTintFromCurrent(binding.llCalendarButons, 400, -1739917, 4);
        GroupUtils.animateBackgroundTintFromCurrent(binding.llCardWithText, 400, -1739917, 4);
    }

    /**
     * Public getters for the search form values
     */
    public String getOrigin() {
        // The tag is set only by the origin picker and setOrigin, so until then this returns null
        // whatever the field's text.
        return binding.textView18.getTag() == null ? null : (String) binding.textView18.getTag();
    }

    public String getDepartDate() {
        // Holds the string from TimeFormatter.formatAbbrevDate; parseDate reads it back in
        // validateSearch.
        return binding.textView16.getTag() == null ? null : binding.textView16.getTag().toString();
    }

    public String getDestination() {
        // Reads the tag written by the destination picker, including the (any) suffix for places
        // that are not airports.
        return binding.textView2.getTag() == null ? null : (String) binding.textView2.getTag();
    }

    /**
     * The four count getters unbox Integer tags seeded in onCreateView: adults start at 1 and
     * range 1 to 9, the others start at 0 and range 0 to 9 through the plus and minus buttons.
     */
    public int getAdultCount() {
        return (int) binding.textView10.getTag();
    }

    public int getChildCount() {
        return (int) binding.textView14.getTag();
    }

    public int getInfantCount() {
        return (int) binding.textView24.getTag();
    }

    public int getInfantSeatCount() {
        return (int) binding.textView26.getTag();
    }

    /**
     * Null until a return date is picked, and null again after the clear button resets the tag.
     */
    public String getReturnDate() {
        return binding.textView31.getTag() == null ? null : binding.textView31.getTag().toString();
    }

    /**
     * The destination picker enables this box for an airport and unchecks and disables it for any
     * other place.
     */
    public boolean isNearbyAirportsChecked() {
        return binding.checkbox1.isChecked();
    }

    /**
     * The counterpart box: the destination picker enables it for non-airport places and unchecks
     * and disables it for airports.
     */
    public boolean isNearbyOptionChecked() {
        return binding.checkbox2.isChecked();
    }

    /**
     * Returns text for the first checked option in the order radiobutton2, 6, 7, 8, 5;
     * radiobutton2 and a state with none of them checked both yield null, meaning no preference
     * text.
     */
    public String getPreferenceDescription() {

        String description = null;

        if (binding.radiobutton2.isChecked()) {
            description = null;
        } else if (binding.radiobutton6.isChecked()) {
            description = "Prefer flights which are " + "cheap (sort from cheapest to most expensive).";
        } else if (binding.radiobutton7.isChecked()) {
            description = "Prefer flights which are " + "direct/no-stops - (sort from fastest to slowest).";
        } else if (binding.radiobutton8.isChecked()) {
            description = "Prefer flights which are " + "luxurious (e.g. business class, first class, ...). " +
                    "Sort from the most luxurious to the least luxurious.";
        } else if (binding.radiobutton5.isChecked()) {
            description = "Prefer flights which are " + "cheap and direct (no-stops) - sort accordingly.";
        }

        return description;
    }

    /**
     * Unlike the origin picker, this sets text and tag without collapsing the origin panel; the
     * early return leaves the value in pendingOrigin for onCreateView.
     */
    public void setOrigin(String origin) {
        // If view not inflated yet, store it for later
        if (binding == null) {
            pendingOrigin = origin;
            return;
        }

        binding.textView18.setText(origin);
        binding.textView18.setTag(origin);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing a snackbar and
     * tinting the header of the offending field: departure date, return date not before departure,
     * origin, destination, then total passengers. It returns true only when all of them pass.
     */
    public boolean validateSearch() {
        if (getDepartDate() == null) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Please select the date of your departure flight");
            GroupUtils.animateBackgroundTintFromCurrent(binding.llCardMedia, 400, -1739917, 4);
            return false;
        }
        if (getReturnDate() != null) {
            // Both dates are parsed back from their formatted tag strings with parseDate, so the
            // stored format must match its pattern; isBefore is strict, so a return on the
            // departure day passes.
            DateTime departureDateTime = new DateTime(parseDate(binding.textView16.getTag().toString()));
            DateTime returnDateTime = new DateTime(parseDate(binding.textView31.getTag().toString()));
            if (returnDateTime.isBefore(departureDateTime)) {
                SnackbarUtils.showShortSnackbar(getActivity(), "The departure date must be before the return date");
                GroupUtils.animateBackgroundTintFromCurrent(binding.llCardMedia, 400, -1739917, 4);
                // Both date headers are tinted because either date may be the one to change.
                GroupUtils.animateBackgroundTintFromCurrent(binding.llCardWithTextPlayerDisabledWithText, 400, -1739917, 4);
                return false;
            }
        }
        if (getOrigin() == null) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Please select from where you want to depart");
            GroupUtils.animateBackgroundTintFromCurrent(binding.llCalendarButons, 400, -1739917, 4);
            return false;
        } else if (getDestination() == null) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Please select where you want to go");
            GroupUtils.animateBackgroundTintFromCurrent(binding.llCardWithText, 400, -1739917, 4);
            return false;
        } else {
            int adults = (int) binding.textView10.getTag();
            int children = (int) binding.textView14.getTag();
            int infants = (int) binding.textView24.getTag();
            int infantSeats = (int) binding.textView26.getTag();
            // Each counter is capped at 9 on its own, so the sum can reach 36; for example 8
            // adults and 2 children give 10 and fail, while 9 in total passes.
            int totalPassengers = adults + children + infants + infantSeats;
            if (totalPassengers > 9) {
                GroupUtils.animateBackgroundTintFromCurrent(binding.llCardWithTextPlayerDisabled1, 400, -1739917, 4);
                SnackbarUtils.showShortSnackbar(getActivity(), "You cannot have more than 9 passengers");
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * Wires every listener before returning the root and seeds the passenger tags near the end;
     * the view is not yet shown, so no count listener can run before those tags exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FormBinding.inflate(inflater, container, false);

        // Takes the system bar insets, applies only the bottom one as the root's bottom margin and
        // as constraintLayout6's bottom padding, and returns the insets unconsumed so child views
        // still receive them. The cast assumes the root's layout params support margins.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets nav = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Only keep the bottom inset (ignore side/top), for the View
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
            params.bottomMargin = nav.bottom;
            binding.getRoot().setLayoutParams(params);

            // Also pad the bottom of this layout
            binding.constraintLayout6.setPadding(binding.constraintLayout6.getPaddingLeft(), binding.constraintLayout6.getPaddingTop(),
                    binding.constraintLayout6.getPaddingRight(), nav.bottom);
            return insets;
        });

        // Subscribers only have the promotional card hidden; everyone else gets a banner ad, the
        // credit usage line and an upgrade button that starts invisible at zero scale and pops in
        // after one second, over 500 ms, with an overshoot.
        if (PrefsUtils.Subscription.isPurchaseValid()) {
            binding.cvTestCard.setVisibility(View.GONE);
        } else {
            AdLoader.loadBannerAd(binding.flCardMedia);
            showCreditsUsage();
            binding.buttonSecondaryOutlined.setAlpha(0f);
            binding.buttonSecondaryOutlined.setScaleX(0f);
            binding.buttonSecondaryOutlined.setScaleY(0f);

            binding.buttonSecondaryOutlined.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(500)
                    .setStartDelay(1000)
                    .setInterpolator(new OvershootInterpolator(2f))
                    .start();

            binding.buttonSecondaryOutlined.setOnClickListener(v -> {
                PremiumSubscriptionActivity.startWithHighlight(getContext(), 9);
            });
        }

        //registering place launchers for picking up origin and destination locations from Google Places Auto Complete
        registerPlaceLaunchers();

        //initially hide all expandable panels
        binding.datePicker.setVisibility(View.GONE);
        binding.grpAvatars.setVisibility(View.GONE);
        binding.dropdownMenu1.setVisibility(View.GONE);
        binding.dropdownMenu2.setVisibility(View.GONE);
        binding.group2.setVisibility(View.GONE);
        binding.group.setVisibility(View.GONE);

        // Add the actual expandable panels
        passengerPanels.clear();
        // Both lists are cleared first so a rebuilt view does not keep references to views from an
        // earlier inflation.
        expandArrows.clear();
        passengerPanels.add(binding.datePicker);
        passengerPanels.add(binding.grpAvatars);
        passengerPanels.add(binding.dropdownMenu1);
        passengerPanels.add(binding.dropdownMenu2);
        passengerPanels.add(binding.group2);
        passengerPanels.add(binding.group);

        // Add their corresponding ImageViews (arrow icons)
        expandArrows.add(binding.imgTestCard);
        expandArrows.add(binding.imgTestCardCardMedia);
        expandArrows.add(binding.imgTestCardCardMediaAvatar);
        expandArrows.add(binding.imgTestCardCardMediaPhoto);
        expandArrows.add(binding.imgTestCardCardMediaPlayDisabled);
        expandArrows.add(binding.imgTestCardCardMediaPlayDisabled1);

        // Each call ties a header to the panel it opens and the arrow it rotates; these must be
        // the same objects as in the two lists above for the accordion to close the right views.
        bindPanelToggle(binding.llCardMedia, binding.datePicker, binding.imgTestCard);
        bindPanelToggle(binding.llCardWithTextPlayerDisabledWithText, binding.grpAvatars, binding.imgTestCardCardMedia);
        bindPanelToggle(binding.llCalendarButons, binding.dropdownMenu1, binding.imgTestCardCardMediaAvatar);
        bindPanelToggle(binding.llCardWithText, binding.dropdownMenu2, binding.imgTestCardCardMediaPhoto);
        bindPanelToggle(binding.llCardWithTextPlayerDisabled1, binding.group2, binding.imgTestCardCardMediaPlayDisabled);
        bindPanelToggle(binding.llCardWithTextAvatar, binding.group, binding.imgTestCardCardMediaPlayDisabled1);

        final DateTime today = DateTime.now();
        // Departure cannot be set before the current moment, which rules out past days.
        binding.datePicker.setMinDate(System.currentTimeMillis());
        // DatePicker months are zero-based while Joda's are one-based, hence the minus one here
        // and the plus one in the callback; for March Joda gives 3 and the picker receives 2. The
        // listener fires only on a change, so the departure tag stays null until the user picks a
        // day.
        binding.datePicker.init(today.getYear(), today.getMonthOfYear() - 1,
                today.getDayOfMonth(), (picker, year, month, day) -> {
                    TransitionManager.beginDelayedTransition(binding.getRoot());
                    // The tag keeps the formatted string that validateSearch later parses with
                    // parseDate.
                    String dateStr = TimeFormatter.formatAbbrevDate(new DateTime(year, month + 1, day, 0, 0));
                    binding.textView16.setText(dateStr);
                    binding.textView16.setTag(dateStr);
                    // Collapses the calendar through its header, which also resets the arrow; the
                    // isShown check avoids reopening a hidden panel.
                    if (binding.datePicker.isShown()) binding.llCardMedia.performClick();
                });

        // The earliest selectable return is 24 hours from now.
        binding.datePicker2.setMinDate(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        binding.datePicker2.init(today.getYear(), today.getMonthOfYear() - 1,
                today.getDayOfMonth(), (picker, year, month, day) -> {
                    if (suppressDateCallback) {
                        suppressDateCallback = false; // skip this one
                        return;
                    }
                    TransitionManager.beginDelayedTransition(binding.getRoot());
                    String dateStr = TimeFormatter.formatAbbrevDate(new DateTime(year, month + 1, day, 0, 0));
                    binding.textView31.setText(dateStr);
                    binding.textView31.setTag(dateStr);
                    // Collapses the return panel the same way the departure picker does.
                    if (binding.datePicker2.isShown()) binding.llCardWithTextPlayerDisabledWithText.performClick();
                });

        // Clears the optional return date: a null tag makes getReturnDate return null and skips
        // the date-order check in validateSearch, and the header click toggles the return panel.
        binding.buttonPlainOutlined.setOnClickListener(v -> {
            binding.textView31.setText("Tap to set the return date of your flight (optional)");
            binding.textView31.setTag(null);
            binding.llCardWithTextPlayerDisabledWithText.performClick();
        });

        // Departure
        binding.dropdownMenu1.setOnClickListener(v -> binding.autoCompleteTextView.performClick());
        // Requests only ID and display name in overlay mode; the result lands in
        // originPlaceLauncher.
        binding.autoCompleteTextView.setOnClickListener(v -> {
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.DISPLAY_NAME);
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(requireContext());
            originPlaceLauncher.launch(intent);
        });

        // Destination
        binding.dropdownMenu2.setOnClickListener(v -> {binding.autoCompleteTextView2.performClick();});
        binding.autoCompleteTextView2.setOnClickListener(v -> {
            // Also asks for place types, which the destination callback needs for its airport
            // check.
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.TYPES);
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(requireContext());
            destinationPlaceLauncher.launch(intent);
        });

        // Adds an adult up to 9; label and tag change together and the summary is rebuilt from the
        // tags.
        binding.buttonSecondarySoft.setOnClickListener(v -> {
            int value = (int) binding.textView10.getTag();
            if (value == 9) return;
            value++;
            binding.textView10.setText(value + " Adults");
            binding.textView10.setTag(value);
            updatePassengerSummary();
        });

        // Removes an adult but never below 1, so every search keeps at least one adult.
        binding.buttonPrimaryFilled.setOnClickListener(v -> {
            int value = (int) binding.textView10.getTag();
            if (value == 1) return;
            value--;
            binding.textView10.setText(value + " Adults");
            binding.textView10.setTag(value);
            updatePassengerSummary();
        });

        // Children range 0 to 9, and the label switches to Child at exactly one.
        binding.buttonSecondaryTonal.setOnClickListener(v -> {
            int value = (int) binding.textView14.getTag();
            if (value == 9) return;
            value++;
            String text = value == 1 ? "Child" : "Children";
            binding.textView14.setText(value + " " + text);
            binding.textView14.setTag(value);
            updatePassengerSummary();
        });

        binding.buttonPrimarySoft.setOnClickListener(v -> {
            int value = (int) binding.textView14.getTag();
            if (value == 0) return;
            value--;
            String text = value == 1 ? "Child" : "Children";
            binding.textView14.setText(value + " " + text);
            binding.textView14.setTag(value);
            updatePassengerSummary();
        });

        // Infants and infant seats follow the same 0 to 9 rule, each with its own tag and pair of
        // buttons.
        binding.buttonSubtleFilled.setOnClickListener(v -> {
            int value = (int) binding.textView24.getTag();
            if (value == 9) return;
            value++;
            String text = value == 1 ? "Infant" : "Infants";
            binding.textView24.setText(value + " " + text);
            binding.textView24.setTag(value);
            updatePassengerSummary();
        });

        binding.buttonPrimaryTonal.setOnClickListener(v -> {
            int value = (int) binding.textView24.getTag();
            if (value == 0) return;
            value--;
            String text = value == 1 ? "Infant" : "Infants";
            binding.textView24.setText(value + " " + text);
            binding.textView24.setTag(value);
            updatePassengerSummary();
        });

        binding.buttonSubtleOutlined.setOnClickListener(v -> {
            int value = (int) binding.textView26.getTag();
            if (value == 9) return;
            value++;
            String text = value == 1 ? "Infant" : "Infants";
            binding.textView26.setText(value + " " + text);
            binding.textView26.setTag(value);
            updatePassengerSummary();
        });

        binding.buttonSecondaryFilled.setOnClickListener(v -> {
            int value = (int) binding.textView26.getTag();
            if (value == 0) return;
            value--;
            String text = value == 1 ? "Infant" : "Infants";
            binding.textView26.setText(value + " " + text);
            binding.textView26.setTag(value);
            updatePassengerSummary();
        });

        // Seeds the Integer tags every count read unboxes; without them the summary, the getters
        // and validateSearch would throw.
        binding.textView10.setTag(1);
        binding.textView14.setTag(0);
        binding.textView24.setTag(0);
        binding.textView26.setTag(0);

        // FROM_HTML_MODE_COMPACT renders the line break and the small italic hint under the label.
        binding.checkbox1.setText(Html.fromHtml("Add nearby airports<br><small><i>Applicable when destination is an airport</i></small>", Html.FROM_HTML_MODE_COMPACT));

        // If setOrigin was called before binding was ready, apply it now
        if (pendingOrigin != null) {
            // binding is set now, so setOrigin writes the buffered value to the views instead of
            // storing it again.
            setOrigin(pendingOrigin);
        }

        return binding.getRoot();
    }

    /**
     * Shows the count from AiCredits against a limit of 10, with the numbers in bold tags that the
     * legacy HTML mode renders; onCreateView calls this for non-subscribers.
     */
    public void showCreditsUsage() {
        String message = "You have used <b>" + AiCredits.getUsageCount() + " out of 10</b> AI interaction credits this month.";
        binding.textView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Has an empty body, so trip updates leave the search form unchanged.
     */
    public void onTripUpdated(long selectedTrip, String planTitle, String imageUrl) {

    }
}
