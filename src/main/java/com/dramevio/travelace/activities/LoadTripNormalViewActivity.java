/*
 * Shows a saved trip, identified by the `tripPlanId` extra, on a map with its day plans, and lets
 * the user insert or replace day activities. `onCreate` builds a `TripSession` and a
 * `TripPresenter` around the map view. The map's lifecycle events are forwarded to the presenter
 * from each activity callback. An edit begins when `onDayPlanSelected` or `onReplaceDayActivity`
 * records the target day in shared fields. The matching activity result then changes that day
 * plan, and `refreshRoutes` redraws and focuses the map. Without a valid trip id no presenter is
 * created, and every lifecycle forwarder checks for that null.
 */
package com.dramevio.travelace.activities;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.imagery.PlacesHelper;
import appbar.AppBarStateListener;

import base.BaseTripActivity;

import adapters.DayPlanAdapter;
import adapters.DayPlanListAdapter;

import trips.DayPlans;
import trips.TripSession;

import utils.Toasts;
import utils.ShareHelper;
import utils.ThemeUtils;

import database.Paths;

import databinding.ActivityLoadTripNormalViewBinding;
import app.ui.binding.MapPanelBinding;

import routes.RouteList;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevio.travelace.ui.BaseTripPresenter;
import com.dramevio.travelace.ui.TripPresenter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class LoadTripNormalViewActivity extends BaseTripActivity implements RouteList.Listener, BaseTripActivity.Callbacks, DayPlanAdapter.OnDayPlanListener, DayPlanAdapter.OnActivityListener {
	private TripPresenter tripPresenter;
	private ActivityLoadTripNormalViewBinding binding;
	private ActivityResultLauncher editLauncher;
	private ActivityResultLauncher replaceLauncher;
	/**
	 * Shared between the listener callbacks that set it and the launcher results that read it, so
	 * it must be set before an editor screen returns.
	 */
	private DayPlans.DayPlan dayPlanToEdit;
	private int dayIndex;
	private String selectedDayId;

	/**
	 * Result launchers must be registered before the activity is started, which is why this runs
	 * from `onCreate`.
	 */
	private void registerLaunchers() {
		editLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(), result -> {
					if (result.getResultCode() == RESULT_OK && result.getData() != null) {
						Intent intent = result.getData();
						showLoading("Recalculating routes. Please wait...");
						DayPlans.DayActivity activityLocationDetails;
						String locationName = null;
						// The `dayActivityType` extra must be present. A `from_map` result keeps
						// the place name so the map can focus on it later. Any other type leaves
						// `locationName` null, so `refreshRoutes` focuses the whole day instead.
						if (intent.getStringExtra("dayActivityType").equals("from_map")) {
							PlacesHelper.PlaceSearch.PlaceResult locationDetails = intent.getParcelableExtra("placeDetails");
							activityLocationDetails = locationDetails.toPlaceInfo();
							locationName = activityLocationDetails.name;
						} else {
							String locationTitle = intent.getStringExtra("activityName");
							LatLng locationLatLng = intent.getParcelableExtra("activityLocation");
							activityLocationDetails = DayPlans.createActivity(locationTitle, locationLatLng);
						}
						// A missing duration is treated as 0.
						long activityDuration = intent.getLongExtra("activityDuration", 0);
						// With no selected day, the change is logged, loading is hidden and a
						// toast is shown; no refresh runs.
						if (dayPlanToEdit != null) {
							dayPlanToEdit.insertActivity(activityLocationDetails, activityDuration, dayIndex);
						} else {
							FirebaseCrashlytics.getInstance().log("dayPlanToEdit (NPE) was safely caught when trying to insert activity in day plan");
							hideLoading();
							Toasts.show(LoadTripNormalViewActivity.this, "Error: Unable to insert activity in day plan");
							return;
						}
						refreshRoutes(locationName);
					}
				});
		replaceLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(), result -> {
					if (result.getResultCode() == RESULT_OK && result.getData() != null) {
						final Intent returnedIntent = result.getData();
						showLoading("Recalculating routes. Please wait...");
						// Activity was replaced by user
						PlacesHelper.PlaceSearch.PlaceResult locationDetails = returnedIntent.getParcelableExtra("placeDetailsDayActivity");
						if (dayPlanToEdit != null) {
							// The activity to replace is identified by `selectedDayId`, which
							// `onReplaceDayActivity` recorded.
							dayPlanToEdit.replaceActivity(selectedDayId, locationDetails.toPlaceInfo());
						} else {
							FirebaseCrashlytics.getInstance().log("dayPlanToEdit (NPE) was safely caught when trying to replace activity in day plan");
							hideLoading();
							Toasts.show(LoadTripNormalViewActivity.this, "Error: Unable to replace activity in day plan");
							return;
						}
						refreshRoutes(locationDetails.getName());
					}
				});
	}

	/**
	 * Applies the edited day plan at once, then focuses the map 1000 ms later. The loading view is
	 * hidden immediately, without waiting for the focus.
	 */
	private void refreshRoutes(String locationName) {
		tripPresenter.updateDayPlan(dayPlanToEdit);
		binding.getRoot().postDelayed(() -> {
			if (locationName != null) {
				tripPresenter.focusPlace(locationName);
			} else {
				tripPresenter.focusDay(dayPlanToEdit.getDayId(), dayIndex);
			}
		}, 1_000);
		hideLoading();
	}

	@Override
	public void onDayPlanSelected(DayPlans.DayPlan dayPlan, int position) {
		dayPlanToEdit = dayPlan;
		dayIndex = position;
	}

	@Override
	protected ImageView getBannerImage() {
		return binding.bannerImage;
	}

	@Override
	public BaseTripActivity.RouteProvider getRouteProvider() {
		// The day id is ignored; the route shown is chosen only by position.
		return (dayId, position) -> tripPresenter.showRoute(tripPlan.getPlan().getRoute(position));
	}

	@Override
	protected TextView getTitleView() {
		return binding.titleText;
	}

	@Override
	protected TextView getSubtitleView() {
		return binding.subtitleText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityLoadTripNormalViewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		ThemeUtils.apply(this);

		// Apply bottom insets to the bottom sheet header container
		applyBottomInsets(binding.bottomSheetHeaderContainer, true);

		// Setup activity result launchers
		registerLaunchers();

		// Read intent values
		Intent intent = getIntent();
		// A value of -1 marks a missing trip id.
		tripPlanId = intent.getLongExtra("tripPlanId", -1);

		if (tripPlanId != -1) {

			tripPlan = new TripSession(tripPlanId);

			MapPanelBinding mapBinding = MapPanelBinding.bind(binding.mapLayout.getRoot());
			// `MapView` needs its saved state in `onCreate`; the other map lifecycle calls go
			// through `getMapLifecycle()` in the overrides below.
			mapBinding.mapView.onCreate(savedInstanceState);

			tripPresenter = new TripPresenter(
					this,
					editLauncher,
					getBottomSheet(),
					mapBinding.mapView,
					this,
					this
			);

			tripPresenter.setUp();
			tripPresenter.setLoadingListener(new BaseTripPresenter.LoadingListener() {
				@Override
				public void onLoading(String message) {
					showLoading(message);
				}

				@Override
				public void onLoaded() {
					hideLoading();
				}
			});
			tripPresenter.setTrip(tripPlan);

			// Trips with at least one day collapse the app bar, without animation, 600 ms after
			// setup. The null check covers the activity being destroyed in the meantime, because
			// `onDestroy` clears `binding`.
			if (tripPlan.getPlan().getDayCount() > 0) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(() -> {
					if (binding != null) {
						binding.appBar.setExpanded(false, false);
					}
				}, 600L);
			}

			binding.shareButton.setOnClickListener(v -> ShareHelper.shareTrip(LoadTripNormalViewActivity.this, shareTarget, Paths.Trips.forId(tripPlanId)));

			// Toggle status bar translucency with the app bar state
			binding.appBar.addOnOffsetChangedListener(new AppBarStateListener() {
				@Override
				public void onStateChanged(AppBarLayout layout, AppBarStateListener.State state) {
					// Expanded makes the status bar translucent. Collapsed makes it opaque with a
					// color whose 0x66 alpha is about 40% black. Other states leave the window
					// unchanged.
					switch (state) {
						case EXPANDED -> getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
						case COLLAPSED -> {
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
							getWindow().setStatusBarColor(0x66000000);
						}
					}
				}
			});

			binding.actionButton.l();
			binding.actionButton.setOnClickListener(v -> tripPresenter.openSheet(1));
			tripPresenter.attachActionButton(binding.actionButton);

			setUpViews();

			setUpListeners();

			// Handle intent fields
			handleIntent(intent);

			BaseTripPresenter.logTripOpened(LoadTripNormalViewActivity.this, "Normal", tripPlan, tripPlan.getType());
		} else {
			binding.subtitleText.setText("Oops.. Something went wrong");
		}
	}

	@Override
	public void onReplaceDayActivity(DayPlans.DayPlan dayPlan, ArrayList dayActivities, String dayId) {
		dayPlanToEdit = dayPlan;
		selectedDayId = dayId;
		// The entry at index 1 must be a `Pair` of the activity list and an `Integer` position,
		// which are passed on to the replace screen.
		Pair activities = (Pair) dayActivities.get(1);
		ReplaceDayActivityActivity.start(LoadTripNormalViewActivity.this, replaceLauncher, (List) activities.first, (Integer) activities.second, dayPlan.getTripPlan().getBounds());
	}

	@Override
	public void onLocationChanged(long dayTripId, double activityDuration) {
		tripPresenter.showDayTrip(tripPlan.getPlan().getDayTrip(dayTripId));
	}

	@Override
	public void recreateScreen(boolean showPopularPlaces) {
		// The day plan list is refreshed before the activity is recreated.
		DayPlanListAdapter adapter = (DayPlanListAdapter) tripPresenter.getDayPlanList().getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		recreate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tripPresenter != null) {
			tripPresenter.destroy();
		}
		// Clearing these lets delayed posts, such as the app bar collapse, see a null binding
		// after destruction.
		tripPresenter = null;
		binding = null;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (tripPresenter != null) {
			tripPresenter.getMapLifecycle().onLowMemory();
		}
	}

	@Override
	public void onReloadRequested() {
		recreateScreen(false);
	}

	@Override
	public void onRefreshRequested() {
		tripPresenter.refresh();
	}

	@Override
	protected void onPause() {
		// Pause and stop reach the map before the activity's own teardown, while start and resume
		// reach it afterwards.
		if (tripPresenter != null) {
			tripPresenter.getMapLifecycle().onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (tripPresenter != null) {
			tripPresenter.getMapLifecycle().onResume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tripPresenter != null) {
			tripPresenter.getMapLifecycle().onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (tripPresenter != null) {
			tripPresenter.getMapLifecycle().onStart();
		}
	}

	@Override
	protected void onStop() {
		if (tripPresenter != null) {
			tripPresenter.getMapLifecycle().onStop();
		}
		super.onStop();
	}
}
