/*
 * Edits one boolean preference, "timelineview_showimages", through a checkbox with Save and Cancel
 * buttons. onCreateDialog builds a plain untitled Dialog stretched to full width, and onCreateView
 * inflates the content, binds the views and loads the stored value into the checkbox. Save writes
 * the checkbox state, tells the SaveListener, then dismisses; Cancel only dismisses and writes
 * nothing.
 */
package com.dramevio.travelace.dialogs;

import utils.ViewStyler;

import app.travel.PrefsUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TimelineViewPreferencesDialog extends DialogFragment {

    private SaveListener saveListener;

    @BindView(2131427887)
    CheckBox cbShowImages;
    @BindView(2131427603)
    Button btnCancel;
    @BindView(2131427740)
    Button btnSave;

    /**
     * The listener lives only in a field, not in the fragment arguments. If the framework builds a
     * fresh instance, saveListener stays null, which the save handler allows for.
     */
    public static TimelineViewPreferencesDialog newInstance(SaveListener saveListener) {
        TimelineViewPreferencesDialog dialog = new TimelineViewPreferencesDialog();
        dialog.saveListener = saveListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout rlRoot = new RelativeLayout(getActivity());
        rlRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewStyler.style(rlRoot);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rlRoot);
        // getWindow can return null, so the full-width layout is applied only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(2131624200, container, false);
        ButterKnife.bind(this, viewGroup);
        ViewStyler.style(viewGroup);

        // true is passed as the default, so the box starts checked when nothing has been saved
        // yet.
        cbShowImages.setChecked(PrefsUtils.getBoolean("timelineview_showimages", true));

        btnCancel.setOnClickListener(view -> dismiss());

        btnSave.setOnClickListener(view -> {
            // The preference is written before onSave runs, so the listener already sees the new
            // value.
            PrefsUtils.saveBoolean("timelineview_showimages", cbShowImages.isChecked());
            if (saveListener != null) {
                saveListener.onSave();
            }
            dismiss();
        });

        setRetainInstance(true);
        return viewGroup;
    }

    public interface SaveListener {

        void onSave();
    }
}
