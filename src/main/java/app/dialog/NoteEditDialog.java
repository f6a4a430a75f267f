/*
 * Shows an editable note with an HTML subtitle in a full-screen dialog and can hand the edited
 * text to a NoteListener. newInstance puts the note and subtitle into the arguments, and
 * onCreateView fills the input from them. Both buttons hide the keyboard and close the dialog;
 * only the cancelButton handler also passes the current text to the listener.
 */
package app.dialog;

import app.util.AppUtils;
import app.util.FontUtils;

import app.ui.binding.InputFormBinding2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

public class NoteEditDialog extends DialogFragment {

    private NoteListener listener;

    public static NoteEditDialog newInstance(String msg, String note, final NoteListener listener) {
        final NoteEditDialog dialog = new NoteEditDialog();
        final Bundle args = new Bundle();
        args.putString("note", note);
        args.putString("noteSubtitle", msg);

        dialog.setArguments(args);
        dialog.listener = listener;

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The RelativeLayout only gives the dialog initial content; DialogFragment sets the view
        // from onCreateView as the dialog's content.
        final RelativeLayout mainView = new RelativeLayout(getActivity());
        mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FontUtils.applyTypeface(mainView);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mainView);

        if (dialog.getWindow() != null) {
            // The window fills the screen, FLAG_LAYOUT_NO_LIMITS lets it extend past the screen
            // decorations, and the content behind it is dimmed.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        InputFormBinding2 binding = InputFormBinding2.inflate(inflater, container, false);

        Bundle args = getArguments();
        binding.messageText.setText(Html.fromHtml(args.getString("noteSubtitle", ""), Html.FROM_HTML_MODE_LEGACY));
        // A missing note or subtitle becomes an empty string, and the input takes focus so it is
        // ready for typing.
        binding.inputField.setText(args.getString("note", ""));
        binding.inputField.requestFocus();

        binding.cancelButton.setOnClickListener(v -> {
            // Hides the keyboard opened for the focused input before the dialog closes.
            AppUtils.hideKeyboard(getActivity());

            if (listener != null) listener.onNoteSaved(binding.inputField.getText().toString());
            dismiss();
        });

        binding.okButton.setOnClickListener(v -> {
            AppUtils.hideKeyboard(getActivity());
            dismiss();
        });

        return binding.getRoot();
    }

    public interface NoteListener {
        void onNoteSaved(String note);
    }
}
