/*
 * Shows a bottom sheet asking how to go on after a place search. The caller's text appears as the
 * note and as the start of two button labels. The listener gets 0 for "and Close" or 1 for "and
 * Continue", then the sheet dismisses itself. For example, "Add Activity" gives "Add Activity and
 * Close" and "Add Activity and Continue".
 */
package app.dialog;

import app.util.FontUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dramevio.travelace.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PlaceSearchHelper extends BottomSheetDialogFragment {
    public interface ChoiceListener {
        void onChoice(int choice);
    }

    /**
     * Not kept in the arguments, so a recreated sheet has a null listener and its buttons only
     * dismiss.
     */
    private ChoiceListener listener;


    private static PlaceSearchHelper newInstance(String callToAction, ChoiceListener listener) {
        PlaceSearchHelper helper = new PlaceSearchHelper();
        helper.listener = listener;
        Bundle b = new Bundle();
        b.putString("callToAction", callToAction);
        helper.setArguments(b);
        return helper;
    }

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    public static void showConfirmSheet(Context context, String callToAction, ChoiceListener listener) {
        PlaceSearchHelper confirmSheet = newInstance(callToAction, listener);

        confirmSheet.show(((FragmentActivity) context).getSupportFragmentManager(), "Place Search Confirm Bottom Sheet");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before the dialog is created, which is why it is in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.confirm_place_search_bottom_sheet,container,false);
        FontUtils.applyTypeface(rootView);

        String callToAction = getArguments().getString("callToAction");

        TextView tv = rootView.findViewById(R.id.note);
        tv.setText(callToAction);

        Button button = rootView.findViewById(R.id.add_activity_button);
        button.setText(callToAction+" and Close");
        button.setOnClickListener(view-> {
            if (listener != null) listener.onChoice(0);
            dismiss();
        });
        // Reusing the local variable does no harm, because neither click handler reads it.
        button = rootView.findViewById(R.id.add_activity_and_search_button);
        button.setText(callToAction+" and Continue");
        button.setOnClickListener(view-> {
            if (listener != null) listener.onChoice(1);
            dismiss();
        });

        return rootView;
    }
}
