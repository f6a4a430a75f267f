/*
 * Builds a trip-preference form of collapsible panels whose answers (dates, duration, companions,
 * budget, climate, destinations, interests) are kept as tags on summary TextViews, with matching
 * display text. onCreateView pairs each header panel with its content view through
 * setupCollapsibleSection, which acts as an accordion, and most selection listeners then call
 * performClick on their panel to collapse it. The getters turn the tags into strings or null, and
 * validateSelections checks the four required answers in order, tinting the first empty panel.
 * Without a valid purchase the form also shows a banner ad, a credits line, a subscription button
 * and a five-day duration cap.
 */
package trip.planner.ui;

import app.ai.AiRecommender;
import app.travel.PrefsUtils;
import app.ui.binding.FilterPanelBinding;
import app.util.AdLoader;
import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;
import app.dialog.AlertDialogFragment;

import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.chip.Chip;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TripPlannerFragment2 extends Fragment {

    private FilterPanelBinding binding;
    /**
     * Holds all seven collapsible content views, in the same order as arrowIcons; the accordion
     * hides every one except the tapped section's.
     */
    private final List<View> seasonViews = new ArrayList<>();
    private final List<ImageView> arrowIcons = new ArrayList<>();
    /**
     * Set while the promo dialog is open so repeated slider changes above five days do not stack
     * dialogs; the dialog's dismiss listener resets it.
     */
    private boolean promoShown = false;

    /**
     * Returns true, after a snackbar and a tint flash on the panel, when the getter result is
     * null; validateSelections stops at the first true.
     */
    private boolean showMissingSelection(String tag, ViewGroup panel, String message) {
        if (tag == null) {
            SnackbarUtils.showShortSnackbar(getActivity(), message);
            GroupUtils.animateBackgroundTintFromCurrent(panel, 400, 0xffe57373, 4);
            return true;
        }
        return false;
    }

    /**
     * Parallel arrays indexed by the budget slider's integer value, so value 2 shows Comfort with
     * its hotel description; the slider must stay within 0 to 3 or indexing throws.
     */
    private final String[] budgetLabels = new String[] {"Budget", "Economy", "Comfort", "Luxury"};
    private final String[] budgetDescriptions = new String[] {"Hostels, shared transport, low-cost meals", "Budget hotels, local experiences", "3\u20134 star hotels, a mix of comfort & value", "5-star stays, private tours, fine dining"};

    /**
     * LinkedHashMap keeps insertion order, so category headers render in the order
     * populateInterests adds them; re-running put with the same keys replaces entries rather than
     * duplicating them.
     */
    private final Map<String, List<String>> interestCategories = new LinkedHashMap<>();

    private void populateInterests() {
        interestCategories.put("\ud83c\udf3f Nature & Outdoors", Arrays.asList(
                "Hiking", "Wildlife", "Camping", "Mountains", "Caves",
                "Rivers", "Lakes", "Forests", "Northern Lights", "Off the beaten path"
        ));
        interestCategories.put("\ud83e\uddd7 Adventure & Action", Arrays.asList(
                "Skydiving", "Scuba Diving", "Ziplining", "Surfing",
                "Paragliding", "Bungee Jumping"
        ));
        interestCategories.put("\ud83c\udfdb Culture & History", Arrays.asList(
                "Museums", "Landmarks", "Historic Sites", "Architecture", "Temples", "Castles"
        ));
        interestCategories.put("\ud83c\udfd6\ufe0f Relaxation & Leisure", Arrays.asList(
                "Beaches", "City Walks", "Sunbathing", "Spa", "Resorts", "Ski Resorts", "Luxury Hotels"
        ));
        interestCategories.put("\ud83c\udf7d\ufe0f Food & Culinary", Arrays.asList(
                "Street Food", "Fine Dining", "Wine Tasting", "Cooking Classes", "Local Cuisine"
        ));
        interestCategories.put("\ud83c\udfa1 Family & Fun", Arrays.asList(
                "Theme & Amusement Parks", "Zoos & Aquariums", "Water Parks", "Family Attractions"
        ));
        interestCategories.put("\ud83c\udfd9\ufe0f Urban Exploration", Arrays.asList(
                "Nightlife", "Shopping", "Art Galleries", "Caf\u00e9s", "Live Music", "Festivals & Events", "Street Art"
        ));
        interestCategories.put("\u2744\ufe0f Winter & Snow", Arrays.asList(
                "Skiing", "Snowboarding", "Snowshoeing", "Ice Hotels", "Snowmobiling", "Hot Springs", "Christmas Markets"
        ));
        interestCategories.put("\ud83c\udfc4\u200d\u2642\ufe0f Water Activities", Arrays.asList(
                "Snorkeling", "Kayaking", "Sailing", "Jet Skiing", "Boat Tours"
        ));
        interestCategories.put("\ud83d\udc18 Wildlife & Safari", Arrays.asList(
                "Safari Tours", "Bird Watching", "Whale Watching", "Sanctuaries", "Zoos"
        ));
    }

    /**
     * Builds one header and one wrapping Flexbox row per category inside linearLayout1. All chips
     * share one listener that keeps the selected names as an ArrayList tag on
     * addCarMainLayoutTv21.
     */
    private void populateInterestChips() {
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            ArrayList<String> selectedInterests = (ArrayList<String>)binding.addCarMainLayoutTv21.getTag();
            if (isChecked) {
                // Caps the selection at five: checking a sixth chip unchecks it again, which
                // re-enters this listener with isChecked false, whose remove finds nothing and
                // just rewrites the summary.
                if (selectedInterests.size() == 5) {
                    SnackbarUtils.showShortSnackbar(getActivity(), "You can only select up to 5 interests");
                    buttonView.setChecked(false);
                    return;
                }

                selectedInterests.add(((TextView)buttonView).getText().toString());
            } else {
                selectedInterests.remove(((TextView)buttonView).getText().toString());
            }
            // The summary is the comma-joined selection, e.g. "Hiking, Spa", which getInterests
            // later returns.
            binding.addCarMainLayoutTv21.setText(selectedInterests.isEmpty() ? "Ironing out the tiny personal preferences" : String.join(", ", selectedInterests));
            binding.addCarMainLayoutTv21.setTag(selectedInterests);
        };

        // The empty list must be in place before any chip is checked, because the listener casts
        // and mutates this tag.
        binding.addCarMainLayoutTv21.setTag(new ArrayList<String>());

        for (Map.Entry<String, List<String>> entry : interestCategories.entrySet()) {
            // Category Header
            TextView header = new TextView(getContext());
            header.setText(entry.getKey());
            header.setTextSize(16);
            header.setTypeface(FontUtils.getBoldTypeface());
            header.setPadding(AppUtils.dpToPx(8), AppUtils.dpToPx(16), AppUtils.dpToPx(8), 0);
            binding.linearLayout1.addView(header);

            // FlexboxLayout Row
            FlexboxLayout flexbox = new FlexboxLayout(getContext());
            flexbox.setFlexWrap(FlexWrap.WRAP);
            flexbox.setJustifyContent(JustifyContent.FLEX_START);
            flexbox.setAlignItems(AlignItems.FLEX_START);
            LinearLayout.LayoutParams flexboxParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            flexboxParams.setMargins(AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8));
            flexbox.setLayoutParams(flexboxParams);

            // Chips
            for (String interest : entry.getValue()) {
                // Inflated with the row as parent but not attached, so cell_filter gets layout
                // params suited to the Flexbox before addView.
                Chip chip = (Chip)LayoutInflater.from(getContext()).inflate(R.layout.cell_filter, flexbox, false);
                chip.setOnCheckedChangeListener(listener);
                chip.setText(interest);
                flexbox.addView(chip);
            }

            binding.linearLayout1.addView(flexbox);
        }
    }

    /**
     * Turns the dropdown's chosen month into the travel-dates answer. The String tag replaces any
     * season list, and setText with false rewrites the field without running the dropdown's
     * filtering.
     */
    private void updateSelectedMonth() {
        String monthName = binding.inputName.getText().toString();
        binding.inputName.setText(monthName, false);
        binding.addCarMainLayoutTv10.setText("Month of " + monthName);
        binding.addCarMainLayoutTv10.setTag(monthName);
    }

    /**
     * Makes panel a toggle for contentLayout. It also hides every other section and rotates back
     * any other arrow sitting at 90 degrees, so at most one section is open after a tap.
     */
    private void setupCollapsibleSection(ViewGroup panel, View contentLayout, ImageView arrowIcon) {
        panel.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(binding.getRoot());

            // Collapse all other sections
            for (View section : seasonViews) {
                if (section != contentLayout) {
                    section.setVisibility(View.GONE);
                }
            }

            // Collapse other icons
            for (ImageView icon : arrowIcons) {
                if (icon != arrowIcon && icon.getRotation() == 90f) {
                    icon.animate().rotation(0f).start();
                }
            }

            // Toggle current section
            boolean expanded = contentLayout.isShown();
            // isShown decides the toggle: an open section is hidden and its arrow goes to 0, while
            // a closed one is shown and its arrow turns to 90.
            contentLayout.setVisibility(expanded ? View.GONE : View.VISIBLE);
            arrowIcon.animate().rotation(arrowIcon.getRotation() == 90f ? 0f : 90f).start();
        });
    }

    /**
     * Flashes the same tint on six panels at once; the climate panel mainLayout2 is left out.
     */
    public void styleOptionGroups() {
        GroupUtils.animateBackgroundTintFromCurrent(binding.mainLayout4, 400, 0xffe57373, 4);
        GroupUtils.animateBackgroundTintFromCurrent(binding.mainLayout5, 400, 0xffe57373, 4);
        GroupUtils.animateBackgroundTintFromCurrent(binding.mainLayout3, 400, 0xffe57373, 4);
        GroupUtils.animateBackgroundTintFromCurrent(binding.mainLayout1, 400, 0xffe57373, 4);
        GroupUtils.animateBackgroundTintFromCurrent(binding.mainLayout6, 400, 0xffe57373, 4);
        GroupUtils.animateBackgroundTintFromCurrent(binding.mainLayout7, 400, 0xffe57373, 4);
    }

    /**
     * Each of these getters returns the tag's toString, or null when unset; the tag holds the
     * plain answer string rather than the displayed HTML.
     */
    public String getBudget() {
        return binding.addCarMainLayoutTv3.getTag() == null ? null : binding.addCarMainLayoutTv3.getTag().toString();
    }

    public String getClimate() {
        return binding.addCarMainLayoutTv6.getTag() == null ? null : binding.addCarMainLayoutTv6.getTag().toString();
    }

    public String getTravelGroup() {
        return binding.addCarMainLayoutTv8.getTag() == null ? null : binding.addCarMainLayoutTv8.getTag().toString();
    }

    public String getDuration() {
        return binding.addCarMainLayoutTv12.getTag() == null ? null : binding.addCarMainLayoutTv12.getTag().toString();
    }

    /**
     * The tag is an ArrayList from onCreateView on, so this does not return null afterwards. With
     * no chip selected it returns the list's toString "[]", and with two selected something like
     * "[A, B]".
     */
    public String getDestinations() {
        return binding.addCarMainLayoutTv14.getTag() == null ? null : binding.addCarMainLayoutTv14.getTag().toString();
    }

    /**
     * Returns null when nothing is selected, otherwise the comma-joined summary text rather than
     * the list itself.
     */
    public String getInterests() {
        ArrayList<String> selectedInterests = (ArrayList<String>)binding.addCarMainLayoutTv21.getTag();
        return selectedInterests.isEmpty() ? null : binding.addCarMainLayoutTv21.getText().toString();
    }

    /**
     * The dates tag is null, a List of season chip names joined as "A, B", or a String holding a
     * month name or the AI-help sentence.
     */
    public String getTravelDates() {
        if (binding.addCarMainLayoutTv10.getTag() == null) {
            return null;
        } else if (binding.addCarMainLayoutTv10.getTag() instanceof List) {
            return String.join(", ", (List)binding.addCarMainLayoutTv10.getTag());
        } else {
            return binding.addCarMainLayoutTv10.getTag().toString();
        }
    }

    public void showCreditsUsage() {
        // Reads the monthly usage count from AiRecommender.AiCredits and renders it in bold
        // against a fixed limit of 10.
        binding.addCarMainLayoutTv1.setText(Html.fromHtml("You have used " + "<b>" + AiRecommender.AiCredits.getUsageCount() + " out of 10</b> AI interaction credits this month.", Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Checks dates, duration, companions and budget in that order and stops at the first gap, so
     * only one snackbar and one flash appear; climate, destinations and interests are not checked
     * here.
     */
    public boolean validateSelections() {
        if (showMissingSelection(getTravelDates(), binding.mainLayout4, "Please pick your preferred dates of travel")) {
            return false;
        }
         if (showMissingSelection(getDuration(), binding.mainLayout5, "Please select the duration of your trip")) {
            return false;
        }
        if (showMissingSelection(getTravelGroup(), binding.mainLayout3, "Please choose with whom you'd like to travel with")) {
            return false;
        }
        if (showMissingSelection(getBudget(), binding.mainLayout1, "Please choose your spending style")) {
            return false;
        }
        return true;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FilterPanelBinding.inflate(inflater, container, false);

        // With a valid purchase the whole promo card is hidden; otherwise the ad, the credits line
        // and the animated subscription button are set up.
        if (PrefsUtils.Subscription.isPurchaseValid()) {
            binding.cardView.setVisibility(View.GONE);
        } else {
            // Load banner ad
            AdLoader.loadBannerAd(binding.formFrameLayout);

            // Show credits used
            showCreditsUsage();

            // Show go premium button
            binding.btnSelectCategories.setAlpha(0.0f);
            binding.btnSelectCategories.setScaleX(0.0f);
            binding.btnSelectCategories.setScaleY(0.0f);
            // Pops the button in from zero scale after a 1000 ms delay, animating over 500 ms,
            // with the overshoot interpolator briefly carrying it past full size.
            binding.btnSelectCategories.animate()
                    .alpha(1.0f)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(500)
                    .setStartDelay(1000)
                    .setInterpolator(new OvershootInterpolator(2.0f))
                    .start();
            binding.btnSelectCategories.setOnClickListener(v -> PremiumSubscriptionActivity.startWithHighlight(getContext(), 9));
        }

        // Every content view starts collapsed; after that the accordion shows at most one at a
        // time.
        binding.group2.setVisibility(View.GONE);
        binding.group3.setVisibility(View.GONE);
        binding.radioGroup.setVisibility(View.GONE);
        binding.group1.setVisibility(View.GONE);
        binding.firstChipGroup.setVisibility(View.GONE);
        binding.formFlexboxLayout.setVisibility(View.GONE);
        binding.linearLayout1.setVisibility(View.GONE);

        seasonViews.add(binding.group2);
        seasonViews.add(binding.group3);
        seasonViews.add(binding.radioGroup);
        seasonViews.add(binding.group1);
        seasonViews.add(binding.firstChipGroup);
        seasonViews.add(binding.formFlexboxLayout);
        seasonViews.add(binding.linearLayout1);

        arrowIcons.add(binding.img9);
        arrowIcons.add(binding.img10);
        arrowIcons.add(binding.img11);
        arrowIcons.add(binding.img12);
        arrowIcons.add(binding.img13);
        arrowIcons.add(binding.img14);
        arrowIcons.add(binding.img15);

        // Header-to-content pairs; the content order matches seasonViews and the arrow order
        // matches arrowIcons.
        setupCollapsibleSection(binding.mainLayout4, binding.group2, binding.img9);
        setupCollapsibleSection(binding.mainLayout5, binding.group3, binding.img10);
        setupCollapsibleSection(binding.mainLayout3, binding.radioGroup, binding.img11);
        setupCollapsibleSection(binding.mainLayout1, binding.group1, binding.img12);
        setupCollapsibleSection(binding.mainLayout2, binding.firstChipGroup, binding.img13);
        setupCollapsibleSection(binding.mainLayout6, binding.formFlexboxLayout, binding.img14);
        setupCollapsibleSection(binding.mainLayout7, binding.linearLayout1, binding.img15);

        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            // A non-List tag (null, a month name or the AI-help sentence) is replaced by a fresh
            // list, so checking a season discards an earlier month choice, and the dropdown text
            // is cleared as well.
            List<String> monthsOfYear = binding.addCarMainLayoutTv10.getTag() instanceof List ? (List<String>)binding.addCarMainLayoutTv10.getTag() : new ArrayList<>();
            if (isChecked) {
                monthsOfYear.add(((TextView)buttonView).getText().toString());
                binding.addCarMainLayoutTv10.setTag(monthsOfYear);
                // Four season chips are wired below, so four checked chips read as All seasons.
                binding.addCarMainLayoutTv10.setText(monthsOfYear.size() == 4 ? "All seasons" : String.join(", ", monthsOfYear));
                binding.inputName.setText("", false);
            } else {
                monthsOfYear.remove(((TextView)buttonView).getText().toString());
                binding.addCarMainLayoutTv10.setText(monthsOfYear.isEmpty() ? "Tap to select preferred dates of travel" : String.join(", ", monthsOfYear));
                // An empty list is stored as null, so getTravelDates returns null and validation
                // asks for dates again.
                binding.addCarMainLayoutTv10.setTag(monthsOfYear.isEmpty() ? null : monthsOfYear);
            }
        };

        binding.customTenthChip.setOnCheckedChangeListener(listener);
        binding.customSixthChip.setOnCheckedChangeListener(listener);
        binding.customSeventchChip.setOnCheckedChangeListener(listener);
        binding.customFirstChip.setOnCheckedChangeListener(listener);

        // Unchecks the season chips before setting the AI-help tag. Each uncheck runs the season
        // listener, which would turn a String tag into an empty list and then null, so the reverse
        // order would wipe this choice. The final performClick collapses the dates panel.
        binding.btnCancel.setOnClickListener(v -> {
            binding.customTenthChip.setChecked(false);
            binding.customSixthChip.setChecked(false);
            binding.customSeventchChip.setChecked(false);
            binding.customFirstChip.setChecked(false);
            binding.addCarMainLayoutTv10.setText("AI will determine the best time to travel");
            binding.addCarMainLayoutTv10.setTag("Help me determine the best time to travel based on destination");
            binding.mainLayout4.performClick();
        });

        // The seasons are cleared first for the same reason, so their listener cannot null the
        // month tag that updateSelectedMonth then writes.
        binding.inputName.setOnItemClickListener((parent, view, position, id) -> {
            binding.customTenthChip.setChecked(false);
            binding.customSixthChip.setChecked(false);
            binding.customSeventchChip.setChecked(false);
            binding.customFirstChip.setChecked(false);
            updateSelectedMonth();
            binding.mainLayout4.performClick();
        });

        binding.sliderStart.setLabelFormatter(value -> String.format("%s days", (int)value));
        binding.sliderStart.addOnChangeListener((Slider slider, float value, boolean fromUser) -> {
            int duration = (int)value;
            // Without a valid purchase, duration is capped at five days. A drag to 8 flashes the
            // panel, shows the promo once until it is dismissed, and snaps the slider back to 5.
            // duration is forced to 5 as well so the summary matches.
            if (!PrefsUtils.Subscription.isPurchaseValid() && duration > 5) {
                GroupUtils.animateBackgroundTintFromCurrent(binding.mainLayout5, 400, 0xffe57373, 4);
                if (!promoShown) {
                    AlertDialogFragment f = AlertDialogFragment.showAlertWithButtons(getActivity(), "Go PRO!", "You are only allowed up to 5 days duration in the free version.<br><br>Subscribe today to unlock all features, including unlimited and unrestricted <b>AI-Recommended Travel Destinations</b>.", R.drawable.ai_80, "<b>Learn More</b>", v -> PremiumSubscriptionActivity.startWithHighlight(getContext(), 9), "Maybe Later", null);
                    promoShown = true;
                    f.setOnDismissListener(() -> promoShown = false);
                }
                slider.setValue(5);
                duration = 5;
            }
            // Display text and tag are the same string, e.g. "7 days"; until this listener or the
            // Not Sure button sets it, the tag stays null and validation stops at duration.
            String durationString = String.format("%s days", duration);
            binding.addCarMainLayoutTv12.setText(durationString);
            binding.addCarMainLayoutTv12.setTag(durationString);
        });

        // The preset buttons set 7 or 14 days through the slider, so the change listener still
        // formats the tag and applies the free-version cap; the panel then collapses.
        binding.btnReset.setOnClickListener(v -> {
            binding.sliderStart.setValue(7);
            binding.mainLayout5.performClick();
        });

        binding.btnApply.setOnClickListener(v -> {
            binding.sliderStart.setValue(14);
            binding.mainLayout5.performClick();
        });

        binding.btnClearCategories.setOnClickListener(v -> {
            // The shown text and the stored tag differ here: the tag is the instruction sentence
            // that getDuration returns.
            binding.addCarMainLayoutTv12.setText("Not Sure - AI will help you decide");
            binding.addCarMainLayoutTv12.setTag("Not Sure - suggest the best duration for the destination in question.");
            binding.mainLayout5.performClick();
        });

        // The display text is HTML with the companion type in bold, while the tag keeps a plain
        // sentence. An unmatched id leaves the tag unchanged, but the panel still collapses.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_traveling_single) {
                binding.addCarMainLayoutTv8.setText(Html.fromHtml("Traveling <b>Solo</b>", Html.FROM_HTML_MODE_LEGACY));
                binding.addCarMainLayoutTv8.setTag("Traveling solo");
            } else if (checkedId == R.id.radio_travelling_with_couple) {
                binding.addCarMainLayoutTv8.setText(Html.fromHtml("Traveling as a <b>Couple</b>", Html.FROM_HTML_MODE_LEGACY));
                binding.addCarMainLayoutTv8.setTag("Traveling as a couple");
            } else if (checkedId == R.id.radio_travelling_with_family) {
                binding.addCarMainLayoutTv8.setText(Html.fromHtml("Traveling with <b>Family</b>", Html.FROM_HTML_MODE_LEGACY));
                binding.addCarMainLayoutTv8.setTag("Traveling with family");
            } else if (checkedId == R.id.radio_travelling_with_friends) {
                binding.addCarMainLayoutTv8.setText(Html.fromHtml("Traveling with <b>Friends</b>", Html.FROM_HTML_MODE_LEGACY));
                binding.addCarMainLayoutTv8.setTag("Traveling with friends");
            } else if (checkedId == R.id.radio_travelling_with_family_and_friends) {
                binding.addCarMainLayoutTv8.setText(Html.fromHtml("Traveling with <b>Family &amp; Friends</b>", Html.FROM_HTML_MODE_LEGACY));
                binding.addCarMainLayoutTv8.setTag("Traveling with family and friends");
            }
            binding.mainLayout3.performClick();
        });

        binding.sliderEnd.setLabelFormatter(new LabelFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The thumb label shows the budget name for the integer value, e.g. 3 gives
                // Luxury.
                return budgetLabels[(int)value];
            }
        });

        binding.sliderEnd.addOnChangeListener((Slider slider, float value, boolean fromUser) -> {
            // Writes the label tag and the description together, so getBudget and the shown
            // description stay in step with the slider.
            binding.addCarMainLayoutTv3.setTag(budgetLabels[(int)value]);
            binding.addCarMainLayoutTv3.setText(budgetLabels[(int)value]);
            binding.addCarMainLayoutTv4.setText(budgetDescriptions[(int)value]);
        });

        binding.sliderEnd.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            public void onTrackingStarted(@NonNull Slider slider) {

            }

            // Releasing the thumb collapses the budget panel, as the selection listeners do for
            // other sections.
            public void onTrackingStopped(@NonNull Slider slider) {
                binding.mainLayout1.performClick();
            }

            // onStartTrackingTouch and onStopTrackingTouch forward to the tracking handlers, so releasing the thumb toggles the budget
            // panel.
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {
                onTrackingStarted(slider);
            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                onTrackingStopped(slider);
            }
        });

        // Reuses the variable for the climate chips. Checking one stores its text as the answer
        // and collapses the panel, while unchecking any chip resets the answer to null, so the tag
        // reflects only the most recent check.
        listener = (buttonView, isChecked) -> {
            if (isChecked) {
                binding.addCarMainLayoutTv6.setText(((TextView)buttonView).getText().toString());
                binding.addCarMainLayoutTv6.setTag(((TextView)buttonView).getText().toString());
                binding.mainLayout2.performClick();
            } else {
                binding.addCarMainLayoutTv6.setText("Any climate preferences you'd like to include?");
                binding.addCarMainLayoutTv6.setTag(null);
            }
        };

        binding.customNinthChip.setOnCheckedChangeListener(listener);
        binding.customSecondChip.setOnCheckedChangeListener(listener);
        binding.customFifthChip.setOnCheckedChangeListener(listener);
        binding.customThirdChip.setOnCheckedChangeListener(listener);
        binding.customEightChip.setOnCheckedChangeListener(listener);
        binding.customForthChip.setOnCheckedChangeListener(listener);

        // Destinations allow any number of chips; the list tag is created before the listener that
        // casts it is attached.
        binding.addCarMainLayoutTv14.setTag(new ArrayList<>());
        CompoundButton.OnCheckedChangeListener destinationListener = (buttonView, isChecked) -> {
            ArrayList<String> selectedDestinations = (ArrayList<String>)binding.addCarMainLayoutTv14.getTag();
            if (isChecked) {
                selectedDestinations.add(((TextView)buttonView).getText().toString());
            } else {
                selectedDestinations.remove(((TextView)buttonView).getText().toString());
            }
            binding.addCarMainLayoutTv14.setText(selectedDestinations.isEmpty() ? "Where and how far would you like to travel?" : String.join(", ", selectedDestinations));
            binding.addCarMainLayoutTv14.setTag(selectedDestinations);
        };

        binding.customEleventhChip.setOnCheckedChangeListener(destinationListener);
        binding.customTwelvethChip.setOnCheckedChangeListener(destinationListener);
        binding.customThirteenthChip.setOnCheckedChangeListener(destinationListener);
        binding.customForthteenthChip.setOnCheckedChangeListener(destinationListener);
        binding.customSixthteenthChip.setOnCheckedChangeListener(destinationListener);
        binding.customFifthteenthChip.setOnCheckedChangeListener(destinationListener);
        binding.customThirteenthChip.setOnCheckedChangeListener(destinationListener);

        // The order matters: the chips are built from the map, so the map must be filled first.
        populateInterests();
        populateInterestChips();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The lists hold views of this binding, so clearing them keeps a recreated view from
        // accumulating stale entries. After binding is nulled, the getters must not be called.
        seasonViews.clear();
        arrowIcons.clear();
        binding = null;
    }
}
