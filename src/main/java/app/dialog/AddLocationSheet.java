/*
 * Shows a bottom sheet of options for one trip. A tap reports that option's number to the listener
 * given to showSheet and then closes the sheet. A long press on one of the first four options (0
 * to 3) saves it as the trip's default in PrefsUtils.TripViewingOptions, redraws the tick marks
 * and gives a short vibration while the sheet stays open. The trip id and title travel in the
 * fragment arguments, but the listener lives only in a field.
 */
package app.dialog;

import app.util.FontUtils;
import app.util.TipHelper;

import app.travel.PrefsUtils;

import app.ui.binding.KeypadBinding;

import android.content.Context;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dramevio.travelace.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AddLocationSheet extends BottomSheetDialogFragment {
    /**
     * Receives the number of the tapped option. The numbers run from 0 to 9, and only 0 to 3 can
     * also be made the default by a long press.
     */
    public interface OptionListener {
        void onOptionSelected(int option);
    }

    /**
     * Set only by newInstance and not kept in the arguments. A sheet that the fragment manager
     * recreates therefore has a null listener, and the null checks in the tap handlers then let
     * the tap only dismiss the sheet.
     */
    private OptionListener listener;


    /**
     * Kept private so callers go through showSheet. The keys "tripId" and "tripTitle" must match
     * the reads in onCreateView.
     */
    private static AddLocationSheet newInstance(OptionListener listener, long tripId, String tripTitle) {
        AddLocationSheet helper = new AddLocationSheet();
        helper.listener = listener;

        Bundle b = new Bundle();
        b.putLong("tripId", tripId);
        b.putString("tripTitle", tripTitle);

        helper.setArguments(b);

        return helper;
    }

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException. The tag names
     * the sheet inside the fragment manager.
     */
    public static void showSheet(Context context, long tripId, String tripTitle, OptionListener listener) {
        AddLocationSheet optionSheet = newInstance(listener, tripId, tripTitle);

        optionSheet.show(((FragmentActivity) context).getSupportFragmentManager(), "Add Location Bottom Sheet");
    }

    /**
     * Draws every option plain first, so the tick from an earlier default does not linger after
     * the default changes. It then adds the tick as the right-hand drawable of the saved option.
     * For example, a saved "2" ticks directions and leaves the other three plain.
     */
    private void applyIconStates(KeypadBinding binding, long tripId) {
        //first clear all states
        binding.addLocationOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_location_light, 0, 0, 0);
        binding.diningOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_local_dining, 0, 0, 0);
        binding.directionsOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_directions, 0, 0, 0);
        binding.atmOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_local_atm, 0, 0, 0);

        // mark the saved default option with a tick
        switch (PrefsUtils.TripViewingOptions.getTripViewingOptions(tripId)) {
            // "0" and any value other than "1", "2" or "3" share this branch, so an unknown saved
            // value ticks add-location.
            case "0":
            default:
                binding.addLocationOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_location_light, 0, R.drawable.ic_tick_light, 0);
                break;
            case "1":
                binding.diningOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_local_dining, 0, R.drawable.ic_tick_light, 0);
                break;
            case "2":
                binding.directionsOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_directions, 0, R.drawable.ic_tick_light, 0);
                break;
            case "3":
                binding.atmOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_local_atm, 0, R.drawable.ic_tick_light, 0);
                break;
        }
    }

    /**
     * Gives a 50 ms pulse at default amplitude. It is skipped when no Vibrator was returned or the
     * device has none.
     */
    private void vibrate(Vibrator v) {
        if(v!=null && v.hasVibrator()) {
            v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate rather than onCreateView.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KeypadBinding binding = KeypadBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        Bundle args = getArguments();
        String tripTitle = args.getString("tripTitle");
        long tripId = args.getLong("tripId");

        // Shows a large "Trip Options" line with the trip title in small text under it. The title
        // is HTML-escaped so characters such as < or & show literally. String.valueOf turns a
        // missing title into "null".
        binding.titleText.setText(Html.fromHtml("<big>Trip Options</big><br><small>"+Html.escapeHtml(String.valueOf(tripTitle))+"</small>", Html.FROM_HTML_MODE_LEGACY));

        // Ticks the saved default before any handler can change it.
        applyIconStates(binding, tripId);

        // Fetched once and shared by all four long-press handlers.
        Vibrator systemService = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        binding.addLocationOption.setOnClickListener(view-> {
            if (listener != null) listener.onOptionSelected(0);
            dismiss();
        });
        // Returning true consumes the long press, so no tap follows and the sheet stays open. The
        // preference is written before applyIconStates, because applyIconStates reads the default
        // back from it.
        binding.addLocationOption.setOnLongClickListener(view-> {
            PrefsUtils.TripViewingOptions.setTripViewingOptions(tripId, "0");
            applyIconStates(binding, tripId);
            vibrate(systemService);
            return true;
        });
        binding.diningOption.setOnClickListener(view-> {
            if (listener != null) listener.onOptionSelected(1);
            dismiss();
        });
        binding.diningOption.setOnLongClickListener(view-> {
            PrefsUtils.TripViewingOptions.setTripViewingOptions(tripId, "1");
            applyIconStates(binding, tripId);
            vibrate(systemService);
            return true;
        });

        binding.directionsOption.setOnClickListener(view-> {
            if (listener != null) listener.onOptionSelected(2);
            dismiss();
        });
        binding.directionsOption.setOnLongClickListener(view-> {
            PrefsUtils.TripViewingOptions.setTripViewingOptions(tripId, "2");
            applyIconStates(binding, tripId);
            vibrate(systemService);
            return true;
        });
        binding.atmOption.setOnClickListener(view-> {
            if (listener != null) listener.onOptionSelected(3);
            dismiss();
        });
        binding.atmOption.setOnLongClickListener(view-> {
            PrefsUtils.TripViewingOptions.setTripViewingOptions(tripId, "3");
            applyIconStates(binding, tripId);
            vibrate(systemService);
            return true;
        });
        // Options 4 to 9 have no long-press handler, so they can never become the saved default.
        binding.option9View.setOnClickListener(view->{
            if (listener != null) listener.onOptionSelected(9);
            dismiss();
        });
        binding.option5View.setOnClickListener(view-> {
            if (listener != null) listener.onOptionSelected(5);
            dismiss();
        });
        binding.option4View.setOnClickListener(view-> {
            if (listener != null) listener.onOptionSelected(4);
            dismiss();
        });
        binding.option6View.setOnClickListener(view-> {
            if (listener != null) listener.onOptionSelected(6);
            dismiss();
        });
        binding.option7View.setOnClickListener(view-> {
            if (listener != null) listener.onOptionSelected(7);
            dismiss();
        });
        binding.option8View.setOnClickListener(view-> {
            if (listener != null) listener.onOptionSelected(8);
            dismiss();
        });

        TipHelper.inflateAndShowDelayed("trip_options_bottom_sheet", binding.tipContainer, 1);

        return binding.getRoot();
    }

}
