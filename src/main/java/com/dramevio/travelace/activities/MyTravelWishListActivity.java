/*
 * Lists a traveler's wish-list destinations, either the signed-in user's or another user's named
 * by the userRefId extra, and starts trips or destination pages from them. onCreate shows the
 * empty-state row and sets up DestinationAdapter. It then loads the list asynchronously from
 * ContentManagement.WishListStore and swaps to the list when it has items. Tapping a row opens a
 * NewTripBottomSheet and records the place the sheet was opened for. The sheet answers through
 * onTripOptionSelected, which geocodes the destination before opening NewTripActivity, or through
 * onDestinationAction, which opens TravelDestinationActivity. Removals set a flag that the back
 * handler turns into RESULT_OK for the caller.
 */
package com.dramevio.travelace.activities;

import app.imagery.GeocodingHelper;

import app.adapters.DestinationAdapter;
import app.adapters.TravelDestinationAdapter;

import app.util.AlertHelper;
import app.util.FontUtils;

import app.ui.binding.ListScreenBinding;

import trip.planner.ui.NewTripBottomSheet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.TravelWishList;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.logging.Logger;

public class MyTravelWishListActivity extends AppCompatActivity implements NewTripBottomSheet.OnTripOptionSelectedListener, NewTripBottomSheet.OnDestinationActionListener {
    private ListScreenBinding binding;
    /**
     * Set when the adapter reports removed items, and read by the back handler to decide whether
     * to return RESULT_OK.
     */
    private boolean wishListChanged=false;
    /**
     * Both hold what the adapter callback passed for the row whose sheet was last opened, and
     * onDestinationAction reuses them.
     */
    private LatLng sheetLocation;
    private LatLngBounds sheetViewport;
    /**
     * Null until the load succeeds; onDestinationAction reads its parallel destination and country
     * lists.
     */
    private TravelWishList wishList;

    /**
     * A null userRefId in the extras means the signed-in user's own list; username is only shown
     * as the toolbar subtitle.
     */
    public static void launch(Activity activity, String userRefId,String username, int requestCode) {
        Intent intent = new Intent(activity, MyTravelWishListActivity.class);
        intent.putExtra("userRefId", userRefId);
        intent.putExtra("username", username);
        activity.startActivityForResult(intent, requestCode);
    }

    private void createTrip(String source, String destination) {
        // The trip screen opens either way: with the geocoded bounding box on success, or with a
        // null box when geocoding fails.
        GeocodingHelper.geocode(destination, new GeocodingHelper.GeocodeCallback() {
            @Override
            public void onResult(LatLng coordinates, String address, LatLngBounds boundingBox) {
                NewTripActivity.launchWithPlace(MyTravelWishListActivity.this, source, destination, boundingBox);
            }

            @Override
            public void onFailure(String error) {
                NewTripActivity.launchWithPlace(MyTravelWishListActivity.this, source, destination, null);
            }
        });
    }

    @Override
    public void onTripOptionSelected(int id, String destination, LatLng boundingBox) {
        // Ids 0, 1 and 2 choose the trip source passed on to the new-trip screen; any other id
        // does nothing.
        switch (id) {
            case 0:
                createTrip("step_by_step_wizard_trip", destination);
                break;
            case 1:
                createTrip("blank_trip", destination);
                break;
            case 2:
                createTrip("day_trip", destination);
                break;
        }
    }

    /**
     * The sheet's destination links, handed on as MainActivity does: codes 0 and 8 open the
     * destination, the others one of its tabs, at the place the sheet was opened for and with its
     * row's country, as the row's own tap does.
     */
    @Override
    public void onDestinationAction(TravelDestinationAdapter.Destination destination, int action) {
        String[] features = {null, "tab_things_to_do", "tab_ai_guide", "weather", "costs", "accommodation", "tab_find_tours", "tab_photo_gallery", null, "tab_planner"};
        // The country is the entry at the same index as the city name in destinations, so the city
        // must be present in the loaded wishList.
        String country = wishList.destinationsCountries.get(wishList.destinations.indexOf(destination.cityName));
        // action indexes features, so only 0 to 9 are valid; for example, 3 opens the weather
        // feature.
        TravelDestinationActivity.launchWithFeature(this, null, new TravelDestinationAdapter.Destination(destination.cityName, country, destination.photoUri), sheetViewport, sheetLocation, null, features[action]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FontUtils.applyToActivity(this);
        setSupportActionBar(binding.toolbar);
        Intent intent = getIntent();
        String userRefId = intent.getStringExtra("userRefId");

        // Without a target user the screen needs a signed-in user; otherwise it shows the alert
        // and returns before any list is set up or loaded.
        if (userRefId == null && !FirestoreManager.isSignedIn()) {
            AlertHelper.showMessage(this, "Not Signed In", "You have to be signed-in to use this feature");
            return;
        }
        if (userRefId != null) {
            String username = intent.getStringExtra("username");
            binding.toolbar.setSubtitleTextColor(Color.WHITE);
            binding.toolbar.setSubtitle(username);
        }
        // The empty-state row stays in view until the load reports items.
        binding.recyclerView.setVisibility(View.GONE);
        binding.row.setVisibility(View.VISIBLE);

          // The list is the user's own when no user id was given or the id matches the signed-in
          // user's id; the adapter receives this flag.
          boolean isOwnList = (userRefId == null) || ((userRefId).equals(FirestoreManager.currentUser.getId()));
          DestinationAdapter adapter = new DestinationAdapter(this, isOwnList, (destination, boundingBox, locality) -> {
            // The adapter's second value is kept as sheetLocation and its third as sheetViewport;
            // when the second is null, the sheet is shown with neither.
            sheetLocation = boundingBox;
            sheetViewport = locality;
            if (boundingBox == null) {
                NewTripBottomSheet.showDestinationSheet(getSupportFragmentManager(),destination, null, null);
            } else {
                NewTripBottomSheet.showDestinationSheet(getSupportFragmentManager(),destination, boundingBox, locality);
            }
        });

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Any removal marks the list as changed, and removing the last item brings back
                // the empty-state row.
                wishListChanged = true;
                if (adapter.getItemCount() == 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.row.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Loads the signed-in user's list when no userRefId was passed.
        ContentManagement.WishListStore.getWishList((userRefId == null) ? FirestoreManager.currentUser.getId() : userRefId, new FirestoreManager.Callback() {
            @Override
            public void onSuccess(Object object) {
                handleWishList((TravelWishList) object);
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failed load is only logged, which leaves the empty-state row in view.
                Logger.d(errorMessage);
            }

            public void handleWishList(TravelWishList travelWishList) {
                // Kept for onDestinationAction, which looks up each destination's country in it.
                wishList = travelWishList;
                adapter.setTripData(travelWishList);
                if (adapter.getItemCount() > 0) {
                    binding.row.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.row.setVisibility(View.VISIBLE);
                }
            }
        });


        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // RESULT_OK is set only after removals, so the notebook screen reloads its
                // wish-list count only when the list may have changed.
                if(wishListChanged){
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
       // Routes the toolbar up arrow through the same back callback, so it returns the same
       // result.
       getOnBackPressedDispatcher().onBackPressed();
       return true;
    }
}
