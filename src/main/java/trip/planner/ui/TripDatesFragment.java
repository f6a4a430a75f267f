/*
 * First wizard step, collecting the trip's date range and arrival and departure times. Tapping
 * either date field opens a Material date range picker. The chosen start and end are kept as
 * millisecond Long tags on phoneInput and addressInput and shown as abbreviated dates.
 * validateDates rechecks the pair after each pick, shows the night count and reveals layoutTwo
 * once the range is valid; it is also handed to the shared time-picker setup. isValid, called by
 * the wizard, repeats the check with field errors and snackbars. The binding is cleared in
 * onDestroyView, so code that can run later checks it for null.
 */
package trip.planner.ui;


import app.ui.binding.FormStepBinding;

import app.util.TimeFormatter;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.FontUtils;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dramevio.travelace.R;
import com.dramevio.travelace.fragments.PlanYourTripBaseFragment;
import com.google.android.material.datepicker.MaterialDatePicker;

public class TripDatesFragment extends WizardStepFragment
{
    private FormStepBinding binding;

    public TripDatesFragment()
    {

    }

    public EditText getCheckInField()
    {
        return binding.phoneInput;
    }

    public EditText getCheckOutField()
    {
        return binding.addressInput;
    }

    /**
     * Returns whatever Pair tag nameInput holds, or null if none has been set; the cast is
     * unchecked.
     */
    public Pair<Integer, Integer> getCheckInPair()
    {
        return (Pair<Integer, Integer>) binding.nameInput.getTag();
    }

    public Pair<Integer, Integer> getCheckOutPair()
    {
        return (Pair<Integer, Integer>) binding.emailInput.getTag();
    }

    protected void validateDates()
    {
        // Focus moves to the root so neither date field keeps it, and old errors are cleared
        // before rechecking.
        binding.getRoot().requestFocus();
        binding.phoneInput.setError(null);
        binding.addressInput.setError(null);

        // With only one end picked there is nothing to compare yet, so no error is shown.
        if (binding.phoneInput.getTag() == null || binding.addressInput.getTag() == null)
            return;

        long checkIn = (long) binding.phoneInput.getTag();
        long checkOut = (long) binding.addressInput.getTag();

        // An end equal to the start counts as invalid, so a trip spans at least one night; for
        // example, picking the same day for both ends sets both errors.
        if (checkOut <= checkIn)
        {
            binding.phoneInput.setError("Trip should start before end date");
            binding.addressInput.setError("Trip should end after start date");
            return;
        } else binding.titleText.setText(TimeFormatter.formatNightDuration(checkIn, checkOut));

        //Reveal the trip details once a valid period has been picked
        if (!binding.layoutTwo.isShown())
        {
            // beginDelayedTransition must run before the visibility change so that the change is
            // animated.
            TransitionManager.beginDelayedTransition(binding.getRoot());
            binding.layoutTwo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FormStepBinding.inflate(inflater, container, false);

        FontUtils.applyTypeface(binding.getRoot());

        // One listener serves both date fields, so tapping either opens the same range picker.
        View.OnClickListener onClickListener = view ->
        {
            MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.dateRangePicker();
            builder.setTheme(R.style.TravelAceDialog);
            builder.setTitleText("Select Your Trip's Period");

            // Both tags present means a range was picked before; it is passed back so the picker
            // opens on it.
            if (binding.phoneInput.getTag() != null && binding.addressInput.getTag() != null)
            {
                Long checkIn, checkOut;

                checkIn = (Long) binding.phoneInput.getTag();
                checkOut = (Long) binding.addressInput.getTag();

                builder.setSelection(new androidx.core.util.Pair<>(checkIn, checkOut));
            }

            MaterialDatePicker picker = builder.build();
            // Both tags are stored before validateDates runs, because it reads them.
            picker.addOnPositiveButtonClickListener(selection ->
            {
                androidx.core.util.Pair range = (androidx.core.util.Pair) selection;
                binding.phoneInput.setTag(range.first);
                binding.phoneInput.setText(TimeFormatter.formatAbbrevDate((Long) range.first));
                binding.addressInput.setTag(range.second);
                binding.addressInput.setText(TimeFormatter.formatAbbrevDate((Long) range.second));

                validateDates();

                binding.phoneInput.clearFocus();
                binding.getRoot().requestFocus();
            });
            // Runs on every dismissal, whether confirmed or cancelled, and points the user at the
            // arrival time field.
            picker.addOnDismissListener(dialog ->
            {
                new TipHelper.TipConfig.Builder((FragmentActivity) getContext(), binding.nameInput, "arrivalTimeTip", "Set the time of your estimated arrival at your place of stay")
                        .setOffset(-15).setDelay(500).build().show();
            });
            picker.show(getChildFragmentManager(), "Trip Period");
        };

        binding.phoneInput.setOnClickListener(onClickListener);
        binding.addressInput.setOnClickListener(onClickListener);
        PlanYourTripBaseFragment.setupTimePickers(binding.getRoot(), binding.nameInput, binding.emailInput, this::validateDates);

        // The banner loads three seconds after creation; the view may be destroyed by then, hence
        // the null check on binding.
        binding.photoView.postDelayed(() ->
        {
            if (binding == null)
                return;

            ImageLoaderHolder.loadTransformedNoCache(R.drawable.banner_holiday, binding.photoView);
        }, 3000);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Unlike validateDates, reports each problem with a field error and a snackbar and returns
     * false. The start date is checked first, so with neither date picked only the start error
     * shows.
     */
    @Override
    public boolean isValid()
    {
        if (binding == null)
            return false;

        binding.phoneInput.setError(null);
        binding.addressInput.setError(null);

        if (binding.phoneInput.getTag() == null)
        {
            binding.phoneInput.setError("Pick your check-in date");
            SnackbarUtils.showShortSnackbar(getActivity(), "Start date missing. Please enter your trip start date");
            return false;
        }

        long checkIn = (long) binding.phoneInput.getTag();

        if (binding.addressInput.getTag() == null)
        {
            binding.addressInput.setError("Pick your check-out date");
            SnackbarUtils.showShortSnackbar(getActivity(), "End date missing. Please enter your trip end date");
            return false;
        }

        long checkOut = (long) binding.addressInput.getTag();

        if (checkOut <= checkIn)
        {
            binding.phoneInput.setError("Check-in date is invalid");
            binding.addressInput.setError("Check-out date is invalid");
            SnackbarUtils.showShortSnackbar(getActivity(), "Can't generate trip. Some details are invalid");
            return false;
        }

        return true;
    }
}
