/*
 * Shows a title and a summary, both given as HTML strings, in a dialog whose text cannot be edited
 * and which closes from its submit button. show() builds the fragment through newInstance, which
 * puts both strings in the arguments bundle. onCreateView reads them back each time the view is
 * built, so they survive a re-created fragment.
 */
package app.dialog;

import app.util.FontUtils;

import app.ui.binding.InputFormBinding;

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
import androidx.fragment.app.FragmentManager;

/**
 * Displays a summary of modifications.
 *
 */
public class ModificationsSummaryDialog extends DialogFragment {
    /**
     * Creates a new dialog instance.
     * @return New dialog instance
     */
    private static ModificationsSummaryDialog newInstance(String title, String summary) {
        ModificationsSummaryDialog fragment = new ModificationsSummaryDialog();
        //Add arguments to fragment. Passing arguments is related to process management, assuring states are kept through them.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("summary", summary);
        fragment.setArguments(args);
        return fragment;
    }

    public static void show(FragmentManager fragmentManager,
                            String title,
                            String summary)
    {
        ModificationsSummaryDialog.newInstance(title, summary).
                show(fragmentManager, "ModificationsSummaryDialog");
    }

    /**
     * Titleless dialog that spans the screen width, wraps its height and dims what lies behind it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(layout);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);

        //Dialog properties
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // With this mask, only FLAG_LAYOUT_NO_LIMITS is set and every other window flag
            // keeps its previous value. FLAG_DIM_BEHIND is added afterwards.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InputFormBinding binding = InputFormBinding.inflate(inflater, container, false);
        Bundle args = getArguments();
        // The title goes into errorText and the summary into inputField, with a missing key giving
        // an empty string. getArguments() is read without a check because show() always goes
        // through newInstance, which sets them.
        binding.errorText.setText(Html.fromHtml(args.getString("title", ""),
                Html.FROM_HTML_MODE_LEGACY));
        binding.inputField.setText(Html.fromHtml(args.getString("summary", ""),
                Html.FROM_HTML_MODE_LEGACY));
        // With a null key listener the field takes no keyboard input but still shows the formatted
        // summary.
        binding.inputField.setKeyListener(null);
        binding.submitButton.setOnClickListener(view -> {
            dismiss();
        });
        return binding.getRoot();
    }
}
