/*
 * Shows a trip planner for one destination. Places pinned in four categories (attractions,
 * accommodation, food and beverages, car rentals) are loaded from PlannerDao into three-column
 * grids, each with a count label, and are also drawn as markers on a nested map. onCreateView
 * restores the destination and location, wires the listeners, starts the map fragment
 * asynchronously and builds every list. Later, onMapReady resolves a location and draws the
 * markers. The map field, the location and the lazily inflated empty layouts are shared by all
 * handlers. The category switches, marker clicks and the clear flow (options sheet, then confirm
 * dialog, then DAO clear) all feed back into these same lists and markers.
 */
package com.dramevio.travelace.fragments;

import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dialogs.ConfirmDialogAction;
import dialogs.DialogButton;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.dramevio.travelace.business.adapters.TravelDestinationsItemAdapter;
import com.dramevio.travelace.business.adapters.TravelDestinationsPlannerSavedPlacesAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.switchmaterial.SwitchMaterial;

import database.dao.PlannerDao;
import database.model.PinnedPlace;
import database.model.TravelPlan;

import mapitems.MapMarker;
import mapitems.MapStyle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import app.travel.PrefsUtils;

import app.util.AlertHelper;
import utils.ListAnimator;
import app.util.AnalyticsTracker;
import app.util.GroupUtils;
import app.util.SnackbarUtils;

import java.util.List;

import sheets.CategoryOptionsSheet;

public class TravelDestinationPlannerFragment extends BaseFragment {
	@BindView(R.id.scrollView)
	NestedScrollView scrollView;
	@BindView(R.id.cvPlaces)
	CardView cvPlaces;
	@BindView(R.id.ll_places)
	LinearLayout ll_places;

	@BindView(R.id.cvAccommodation)
	CardView cvAccommodation;
	@BindView(R.id.ll_accommodation)
	LinearLayout ll_accommodation;

	@BindView(R.id.cvFoodAndBeverages)
	CardView cvFoodAndBeverages;
	@BindView(R.id.ll_foodAndBeverages)
	LinearLayout ll_foodAndBeverages;

	@BindView(R.id.cvCarRentals)
	CardView cvCarRentals;
	@BindView(R.id.ll_carRentals)
	LinearLayout ll_carRentals;

	/**
	 * Creates the fragment with its launch arguments. The keys "travelDestination" and "location"
	 * must match the ones read in onCreateView and written in onSaveInstanceState, otherwise the
	 * fragment starts with null values.
	 */
	public static TravelDestinationPlannerFragment newInstance(TravelDestinationsItemAdapter.DestinationLaunchData travelDestination, LatLng location) {
		TravelDestinationPlannerFragment fragment = new TravelDestinationPlannerFragment();
		Bundle args = new Bundle();
		args.putParcelable("travelDestination", travelDestination);
		args.putParcelable("location", location);
		fragment.setArguments(args);
		return fragment;

	}

	@BindView(R.id.tv_numPlaces)
	TextView tvNumPlaces;
	@BindView(R.id.tv_numAccommodation)
	TextView tvNumAccommodation;
	@BindView(R.id.tv_numFoodAndBeverages)
	TextView tvNumFoodAndBeverages;
	@BindView(R.id.tv_numCarRentals)
	TextView tvNumCarRentals;

	@BindView(R.id.btnCollapseMap)
	ImageButton btnCollapseMap;
	@BindView(R.id.btnExpandMap)
	Button btnExpandMap;

	@BindView(R.id.swPlaces)
	SwitchMaterial swPlacesShowOnMap;
	@BindView(R.id.swLodging)
	SwitchMaterial swLodgingShowOnMap;
	@BindView(R.id.swFoodBeverages)
	SwitchMaterial swFoodBeveragesShowOnMap;
	@BindView(R.id.swCarRentals)
	SwitchMaterial swCarRentalsShowOnMap;

	@BindView(R.id.ll_categories)
	LinearLayout ll_categories;
	@BindView(R.id.ll_pinnedContent)
	LinearLayout ll_pinnedContent;

