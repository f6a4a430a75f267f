/*
 * Shows a bottom sheet of actions for a pinned place and reports the tapped action by number.
 * present passes a hideDirections flag through the arguments; when it is set, only the view action
 * is wired and separator_4 is hidden. Each wired action calls the listener, if one is set, then
 * closes the sheet.
 */
package app.dialog;

import app.util.FontUtils;

import com.dramevio.travelace.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PinnedPlacesSheet extends BottomSheetDialogFragment {

    private PinnedPlacesListener listener;

    /**
     * The context is cast to FragmentActivity, so it must be one.
     */
    public static void present(Context context, boolean hideDirections, final PinnedPlacesListener listener) {
        PinnedPlacesSheet frag = newInstance(hideDirections, listener);
        frag.show(((FragmentActivity)context).getSupportFragmentManager(), "Planner Pinned Places Bottom Sheet");
    }

    private static PinnedPlacesSheet newInstance(boolean hideDirections, final PinnedPlacesListener listener) {
        PinnedPlacesSheet f = new PinnedPlacesSheet();
        f.listener = listener;

        Bundle b = new Bundle();
        b.putBoolean("hideDirections", hideDirections);
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_planner_pinned_bottom_sheet_layout, container, false);
        FontUtils.applyTypeface(view);

        Bundle b = getArguments();

        // Codes are 0 for view, 1 for directions, 2 for walk and 3 for add to trip. Code 0 is
        // wired first so that it works even when directions are hidden.
        view.findViewById(R.id.view_option_text).setOnClickListener(v -> {
            if (listener != null) listener.onPlaceOptionSelected(0);
            dismiss();
        });

        // Returning early leaves the get-directions, walk and add-to-trip rows without click
        // handlers, so tapping them does nothing.
        if (b.getBoolean("hideDirections", false)) {
            view.findViewById(R.id.separator_4).setVisibility(View.GONE);
            return view;
        }

        view.findViewById(R.id.get_directions_text).setOnClickListener(v -> {
            if (listener != null) listener.onPlaceOptionSelected(1);
            dismiss();
        });

        view.findViewById(R.id.walk_text).setOnClickListener(v -> {
            if (listener != null) listener.onPlaceOptionSelected(2);
            dismiss();
        });

        view.findViewById(R.id.add_to_trip_text).setOnClickListener(v -> {
            if (listener != null) listener.onPlaceOptionSelected(3);
            dismiss();
        });

        return view;
    }

    public interface PinnedPlacesListener {
        /**
         * which is one of 0 to 3 as sent from onCreateView, and only 0 when directions are hidden.
         */
        void onPlaceOptionSelected(int which);
        }
}
