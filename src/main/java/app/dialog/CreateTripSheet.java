/*
 * Collects a trip's start and end dates and its arrival and departure times in a bottom sheet,
 * then passes them to a CreateTripListener. Dates chosen in one Material range picker are kept as
 * millisecond values in the tags of phoneInput (start) and addressInput (end). The times are kept
 * as tags of nameInput and emailInput, which PlanYourTripBaseFragment.setupTimePickers sets up.
 * validateDates checks the date order, shows the number of nights, reveals the time row and
 * records the outcome in datesValid. The save button reads datesValid before reporting.
 */
package app.dialog;


import app.util.TipHelper;
import app.util.FontUtils;
import app.util.AlertHelper;
import app.util.TimeFormatter;

import app.ui.binding.FormBinding2;

import com.dramevio.travelace.R;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dramevio.travelace.fragments.PlanYourTripBaseFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.datepicker.MaterialDatePicker;

public class CreateTripSheet extends BottomSheetDialogFragment {

    /**
     * Result of the last validateDates run; it starts false and is read by the save handler.
     */
    boolean datesValid = false;

    private FormBinding2 binding;
    private CreateTripListener listener;

    public static void present(Context context, String stayArea, String stayLabel, int numAttractions, int totalFoodOutlets, final CreateTripListener listener) {
        CreateTripSheet frag = newInstance(stayArea, stayLabel, numAttractions, totalFoodOutlets, listener);
        frag.show(((FragmentActivity)context).getSupportFragmentManager(), "Create Trip Bottom Sheet");
    }

    private static CreateTripSheet newInstance(String stayArea, String stayLabel, int numAttractions, int totalFoodOutlets, final CreateTripListener listener) {
        CreateTripSheet f = new CreateTripSheet();
        f.listener = listener;

        Bundle b = new Bundle();
        b.putString("destinationName", stayArea);
        b.putString("stayAt", stayLabel);
        b.putInt("numAttractions", numAttractions);
        b.putInt("numFoodOutlets", totalFoodOutlets);
        f.setArguments(b);

        return f;
    }