	@BindView(R.id.rv_pinnedPlaces)
	RecyclerView rvPinnedPlaces;
	@BindView(R.id.rv_pinnedAccommodation)
	RecyclerView rvPinnedAccommodation;
	@BindView(R.id.rv_pinnedFoodAndBeverages)
	RecyclerView rvPinnedFoodAndBeverages;
	@BindView(R.id.rv_pinnedCarRental)
	RecyclerView rvPinnedCarRental;
	/**
	 * Fallback camera centre used when no marker is shown. It is replaced by the location found in
	 * onMapReady's callback.
	 */
	private LatLng location;

	/**
	 * Each of these layouts comes from a ViewStub on first use and stays null until then. Because
	 * a stub can be inflated only once, the reference is kept and reused afterwards.
	 */
	private LinearLayout nothingPlannedLayout;
	private LinearLayout attractionsEmptyLayout;
	private LinearLayout accommodationEmptyLayout;
	private LinearLayout foodEmptyLayout;
	private LinearLayout carRentalEmptyLayout;

	/**
	 * Null until the async map callback runs. refreshMapMarkers returns early while it is null, so
	 * switch changes made before then draw nothing.
	 */
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup)inflater.inflate(R.layout.fragment_travel_destination_planner, container, false);
		ButterKnife.bind(this, rootView);
		GroupUtils.applyStyle(rootView);

		// Saved state takes precedence over the arguments, so a recreated fragment keeps any
		// location replaced by the map callback.
		if(savedInstanceState != null) {
			travelDestination = savedInstanceState.getParcelable("travelDestination");
			location = savedInstanceState.getParcelable("location");
		} else {
			Bundle args = getArguments();
			if(args != null) {
				travelDestination = (TravelDestinationsItemAdapter.DestinationLaunchData)args.getParcelable("travelDestination");
				location = args.getParcelable("location");
			}
		}

		ListAnimator.hideOnScroll(scrollView, getTravelActivity().getBottomBar());

		btnExpandMap.setOnClickListener(this::onExpandMapClicked);
		btnCollapseMap.setOnClickListener(this::onCollapseMapClicked);

		swPlacesShowOnMap.setOnCheckedChangeListener(this::onPlacesSwitchChanged);
		swLodgingShowOnMap.setOnCheckedChangeListener(this::onLodgingSwitchChanged);
		swFoodBeveragesShowOnMap.setOnCheckedChangeListener(this::onFoodSwitchChanged);
		swCarRentalsShowOnMap.setOnCheckedChangeListener(this::onCarRentalSwitchChanged);

		cvPlaces.setOnClickListener(this::onAddPlacesClicked);
		cvAccommodation.setOnClickListener(this::onAddAccommodationClicked);
		cvFoodAndBeverages.setOnClickListener(this::onAddFoodClicked);
		cvCarRentals.setOnClickListener(this::onAddCarRentalClicked);

		rootView.findViewById(R.id.ivPlacesMenu).setOnClickListener(this::onPlacesMenuClicked);
		rootView.findViewById(R.id.ivLodgingMenu).setOnClickListener(this::onAccommodationMenuClicked);
		rootView.findViewById(R.id.ivFoodBeveragesMenu).setOnClickListener(this::onFoodMenuClicked);
		rootView.findViewById(R.id.ivCarRentalsMenu).setOnClickListener(this::onCarRentalsMenuClicked);

		addMapFragment();
		// Passing placeId -1 with no category makes every category rebuild its adapter instead of
		// appending one place.
		loadPinnedContent(-1, null);

		return rootView;
	}

	/**
	 * None of the four switch handlers uses the new checked state. refreshMapMarkers reads every
	 * switch's isChecked itself and redraws all markers.
	 */
	private void onCarRentalSwitchChanged(CompoundButton compoundButton, boolean b) {
		refreshMapMarkers();
	}

	private void onFoodSwitchChanged(CompoundButton compoundButton, boolean b) {
		refreshMapMarkers();
	}

	private void onLodgingSwitchChanged(CompoundButton compoundButton, boolean b) {
		refreshMapMarkers();
	}

	private void onPlacesSwitchChanged(CompoundButton compoundButton, boolean b) {
		refreshMapMarkers();
	}

	private void onCollapseMapClicked(View view) {
		// The delayed transition must start before the visibility changes so the map collapse is
		// animated. Expanding mirrors this, swapping which of the two buttons is visible.
		TransitionManager.beginDelayedTransition(rootView);
		rootView.findViewById(R.id.mapFragment).setVisibility(View.GONE);
		btnExpandMap.setVisibility(View.VISIBLE);
		btnCollapseMap.setVisibility(View.GONE);
	}

	private void onExpandMapClicked(View view) {
		TransitionManager.beginDelayedTransition(rootView);
		rootView.findViewById(R.id.mapFragment).setVisibility(View.VISIBLE);
		btnExpandMap.setVisibility(View.GONE);
		btnCollapseMap.setVisibility(View.VISIBLE);
	}

	private void onCarRentalsMenuClicked(View view) {
		// Sheet index 0 opens the category's browsing screen in the activity and index 1 asks to
		// clear the category's pins. Any other index does nothing. The other three menu handlers
		// follow the same pattern.
		CategoryOptionsSheet.show(getContext(), "Car Rentals", R.drawable.car_rental, index -> {
			switch(index) {
				case 0:
					getTravelActivity().showCarRentals();
					break;
				case 1:
					confirmClearPinnedItems(PinnedPlace.Category.CAR_RENTAL);
					break;
			}
		});
	}

	private void onAddCarRentalClicked(View view) {
		scrollToCategory(PinnedPlace.Category.CAR_RENTAL);
	}

	private void onFoodMenuClicked(View view) {
		CategoryOptionsSheet.show(getContext(), "Food & Beverages", R.drawable.food_24, index -> {
			switch(index) {
				case 0:
					getTravelActivity().showFoodAndBeverages();
					break;
				case 1:
					confirmClearPinnedItems(PinnedPlace.Category.FOOD_OUTLET);
					break;
			}
		});
	}

	private void onAddFoodClicked(View view) {
		scrollToCategory(PinnedPlace.Category.FOOD_OUTLET);
	}

	private void onAccommodationMenuClicked(View view) {
		CategoryOptionsSheet.show(getContext(), "Accommodation", R.drawable.accommodation, index -> {
			switch(index) {
				case 0:
					getTravelActivity().showAccommodation();
					break;
				case 1:
					confirmClearPinnedItems(PinnedPlace.Category.ACCOMMODATION);
					break;
			}
		});
	}

	private void onAddAccommodationClicked(View view) {
		scrollToCategory(PinnedPlace.Category.ACCOMMODATION);
	}

	private void onPlacesMenuClicked(View view) {
		CategoryOptionsSheet.show(getContext(), "Places of Interest", R.drawable.attraction, index -> {
			switch(index) {
				case 0:
					getTravelActivity().showPlaces("Places of Interest");
					break;
				case 1:
					confirmClearPinnedItems(PinnedPlace.Category.ATTRACTION);
					break;
			}
		});
	}

	private void confirmClearPinnedItems(PinnedPlace.Category category) {
		// The category is captured by the lambda. The dialog's action code and button are passed
		// through to onClearPinnedConfirmed unchanged.
		AlertHelper.showConfirmDialog(getContext(), "Clear Pinned Items", "Are you sure you want to clear all pinned items for this category?", (code, d) -> {
			onClearPinnedConfirmed(category, code, d);
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("travelDestination", travelDestination);
		outState.putParcelable("location", location);
	}

	private void onAddPlacesClicked(View view) {
		scrollToCategory(PinnedPlace.Category.ATTRACTION);
	}

	/**
	 * Rebuilds or updates each category section from the current travel plan. It returns quietly
	 * when the fragment has no activity. A category gets placeId only when it matches the given
	 * category. For example, placeId 42 with FOOD_OUTLET appends place 42 to the food grid, while
	 * the other three receive -1 and rebuild fully.
	 */
	public void loadPinnedContent(long placeId, PinnedPlace.Category category) {
		if(getTravelActivity() == null) return;

		// A null plan means nothing has been pinned for this destination yet, so the category
		// sections are hidden and the "nothing planned" message is shown instead.
		TravelPlan travelDestination = getTravelActivity().getTravelPlan(false);
		if(travelDestination == null) {
			ll_pinnedContent.setVisibility(View.GONE);

			if(nothingPlannedLayout == null) {
				ViewStub vsNoPinnedItems = rootView.findViewById(R.id.vs_nothingPlanned);
				nothingPlannedLayout = (LinearLayout)vsNoPinnedItems.inflate();
				GroupUtils.applyStyle(nothingPlannedLayout);
			}
			if(nothingPlannedLayout != null) {
				TextView message = nothingPlannedLayout.findViewById(R.id.tvNothingPlannedMessage);
				message.setText(Html.fromHtml(
						"<big>" + "Looks like you don't have anything planned yet!" + "</big><br><br>" +
						"Start saving content related to this location you think might be useful for you. Just hit the '<b>Pin to Planner</b>' button on any pinnable item and it will be saved in this space."));
				ll_categories.setVisibility(View.GONE);
				TransitionManager.beginDelayedTransition(rootView);
				nothingPlannedLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// The message layout is hidden and the categories restored only if the message was
			// inflated earlier; otherwise the categories never left their layout state.
			if(nothingPlannedLayout != null) {
				nothingPlannedLayout.setVisibility(View.GONE);
				ll_categories.setVisibility(View.VISIBLE);
			}

			// Each call returns the empty-state layout, inflated or not, and it is stored back
			// into its field so the stub is never inflated twice.
			attractionsEmptyLayout = setupPinnedList(rvPinnedPlaces, travelDestination, PinnedPlace.Category.ATTRACTION, rootView.findViewById(R.id.vs_noAttractions),
					attractionsEmptyLayout, tvNumPlaces, placeId == -1 || category != PinnedPlace.Category.ATTRACTION ? -1 : placeId);
			accommodationEmptyLayout = setupPinnedList(rvPinnedAccommodation, travelDestination, PinnedPlace.Category.ACCOMMODATION, rootView.findViewById(R.id.vs_noAccommodation),
					accommodationEmptyLayout, tvNumAccommodation, placeId == -1 || category != PinnedPlace.Category.ACCOMMODATION ? -1 : placeId);
			foodEmptyLayout = setupPinnedList(rvPinnedFoodAndBeverages, travelDestination, PinnedPlace.Category.FOOD_OUTLET, rootView.findViewById(R.id.vs_noFoodAndBeverages),
					foodEmptyLayout, tvNumFoodAndBeverages, placeId == -1 || category != PinnedPlace.Category.FOOD_OUTLET ? -1 : placeId);
			carRentalEmptyLayout = setupPinnedList(rvPinnedCarRental, travelDestination, PinnedPlace.Category.CAR_RENTAL, rootView.findViewById(R.id.vs_noCarRentals),
					carRentalEmptyLayout, tvNumCarRentals, placeId == -1 || category != PinnedPlace.Category.CAR_RENTAL ? -1 : placeId);

			ll_pinnedContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the empty layout, possibly newly inflated, so the caller can cache it. The DAO count
	 * drives both the count label and which branch runs. With a count above zero the grid is shown
	 * and the empty layout hidden. With zero the empty layout is shown and any adapter is emptied.
	 */
	private LinearLayout setupPinnedList(RecyclerView rv, TravelPlan travelDestination, PinnedPlace.Category category, ViewStub emptyLayoutStub, LinearLayout emptyLayout, TextView numElementsTextView, long placeId) {
		int n = PlannerDao.countPinned(travelDestination.id, category);
		numElementsTextView.setText(String.valueOf(n));
		if(n > 0) {
			if(emptyLayout != null) {
				emptyLayout.setVisibility(View.GONE);
			}
			// with an existing adapter and a given placeId only that place is appended, otherwise the list is rebuilt
			TravelDestinationsPlannerSavedPlacesAdapter adapter = (TravelDestinationsPlannerSavedPlacesAdapter)rv.getAdapter();
			if(adapter == null || placeId == -1) {
				// A fresh adapter gets a change callback bound to this grid, label and category,
				// so later removals inside the adapter update the right count.
				rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
				rv.setHasFixedSize(false);
				adapter = new TravelDestinationsPlannerSavedPlacesAdapter(getTravelActivity(), travelDestination, category, () -> onPinnedItemsChanged(rv, numElementsTextView, category));
				rv.setAdapter(adapter);
			} else {
				adapter.addPlace(PlannerDao.getPinnedPlace(placeId));
			}
			rv.setVisibility(View.VISIBLE);
		} else {
			// Shows the empty state. The adapter is kept but cleared, so a later call with a
			// placeId can append to it instead of recreating it.
			emptyLayout = inflateEmptyLayout(emptyLayout, emptyLayoutStub);
			if(rv.getAdapter() != null) {
				((TravelDestinationsPlannerSavedPlacesAdapter)rv.getAdapter()).clearPlaces();
			}
			rv.setVisibility(View.GONE);
		}
		return emptyLayout;
	}

	/**
	 * Inflates the stub only when the cached layout is null and then always makes the layout
	 * visible. The caller must keep the returned view, because inflating the same stub a second
	 * time is not possible.
	 */
	private LinearLayout inflateEmptyLayout(LinearLayout emptyLayout, ViewStub emptyLayoutStub) {
		if(emptyLayout == null) {
			emptyLayout = (LinearLayout)emptyLayoutStub.inflate();
			GroupUtils.applyStyle(emptyLayout);
		}
		emptyLayout.setVisibility(View.VISIBLE);
		return emptyLayout;
	}

	/**
	 * Called by an adapter after its items change. The count comes from the adapter's item count
	 * rather than the DAO, and the activity refreshes its overall pinned total. When the count
	 * drops to zero, the category's empty layout is shown and the grid hidden. A nonzero count
	 * only updates the label.
	 */
	private void onPinnedItemsChanged(RecyclerView rv, TextView numElementsTextView, PinnedPlace.Category category) {
		int n = rv.getAdapter().getItemCount();
		numElementsTextView.setText(String.valueOf(n));
		getTravelActivity().updatePinnedCount();
		TransitionManager.beginDelayedTransition(rootView);
		if(n == 0) {
			switch(category) {
				case ATTRACTION:
					attractionsEmptyLayout = inflateEmptyLayout(attractionsEmptyLayout, rootView.findViewById(R.id.vs_noAttractions));
					break;
				case ACCOMMODATION:
					accommodationEmptyLayout = inflateEmptyLayout(accommodationEmptyLayout, rootView.findViewById(R.id.vs_noAccommodation));
					break;
				case FOOD_OUTLET:
					foodEmptyLayout = inflateEmptyLayout(foodEmptyLayout, rootView.findViewById(R.id.vs_noFoodAndBeverages));
					break;
				case CAR_RENTAL:
					carRentalEmptyLayout = inflateEmptyLayout(carRentalEmptyLayout, rootView.findViewById(R.id.vs_noCarRentals));
					break;
			}
			rv.setVisibility(View.GONE);
		}
	}

	private void onClearPinnedConfirmed(PinnedPlace.Category category, ConfirmDialogAction code, DialogButton d) {
		TravelPlan travelDestination = getTravelActivity().getTravelPlan(false);
		// If the DAO reports the clear failed, the method returns before touching the UI, so the
		// lists still match the stored pins.
		if(!PlannerDao.clearPinned(travelDestination.id, category)) return;

		TransitionManager.beginDelayedTransition(rootView);
		RecyclerView rv = null;
		// Each case shows that category's empty state and sets its label to 0 directly, without
		// re-counting.
		switch(category) {
			case ATTRACTION:
				rv = rvPinnedPlaces;
				attractionsEmptyLayout = inflateEmptyLayout(attractionsEmptyLayout, rootView.findViewById(R.id.vs_noAttractions));
				tvNumPlaces.setText(String.valueOf(0));
				break;
			case ACCOMMODATION:
				rv = rvPinnedAccommodation;
				accommodationEmptyLayout = inflateEmptyLayout(accommodationEmptyLayout, rootView.findViewById(R.id.vs_noAccommodation));
				tvNumAccommodation.setText(String.valueOf(0));
				break;
			case FOOD_OUTLET:
				rv = rvPinnedFoodAndBeverages;
				foodEmptyLayout = inflateEmptyLayout(foodEmptyLayout, rootView.findViewById(R.id.vs_noFoodAndBeverages));
				tvNumFoodAndBeverages.setText(String.valueOf(0));
				break;
			case CAR_RENTAL:
				rv = rvPinnedCarRental;
				carRentalEmptyLayout = inflateEmptyLayout(carRentalEmptyLayout, rootView.findViewById(R.id.vs_noCarRentals));
				tvNumCarRentals.setText(String.valueOf(0));
				break;
		}
		if(rv != null) {
			// The activity's pinned cache is cleared before its count is updated, so the new total
			// does not come from stale cached data.
			getTravelActivity().clearPinnedCache();
			getTravelActivity().updatePinnedCount();
			((TravelDestinationsPlannerSavedPlacesAdapter)rv.getAdapter()).clearPlaces();
			rv.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the map so refreshMapMarkers can run, applies the map type from preferences and a
	 * raw-resource style, and sets the UI controls. It then asks for a location, passing the
	 * current location along with the callback.
	 */
	private void onMapReady(GoogleMap googleMap) {
		map = googleMap;

		googleMap.setMapType(PrefsUtils.getMapType());
		googleMap.setMapStyle(MapStyle.fromRawResource(getContext(), R.raw.plain_map_style));
		googleMap.getUiSettings().setCompassEnabled(true);
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.setBuildingsEnabled(true);

		requestLocation(new LocationCallback() {
			@Override
			public void onLocationFailed() {
				// On failure no markers are drawn from this callback; the map keeps its default
				// view until a switch triggers a redraw.
				SnackbarUtils.showShortSnackbar(getActivity(), "Failed to acquire location from destination. Are you offline?");
			}

			@Override
			public void onLocationFound(LatLng location, String address) {
				// The outer field is assigned explicitly because the callback parameter of the
				// same name hides it. The next refresh then falls back to this position.
				TravelDestinationPlannerFragment.this.location = location;
				refreshMapMarkers();
			}
		}, location);

		googleMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));
	}

	/**
	 * Opens the marker's info window, scrolls to the section of the place's category and passes
	 * the place to that grid's adapter. It returns true so the click counts as handled.
	 */
	private boolean onMarkerClick(MapMarker marker) {
		RecyclerView rv;

		marker.showInfoWindow();
		// The tag is the PinnedPlace attached in refreshMapMarkers, so every marker drawn there
		// carries its place and category.
		PinnedPlace placeDetails = (PinnedPlace)marker.getTag();
		scrollToCategory(placeDetails.category);

		rv = switch(placeDetails.category) {
			case ATTRACTION -> rvPinnedPlaces;
			case ACCOMMODATION-> rvPinnedAccommodation;
			case FOOD_OUTLET-> rvPinnedFoodAndBeverages;
			case CAR_RENTAL-> rvPinnedCarRental;
			default -> null;
		};
		if(rv != null) {
			TravelDestinationsPlannerSavedPlacesAdapter adapter = (TravelDestinationsPlannerSavedPlacesAdapter)rv.getAdapter();
			adapter.updatePlace(placeDetails);
		}
		return true;
	}

	/**
	 * Clears the map and redraws markers for every category whose switch is on, gathering all
	 * their positions into one bounds builder. With any point, the camera fits the bounds with 82
	 * pixels of padding. For example, two pinned attractions with only the places switch on give
	 * bounds spanning just those two. With no points, the camera goes to location at zoom 10.
	 */
	private void refreshMapMarkers() {
		if(map == null) return;
		LatLngBounds.Builder markersBoundsBuilder = LatLngBounds.builder();
		boolean hasPoints = false;
		TravelPlan travelDestination = getTravelActivity().getTravelPlan(false);
		if(travelDestination != null) {
			// Clearing first means a switch turned off loses its markers, since only checked
			// categories are added back.
			map.clear();

			if(swPlacesShowOnMap.isChecked()) {
				List<PinnedPlace> places = PlannerDao.getPinned(travelDestination.id, PinnedPlace.Category.ATTRACTION);
				for(PinnedPlace place : places) {
					MapMarker marker = AnalyticsTracker.addMarker(map, place.location, place.name, 210, true);
					marker.setTag(place);
					marker.setDraggable(false);
					markersBoundsBuilder.include(place.location);
				}
				// This is the first block, so hasPoints is still false and can be assigned
				// directly. The later blocks only set it to true, so an empty category cannot undo
				// an earlier one's points.
				hasPoints = places.size() > 0;
			}
			if(swLodgingShowOnMap.isChecked()) {
				List<PinnedPlace> places = PlannerDao.getPinned(travelDestination.id, PinnedPlace.Category.ACCOMMODATION);
				for(PinnedPlace place : places) {
					MapMarker marker = AnalyticsTracker.addMarker(map, place.location, place.name, 120, true);
					marker.setTag(place);
					marker.setDraggable(false);
					markersBoundsBuilder.include(place.location);
				}
				if(places.size() > 0) {
					hasPoints = true;
				}
			}
			if(swFoodBeveragesShowOnMap.isChecked()) {
				List<PinnedPlace> places = PlannerDao.getPinned(travelDestination.id, PinnedPlace.Category.FOOD_OUTLET);
				for(PinnedPlace place : places) {
					MapMarker marker = AnalyticsTracker.addMarker(map, place.location, place.name, 30, true);
					marker.setTag(place);
					marker.setDraggable(false);
					markersBoundsBuilder.include(place.location);
				}
				if(places.size() > 0) {
					hasPoints = true;
				}
			}
			if(swCarRentalsShowOnMap.isChecked()) {
				List<PinnedPlace> places = PlannerDao.getPinned(travelDestination.id, PinnedPlace.Category.CAR_RENTAL);
				for(PinnedPlace place : places) {
					MapMarker marker = AnalyticsTracker.addMarker(map, place.location, place.name, 270, true);
					marker.setTag(place);
					marker.setDraggable(false);
					markersBoundsBuilder.include(place.location);
				}
				if(places.size() > 0) {
					hasPoints = true;
				}
			}
		}
		if(hasPoints) {
			// build() is reached only when at least one point was included, because hasPoints is
			// set only when a loop added a place.
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(markersBoundsBuilder.build(), 82));
		} else {
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 10.0F));
		}
	}

	/**
	 * Creates the nested map fragment and requests the map asynchronously, with onMapReady as the
	 * callback. The map is given the parent of its container as scroll parent, then attached into
	 * fl_mapView through the child fragment manager.
	 */
	protected void addMapFragment() {
		NestedSupportMapFragment mapFragment = NestedSupportMapFragment.newInstance();
		mapFragment.getMapAsync(this::onMapReady);
		mapFragment.setScrollParent((ViewGroup)rootView.findViewById(R.id.fl_mapView).getParent());
		getChildFragmentManager()
				.beginTransaction()
				.b(R.id.fl_mapView, mapFragment)
				.j();
	}

	/**
	 * Collapses the app bar with animation first, so the section scrolled to is not hidden beneath
	 * it. It then scrolls the category's section into view.
	 */
	public void scrollToCategory(PinnedPlace.Category placesCategory) {
		getTravelActivity().getAppBar().setExpanded(false, true);
		switch(placesCategory) {
			case ATTRACTION:
				GroupUtils.scrollToView(scrollView, ll_places);
				break;
			case ACCOMMODATION:
				GroupUtils.scrollToView(scrollView, ll_accommodation);
				break;
			case FOOD_OUTLET:
				GroupUtils.scrollToView(scrollView, ll_foodAndBeverages);
				break;
			case CAR_RENTAL:
				GroupUtils.scrollToView(scrollView, ll_carRentals);
				break;
		}
	}
}
