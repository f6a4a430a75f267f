/*
 * Presents a bottom sheet with three options; a click on any of them passes index 0, 1 or 2 to the
 * listener given to show() and then closes the sheet. show() casts the Context to
 * FragmentActivity, so it must be called with one. The listener is kept in a plain field set by
 * newInstance, not in the arguments bundle.
 */
package app.dialog;

import app.util.FontUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dramevio.travelace.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet offering three direction options. Each reports a fixed index and then calls dismiss().
 */
public class DirectionsBottomSheet extends BottomSheetDialogFragment
{
    public interface OnDirectionSelectedListener {
        void onOptionSelected(int index);
    }

    private OnDirectionSelectedListener listener;

    private static DirectionsBottomSheet newInstance(OnDirectionSelectedListener listener) {
        DirectionsBottomSheet instance = new DirectionsBottomSheet();
        instance.listener = listener;
        return instance;
    }

    /**
     * Builds the instance through newInstance and shows it on the activity's support fragment
     * manager under a fixed tag.
     */
    public static void show(Context context, OnDirectionSelectedListener listener) {
        DirectionsBottomSheet.newInstance(listener).show(
                ((FragmentActivity) context).getSupportFragmentManager(),
                "Get Directions Bottom Sheet");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, which is why the app's bottom sheet
        // theme is applied here in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.intent_layout, container, false);
        FontUtils.applyTypeface(v);

        // Index 0 goes with menu_open_google_maps, 1 with menu_open_osm and 2 with
        // menu_open_gmaps_with_osm; because of the null check, the sheet still closes when no
        // listener is set.
        v.findViewById(R.id.menu_open_google_maps).setOnClickListener(clickedView -> {
            if (listener != null) listener.onOptionSelected(0);
            dismiss();
        });

        v.findViewById(R.id.menu_open_osm).setOnClickListener(clickedView -> {
            if (listener != null) listener.onOptionSelected(1);
            dismiss();
        });

        v.findViewById(R.id.menu_open_gmaps_with_osm).setOnClickListener(clickedView -> {
            if (listener != null) listener.onOptionSelected(2);
            dismiss();
        });

        return v;
    }
}
