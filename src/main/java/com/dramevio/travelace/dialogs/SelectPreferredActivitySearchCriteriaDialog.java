/*
 * Asks the user whether day activities should be chosen by closest distance or by best rating,
 * saves the choice to preferences and closes itself shortly after showing the result. It builds on
 * TravelAceDialogBase, which supplies inflateContent, btnConfirm, tvTitle and dismissListener.
 * onAttach takes the listener from the host context, onCreateView wires the radio buttons, the
 * info link and the confirm button, and onDetach drops the listener. Confirming hides the
 * question, writes the bias index and a first-time flag, shows a short message, and after a delay
 * notifies the listener and dismisses.
 */
package com.dramevio.travelace.dialogs;

import app.util.AppUtils;

import app.util.AlertHelper;

import app.travel.PrefsUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dramevio.travelace.R;

import app.logging.Logger;

public class SelectPreferredActivitySearchCriteriaDialog extends TravelAceDialogBase {

    @BindView(R.id.rg_radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.iv_dialog_image)
    ImageView ivDialogImage;
    @BindView(R.id.rb_closest_distance)
    RadioButton rbClosestDistance;
    @BindView(R.id.rb_best_rating)
    RadioButton rbBestRating;
    @BindView(R.id.tv_selected_option)
    TextView tvSelectedOption;
    @BindView(R.id.tv_more_info)
    TextView tvMoreInfo;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;

    /**
     * The dialog is attached through the fragment's child fragment manager, but onAttach takes the
     * listener from the context, which is the host activity, not this fragment.
     */
    public static void show(Fragment fragment) {
        final SelectPreferredActivitySearchCriteriaDialog dialog = new SelectPreferredActivitySearchCriteriaDialog();
        dialog.show(fragment.getChildFragmentManager(), "Day Activity Selection Criteria Dialog");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.d("Context: " + context);
        if (context instanceof DialogActionListener)
            dismissListener = (DialogActionListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = inflateContent(inflater, R.layout.layout_select_activity_search_criteria, container);

        // Both radio buttons apply the same rule: confirm is enabled exactly when one of the two
        // is checked.
        rbClosestDistance.setOnCheckedChangeListener((compoundButton, b) -> btnConfirm.setEnabled(rbClosestDistance.isChecked() ||
                rbBestRating.isChecked()));
        rbBestRating.setOnCheckedChangeListener((compoundButton, b) -> btnConfirm.setEnabled(rbClosestDistance.isChecked() ||
                rbBestRating.isChecked()));

        tvMoreInfo.setOnClickListener(view -> AlertHelper.showWarningMessage(getContext(), "Activity Selection Preference",
                "This option will ensure that the selected activities are based on either (1) distance from previous activity, or (2) activity rating." +
                "<br><br><b>Closest Distance</b><br>The chosen activities are based on distance between activities. If you hate long distance travelling, then this option might be good for you." +
                "<br><br><b>Rating</b><br>The chosen activities are based on rating. This is a good option for you if you are ready to travel a bit farther for the top places around your location of stay."));

        btnConfirm.setOnClickListener(view -> {
            tvTitle.setVisibility(View.GONE);
            btnConfirm.setEnabled(false);
            btnConfirm.setVisibility(View.GONE);
            tvMoreInfo.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            tvSubtitle.setVisibility(View.GONE);
            ivDialogImage.setVisibility(View.GONE);
            TransitionManager.beginDelayedTransition(rootView);

            // Any state other than closest distance being checked is saved as best rating. For
            // example, choosing Closest distance stores index 1 and shows "Closest distance it
            // is!"
            String selectedOption;
            if (rbClosestDistance.isChecked()) {
                PrefsUtils.setActivityBiasIndex(1);
                PrefsUtils.saveBoolean("userSetActivityBiasFirstTime", true);
                selectedOption = "Closest distance";
            } else {
                PrefsUtils.setActivityBiasIndex(0);
                PrefsUtils.saveBoolean("userSetActivityBiasFirstTime", true);
                selectedOption = "Best rating";
            }

            String override = selectedOption + " it is!";
            tvSelectedOption.setText(override);
            tvSelectedOption.setVisibility(View.VISIBLE);

            // After 1200 ms the listener is notified before dismiss runs. Both steps are skipped
            // if the activity is gone, so no call reaches a dead host.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (AppUtils.isActivityAlive(getActivity())) {
                    dismissListener.onDismiss();
                    dismiss();
                }
            }, 1200);
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog keeps no reference to the activity once it is detached.
        dismissListener = null;
    }
}
