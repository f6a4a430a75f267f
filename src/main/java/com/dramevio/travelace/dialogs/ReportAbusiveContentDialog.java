/*
 * Lets the user report a piece of content by ticking reason checkboxes and adding optional free
 * text. newInstance stores the content type and reference ID in the arguments bundle, and
 * onCreateView reads them back before wiring the submit button. On submit, the checked reasons are
 * joined into one string and, for content type 0, sent through
 * ContentManagement.Posts.reportPostContent with a ReportResultCallback. The dialog closes right
 * away, and the callback reports the outcome later with a toast.
 */
package com.dramevio.travelace.dialogs;

import app.util.FontUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;

public class ReportAbusiveContentDialog extends DialogFragment {
    /**
     * Filled from the arguments in onCreateView. If there are no arguments it keeps its default of
     * 0, which is the type that triggers a post report.
     */
    private int contentType;
    private String contentRefId;

    public static ReportAbusiveContentDialog newInstance(int contentType, String contentRefId) {
        ReportAbusiveContentDialog dialog = new ReportAbusiveContentDialog();
        Bundle args = new Bundle();
        args.putInt("contentType", contentType);
        args.putString("contentRefId", contentRefId);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ViewGroup dialogView = new RelativeLayout(getActivity());
        dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(dialogView);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        if (dialog.getWindow() != null) {
            // The window spans the full screen width and keeps the default window background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.dialog_report_abusive_content, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the bundle is null, both fields keep their defaults: contentType 0 and a null
            // contentRefId.
            contentType = bundle.getInt("contentType");
            contentRefId = bundle.getString("contentRefId");
        }

        btnSubmit.setOnClickListener(view -> {
            // Each checked box appends its code followed by a semicolon, in the fixed order of
            // these checks. For example, ticking nudity and threats gives "nudity;threats;".
            // Nothing checked gives an empty string.
            StringBuilder reasonsStringBuilder = new StringBuilder();

            if (cbHateSpeech.isChecked()) {
                reasonsStringBuilder.append("hate-speech;");
            }

            if (cbNudity.isChecked()) {
                reasonsStringBuilder.append("nudity;");
            }

            if (cbBullying.isChecked()) {
                reasonsStringBuilder.append("bullying;");
            }

            if (cbThreats.isChecked()) {
                reasonsStringBuilder.append("threats;");
            }

            if (cbCopyrightedMaterial.isChecked()) {
                reasonsStringBuilder.append("copyright-material;");
            }

            if (cbHarassment.isChecked()) {
                reasonsStringBuilder.append("harassment;");
            }

            if (cbMisinformation.isChecked()) {
                reasonsStringBuilder.append("misinformation;");
            }

            // Only content type 0 is sent. For any other type, submit just closes the dialog.
            if (contentType == 0) {
                ContentManagement.Posts.reportPostContent(
                    contentRefId, reasonsStringBuilder.toString(), etOther.getText().toString().trim(), new ReportResultCallback(ReportAbusiveContentDialog.this));
            }

            // Runs without waiting for the network result, which arrives later through the
            // callback.
            dismiss();
        });

        return rootView;
    }

    @BindView(R.id.cbHateSpeech)
    CheckBox cbHateSpeech;

    @BindView(R.id.cbNudity)
    CheckBox cbNudity;

    @BindView(R.id.cbBullying)
    CheckBox cbBullying;

    @BindView(R.id.cbThreats)
    CheckBox cbThreats;

    @BindView(R.id.cbCopyrightedMaterial)
    CheckBox cbCopyrightedMaterial;

    @BindView(R.id.cbHarassment)
    CheckBox cbHarassment;

    @BindView(R.id.cbMisinformation)
    CheckBox cbMisinformation;

    @BindView(R.id.etOther)
    EditText etOther;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;
}
