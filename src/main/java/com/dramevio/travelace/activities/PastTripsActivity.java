/*
 * Lists the trips from TripPlanDao.listPast() in a vertical RecyclerView through RouteAdapter, or
 * shows an empty-state layout when there are none. ButterKnife binds the views in onCreate, and a
 * data observer switches to the empty state if the list later becomes empty. Results from screens
 * opened by the adapter come back to a launcher that ignores them.
 */
package com.dramevio.travelace.activities;

import app.database.AppDatabase;

import app.travel.ui.RouteAdapter;

import app.util.FontUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

public class PastTripsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvPastTrips)
    RecyclerView rvPastTrips;
    @BindView(R.id.ll_noPastTrips)
    LinearLayout ll_noPastTrips;

    /** Starts the screens a trip's actions open (checklist, flight info, share). */
    private final ActivityResultLauncher<Intent> tripActionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the bound views exist; every @BindView
        // field is null until then.
        setContentView(2131624004);
        ButterKnife.bind(this);
        FontUtils.applyToActivity(this);
        setSupportActionBar(toolbar);
        // The list of past trips: RouteAdapter is the trip list this screen's adapter stands for.
        RouteAdapter adapter = new RouteAdapter(this, tripActionLauncher, AppDatabase.TripPlanDao.listPast());
        // An empty list never gets an adapter or layout manager attached; it only hides the list
        // and shows the empty layout.
        if (adapter.getItemCount() == 0) {
            rvPastTrips.setVisibility(View.GONE);
            ll_noPastTrips.setVisibility(View.VISIBLE);
        } else {
            // Show the empty state once the last trip has been removed
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Only a full onChanged notification is checked, and it switches views only
                    // when the adapter has no items left.
                    if (adapter.getItemCount() == 0) {
                        rvPastTrips.setVisibility(View.GONE);
                        ll_noPastTrips.setVisibility(View.VISIBLE);
                    }
                }
            });
            ll_noPastTrips.setVisibility(View.GONE);
            rvPastTrips.setAdapter(adapter);
            rvPastTrips.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvPastTrips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
