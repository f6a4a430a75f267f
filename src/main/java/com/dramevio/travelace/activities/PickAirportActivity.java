/*
 * Lets the user find an airport on a map and returns the chosen place to the caller as an activity
 * result. Callers start it through launch, which packs an optional starting location and a tag
 * into the intent, and onCreate reads them back before setting up the map, the autocomplete search
 * box and a horizontal result list. The action button drives a cycle: with no tag it runs a nearby
 * airport search around the map centre, and with a place ID in its tag it fetches that one place's
 * details. After a successful result its label becomes "New Search", and the next click resets the
 * screen. The map field stays null until the asynchronous map callback runs, and both search paths
 * read it.
 */
package com.dramevio.travelace.activities;

import app.adapters.PlaceListAdapter2;
import com.google.android.gms.common.util.CollectionUtils;
import app.imagery.PlacesHelper;
import app.ui.binding.DetailPanelBinding;
import app.util.AppUtils;
import app.util.TripActions;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.dramevio.travelace.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickAirportActivity extends AppCompatActivity
{
	private DetailPanelBinding binding;
	
	private GoogleMap           map;
	
	/**
	 * Stays null when the caller passed no location, in which case the map centres on the device's
	 * last known location instead.
	 */
	private LatLng initialLocation = null;
	
	/**
	 * Replaced by a new adapter on every successful search or details lookup.
	 */
	private PlaceListAdapter2 airportAdapter;
	
	/**
	 * The hasLocation flag tells onCreate whether to read the location extra. The tag is copied
	 * unchanged into the result, so a caller that reuses one launcher can tell which request a
	 * result belongs to.
	 */
	public static void launch(Context context, ActivityResultLauncher<Intent> launcher, LatLng currentLocation, String tag)
	{
		Intent intent = new Intent(context, PickAirportActivity.class);
		
		if (currentLocation != null)
		{
			intent.putExtra("hasLocation", true);
			intent.putExtra("location", currentLocation);
		}
		else
		{
			intent.putExtra("hasLocation", false);
		}
		
		intent.putExtra("tag", tag);
		
		launcher.launch(intent);
	}
	
	private void initSearchFragment()
	{
		var searchFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.findFragment);
		
		if (searchFragment != null)
		{
			searchFragment.setHint("Search...");
			// TYPES and ID are what onPlaceSelected uses to detect an airport, and LOCATION is
			// used to move the camera for any other place.
			searchFragment.setPlaceFields(CollectionUtils.listOf(Place.Field.LOCATION, Place.Field.DISPLAY_NAME, Place.Field.TYPES, Place.Field.ID));
			
			searchFragment.setOnPlaceSelectedListener(new PlaceSelectionListener()
			{
				@Override
				public void onError(Status status)
				{
					SnackbarUtils.showShortSnackbar(PickAirportActivity.this, "Failed to get location");
				}
				
				@Override
				public void onPlaceSelected(Place place)
				{
					// An airport is handed to the action button: storing its place ID as the
					// button tag makes the simulated click take the details path instead of the
					// nearby search. Any other place only moves the camera to zoom 14, so the user
					// can search from there.
					if (place.getPlaceTypes().contains("airport") && place.getId() != null)
					{
						binding.actionButton.setTag(place.getId());
						binding.actionButton.performClick();
					}
					else
					{
						map.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getLocation(), 14.0f));
					}
				}
			});
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// requestFeature must run before setContentView. The slide gravities are resolved against
		// the layout direction so that the enter and exit sides swap in right-to-left locales.
		getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
		var layoutDirection = getResources().getConfiguration().getLayoutDirection();
		getWindow().setEnterTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.START, layoutDirection)));
		getWindow().setExitTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, layoutDirection)));
		
		EdgeToEdge.enable(this);
		
		binding = DetailPanelBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		
		// Pushes the subtitle below the status bar with 16dp to spare and lifts sectionTwo above
		// the navigation bar. The insets are returned unconsumed so child views still receive
		// them.
		ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, windowInsets) ->
		{
			var insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
			binding.subtitleText.setPadding(binding.subtitleText.getPaddingLeft(), insets.top + AppUtils.dpToPx(16), binding.subtitleText.getPaddingRight(), binding.subtitleText.getPaddingBottom());
			var plp = (ViewGroup.MarginLayoutParams) binding.sectionTwo.getLayoutParams();
			plp.bottomMargin = insets.bottom;
			binding.sectionTwo.setLayoutParams(plp);
			
			return windowInsets;
		});
		
		GroupUtils.showSystemBars(this);
		
		FontUtils.applyToActivity(this);
		
		TipHelper.inflateAndShowDelayed("PickAirportActivity", binding.emptyStub, 1);
		
		var intent = getIntent();
		
		if (intent.getBooleanExtra("hasLocation", false))
		{
			initialLocation = intent.getParcelableExtra("location");
		}
		
		initSearchFragment();
		
		// Horizontal list with a snap helper, so that one card settles in place after a fling.
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		new LinearSnapHelper().attachToRecyclerView(binding.recyclerView);
		binding.recyclerView.setHasFixedSize(true);
		
		var mapFragment = SupportMapFragment.newInstance();
		
		mapFragment.getMapAsync(googleMap ->
		{
			map = googleMap;
			
			// Chooses the starting camera. It zooms to 11 on the caller's location, or to 9 on the
			// last known location once fetchLocation reports back. If neither is available, the
			// camera keeps its default position.
			if (initialLocation == null)
			{
				PlacesHelper.fetchLocation(PickAirportActivity.this, loc ->
				{
					var lastLatLng = PlacesHelper.getLastLatLng();
					
					if (lastLatLng != null)
					{
						googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 9.0f));
					}
				});
			}
			else
			{
				googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(initialLocation, 11.0f));
			}
			
			googleMap.setBuildingsEnabled(true);
			googleMap.getUiSettings().setMapToolbarEnabled(false);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			// Tapping a marker scrolls the list to the item whose index is stored in the marker tag
			googleMap.setOnMarkerClickListener(marker ->
			{
				var tag = marker.getTag();
				if (!(tag instanceof Integer index))
				{
					return false;
				}
				
				// Returning false below keeps the map's default marker handling while the list
				// scrolls.
				binding.recyclerView.smoothScrollToPosition(index);
				
				return false;
			});
			
			// The my-location layer is enabled only when fine location permission is already
			// granted, because setMyLocationEnabled throws a SecurityException without it.
			if (ContextCompat.checkSelfPermission(PickAirportActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			{
				googleMap.setMyLocationEnabled(true);
			}
		});
		
		getSupportFragmentManager().beginTransaction().replace(R.id.mapFragment, mapFragment).commit();
		
		// Used by the nearby search. It may be called off the UI thread, so each branch first
		// checks that the activity is still alive and then switches to the UI thread.
		PlacesHelper.PlaceSearch.SearchCallback searchCallback = new PlacesHelper.PlaceSearch.SearchCallback()
		{
			@Override
			public void onFailure(String message)
			{
				if (!AppUtils.isActivityAlive(PickAirportActivity.this))
				{
					return;
				}
				
				runOnUiThread(() ->
				{
					// Restores the button and hides the spinner so the user can try again.
					binding.actionButton.setVisibility(View.VISIBLE);
					binding.progressBar.setVisibility(View.GONE);
					SnackbarUtils.showShortSnackbar(PickAirportActivity.this, "Something went wrong while searching for airports...");
				});
			}
			
			@Override
			public void onReady(List<PlacesHelper.PlaceSearch.PlaceResult> result)
			{
				if (!AppUtils.isActivityAlive(PickAirportActivity.this))
				{
					return;
				}
				
				runOnUiThread(() ->
				{
					binding.recyclerView.setVisibility(View.VISIBLE);
					
					// Builds a box around every result. It is only built when the list is
					// non-empty, because LatLngBounds.Builder.build throws if no point was
					// included.
					var latLngBounds = new LatLngBounds.Builder();
					for (var place : result)
					{
						latLngBounds.include(place.getLatLng());
					}
					
					// The last argument is the pick callback. It returns the chosen place together
					// with the caller's original tag and closes the screen.
					airportAdapter = new PlaceListAdapter2(PickAirportActivity.this, result, false, PlaceListAdapter2.SaveMode.ACTION_BUTTON, "Pick Airport", PlaceListAdapter2.ViewMode.NONE, map.getCameraPosition().target, map, null, false, place ->
					{
						var resultIntent = new Intent();
						resultIntent.putExtra("airportPlaceDetails", place);
						resultIntent.putExtra("tag", intent.getStringExtra("tag"));
						setResult(RESULT_OK, resultIntent);
						finish();
					});
					
					binding.recyclerView.setAdapter(airportAdapter);
					
					// With no airports, the title view is shown in place of the list. Otherwise
					// the camera fits all results with 32dp padding; for example, three airports
					// spread across the search radius end up framed together.
					if (result.isEmpty())
					{
						binding.titleText.setVisibility(View.VISIBLE);
						binding.recyclerView.setVisibility(View.GONE);
					}
					else
					{
						map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), AppUtils.dpToPx(32)));
						
						binding.recyclerView.scrollToPosition(0);
					}
					
					// This label is what the click handler checks, so the next click resets
					// instead of searching.
					binding.actionButton.setText("New Search");
					binding.actionButton.setVisibility(View.VISIBLE);
					binding.progressBar.setVisibility(View.GONE);
				});
			}
		};
		
		binding.actionButton.setOnClickListener(view ->
		{
			TransitionManager.beginDelayedTransition(binding.getRoot());
			
			// Reset branch: clears the list, the stored place ID and every marker, re-zooms to 10
			// at the current centre, and returns without searching. The following click then
			// starts a fresh search.
			if (binding.actionButton.getText().equals("New Search"))
			{
				binding.recyclerView.setVisibility(View.GONE);
				binding.titleText.setVisibility(View.GONE);
				binding.toolbar.setVisibility(View.VISIBLE);
				
				binding.recyclerView.setAdapter(null);
				binding.actionButton.setText("Search Airports");
				binding.actionButton.setTag(null);
				map.clear();
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 10));
				
				return;
			}
			
			// Both search paths need the camera target, so clicks before the map is ready do
			// nothing.
			if (map == null)
			{
				return;
			}
			
			// The toolbar and button stay hidden while a request is running, so a second request
			// cannot be started until a callback restores them.
			binding.progressBar.setVisibility(View.VISIBLE);
			binding.toolbar.setVisibility(View.GONE);
			binding.actionButton.setVisibility(View.GONE);
			
			if (binding.actionButton.getTag() == null)
			{
				// A null tag means no autocomplete airport is pending. The request asks for type
				// "airport" with the text "international airport", within 30000 metres of the
				// current map centre.
				var placeSearchConfig = new TripActions.PlaceSearchConfig();
				
				placeSearchConfig.addIncludedType("airport");
				
				PlacesHelper.PlaceSearch.searchNearbyByName(new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder()
						.setLocation(map.getCameraPosition().target)
						.setRadius(30000)
						.build(),
						null,
						Collections.singletonList("international airport"),
						placeSearchConfig,
						searchCallback);
			}
			else
			{
				// The tag holds the place ID stored by onPlaceSelected.
				PlacesHelper.PlaceSearch.requestPlaceDetails(
						binding.actionButton.getTag().toString(),
						new PlacesHelper.PlaceSearch.PlaceDetailsCallback()
						{
							@Override
							public void onPlace(PlacesHelper.PlaceSearch.PlaceResult place)
							{
								// The single place is wrapped in a list so that the same adapter
								// and pick callback can show it. The camera then zooms to 15 on
								// it.
								var list = new ArrayList<PlacesHelper.PlaceSearch.PlaceResult>();
								list.add(place);
								
								runOnUiThread(() ->
								{
									airportAdapter = new PlaceListAdapter2(PickAirportActivity.this, list, false, PlaceListAdapter2.SaveMode.ACTION_BUTTON, "Pick Airport", PlaceListAdapter2.ViewMode.NONE, map.getCameraPosition().target, map, null, false, selectedPlace ->
									{
										var resultIntent = new Intent();
										resultIntent.putExtra("airportPlaceDetails", selectedPlace);
										resultIntent.putExtra("tag", intent.getStringExtra("tag"));
										setResult(RESULT_OK, resultIntent);
										finish();
									});
									
									binding.recyclerView.setAdapter(airportAdapter);
									binding.recyclerView.setVisibility(View.VISIBLE);
									
									if (list.isEmpty())
									{
										binding.titleText.setVisibility(View.VISIBLE);
										binding.recyclerView.setVisibility(View.GONE);
									}
									else
									{
										map.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 15.0f));
										
										binding.recyclerView.scrollToPosition(0);
									}
									
									binding.actionButton.setText("New Search");
									binding.actionButton.setVisibility(View.VISIBLE);
									binding.progressBar.setVisibility(View.GONE);
								});
							}
							
							@Override
							public void onFailure(String error)
							{
								// Posting through the progress bar runs the update on the UI
								// thread. The tag is left set, so the next click retries the same
								// place.
								binding.progressBar.post(() ->
								{
									SnackbarUtils.showShortSnackbar(PickAirportActivity.this, "Search failed");
									
									binding.progressBar.setVisibility(View.GONE);
									binding.actionButton.setVisibility(View.VISIBLE);
									binding.toolbar.setVisibility(View.VISIBLE);
								});
							}
						}
				);
			}
		});
	}
}
