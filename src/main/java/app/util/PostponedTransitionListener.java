/*
 * Resumes an activity's postponed enter transition the first time the image view is about to draw,
 * then removes itself; GroupUtils.startPostponedTransitionOnDraw registers it.
 */
package app.util;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

class PostponedTransitionListener implements ViewTreeObserver.OnPreDrawListener {

    final ImageView view;
    final AppCompatActivity activity;

    PostponedTransitionListener(ImageView view, AppCompatActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.supportStartPostponedEnterTransition(); // Start the transition after it's ready
        // Returning true lets this frame draw.
        return true;
    }

}