    /**
     * Assumes the dates are valid and sets datesValid to false only when both tags are set and the
     * end is not after the start; if a tag is missing, it stays true. Old errors are cleared
     * first, so a corrected range drops them. Example: a start and end on the same day give
     * endDate == startDate, so both fields show an error.
     */
    protected void validateDates() {
        datesValid = true;
        binding.getRoot().requestFocus();

        binding.phoneInput.setError(null);
        binding.addressInput.setError(null);

        if (binding.phoneInput.getTag() != null && binding.addressInput.getTag() != null) {
            long startDate = (long) binding.phoneInput.getTag();
            long endDate = (long) binding.addressInput.getTag();

            if (endDate > startDate) {
                // For a valid range, phoneLabel shows the night count, and the time row is
                // revealed with an animation the first time a valid range appears.
                binding.phoneLabel.setText(TimeFormatter.formatNightDuration(startDate, endDate));

                if (!binding.emailRow.isShown()) {
                    TransitionManager.beginDelayedTransition(binding.getRoot());
                    binding.emailRow.setVisibility(View.VISIBLE);
                }
            }
            else {
                datesValid = false;
                binding.phoneInput.setError("Trip should start before end date");
                binding.addressInput.setError("Trip should end after start date");
            }
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        binding = FormBinding2.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        View.OnClickListener dateListener = v -> {
            MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.dateRangePicker()
                    .setTheme(R.style.TwoDateRangePickerStyle)
                    .setTitleText("Select Your Trip's Period");

            if (binding.phoneInput.getTag() != null && binding.addressInput.getTag() != null) {
                long startDate = (long) binding.phoneInput.getTag();
                long endDate = (long) binding.addressInput.getTag();

                // Reopening the picker preselects the range already chosen.
                builder.setSelection(new androidx.core.util.Pair(startDate, endDate));
            }

            MaterialDatePicker datePicker = builder.build();
            // The range picker returns an androidx Pair of start and end milliseconds. Each value
            // is stored as its field's tag and shown as an abbreviated date, and then the range is
            // checked.
            datePicker.addOnPositiveButtonClickListener(selection -> {
                androidx.core.util.Pair period = (androidx.core.util.Pair) selection;

                binding.phoneInput.setTag(period.first);
                binding.phoneInput.setText(TimeFormatter.formatAbbrevDate((long) period.first));

                binding.addressInput.setTag(period.second);
                binding.addressInput.setText(TimeFormatter.formatAbbrevDate((long) period.second));

                validateDates();
                binding.phoneInput.clearFocus();
                binding.getRoot().requestFocus();
            });
            // Runs on every dismissal, whether or not a range was confirmed, and points the user
            // to the arrival time field next.
            datePicker.addOnDismissListener(dialog -> {
                TipHelper.TipConfig arrivalTimeTip = new TipHelper.TipConfig.Builder((FragmentActivity) getContext(), binding.nameInput, "arrivalTimeTip", "Set the time of your estimated arrival at your place of stay")
                        .setOffset(-15)
                        .setDelay(500)
                        .build();

                arrivalTimeTip.show();
            });
            datePicker.show(getChildFragmentManager(), "Trip Period");
        };
        binding.phoneInput.setOnClickListener(dateListener);
        binding.addressInput.setOnClickListener(dateListener);

        // validateDates is passed as the callback for the arrival and departure time pickers built
        // on nameInput and emailInput.
        PlanYourTripBaseFragment.setupTimePickers(binding.getRoot(), binding.nameInput, binding.emailInput, this::validateDates);

        // Setup views
        Bundle b = getArguments();

        TextView pinnedText = binding.getRoot().findViewById(R.id.pinned_text);
        // Both counts come from the arguments and are rendered as HTML.
        pinnedText.setText(Html.fromHtml("Selected " + b.getInt("numAttractions") + " POIs and " + b.getInt("numFoodOutlets") + " food outlets"));

        // When no stay label is given, the line holds only the destination name.
        binding.nameLabel.setText(Html.fromHtml(((b.getString("stayAt") == null) ? "" : "Staying at <b>" + b.getString("stayAt") + "</b>, ") + b.getString("destinationName")));

        // Checks the start tag first, then the end tag, and stops with a message at the first one
        // that is missing.
        binding.saveButton.setOnClickListener(v -> {
            if (binding.phoneInput.getTag() == null) {
                AlertHelper.showMessage(getContext(), "Create Trip", "Please enter your arrival date");
                return;
            }
            if (binding.addressInput.getTag() == null) {
                AlertHelper.showMessage(getContext(), "Create Trip", "Please enter your departure date");
                return;
            }

            // Validate the dates first while the time row is not shown yet
            if (!binding.emailRow.isShown()) {
                // Until the time row appears, no range has passed validateDates, so the check runs
                // here to set datesValid. Once the row is visible, datesValid keeps the result of
                // the last check.
                validateDates();
            }

            if (datesValid) {
                //noinspection unchecked
                if (listener != null) listener.onTripCreated((long) binding.phoneInput.getTag(), (long) binding.addressInput.getTag(), (Pair<Integer, Integer>)binding.nameInput.getTag(), (Pair<Integer, Integer>)binding.emailInput.getTag());
                dismiss();
            }
            else {
                AlertHelper.showMessage(getContext(), "Create Trip", "Dates are invalid. Please correct your trip dates and try again");
            }
        });

        return binding.getRoot();
    }

    public interface CreateTripListener {
        /**
         * startDate and endDate are the picker's millisecond values, and endDate is after
         * startDate whenever this is called.
         */
        void onTripCreated(long startDate, long endDate, Pair<Integer, Integer> arrivalTime, Pair<Integer, Integer> departureTime);
    }
}
