package trip.planner.ui;

import app.ui.binding.DirectionsGuideBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.v_2;

import com.google.android.material.bottomsheet.b_2;

/**
 * The listener is a plain field set only in newInstance, not an argument or set in onAttach. An
 * instance created any other way has a null listener.
 */
public class DirectionsGuideBottomSheet extends b_2 {

    private static DirectionsGuideBottomSheet newInstance(DirectionsGuideListener listener) {
        DirectionsGuideBottomSheet fragment = new DirectionsGuideBottomSheet();
        fragment.listener = listener;
        return fragment;
    }

    public static void showDirectionsGuide(Context context, DirectionsGuideListener listener) {
        DirectionsGuideBottomSheet fragment = newInstance(listener);
        // The context must be a v_2; any other context throws ClassCastException here.
        v_2 activity = (v_2) context;
        androidx.fragment.app.J_2 fragmentManager = activity.getSupportFragmentManager();
        fragment.O(fragmentManager, "Directions Guide");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DirectionsGuideBinding binding = DirectionsGuideBinding.inflate(
                inflater, container, false);

        // Set up click listeners
        binding.optionTwoButton.setOnClickListener(v -> {
            // The listener is called before x() in every option, so it runs while the sheet is
            // still attached.
            listener.onOptionTwo();
            x(); // Close the bottom sheet
        });

        binding.optionThreeButton.setOnClickListener(v -> {
            listener.onOptionThree();
            x(); // Close the bottom sheet
        });

        binding.optionOneButton.setOnClickListener(v -> {
            listener.onOptionOne();
            x(); // Close the bottom sheet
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
