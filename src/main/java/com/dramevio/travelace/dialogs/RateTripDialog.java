/*
 * Asks the user to rate a trip with a star bar and passes the chosen rating to a listener. show()
 * attaches the listener and adds the fragment, catching an IllegalStateException from the commit
 * instead of crashing. onCreateView wires the bar so that the first rating change reveals a star
 * count and enables confirm. Confirming swaps the controls for a thank-you message, then reports
 * the rating and dismisses after a delay. onStart scales and fades the window in, and the
 * overridden dismiss() scales it out before the real dismissal.
 */
package com.dramevio.travelace.dialogs;

import app.util.AppUtils;
import app.util.FontUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RateTripDialog extends DialogFragment {
    public interface RatingListener {
        void onRatingSubmitted(float rating);
    }

    /**
     * Set only by the static show() helper and may be null; the confirm handler checks it before
     * calling.
     */
    private RatingListener ratingListener;

    /**
     * The activity is cast to AppCompatActivity, so other Activity types throw ClassCastException.
     */
    public static void show(Activity activity, RatingListener ratingListener) {
        RateTripDialog dialog = new RateTripDialog();
        dialog.ratingListener = ratingListener;
        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "Rate Trip Dialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ViewGroup dialogView = new RelativeLayout(getActivity());
        dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(dialogView);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The side margin here is 36dp in total, wider than the 24dp used by the premium dialog.
        int margins = AppUtils.dpToPx(36);
        int width = size.x - margins;

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    // Adds the dialog in its own transaction and logs an IllegalStateException instead of letting it propagate
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        } catch(IllegalStateException ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log("Error caused in RateTripDialog: " + ex.getMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.dialog_rate_trip, container, false);
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);

        ll_dialogIcon.bringToFront();
        setCancelable(true);

        // isShown() is false until the star label has been made visible, so the transition and the
        // enabling of confirm happen only on the first change. Later changes update only the text;
        // for example, a rating of 3.5 gives "3.5 stars".
        ratingBar.setOnRatingChangeListener((simpleRatingBar, rating) -> {
            if(!tvStars.isShown()) {
                TransitionManager.beginDelayedTransition(rootView);
                tvStars.setVisibility(View.VISIBLE);
                btnConfirm.setEnabled(true);
            }
            tvStars.setText(rating + " stars");
        });

        // The controls are hidden before beginDelayedTransition so that the thank-you text fades
        // in as part of the same layout change.
        btnConfirm.setOnClickListener(view -> {
            ratingBar.setVisibility(View.GONE);
            tvRateThisTrip.setVisibility(View.GONE);
            btnConfirm.setEnabled(false);
            btnConfirm.setVisibility(View.GONE);
            tvStars.setVisibility(View.GONE);
            TransitionManager.beginDelayedTransition(rootView);
            tvThanksForRating.setVisibility(View.VISIBLE);
            // The rating is read after the 1200 ms delay from the hidden bar, which still holds
            // its value. The listener is called before dismiss() starts the exit animation.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (ratingListener != null) ratingListener.onRatingSubmitted(ratingBar.getRating());
                dismiss();
            }, 1200);
        });

        return rootView;
    }

    @BindView(R.id.tvRateThisTrip)
    TextView tvRateThisTrip;

    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;

    @BindView(R.id.tvStars)
    TextView tvStars;

    @BindView(R.id.tvThanksForRating)
    TextView tvThanksForRating;

    @BindView(R.id.ll_dialogIcon)
    LinearLayout ll_dialogIcon;

    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Runs each time the fragment starts, so the window grows from zero size and full transparency
     * to normal over 700 ms on every start, including a return from the background.
     */
    @Override
    public void onStart() {
        super.onStart();
        ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(requireDialog().getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f));
        scaleDown.setInterpolator(new AccelerateInterpolator());
        scaleDown.setDuration(700);
        scaleDown.start();
    }

    // Animates the window out before closing the dialog
    @Override
    public void dismiss() {
        // requireDialog() throws if the fragment has no dialog. This override is the one that the
        // confirm handler's delayed dismiss() reaches.
        ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(requireDialog().getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        scaleDown.setInterpolator(new AccelerateInterpolator());
        scaleDown.setDuration(500);
        scaleDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The real dismissal is deferred to the end of the 500 ms animation, so the dialog
                // stays attached until then.
                RateTripDialog.super.dismiss();
            }
        });
        scaleDown.start();
    }
}
