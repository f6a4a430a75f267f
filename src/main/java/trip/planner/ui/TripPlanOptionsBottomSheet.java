/*
 * Shows open and delete buttons for one trip plan, whose id travels in the fragment arguments.
 * Either click passes the id to the host activity when it implements TripPlanOptionsListener, then
 * closes the sheet. The host reference is taken in onAttach and dropped in onDetach.
 */
package trip.planner.ui;

import app.util.FontUtils;

import app.ui.binding.TripPlanOptionsBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TripPlanOptionsBottomSheet extends BottomSheetDialogFragment {

    /**
     * Stays null when the host does not implement the interface.
     */
    private TripPlanOptionsListener listener;

    public interface TripPlanOptionsListener {
        void onTripPlanOpen(long tripPlanId);
        void onTripPlanDelete(long tripPlanId);
    }

    /**
     * The id is stored in arguments so it survives recreation; onCreateView reads it from there.
     */
    public static TripPlanOptionsBottomSheet newInstance(long planId) {
        TripPlanOptionsBottomSheet fragment = new TripPlanOptionsBottomSheet();
        Bundle args = new Bundle();
        args.putLong("tripPlanId", planId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof TripPlanOptionsListener) {
            listener = (TripPlanOptionsListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TripPlanOptionsBinding binding = TripPlanOptionsBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        // getLong returns 0 if the key is absent.
        long tripPlanId = getArguments().getLong("tripPlanId");

        binding.openButton.setOnClickListener(v -> {
            // The listener is notified before dismiss(), for both open and delete.
            listener.onTripPlanOpen(tripPlanId);
            dismiss(); // Close the bottom sheet
        });

        binding.deleteButton.setOnClickListener(v -> {
            listener.onTripPlanDelete(tripPlanId);
            dismiss(); // Close the bottom sheet
        });

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once detached.
        listener = null;
    }
}
