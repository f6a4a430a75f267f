/*
 * Dialog with two switches for timeline preferences: showing images and scroll animations. The
 * switches load the stored values, with true as the default. Only the save button writes them back
 * through PrefsUtils; it then notifies the listener and closes the dialog.
 */
package app.dialog;

import app.util.FontUtils;

import app.travel.PrefsUtils;

import app.ui.binding.TimelineSettingsBinding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class TimelineSettingsFragment extends DialogFragment {
    public interface TimelineSettingsListener {
        void onSettingsSaved();
    }

    /**
     * Assigned only in newInstance; a null listener is skipped on save.
     */
    private TimelineSettingsListener listener;
    public static TimelineSettingsFragment newInstance(TimelineSettingsListener listener) {

        TimelineSettingsFragment fragment = new TimelineSettingsFragment();
        fragment.listener = listener;
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        var rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FontUtils.applyTypeface(rootView);

        var dialog = new Dialog(this.requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        if (dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }

        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // the refers to this fragment and is what the click handlers call dismiss and read
        // listener on.
        var the = this;
        TimelineSettingsBinding binding = TimelineSettingsBinding.inflate(inflater, container, false);
        // Both switches default to on when nothing has been stored under their keys.
        binding.showImagesSwitch.setChecked(PrefsUtils.getBoolean("timelineview_showimages", true));
        binding.scrollAnimationsSwitch.setChecked(PrefsUtils.getBoolean("timelineview_scrollanimations", true));

        // Cancel closes without writing, so the stored values keep what they had.
        binding.cancelButton.setOnClickListener(v -> the.dismiss());

        binding.saveButton.setOnClickListener(v -> {
            // Uses the same keys read above. Both values are written before onSettingsSaved is
            // called, and the dialog closes afterwards.
            PrefsUtils.saveBoolean("timelineview_showimages", binding.showImagesSwitch.isChecked());
            PrefsUtils.saveBoolean("timelineview_scrollanimations", binding.scrollAnimationsSwitch.isChecked());
            if (the.listener != null) the.listener.onSettingsSaved();
            the.dismiss();
        });

        return binding.getRoot();

    }
}
