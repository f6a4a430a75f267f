/*
 * Shows a bottom sheet with a title and two choices and reports which one was tapped. present
 * builds the fragment through newInstance, which stores the title and icon resource in the
 * arguments and keeps the listener in a field. present then shows the sheet through the activity's
 * fragment manager. Each choice calls the listener, if one is set, and closes the sheet.
 */
package app.dialog;

import app.util.FontUtils;

import com.dramevio.travelace.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class CategoryMenuSheet extends BottomSheetDialogFragment {

    private CategoryListener listener;

    /**
     * The context is cast to FragmentActivity to reach its fragment manager, so any other context
     * type throws ClassCastException.
     */
    public static void present(Context context, String title, int iconRes, final CategoryListener listener) {
        CategoryMenuSheet frag = newInstance(title, iconRes, listener);
        frag.show(((FragmentActivity)context).getSupportFragmentManager(), "Category Menu Bottom Sheet");
    }

    private static CategoryMenuSheet newInstance(String title, int iconRes, final CategoryListener listener) {
        CategoryMenuSheet f = new CategoryMenuSheet();
        f.listener = listener;

        Bundle b = new Bundle();
        b.putString("title", title);
        b.putInt("iconRes", iconRes);
        f.setArguments(b);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Show the sheet fully expanded
        dialog.setOnShowListener(shownDialog -> {
            // Looks up the sheet container by the id the Material BottomSheetDialog gives its
            // frame, and switches that frame's behavior to the expanded state.
            BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) shownDialog).findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_menu_sheet_layout, container, false);
        FontUtils.applyTypeface(view);

        Bundle b = getArguments();

        TextView title = view.findViewById(R.id.title_text);
        title.setText(b.getString("title"));

        // Choice codes are 0 for the report row and 1 for the feedback row; the sheet closes
        // whether or not a listener is set.
        view.findViewById(R.id.category_report_text).setOnClickListener(v -> {
            if (listener != null) listener.onCategorySelected(0);
            dismiss();
        });

        view.findViewById(R.id.category_feedback_text).setOnClickListener(v -> {
            if (listener != null) listener.onCategorySelected(1);
            dismiss();
        });
        return view;
    }

    public interface CategoryListener {
        /**
         * which is 0 or 1, as sent by the two rows in onCreateView.
         */
        void onCategorySelected(int which);
        }
}
