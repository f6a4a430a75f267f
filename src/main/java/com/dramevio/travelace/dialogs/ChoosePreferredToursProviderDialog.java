/*
 * Lets the user pick one of three tours providers from a radio group and stores the choice as a
 * string index under a single preferences key. The confirm button is enabled only while one of the
 * radio buttons is checked. On confirm, the chooser views are hidden with an animated transition,
 * a flag recording that the user set the provider is saved, and a task delayed on the main looper
 * notifies the optional host listener and closes the dialog. The listener is taken in onAttach and
 * cleared in onDetach, so the delayed task only calls back a host that is still attached.
 */
package com.dramevio.travelace.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.dramevio.travelace.R;

import app.travel.PrefsUtils;

/**
 * Saves the chosen tours provider to PrefsUtils, shows a confirmation line, then closes itself after
 * 1200 ms.
 */
public class ChoosePreferredToursProviderDialog extends TravelAceDialogBase {
    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @BindView(R.id.rg_searchProvider)
    RadioGroup rg_searchProvider;

    /**
     * The confirm handler maps these buttons, in this order, to the stored values "0", "1" and
     * "2".
     */
    @BindView(R.id.rbKlook)
    RadioButton rbKlook;
    @BindView(R.id.rbGetYourGuide)
    RadioButton rbGetYourGuide;
    @BindView(R.id.rbViator)
    RadioButton rbViator;

    @BindView(R.id.tvSearchProviderSelected)
    TextView tvSearchProviderSelected;

    /**
     * Shows this dialog on top of the given activity.
     */
    public static void show(final Activity activity) {
        // The cast requires the host to be an AppCompatActivity; any other Activity throws
        // ClassCastException here.
        new ChoosePreferredToursProviderDialog()
                .show(((AppCompatActivity) activity)
                        .getSupportFragmentManager(), "Preferred Tours Provider Dialog");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional; if the host activity doesn't implement DialogActionListener, the
        // dialog still closes, just without a callback.
        if (context instanceof DialogActionListener) {
            dismissListener = (DialogActionListener) context;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final ViewGroup root = inflateContent(inflater, R.layout.dialog_choose_preferred_tours_provider, container);

        // Reads all three buttons instead of trusting isChecked, so the result is right whichever
        // button fired; switching buttons in the group calls it for both the unchecked and the
        // checked one.
        final CompoundButton.OnCheckedChangeListener providerCheckedChangeListener = (buttonView, isChecked) -> {
            btnConfirm.setEnabled(rbKlook.isChecked() || rbGetYourGuide.isChecked() || rbViator.isChecked());
        };

        rbKlook.setOnCheckedChangeListener(providerCheckedChangeListener);
        rbGetYourGuide.setOnCheckedChangeListener(providerCheckedChangeListener);
        rbViator.setOnCheckedChangeListener(providerCheckedChangeListener);

        btnConfirm.setOnClickListener(view -> {
            tvTitle.setVisibility(View.GONE);
            btnConfirm.setEnabled(false);
            btnConfirm.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
            rg_searchProvider.setVisibility(View.GONE);

            TransitionManager.beginDelayedTransition(root);

            // The else branch also runs if nothing is checked. Example: with GetYourGuide checked,
            // "1" is saved and the line reads "GetYourGuide it is!".
            String providerName;
            if (rbKlook.isChecked()) {
                providerName = "Klook";
                PrefsUtils.saveStringNow("tours_tickets_search_provider", "0");
                PrefsUtils.saveBoolean("userUpdatedPreferredSearchProviderOnce", true);
            } else if (rbGetYourGuide.isChecked()) {
                providerName = "GetYourGuide";
                PrefsUtils.saveStringNow("tours_tickets_search_provider", "1");
                PrefsUtils.saveBoolean("userUpdatedPreferredSearchProviderOnce", true);
            } else {
                providerName = "Viator";
                PrefsUtils.saveStringNow("tours_tickets_search_provider", "2");
                PrefsUtils.saveBoolean("userUpdatedPreferredSearchProviderOnce", true);
            }

            tvSearchProviderSelected.setText(providerName + " it is!");
            tvSearchProviderSelected.setVisibility(View.VISIBLE);

            // The delay leaves the confirmation visible before closing. The activity is checked
            // again when the task runs because the user may have left in the meantime, and
            // dismissListener is read at that moment, so it is null if onDetach ran first.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!AppUtils.isActivityAlive(getActivity())) {
                    return;
                }

                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }

                dismiss();
            }, 1200);
        });

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Releases the host so the dialog keeps no reference to a detached activity, and a
        // still-pending delayed task skips the callback.
        dismissListener = null;
    }
}
