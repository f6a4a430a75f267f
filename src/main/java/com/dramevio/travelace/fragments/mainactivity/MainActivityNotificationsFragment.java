/*
 * Shows trip notifications on the main screen: onCreateView binds the container and calls
 * loadNotifications, which runs a NotificationsBuilder over it with a click handler that opens the
 * tapped trip. Once a notification has been clicked, loaded blocks any further loadNotifications
 * calls, while refreshNotifications always rebuilds, without a click handler.
 */
package com.dramevio.travelace.fragments.mainactivity;

import tasks.NotificationsBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.R;

import app.util.GroupUtils;
import app.util.TripActions;

public class MainActivityNotificationsFragment extends Fragment {
    @BindView(R.id.fl_tripNotificationsContainer) FrameLayout fl_tripNotificationsContainer;

    private MainActivity mainActivity;
    /**
     * Set only by a notification click, not by loading, so loading repeats until the user taps
     * one.
     */
    private boolean loaded = false;

    public MainActivityNotificationsFragment() {
    }

    private void onNotificationClicked(int tripId) {
        loaded = true;
        mainActivity.startActivity(TripActions.tripIntent(mainActivity, tripId));
    }

    public void loadNotifications() {
        if( loaded )
            return;
        NotificationsBuilder notificationsBuilder = new NotificationsBuilder( mainActivity, fl_tripNotificationsContainer, (tripId) -> {
            onNotificationClicked( tripId );
        });
        notificationsBuilder.execute();
    }

    public void refreshNotifications() {
        NotificationsBuilder notificationsBuilder = new NotificationsBuilder( mainActivity, fl_tripNotificationsContainer,null);
        notificationsBuilder.execute();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_activity_notifications, container,false);
        // Stored before loadNotifications below, which hands it to the builder; the cast requires
        // MainActivity as the host.
        mainActivity = (MainActivity) getActivity();


        ButterKnife.bind(this, rootView);
        GroupUtils.applyStyle(rootView);
        loadNotifications();

        return rootView;
    }
}
