/*
 * Offers two travel modes in a transparent bottom sheet and reports the choice by number. present
 * shows the sheet through the activity's fragment manager, and each row calls the listener, if one
 * is set, then closes the sheet.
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

public class DirectionsSheet extends BottomSheetDialogFragment {

    private DirectionsListener listener;

    /**
     * The context is cast to FragmentActivity, so it must be one.
     */
    public static void present(Context context, final DirectionsListener listener) {
        DirectionsSheet frag = newInstance(listener);
        frag.show(((FragmentActivity)context).getSupportFragmentManager(), "Get Directions Bottom Sheet");
    }

    private static DirectionsSheet newInstance(final DirectionsListener listener) {
        DirectionsSheet f = new DirectionsSheet();
        f.listener = listener;
        return f;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so that the transparent sheet
        // theme applies to it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppTheme_TransparentBottomSheetStyle);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.directions_actions_bottom_sheet_layout, container, false);
        FontUtils.applyTypeface(view);

        // Codes are 0 for drive and 1 for walk.
        view.findViewById(R.id.drive_text).setOnClickListener(v -> {
            if (listener != null) listener.onDirectionSelected(0);
            dismiss();
        });

        view.findViewById(R.id.walk_text).setOnClickListener(v -> {
            if (listener != null) listener.onDirectionSelected(1);
            dismiss();
        });
        return view;
    }

    public interface DirectionsListener {
        void onDirectionSelected(int which);
        }
}
