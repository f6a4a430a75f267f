/*
 * Builds and shows a custom alert dialog from a title, an HTML message, an optional delayed icon
 * and one or two buttons, and includes a rate-the-app prompt that reuses it. The static show
 * methods feed newInstance variants, which put texts and the icon into the arguments Bundle and
 * keep click listeners in fields. onCreateDialog supplies a borderless, transparent window sized
 * to the screen, and onCreateView inflates the binding, reads the arguments and wires the buttons.
 * Listeners live only in fields, so a fragment rebuilt by the framework from its arguments has
 * none, and its buttons then only dismiss.
 */
package app.dialog;

import app.util.AppUtils;
import app.util.GroupUtils;
import util.ImageLoaderHolder;
import app.util.FontUtils;

import app.travel.PrefsUtils;

import app.ui.binding.DialogActionsBinding;
import com.dramevio.travelace.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.concurrent.TimeUnit;

import static android.text.Html.FROM_HTML_MODE_COMPACT;

public class AlertDialogFragment extends DialogFragment {
	/**
	 * Called from onDismiss after the framework's own dismissal handling; null means nobody is
	 * told.
	 */
	private OnDismissListener dismissListener;
	/**
	 * Kept outside the Bundle, so they exist only on the instance created by
	 * newInstanceWithButtons.
	 */
	private View.OnClickListener leftListener, rightListener;
	
