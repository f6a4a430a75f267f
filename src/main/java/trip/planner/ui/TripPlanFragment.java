/*
 * Shows a generated trip plan: a header, a background photo, and a day-by-day list with a map
 * driven by TripDayPresenter, plus an overlay that reports route recalculation. displayTrip fills
 * the header and binds the trip. The presenter calls back through onActivityInsert and
 * onRouteChanged, which store the day plan, index and replaced activity id. The activity-result
 * launchers then use those values to insert or replace an activity, refresh the day and scroll to
 * the new place. TripPlanPanelListener drives the overlay, and promptRating may attach
 * RouteScrollListener to ask for a rating later.
 */
package trip.planner.ui;

import app.adapters.TripCardAdapter;

import app.imagery.PlacesHelper;
import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;

import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;

import app.tabs.adapters.PlanTripPagerAdapter;

import app.ui.binding.ImageTextRowBinding;
import app.ui.binding.MapPanelBinding;
import app.ui.binding.TripDetailLayoutBinding;

import app.util.AppUtils;
import app.util.TipHelper;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import androidx.core.graphics.Insets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.dramevio.travelace.activities.NewTripActivity;
import com.dramevio.travelace.activities.ReplaceDayActivityActivity;
import com.dramevio.travelace.ui.TripDayPresenter;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TripPlanFragment extends Fragment implements TripCardAdapter.RouteListener {
	/**
	 * Package-private so both listeners can reach it. onDestroyView sets it to null, and it is
	 * rebuilt lazily by initItineraryAdapter.
	 */
	TripDayPresenter itineraryAdapter;
	/**
	 * Set inside the posted block of displayTrip; the panel listener and the rating callback read
	 * it.
	 */
	ItineraryBuilder trip;
	/**
	 * Non-null once a rating dialog has been scheduled; onDestroy cancels it and clears it.
	 */
	Handler handler;
	/**
	 * Ensures at most one scroll listener is attached per fragment instance.
	 */
	private boolean routeRequested = false;
	private boolean saveTipShown = false;
	/**
	 * Target day and position stored by the presenter callbacks for the launcher results to use.
	 */
	private Itinerary.DayPlan dayPlan;
	private int dayIndex;
	private ActivityResultLauncher replaceActivityLauncher;
	private Object replacedActivityId;
	private MapPanelBinding mapBinding;
	private ImageTextRowBinding overlayBinding;
	private ActivityResultLauncher addActivityLauncher;
	private TripDetailLayoutBinding binding;
	private ViewGroup rootView;

	@Override
	public void onActivityInsert(Itinerary.DayPlan dayPlan, int index) {
		this.dayPlan = dayPlan;
		this.dayIndex = index;
	}

	/**
	 * Shown at most once per fragment instance; the host must be a NewTripActivity.
	 */
	void showSaveTripTip() {
		if (!saveTipShown) {
			NewTripActivity activity = (NewTripActivity) getActivity();

			if (activity == null) return;

			TipHelper.showTapTarget("YourTripFragment_save_trip", activity, activity.getGenerateButton(), "Save Your Trip", "Don't forget to save your trip. It's always safe to save your trip even if it's not ready to be used as your definite plan for your traveling. You can modify your travel plan anytime and however you like.", 60);

			saveTipShown = true;
		}
	}

	/**
	 * Posted so it runs on the main thread; when the overlay is already hidden it returns without
	 * starting a transition.
	 */
	public void hideRecalcMessage() {
		overlayBinding.contentLayout.post(() -> {
			if (!overlayBinding.contentLayout.isShown()) return;

			TransitionManager.beginDelayedTransition(rootView);
			overlayBinding.contentLayout.setVisibility(View.GONE);
		});
	}

	public void showRecalcMessage(String message) {
		// generation reports progress from its worker threads: the views change on the main thread
		overlayBinding.contentLayout.post(() -> {
		TransitionManager.beginDelayedTransition(rootView);
		overlayBinding.titleText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
		overlayBinding.contentLayout.setVisibility(View.VISIBLE);
		});
	}

	/**
	 * Returns if the activity is gone or a rating is already scheduled on handler.
	 */
	public void promptRating() {
		if (!AppUtils.isActivityAlive(getActivity())) return;

		if (handler != null) return;

		// Watch for scrolling once, on roughly half of the non-blank trips
		if (!routeRequested
				&& ((NewTripActivity) this.getActivity()).getTripTypeValue() != PlanTripPagerAdapter.PlanType.BLANK_TRIP
				&& AppUtils.randomInt(100) > 50) {
			itineraryAdapter.getRecyclerView().addOnScrollListener(new RouteScrollListener(this));

			routeRequested = true;
		}
	}

	/**
	 * Changes only the text, not visibility, so it updates an overlay that is already showing.
	 */
	public void updateRecalcMessage(String message) {
		overlayBinding.titleText.post(() -> {
			overlayBinding.titleText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
			overlayBinding.titleText.requestLayout();
			overlayBinding.imageView.invalidate();
		});
	}

	/**
	 * All work is posted to coordinatorLayout and runs on the main thread. textStatus gets the
	 * country and textDuration the city. The presenter is recreated if onDestroyView cleared it.
	 */
	public void displayTrip(ItineraryBuilder trip) {
		binding.coordinatorLayout.post(() -> {
			binding.textStatus.setText(trip.getTrip().country);
			binding.textDuration.setText(trip.getTrip().city);

			this.trip = trip;

			if (itineraryAdapter == null) {
				initItineraryAdapter();
			}

			itineraryAdapter.initMap();
			itineraryAdapter.bindTrip(trip);

			trip.getTrip().fillLocationNames(getContext());

			String[] keywords = collectSearchKeywords(trip);

			new RandomPhotoLoader(new ImagePickerOptions.ImagePickerOptionsBuilder()
					.setActivity(getActivity())
					.setImageView(binding.imageFavorite)
					.setSearchTerms(keywords)
					.setOrientation(2)
					.build()).load();

			binding.coordinatorLayout.setVisibility(View.VISIBLE);
		});
	}

	@Override
	public void onRouteChanged(Itinerary.DayPlan dayPlan, ArrayList list, String activityId) {
		this.dayPlan = dayPlan;
		this.replacedActivityId = ((Pair) list.get(2)).second;
		Pair<List, Integer> pair = (Pair) list.get(1);

		ReplaceDayActivityActivity.launchForResult(
				getContext(),
				replaceActivityLauncher,
				pair.first,
				pair.second,
				dayPlan.getStay().getLocation()
		);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = TripDetailLayoutBinding.inflateLayout(inflater, container, false);
		View view = binding.getRoot();
		rootView = binding.getRoot();

		FontUtils.applyTypeface(view);

		// Keep the bottom views clear of the window insets
		ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) binding.verticalStepIndicator.getLayoutParams();
			// With a 48 px bottom inset, the indicator gets a 48 px bottom margin and the list
			// gets 48 px bottom padding.
			mlp.bottomMargin = systemBars.bottom;
			binding.verticalStepIndicator.setLayoutParams(mlp);

			binding.recyclerView.setPadding(0, 0, 0, systemBars.bottom);

			return insets;
		});

		overlayBinding = ImageTextRowBinding.bind(binding.includedStepOne.getRoot());

		// The Activity Result API requires registration before the fragment starts, and
		// onCreateView runs before onStart.
		registerResultLaunchers();

		// Posted to run after onCreateView returns; the content stays hidden until displayTrip
		// shows it.
		new Handler(Looper.getMainLooper()).post(() -> {
			TripActions.showPlaceholderIcon(this.getContext(), overlayBinding.imageView);

			binding.coordinatorLayout.setVisibility(View.GONE);

			if (itineraryAdapter == null) {
				initItineraryAdapter();
			}

			GroupUtils.hideFabOnScroll(itineraryAdapter.getRecyclerView(), ((NewTripActivity) this.getActivity()).getGenerateButton());
		});

		return view;
	}

	/**
	 * City comes before country. City "Rome" with a null country gives ["Rome"], and both null
	 * gives ["travel", "wanderlust"].
	 */
	private static String[] collectSearchKeywords(ItineraryBuilder trip) {
		List<String> terms = new ArrayList<>();

		if (trip.getTrip().city != null) {
			terms.add(trip.getTrip().city);
		}

		if (trip.getTrip().country != null) {
			terms.add(trip.getTrip().country);
		}

		if (terms.isEmpty()) {
			terms.add("travel");
			terms.add("wanderlust");
		}

		String[] keywords = new String[terms.size()];
		terms.toArray(keywords);
		return keywords;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void onDestroyView() {
		// The presenter and map binding refer to the old view, so they are dropped and rebuilt for
		// the next view.
		super.onDestroyView();
		itineraryAdapter = null;
		mapBinding = null;
	}

	/**
	 * mapBinding is bound once per view. The presenter receives addActivityLauncher and this
	 * fragment as its RouteListener, and TripPlanPanelListener handles its loading reports.
	 */
	private void initItineraryAdapter() {
		if (mapBinding == null) {
			mapBinding = MapPanelBinding.bind(binding.includedStepTwo.getRoot());
		}

		itineraryAdapter = new TripDayPresenter(getActivity(), addActivityLauncher, rootView, mapBinding.mapView, null, this);
		itineraryAdapter.setLoadingCallback(new TripPlanPanelListener(this));
	}

	/**
	 * Redraws the stored day, then after 750 ms scrolls to the new place if the presenter still
	 * exists. A null placeId skips the scroll.
	 */
	private void refreshItinerary(String placeId) {
		itineraryAdapter.refreshDay(dayPlan);

		if (placeId != null) {
			new Handler(Looper.getMainLooper()).postDelayed(() -> {
				if (itineraryAdapter != null) itineraryAdapter.scrollToPlace(placeId);
			}, 750);
		}

		this.hideRecalcMessage();
	}

	private void registerResultLaunchers() {
		// Ignores cancelled results and results without data before showing the overlay.
		addActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
			if (result.getResultCode() != Activity.RESULT_OK) return;

			Intent data = result.getData();
			if (data == null) return;

			this.showRecalcMessage("Recalculating routes. Please wait...");

			Itinerary.Activity2 activity;
			String placeId = null;
			String activityType = data.getStringExtra("dayActivityType");

			// "from_map" results carry a place with an id to scroll to; any other type builds a
			// plain place from a name and a location.
			if (activityType.equals("from_map")) {
				PlacesHelper.PlaceSearch.PlaceResult place = data.getParcelableExtra("placeDetails");
				activity = place.toPlaceInfo();
				placeId = activity.placeId;
			} else {
				LatLng location = data.getParcelableExtra("activityLocation");
				String name = data.getStringExtra("activityName");
				activity = Itinerary.createPlace(name, location);
			}

			// Defaults to 0 when the extra is missing.
			long duration = data.getLongExtra("activityDuration", 0);

			// Uses the dayPlan and dayIndex last set by onActivityInsert or onRouteChanged.
			dayPlan.insertActivity(activity, duration, dayIndex);
			refreshItinerary(placeId);
		});

		replaceActivityLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				result -> {
					if (result.getResultCode() != Activity.RESULT_OK) return;

					Intent data = result.getData();
					if (data == null) return;

					this.showRecalcMessage("Recalculating routes. Please wait...");

					PlacesHelper.PlaceSearch.PlaceResult place = data.getParcelableExtra("placeDetailsDayActivity");

					// replacedActivityId was stored by onRouteChanged before the launch.
					dayPlan.replaceActivity(replacedActivityId, place.toPlaceInfo());
					// Scrolls to the new place's id after the refresh.
					refreshItinerary(place.getId());
				}
		);
	}
}
