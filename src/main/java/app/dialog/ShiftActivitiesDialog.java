/*
 * Moves a trip plan's activities one calendar day backward or forward. Two options choose the
 * direction, and the description text changes with them to warn which edge day's activities get
 * cut off. The shift button asks for a yes or no through AlertHelper. On yes it calls
 * AppDatabase.TripService.shiftDays with an ItineraryBuilder for the plan, notifies the listener,
 * and closes.
 */
package app.dialog;

import app.itinerary.ItineraryBuilder;

import app.util.AlertHelper;
import app.util.FontUtils;

import app.ui.binding.ShiftActivitiesBinding;

import app.database.AppDatabase;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class ShiftActivitiesDialog extends DialogFragment {
    private ShiftActivitiesBinding binding;

    /**
     * Read from the arguments in onCreate, before onCreateView builds the ItineraryBuilder from
     * it. It stays 0 when there are no arguments.
     */
    private long tripPlanId;

    public interface ShiftListener {
        void onShifted();
    }

    /**
     * Set only by newInstance and not kept in the arguments. The null check before onShifted
     * covers a recreated dialog.
     */
    private ShiftListener listener;

    public static ShiftActivitiesDialog newInstance(long tripPlanId, ShiftListener listener) {
        Bundle b = new Bundle();
        b.putLong("tripPlanId", tripPlanId);

        ShiftActivitiesDialog dialog = new ShiftActivitiesDialog();
        dialog.listener = listener;

        dialog.setArguments(b);

        return dialog;
    }

    /**
     * Only the wording changes here. true gives the backward text, which warns about the first
     * day; false gives the forward text, which warns about the last day.
     */
    private void updateDescription(boolean isBackward) {
        if(isBackward) {
            binding.descriptionText.setText(
                    Html.fromHtml("Activities will be shifted by one day backward (to previous calendar day)." +
                            "<br><br>Please note that activities which are on the first day will be cut off and no longer visible on the trip plan.",
                            Html.FROM_HTML_MODE_LEGACY));
        } else {
            binding.descriptionText.setText(
                    Html.fromHtml("Activities will be shifted by one day forward (to next calendar day)." +
                            "<br><br>Please note that activities which are on the last day will be cut off and no longer visible on the trip plan.",
                            Html.FROM_HTML_MODE_LEGACY));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A placeholder content view. The window is full width but sized to its content in height.
        RelativeLayout rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FontUtils.applyTypeface(rootView);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);

        if(dialog.getWindow()!=null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        if(b!=null) {
            tripPlanId = b.getLong("tripPlanId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ShiftActivitiesBinding.inflate(inflater, container, false);

        ItineraryBuilder builder = new ItineraryBuilder(tripPlanId);
        // The title line shows the builder's document id.
        binding.tripTitleText.setText(builder.getDocumentId());

        // Reacts only when an option becomes checked. The other option's change to unchecked is
        // ignored, so each switch rewrites the text once.
        binding.backwardOption.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked) {
                updateDescription(true);
            }
        });

        binding.forwardOption.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked) {
                updateDescription(false);
            }
        });

        binding.cancelButton.setOnClickListener(view-> {
            dismiss();
        });
        binding.shiftButton.setOnClickListener(view->{
            // Anything other than forward checked is described as backward, and that includes
            // neither option being checked.
            String direction = binding.forwardOption.isChecked() ? "forward" : "backward";

            AlertHelper.showYesNoConfirm(getContext(), "Shift Activities",
                    "Activities will be shifted " + direction + " by 1 day.<br><br>Confirm?", ()->{
                        // The direction is read again when the user confirms. The dialog is
                        // dismissed only after the shift and the listener call.
                        boolean forward = binding.forwardOption.isChecked();
                        AppDatabase.TripService.shiftDays(builder, forward);
                        if(listener!=null) {
                            listener.onShifted();
                        }
                        dismiss();
                    });
        });

        // The listeners were attached after inflation, so the layout's initial checked state does
        // not fire them. This sets the backward text explicitly instead.
        updateDescription(true);

        return binding.getRoot();
    }
}
