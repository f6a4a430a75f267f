/*
 * Base for dialogs that share a transparent, title-less window 36 dp narrower than the display, a
 * scale-and-fade entrance and exit, and three bound views: an icon container, a title and a
 * confirm button. inflateContent inflates a layout, binds those views and makes the dialog
 * non-cancelable. onStart grows the decor view from zero to full size over 500 ms. dismiss plays
 * the reverse over 300 ms before the real dismissal runs. show commits the fragment even after
 * state is saved, and it records rather than throws an IllegalStateException.
 */
package com.dramevio.travelace.dialogs;

import app.util.AppUtils;
import app.util.FontUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class TravelAceDialogBase extends DialogFragment {
    /**
     * These three fields are filled by ButterKnife.bind in inflateContent, so they are null until
     * it runs.
     */
    @BindView(R.id.ll_dialogIcon)
    protected LinearLayout ll_dialogIcon;

    @BindView(R.id.tvTitle)
    protected TextView tvTitle;

    @BindView(R.id.btnConfirm)
    protected Button btnConfirm;

    protected DialogActionListener dismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty RelativeLayout is a placeholder content view for the dialog window.
        ViewGroup view = new RelativeLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(view);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Leaves 36 dp of the display width, as converted by dpToPx, outside the window.
        int x = point.x - AppUtils.dpToPx(36);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(x, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Replaces the window's background with a transparent one so that only the content layout
        // draws; unlike setLayout above, this runs outside the null check.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            FragmentTransaction trans = manager.beginTransaction();
            trans.add(this, tag);
            // commitAllowingStateLoss lets show go through after the host's state is saved, where
            // a plain commit would throw; a dialog added this way may not be restored on
            // recreation.
            trans.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    protected ViewGroup inflateContent(LayoutInflater inflater, int layoutId, @Nullable ViewGroup container) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, contentView);

        FontUtils.applyTypeface(contentView);

        // Moves the icon container to the top of its parent's drawing order, so it is drawn over
        // its sibling views.
        ll_dialogIcon.bringToFront();

        // Back presses and outside touches no longer close the dialog; only a dismiss call does.
        setCancelable(false);

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the entrance plays again whenever the dialog returns to the
        // started state.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(getDialog().getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void dismiss() {
        // The 300 ms reverse animation runs first. super.dismiss() is called only in onAnimationEnd, so
        // the window stays up until the animation finishes.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(getDialog().getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                TravelAceDialogBase.super.dismiss();
            }
        });
        animator.start();
    }

    public interface DialogActionListener {
        void onDismiss();
    }
}
