/*
 * Lists notifications in a vertical RecyclerView with pull-to-refresh, only while a user is signed
 * in. onCreate stops early when nobody is signed in; otherwise it wires the refresh listener and
 * layout manager, then starts the first load. loadNotifications asks NotificationQueries for the
 * list. Its callback either swaps in a fresh adapter or shows the empty card, and it ends the
 * refresh spinner on both success and failure.
 */
package com.dramevio.travelace.activities;

import app.util.FontUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TravelPeersNotificationAdapter;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.NotificationQueries;

import java.util.List;

public class TravelPeersNotificationsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cv_no_notifications)
    CardView cvNoNotifications;

    @BindView(R.id.rv_notifications)
    RecyclerView rvNotifications;

    @BindView(R.id.sr_notifications)
    SwipeRefreshLayout srNotifications;

    /**
     * Shared by the first load and every swipe refresh. If nobody is signed in at call time, it
     * returns without touching any view.
     */
    private void loadNotifications() {
        if (!FirestoreManager.isSignedIn()) return;

        NotificationQueries.getNotifications(new FirestoreManager.Callback<List>() {
            @Override
            public void onSuccess(List list) {
                // Each non-empty result gets a new adapter. An empty result clears the list and
                // shows the no-notifications card.
                if (list.size() > 0) {
                    TravelPeersNotificationAdapter adapter = new TravelPeersNotificationAdapter(TravelPeersNotificationsActivity.this, list);
                    rvNotifications.setAdapter(adapter);
                    cvNoNotifications.setVisibility(View.GONE);
                } else {
                    rvNotifications.setAdapter(null);
                    cvNoNotifications.setVisibility(View.VISIBLE);
                }
                // Stops the spinner started by a swipe; after the first load it was not spinning,
                // so this has no visible effect.
                srNotifications.setRefreshing(false);
            }

            @Override
            public void onFailure(String exception) {
                // The previous adapter, if any, stays set while the empty card is made visible.
                cvNoNotifications.setVisibility(View.VISIBLE);
                Toast.makeText(TravelPeersNotificationsActivity.this, "Failed to get notifications list", Toast.LENGTH_SHORT).show();
                srNotifications.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_notifications);
        ButterKnife.bind(this);
        FontUtils.applyToActivity(this);
        // When signed out, the screen stays open with no refresh listener, no layout manager and
        // no toolbar set as the action bar.
        if (!FirestoreManager.isSignedIn()) {
            Toast.makeText(this, "Not signed in", Toast.LENGTH_SHORT).show();
            return;
        }
        srNotifications.setOnRefreshListener(() -> loadNotifications());
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // relaying out itself on each change.
        rvNotifications.setHasFixedSize(true);
        loadNotifications();
        // Registers the toolbar as the action bar; signed-out users never reach this line.
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
