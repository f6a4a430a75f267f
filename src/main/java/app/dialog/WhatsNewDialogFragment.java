/*
 * Shows a nearly full-screen, non-cancellable "what's new" dialog with the app version, an HTML
 * page loaded from the app's assets, an OK button and a Facebook page button. onCreateDialog
 * builds the window and fits its height to the space above the bottom system inset once layout is
 * known. onCreateView fills the content and marks the dialog as shown in preferences. show commits
 * the fragment with its own transaction and logs an IllegalStateException instead of throwing it.
 */
package app.dialog;

import app.util.AppUtils;
import com.dramevio.travelace.R;
import app.util.FontUtils;

import app.travel.PrefsUtils;

import app.logging.Logger;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class WhatsNewDialogFragment extends DialogFragment {

	public static WhatsNewDialogFragment newInstance() {
		return new WhatsNewDialogFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Empty parent view. The dialog appears using a custom view
		View v = new RelativeLayout(getActivity());

		RelativeLayout.LayoutParams dlParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dlParams.setMargins(0, 0, 0, 0);
		v.setLayoutParams(dlParams);
		FontUtils.applyTypeface(v);

		Dialog dlg = new Dialog(getActivity());
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(v);
		if (dlg.getWindow() != null) {
			dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		// Touching outside does not cancel; only the OK button dismisses.
		dlg.setCancelable(false);
		// The listener returns true for every BACK event, down and up, so the back key never
		// reaches the dialog and cannot close it.
		dlg.setOnKeyListener((dialog, keyCode, event) -> {
			// Disable back button
			return keyCode == KeyEvent.KEYCODE_BACK;
		});

		final View decorView = dlg.getWindow().getDecorView();
		// Insets and screen size are only reliable after the first layout, so sizing is deferred
		// to a listener that removes itself and runs once.
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				// Bottom system window inset
				int bottomInset = 0;
				WindowInsets insets = decorView.getRootWindowInsets();
				if (insets != null) {
					bottomInset = insets.getSystemWindowInsetBottom();
				}

				// Get the size of the screen
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);

				// Example: screen height 2000 px, bottom inset 126 px and density 3 give a height
				// of 1874 px and an offset of 126 + 48 = 174 px from the bottom.
				int height = size.y - bottomInset;
				dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);

				WindowManager.LayoutParams layoutParams = dlg.getWindow().getAttributes();
				layoutParams.gravity = Gravity.BOTTOM;
				layoutParams.y = bottomInset + AppUtils.dpToPx(16); // Android navigation bar

				dlg.getWindow().setAttributes(layoutParams);
			}
		});

		return dlg;
	}

	@Override
	public void show(FragmentManager fm, String tag) {
		try {
			// Adds the fragment directly in a transaction instead of calling the superclass show.
			// A commit after the activity saved its state throws IllegalStateException, which is
			// logged here instead of crashing the app.
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(this, tag);
			ft.commit();
		} catch (IllegalStateException e) {
			Logger.error(e);
			FirebaseCrashlytics.getInstance().log("Error caused in WhatsNewFragment: "
					+ e.getMessage());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Use the custom layout with image
		View mainView = inflater.inflate(R.layout.whats_new_layout, container, false);
		FontUtils.applyTypeface(mainView);
		TextView tvVersion = ((TextView) mainView.findViewById(R.id.version_text));
		tvVersion.setText("Version " + AppUtils.versionName);

		((Button) mainView.findViewById(R.id.btn_Ok)).setOnClickListener(view -> dismiss());

		((Button) mainView.findViewById(R.id.btn_Facebook)).setOnClickListener(view -> AppUtils.openFacebookPage(getActivity()));
		
		// Marked as shown as soon as the view is built, so it counts even if the user never taps
		// OK.
		PrefsUtils.setWhatsNewShown();

		((WebView) mainView.findViewById(R.id.wv_whats_new)).loadUrl("file:///android_asset/whatsnew/whatsnew.html");
		return mainView;
	}
}
