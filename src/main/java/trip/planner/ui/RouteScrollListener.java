/*
 * One-shot scroll listener that promptRating attaches. On its first scroll callback it detaches
 * itself and schedules a rating dialog. The chosen score is stored on the plan and written as a
 * TripRating.
 */
package trip.planner.ui;

import app.util.AppUtils;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.business.firestore.TripRating;
import com.dramevio.travelace.dialogs.RateTripDialog;

class RouteScrollListener extends RecyclerView.OnScrollListener {
    final TripPlanFragment fragment;

    RouteScrollListener(TripPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Removing itself first means later scroll events never schedule a second dialog.
        fragment.itineraryAdapter.getRecyclerView().removeOnScrollListener(this);

        // Ask for a rating after a random delay following the first scroll
        fragment.handler = new Handler(Looper.getMainLooper());
        // The handler is stored on the fragment, so onDestroy can cancel it and promptRating sees
        // it as already scheduled. postDelayed reads the delay in milliseconds, so a value from
        // 200000 to 300000 means about 200 to 300 seconds.
        fragment.handler.postDelayed(() -> {
            // Checked when the delay ends, because the activity may have gone by then.
            if (AppUtils.isActivityAlive(fragment.getActivity())) {
                RateTripDialog.show(fragment.getActivity(), score -> {
                    fragment.trip.getPlan().score = score;
                    new TripRating(score, fragment.trip).write();
                });
            }
        }, AppUtils.randomIntInRange(200000, 300000));
    }
}
