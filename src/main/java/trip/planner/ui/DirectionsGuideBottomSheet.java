package trip.planner.ui;

import app.ui.binding.LabelRowBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The listener is a plain field set only in newInstance, not an argument or set in onAttach. An
 * instance created any other way has a null listener.
 */
public class DirectionsGuideBottomSheet extends BottomSheetDialogFragment {

    private static DirectionsGuideBottomSheet newInstance(DirectionsGuideListener listener) {
        DirectionsGuideBottomSheet fragment = new DirectionsGuideBottomSheet();
        fragment.listener = listener;
        return fragment;
    }

    public static void showDirectionsGuide(Context context, DirectionsGuideListener listener) {
        DirectionsGuideBottomSheet fragment = newInstance(listener);
        // The context must be a FragmentActivity; any other context throws ClassCastException here.
        FragmentActivity activity = (FragmentActivity) context;
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragment.show(fragmentManager, "Directions Guide");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LabelRowBinding binding = LabelRowBinding.inflate(
                inflater, container, false);

        // Set up click listeners
        binding.labelSecond.setOnClickListener(v -> {
            // The listener is called before dismiss() in every option, so it runs while the sheet is
            // still attached.
            if (listener != null) listener.onOptionTwo();
            dismiss(); // Close the bottom sheet
        });

        binding.labelThird.setOnClickListener(v -> {
            if (listener != null) listener.onOptionThree();
            dismiss(); // Close the bottom sheet
        });

        binding.labelFirst.setOnClickListener(v -> {
            if (listener != null) listener.onOptionOne();
            dismiss(); // Close the bottom sheet
        });

        return binding.getRoot();
    }


    public interface DirectionsGuideListener {
        void onOptionTwo();
        void onOptionThree();
        void onOptionOne();
    }

    private DirectionsGuideListener listener;
}
