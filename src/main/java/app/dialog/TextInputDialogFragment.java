/*
 * Shows a full-screen dialog with a title, a text field prefilled with default text, and cancel,
 * submit and help buttons. The submit listener is kept in a field, while the title and default
 * text go through the arguments Bundle. onCreateView records the prefilled text. onStart then
 * catches the back key and compares the field against that text, asking for confirmation before
 * discarding edits.
 */
package app.dialog;

import app.util.AlertHelper;
import app.util.AppUtils;
import app.util.FontUtils;

import app.ui.binding.TextInputDialogBinding;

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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class TextInputDialogFragment extends DialogFragment {
	/**
	 * Assigned in onCreateView and read by the back-key handler, which runs only after the view
	 * exists.
	 */
	private TextInputDialogBinding binding;
	private TextSubmitListener listener;
	/**
	 * The field's text right after prefilling, used as the baseline for detecting edits.
	 */
	private String originalText;

	public interface TextSubmitListener {
		void onSubmit(String messageText);
	}

	/**
	 * A null default text is stored as "", so later reads never see null.
	 */
	private static TextInputDialogFragment newInstance(String title, String defText, TextSubmitListener listener) {
		TextInputDialogFragment instance = new TextInputDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("defaultText", defText == null ? "" : defText);
		instance.setArguments(args);
		instance.listener = listener;
		return instance;
	}

	public static void showTextInput(FragmentManager fm, String title, String defaultText, TextSubmitListener listener) {
		newInstance(title, defaultText, listener).show(fm, "TextInputDialog");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Empty parent view. The dialog appears using a custom view
		View v = new RelativeLayout(getActivity());

		// Both dimensions match the parent, so the dialog fills the window that is sized below.
		ViewGroup.LayoutParams dlParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(dlParams);
		FontUtils.applyTypeface(v);

		Dialog dlg = new Dialog(getActivity());
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(v);

		if (dlg.getWindow() != null) {
			dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Set FLAG_LAYOUT_NO_LIMITS, keeping the other window flags
			dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			// Adds a dimmed background behind the dialog.
			dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}

		return dlg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Use the custom layout with image
		binding = TextInputDialogBinding.inflate(inflater, container, false);

		Bundle args = getArguments();
		// Title and default text are parsed as HTML. For example, a default of "<b>Rome</b>" fills
		// the field with "Rome", and that is the text compared later.
		binding.messageText.setText(Html.fromHtml(args.getString("title", ""), Html.FROM_HTML_MODE_LEGACY));
		binding.textInput.setText(Html.fromHtml(args.getString("defaultText", ""), Html.FROM_HTML_MODE_LEGACY));
		// Reads a "hint" argument; when it is absent the default "" is used.
		binding.textInput.setHint(Html.fromHtml(args.getString("hint", ""), Html.FROM_HTML_MODE_LEGACY));

		binding.textInput.requestFocus();

		// Captured after setText so the baseline matches exactly what the user first sees.
		originalText = binding.textInput.getText().toString();

		binding.thirdButton.setOnClickListener(view -> AlertHelper.showWarningMessage(getContext(), "Examples", "Use clear descriptive text instructing the itinerary generator model to consider on top of the other details while generating your itinerary. Examples are:<br><br>" +
				"<small>&bull; <b>Must-See/Do:</b> \"Include the Colosseum, Pantheon...\"; " +
				"\"Find nearby breakfast restaurants for each morning\"; " +
                "\"Find some activities for kids\"<br>" +
				"&bull; <b>Interests:</b> local markets, history, art galleries, food classes...<br>" +
				"&bull; <b>Things to Avoid:</b> \"Avoid very early morning starts and overly expensive tourist traps for food\"<br>" +
				"&bull; <b>Additional Cities:</b> \"Also include Innsbruck and Strasbourg\"</small>"));

		// Submit hides the keyboard, passes the current text to the listener if one is set, then
		// dismisses.
		binding.secondButton.setOnClickListener(view -> {
			AppUtils.hideKeyboard(getActivity());
			if (listener != null)
				listener.onSubmit(binding.textInput.getText().toString());
			dismiss();
		});
		// Cancel dismisses without calling the listener.
		binding.firstButton.setOnClickListener(view -> {
			AppUtils.hideKeyboard(getActivity());
			dismiss();
		});

		return binding.getRoot();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The Dialog only exists from onCreateDialog onward, so the key listener is attached here
		// rather than at construction.
		Dialog dld = getDialog();
		if (dld != null) {
			dld.setOnKeyListener((dialog, keyCode, event) -> {
				// Acting on ACTION_UP only means one back press runs the logic once, not once for
				// each key event.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					// Handle back button
					boolean textChanged = !originalText.equals(binding.textInput.getText().toString());
					if (textChanged)
						AlertHelper.showYesNoConfirm(
								getContext(),
								"Modify Itinerary",
								"Are you sure you want to discard your changes?",
								this::dismiss
						);
					else
						dismiss();

					// Returning true consumes the back key, so the default cancel never runs;
					// closing happens only through dismiss.
					return true;
				}
				return false;
			});
		}
	}
}
