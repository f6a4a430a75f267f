/*
 * Shows a full-screen dialog with a title, a subtitle and an editable text, each filled from HTML
 * arguments. button2 hides the keyboard, passes the current text to the OnConfirmListener and
 * closes the dialog. button1 hides the keyboard and closes without a callback. The listener is
 * held in a field rather than in the arguments, so a copy recreated from its arguments closes
 * without reporting.
 */
package app.dialog;

import app.ui.binding.InputFormBinding3;
import app.util.AppUtils;
import app.util.FontUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class TextResultDialogFragment extends DialogFragment {
    /**
     * Set only by newInstance. When it is null, confirm just closes the dialog.
     */
    private OnConfirmListener callback;

    public static TextResultDialogFragment newInstance(String title,
                                                       String subTitle,
                                                       String text,
                                                       OnConfirmListener callback) {
        TextResultDialogFragment dialogFragment = new TextResultDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("subtitle", subTitle);
        b.putString("text", text);
        dialogFragment.setArguments(b);
        dialogFragment.callback = callback;
        return dialogFragment;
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
        // Full screen with no layout limits and a dimmed background.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        InputFormBinding3 binding = InputFormBinding3.inflate(inflater, container, false);

        Bundle args = getArguments();
        binding.textView2.setText(Html.fromHtml(args.getString("title", ""), Html.FROM_HTML_MODE_LEGACY));
        binding.textView1.setText(Html.fromHtml(args.getString("subtitle", ""), Html.FROM_HTML_MODE_LEGACY));
        // fromHtml renders the markup, so confirm returns the rendered text without the tags. For
        // example, "a &amp; b" comes back as "a & b".
        binding.inputText.setText(Html.fromHtml(args.getString("text", ""), Html.FROM_HTML_MODE_LEGACY));
        binding.inputText.requestFocus();

        // Returns the edited text as plain text, untrimmed and possibly empty.
        binding.button2.setOnClickListener(v -> {
            AppUtils.hideKeyboard(getActivity());
            if (callback != null) callback.onConfirm(binding.inputText.getText().toString());
            dismiss();
        });

        binding.button1.setOnClickListener(v -> {
            AppUtils.hideKeyboard(getActivity());
            dismiss();
        });
        return binding.getRoot();
    }

    /**
     * Implemented by the caller of newInstance, which receives the confirmed text.
     */
    public interface OnConfirmListener {
        void onConfirm(String text);
    }
}
