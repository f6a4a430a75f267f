/*
 * Extends LinearLayoutManager so that the first finished layout can end the presenter's loading
 * state. It sets the presenter's shared layoutDone flag and, if the adapter holds more items than
 * fit on screen, calls loadingCallback.onComplete.
 */
package com.dramevio.travelace.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class PreloadLayoutManager extends LinearLayoutManager {

    final TripDayPresenter presenter;

    PreloadLayoutManager(TripDayPresenter presenter, Context context) {
        super(context);

        this.presenter = presenter;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);

        // The flag lives on the presenter and is not reset there, so this check runs once per
        // presenter.
        if (!presenter.layoutDone) {
            presenter.layoutDone = true;

            int firstVisibleItem = findFirstVisibleItemPosition();
            int lastVisibleItem = findLastVisibleItemPosition();
            // Inclusive count: first 2 and last 5 give 4 visible views.
            int visibleViews = lastVisibleItem - firstVisibleItem + 1;

            if (presenter.adapter.getItemCount() > visibleViews) {
                // after the first layout, hide the loading
                // and display the rest of the items
                presenter.loadingCallback.onComplete();
            }
        }
    }
}
