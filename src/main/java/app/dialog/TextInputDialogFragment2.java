/*
 * Shows a full-screen dialog with a title, a message and a text field, and offers two ways to send
 * the text back. firstButton passes it unchanged to onTextSubmitted. secondButton trims it,
 * refuses an empty result and asks for confirmation before calling onTextModified. The back key
 * closes at once when the text still equals originalText, and asks before discarding otherwise.
 * The listener is held in a field set by the factory rather than in the arguments, so a copy the
 * system recreates has no listener.
 */
package app.dialog;

import app.ui.binding.TextInputPanelBinding;
import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.FontUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

public class TextInputDialogFragment2 extends DialogFragment {

    public interface TextInputListener {
        void onTextSubmitted(String input);

        void onTextModified(String input);
    }

    /**
     * The rendered text of the input as first shown; the back handler compares the current text
     * against it.
     */
    private String originalText;
    private TextInputListener listener;
    private TextInputPanelBinding binding;

    /**
     * Static factory method to create a new instance with the provided arguments.
     *
     * @param title    The title of the dialog.
     * @param prompt      The main text or prompt in the dialog.
     * @param input       The default text of the input field.
     * @param listener     The instance of the TextInputListener to handle callbacks.
     * @return A new instance of TextInputDialogFragment2.
     */
    private static TextInputDialogFragment2 newInstance(String title, String prompt, String input, TextInputListener listener) {
        TextInputDialogFragment2 dialogFragment = new TextInputDialogFragment2();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("subtitle", prompt);
        args.putString("defaultText", input == null ? "" : input);
        dialogFragment.setArguments(args);
        // Kept only in this field, so it does not survive the fragment being recreated from its
        // arguments.
        dialogFragment.listener = listener;
        return dialogFragment;
    }

    /**
     * Convenience method to show the dialog.
     *
     * @param fragmentManager The FragmentManager to handle the fragment transaction.
     * @param title           The title of the dialog.
     * @param prompt          The main text or prompt in the dialog.
     * @param input           The default text of the input field.
     * @param listener        The instance of the TextInputListener to handle callbacks.
     */
    public static void show(FragmentManager fragmentManager, String title, String prompt, String input, TextInputListener listener) {
        TextInputDialogFragment2 dialogFragment = TextInputDialogFragment2.newInstance(title, prompt, input, listener);
        dialogFragment.show(fragmentManager, "TextInputDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = new RelativeLayout(getActivity());

        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        FontUtils.applyTypeface(contentView);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The window is laid out without limits and dims what lies behind it.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = TextInputPanelBinding.inflate(inflater, container, false);

        Bundle args = getArguments();
        binding.messageText.setText(Html.fromHtml(args.getString("subtitle", ""), Html.FROM_HTML_MODE_LEGACY));
        binding.titleText.setText(Html.fromHtml(args.getString("title", ""), Html.FROM_HTML_MODE_LEGACY));
        binding.textInput.setText(Html.fromHtml(args.getString("defaultText", ""), Html.FROM_HTML_MODE_LEGACY));
        // newInstance puts no "hint" key, so the hint is set from the empty default.
        binding.textInput.setHint(Html.fromHtml(args.getString("hint", ""), Html.FROM_HTML_MODE_LEGACY));
        binding.textInput.requestFocus();

        // Taken after HTML rendering, so the back check compares rendered text. A default of "a
        // &amp; b" becomes "a & b".
        originalText = binding.textInput.getText().toString();

        // Shows example modification requests; the input is left unchanged.
        binding.thirdButton.setOnClickListener(v -> {
            AlertHelper.showWarningMessage(
                    getContext(),
                    "Examples",
                    "Use clear descriptive text which instructs the itinerary generator model to modify your itinerary, such as:<br><br>" +
                            "<small>" +
                            "&bull; \"Suggest a different place instead of <i>place X</i> in <i>day 5</i>.\"<br>" +
                            "&bull; \"Switch <i>place X</i> with <i>place Y</i> in <i>day 3</i> (<i>or can be a date" +
                            " in your itinerary such as 24th Aug</i>)." +
                            "\"<br>&bull; \"Remove <i>activity X</i> in <i>day 1</i>.\"<br>&bull; \"Squeeze in another" +
                            " evening activity on the <i>last day</i>." +
                            "\"<br>&bull; \"Find a restaurant instead of <i>place X</i> in <i>day 4</i>.\"<br>&bull; \"Suggest a family activity" +
                            " instead of <i>activity X</i> in <i>day 2</i>.\"<br>" +
                            "</small>"
            );
        });

        // Sends the text untrimmed and possibly empty, with no confirmation.
        binding.firstButton.setOnClickListener(view -> {
            AppUtils.hideKeyboard(getActivity());
            if (listener != null)
                listener.onTextSubmitted(binding.textInput.getText().toString());
            dismiss();
        });

        binding.secondButton.setOnClickListener(view -> {
            AppUtils.hideKeyboard(getActivity());
            // Trimmed before both the empty check and the callback, so "  add a stop  " is sent as
            // "add a stop".
            String modification = binding.textInput.getText().toString().trim();
            if (modification.isEmpty()) {
                AlertHelper.showWarningOk(
                        getActivity(),
                        "Modify Itinerary",
                        "Please enter your modifications."
                );
                return;
            }
            AlertHelper.showYesNoConfirm(
                    getActivity(),
                    "Modify Itinerary",
                    "These modifications will be applied to your itinerary.<br><br>Proceed?",
                    () -> {
                // The dialog is dismissed before the callback runs.
                dismiss();
                if (listener != null)
                    listener.onTextModified(modification);
            }
            );
        });
        return binding.getRoot();
    }

    /**
     * The key listener is attached here because the dialog exists by onStart. Only the key-up of
     * back is consumed; other keys return false and fall through to the dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // Example: an unchanged default of "a &amp; b" closes at once, while adding a
                    // letter brings up the question.
                    if (originalText.equals(binding.textInput.getText().toString())) {
                        dismiss();
                        return true;
                    }
                    AlertHelper.showYesNoConfirm(
                            getContext(),
                            "Modify Itinerary",
                            "Are you sure you want to discard your changes?",
                            () -> dismiss()
                    );
                    return true;
                }
                return false;
            });
        }
    }
}