	private static AlertDialogFragment newInstance(String title, String message) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);

		AlertDialogFragment frag = new AlertDialogFragment();
		frag.setArguments(args);

		return frag;
	}

	/**
	 * The icon id travels as an int argument; onCreateView treats -1 as no icon.
	 */
	private static AlertDialogFragment newInstanceWithIcon(String title, String message, int icon) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putInt("innerIconRes", icon);

		AlertDialogFragment frag = new AlertDialogFragment();
		frag.setArguments(args);
		
		return frag;
	}

	/**
	 * The icon is always stored here, so callers wanting no icon must pass -1. Button texts may
	 * contain HTML, and a null leftBtnText is stored as such.
	 */
	private static AlertDialogFragment newInstanceWithButtons(String title, String message, int icon, String rightBtnText, View.OnClickListener rightListener, String leftBtnText, View.OnClickListener leftListener) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putInt("innerIconRes", icon);
		args.putString("rightBtnText", rightBtnText);
		args.putString("leftBtnText", leftBtnText);

		AlertDialogFragment frag = new AlertDialogFragment();
		frag.setArguments(args);
		frag.rightListener = rightListener;
		frag.leftListener = leftListener;

		return frag;
	}


	public interface OnDismissListener {
		void onDismiss();
	}

	/**
	 * The Activity must be an AppCompatActivity or the cast throws ClassCastException. The
	 * returned fragment lets the caller attach an OnDismissListener.
	 */
	public static AlertDialogFragment showAlertWithButtons(Activity context, String title, String message, int icon, String rightBtnText, View.OnClickListener rightListener, String leftBtnText, View.OnClickListener leftListener) {
		AlertDialogFragment f = AlertDialogFragment.newInstanceWithButtons(title, message, icon, rightBtnText, rightListener, leftBtnText, leftListener);
		f.show(((AppCompatActivity) context).getSupportFragmentManager(), "TA Dialog");
		return f;
	}

	public static void showAlert(Activity context, String title, String message) {
		AlertDialogFragment f = AlertDialogFragment.newInstance(title, message);
		f.show(((AppCompatActivity) context).getSupportFragmentManager(), "TA Dialog");
	}

	public static void showAlertWithIcon(Activity context, String title, String message, int icon) {
		AlertDialogFragment f = AlertDialogFragment.newInstanceWithIcon(title, message, icon);
		f.show(((AppCompatActivity) context).getSupportFragmentManager(), "TA Dialog");
	}

	/**
	 * Goes on only when AppUtils.requestReview returns false and no rating has been recorded. It
	 * then requires two days since the last prompt and a random draw of 3 or more from
	 * randomInt(10). Example: a prompt saved at time T allows the next one once the clock reaches
	 * T + 172,800,000 ms. A stored value of 0 means never shown, so the first prompt skips the
	 * time check.
	 */
	public static void showRateDialogIfDue(Activity context, int delay) {
		if (!AppUtils.requestReview(context)) {
			// If already rated do not show the dialog again
			if (!PrefsUtils.isUserRatedApp()) {

				long lastTriggered = PrefsUtils.getLong("lastRateDialogShown", 0);
				boolean shouldShow = true;

				if (lastTriggered > 0) {
					// show again after 2 days
					shouldShow = lastTriggered <= System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2);
				}

				if (shouldShow && AppUtils.randomInt(10) >= 3) {

					String[] rateMessages = new String[]{
							"<b>Thanks for using JourneyPal!</b><br><br>" +
									"Help JourneyPal grow and let others know what you think of the app by rating it on Play Store.",

							"<b>We hope you're enjoying JourneyPal!</b><br><br>" +
									"Your feedback means a lot. Take a moment to rate us on Play Store and help others discover JourneyPal.",

							"<b>Thanks for choosing JourneyPal!</b><br><br>" +
									"Love using the app? Let others know by leaving a quick rating on Play Store.",

							"<b>Your opinion matters to us!</b><br><br>" +
									"If JourneyPal has made your journeys better, please consider rating us on Play Store.",

							"<b>Thanks for being part of the JourneyPal community!</b><br><br>" +
									"Enjoying your experience? Rate us on Play Store and help us reach more travelers."
					};
					// randomInt(5) must return 0 to 4 to index the five messages.
					String message = rateMessages[AppUtils.randomInt(5)];

					if (delay > 0) {
						// when a delay is given, delay showing the dialog
						new Handler(Looper.getMainLooper()).postDelayed(() -> {
							// The activity may have been finished during the delay, so the dialog
							// is shown only if it is still alive.
							if (AppUtils.isActivityAlive(context))
								showAlertWithButtons(context, "Do you like JourneyPal?", message,
										R.drawable.like_thumbsup, "<b>Rate</b>", v -> {
											// The rated flag is saved right after rateApp, so
											// later calls stop at the isUserRatedApp check.
											AppUtils.rateApp(context);
											PrefsUtils.setUserRatedApp();
										}, "Maybe Later", null);
						}, delay);
					} else {
						// show immediately
						showAlertWithButtons(context, "Do you like JourneyPal?", message,
								R.drawable.like_thumbsup, "<b>Rate</b>", v -> {
									AppUtils.rateApp(context);
									PrefsUtils.setUserRatedApp();
								}, "Maybe Later", null);
					}
					// Saved as soon as the prompt is shown or scheduled, even if a delayed prompt
					// is later skipped because the activity died; this restarts the two-day wait
					// either way.
					PrefsUtils.saveLong("lastRateDialogShown", System.currentTimeMillis());

				}
			}
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Empty parent view. The dialog appears using a custom view
		View v = new RelativeLayout(getActivity());
		// Width matches the parent and height wraps; the window's own size is set further down.
		int dlWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		int dlHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

		ViewGroup.LayoutParams dlParams = new ViewGroup.LayoutParams(dlWidth, dlHeight);
		v.setLayoutParams(dlParams);
		FontUtils.applyTypeface(v);
		
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		// Example: on a 1080 px wide screen at density 3, the margin is 72 px and the window is
		// 1008 px wide.
		int margin = AppUtils.dpToPx(24);
		int width = size.x - margin;
		
		Dialog dlg = new Dialog(getActivity());
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(v);
		
		
		if (dlg.getWindow() != null) {
			dlg.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
			// A transparent window background lets the inflated layout draw its own shape.
			dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		return dlg;
	}

	public void setOnDismissListener(OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Use the custom layout with image
		DialogActionsBinding binding = DialogActionsBinding.inflate(inflater, container, false);

		FontUtils.applyTypeface(binding.getRoot());

		// Limit the dialog width to at most 600dp and center it
		final ViewGroup root = binding.getRoot();
		// The listener removes itself first, so the width cap and centering run once, after the
		// first layout pass gives real sizes.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				root.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				// Example: at density 3 the cap is 1800 px, so a root measured at 2000 px is cut
				// to 1800 px; narrower roots keep their width.
				int maxDialogWidth = AppUtils.dpToPx(600);
				ViewGroup.LayoutParams rootParams = root.getLayoutParams();
				if (root.getWidth() > maxDialogWidth) {
					rootParams.width = maxDialogWidth;
				}

				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootParams;
				params.gravity = Gravity.CENTER;
				root.setLayoutParams(params);
				root.setLayoutParams(rootParams);
			}
		});

		// Raises the footer above sibling views so overlapping content cannot cover it.
		binding.footerLayout.bringToFront();

		setCancelable(true);

		Bundle args = getArguments();
		binding.messageText.setText(
				Html.fromHtml(args.getString("title", ""), FROM_HTML_MODE_COMPACT));

		binding.titleText.setText(
				Html.fromHtml(args.getString("message", ""), FROM_HTML_MODE_COMPACT));

		String leftBtnText = args.getString("leftBtnText", null);
		String rightBtnText = args.getString("rightBtnText", "OK");

		// With an icon, the view stays INVISIBLE, so its space is kept. After 800 ms the drawable
		// is loaded and animated in, but only if the activity is still alive.
		final int innerIconRes = args.getInt("innerIconRes", -1);
		if (innerIconRes != -1) {
			binding.increaseIcon.setVisibility(View.INVISIBLE);
			new Handler(Looper.getMainLooper()).postDelayed(() -> {
				if (AppUtils.isActivityAlive(getActivity()))
					ImageLoaderHolder.loadWithDrawableCallback(requireContext(), innerIconRes, resource -> {
						binding.increaseIcon.setImageDrawable(resource);
						GroupUtils.animateIn(binding.increaseIcon);
					});
			}, 800);
		}
		// Single-button mode applies only when neither a left text nor a left listener was given.
		// The accept button then shows rightBtnText as plain text, defaulting to "OK", and only
		// dismisses.
		if (leftBtnText == null && (leftListener == null)) {
			Button positiveButton = binding.acceptButton;
			positiveButton.setText(rightBtnText);
			positiveButton.setOnClickListener(v -> dismiss());
			binding.layoutButtons.setVisibility(View.VISIBLE);
			binding.middleLayout.setVisibility(View.GONE);
		} else {
			// Each button dismisses before calling its listener, so the listener runs with the
			// dialog already closing.
			Button leftButton = binding.secondaryButton;
			leftButton.setOnClickListener(view -> {
				dismiss();
				if (leftListener != null)
					leftListener.onClick(view);
			});
			leftButton.setText(Html.fromHtml(args.getString("leftBtnText", ""), FROM_HTML_MODE_COMPACT));

			Button rightButton = binding.focusButton;
			rightButton.setOnClickListener(view -> {
				dismiss();
				if (rightListener != null)
					rightListener.onClick(view);
			});
			rightButton.setText(Html.fromHtml(rightBtnText, FROM_HTML_MODE_COMPACT));

			// The two layouts are mutually exclusive: exactly one of the button rows is visible.
			binding.layoutButtons.setVisibility(View.GONE);
			binding.middleLayout.setVisibility(View.VISIBLE);
		}
		return binding.getRoot();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (dismissListener != null)
			dismissListener.onDismiss();
	}
}
