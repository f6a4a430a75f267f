/*
 * Lets the user edit a note in a full-screen dimmed dialog and hands the text back through a
 * callback. newInstance stores the subtitle and current note in the arguments and keeps the
 * listener in a field. onCreateView fills the views from the arguments and wires the two buttons.
 * Save and cancel both hide the keyboard and dismiss, and only save calls the listener.
 */
package com.dramevio.travelace.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import app.util.FontUtils;
import app.util.GroupUtils;
import app.util.AppUtils;

/**
 * 备注内容编辑器
 */

public class NoteEditorDialog extends DialogFragment {
    @BindView(R.id.tvNoteSubtitle)
    TextView tvNoteSubtitle;

    @BindView(R.id.etNote)
    EditText etNote;

    @BindView(R.id.btnSaveNote)
    Button btnSaveNote;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    private OnNoteSaveListener listener;

    /**
     * The listener lives only in a field, not in the Bundle, so a fragment recreated by the system
     * has no listener, and save then skips the callback.
     */
    public static NoteEditorDialog newInstance(String noteSubtitle, String note, OnNoteSaveListener listener) {
        NoteEditorDialog dialog = new NoteEditorDialog();
        Bundle bundle = new Bundle();
        bundle.putString("note", note);
        bundle.putString("noteSubtitle", noteSubtitle);
        dialog.setArguments(bundle);
        dialog.listener = listener;

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_note_editor_dialog, container, false);
        ButterKnife.bind(this, root);
        FontUtils.applyTypeface(root);

        Bundle arguments = getArguments();
        // The subtitle is parsed as HTML, so markup such as bold tags is rendered, and missing
        // keys fall back to empty strings. The arguments must have been set by newInstance, or
        // getArguments() returns null and this line throws NullPointerException.
        tvNoteSubtitle.setText(Html.fromHtml(arguments.getString("noteSubtitle", "")));
        etNote.setText(arguments.getString("note", ""));
        // Focus goes to the note field so typing can start at once.
        etNote.requestFocus();

        btnSaveNote.setOnClickListener(this::onSaveClicked);
        btnCancel.setOnClickListener(this::onCancelClicked);

        return root;
    }

    /**
     * The listener gets the current text as a String, which may be empty. The keyboard is hidden
     * before dismiss() runs.
     */
    private void onSaveClicked(View v) {
        AppUtils.hideKeyboard(getActivity());
        if (listener != null) listener.onSave(etNote.getText().toString());
        dismiss();
    }

    private void onCancelClicked(View v) {
        AppUtils.hideKeyboard(getActivity());
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ViewGroup v = new RelativeLayout(getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FontUtils.applyTypeface(v);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // FLAG_LAYOUT_NO_LIMITS lets the full-screen window extend past the screen
            // decorations, such as under the status bar.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    /**
     * Receives the edited text when the user saves; it is never called on cancel.
     */
    public interface OnNoteSaveListener {
        void onSave(String note);
    }

}
