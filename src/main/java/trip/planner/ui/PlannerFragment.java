/*
 * Shows a trip planner for one destination. It has four sections (attractions, accommodation, food
 * outlets, car rentals) that list the places saved in the planner database, and a map with one
 * marker for each saved place. updatePlanner counts each category through AppDatabase.ActivityDao
 * and, by way of bindCategorySection, either fills that section's grid list or inflates its
 * empty-state stub. updateMapMarkers rebuilds the markers from the same queries, filtered by four
 * switches, and frames the camera on them. The markers list, photoCache and map are shared by the
 * list callbacks, the search flow and the map listeners. The map arrives asynchronously from
 * setupMap, and the view binding exists only between onCreateView and onDestroyView.
 */
package trip.planner.ui;

import app.imagery.PlacesHelper;

import app.adapters.PlannedPlaceAdapter;
import app.adapters.TravelDestinationAdapter;

import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.database.AppDatabase;
import app.database.TravelDbHelper.TableEntity;
import app.database.TravelDbHelper.TravelDestinationPlanner;
import app.database.TravelDbHelper.TravelDestinationSavedPlace;
import app.database.TravelDbHelper.TravelDestinationSavedPlace.PlaceType;

import app.travel.PrefsUtils;

import app.ui.binding.ContentSettingsBinding;
import app.ui.binding.SingleImageCardBinding;

import app.dialog.CategoryMenuSheet;
import app.dialog.MediaResourceDialog;

import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

/**
 * Uses travelDestination, container, getTravelActivity and loadLocation from
 * BaseDestinationFragment. The destination and its location come in through newInstance arguments,
 * or through saved state after recreation.
 */
public class PlannerFragment extends BaseDestinationFragment {
    /**
     * Fallback camera centre used when no marker is shown. The location found in setupMap's
     * loadLocation callback overwrites it.
     */
    private LatLng location;
    private ContentSettingsBinding binding;
    /**
     * Null until getMapAsync delivers the map, and null again after onDestroy.
     */
    private GoogleMap map;

    /**
     * Always null. It is passed as the holder argument to MediaResourceDialog.showPhotoRefs.
     */
    private static final GroupUtils.ViewSize nullHolder = null;

    /**
     * Inflated from viewStub5 only when no planner exists. The same view is then reused, because a
     * ViewStub can be inflated only once.
     */
    private LinearLayout emptyStateView;
    /**
     * The four section empty-state layouts start null. inflateContainer sets each one the first
     * time its stub is inflated; after that the same view is only shown or hidden. onDestroyView
     * resets them together with the binding.
     */
    private LinearLayout attractionsContainer;
    private LinearLayout accommodationContainer;
    private LinearLayout foodContainer;
    private LinearLayout carRentalContainer;
    /**
     * Set when showPlannerTip is called before the view exists. onCreateView clears the flag and
     * replays the call once the binding is ready.
     */
    private boolean pendingPlannerTip = false;

    /**
     * Markers currently on the map, each tagged with its TravelDestinationSavedPlace.
     * removeMarkerFor and the long-press handler find markers by comparing the tag's placeId, so
     * every marker added here needs that tag.
     */
    private final List markers = new ArrayList();
    /**
     * Photo reference lists keyed by placeId. Only successful fetches are stored, so a place whose
     * references were fetched once is shown from here on later taps. onDestroy empties it.
     */
    private final HashMap photoCache = new HashMap();

    /**
     * Rows that are not currently laid out have no view holder, so for such positions nothing
     * scrolls and no error is raised.
     */
    private void highlightItem(RecyclerView list, int position) {
        final RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);

        if (holder != null) {
            GroupUtils.scrollToView(binding.nestedScrollView, holder.itemView);
        }
    }

    /**
     * Looks up a place by the text in idEdittext, biased toward the current camera target. After
     * the user confirms, it pins the place. Both callbacks post their UI work onto listLayout9, so
     * it runs on the UI thread and hides the progress layout that the editor action listener
     * showed.
     */
    private void searchPlace() {
        final PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder builder = new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder()
                .setLocation(map.getCameraPosition().target);

        PlacesHelper.PlaceSearch.findPlaceByName(builder.build(), binding.idEdittext.getText().toString(), new PlacesHelper.PlaceSearch.FindPlaceCallback() {
            @Override
            public void onPlace(PlacesHelper.PlaceSearch.PlaceResult place) {
                binding.listLayout9.post(() -> {
                    binding.listLayout9.setVisibility(View.GONE);

                    // A null place means no match. The user sees the same message as for a failed
                    // search.
                    if (place == null) {
                        AlertHelper.showMessage(PlannerFragment.this.getContext(), "Search & Add Place",
                                "No results found for " + binding.idEdittext.getText().toString());
                        return;
                    }

                    AlertHelper.showYesNoConfirmWithLabel(PlannerFragment.this.getContext(), "Search & Add Place",
                            "Add <b>" + place.getName() + "</b> to your planner?", "Yes", () -> {
                                // When no planner is returned, the confirmation does nothing.
                                TableEntity planner = getTravelActivity().getOrCreatePlanner(false);

                                if (planner != null) {
                                    // The check by place id keeps the same place from being pinned
                                    // twice in this planner.
                                    if (AppDatabase.ActivityDao.existsByPlaceId(planner.id, place.getId())) {
                                        AlertHelper.showWarningMessage(PlannerFragment.this.getContext(), "Search & Add Place",
                                                "This place already exists in your planner.");
                                    } else {
                                        final TravelDestinationSavedPlace destination = getTravelActivity().pinPlace(place);

                                        // The marker is added straight away. updateMapMarkers then
                                        // clears the map and the markers list, rebuilds them from
                                        // the database for the checked switches, and refits the
                                        // camera.
                                        createPlaceMarker(destination);
                                        updateMapMarkers();
                                    }
                                }
                            });
                });
            }

            @Override
            public void onFailure(String err) {
                // A failed lookup is shown to the user as "no results". The error text is not
                // displayed.
                binding.listLayout9.post(() -> {
                    binding.listLayout9.setVisibility(View.GONE);
                    AlertHelper.showMessage(PlannerFragment.this.getContext(), "Search & Add Place",
                            "No results found for " + binding.idEdittext.getText().toString());
                });
            }
        });
    }

    /**
     * Redraws every marker from the database for the categories whose switch is checked, then
     * frames them. For example, with two attractions and only switch04 on, the bounds cover those
     * two points with 82 pixels of padding. When no planner exists, the map is not cleared and the
     * camera centres on location at zoom 10.
     */
    private void updateMapMarkers() {
        if (map == null) {
            return;
        }

        final LatLngBounds.Builder builder = LatLngBounds.builder();
        final TravelDestinationActivity activity = getTravelActivity();
        // Set once any shown category has added a point to the bounds
        boolean plannerExists = false;
        // This local boolean shadows the markers field, which is why the list is reached as
        // this.markers below.
        boolean markers;

        final TableEntity planner = activity.getOrCreatePlanner(false);

        if (planner != null) {
            // The map and the list are cleared together so the list never holds markers that are
            // no longer drawn.
            map.clear();
            this.markers.clear();
            markers = binding.switch04.isChecked();

            if (markers) {
                final List<TravelDestinationSavedPlace> attractions = AppDatabase.ActivityDao.findActivities(planner.id, PlaceType.ATTRACTION);

                // Attractions go through createPlaceMarker, which also adds the marker to the
                // list. The other categories repeat those steps inline, each with its own fixed
                // value.
                for (final TravelDestinationSavedPlace attraction : attractions) {
                    plannerExists = true;
                    createPlaceMarker(attraction);
                    builder.include(attraction.location);
                }
            }

            markers = binding.switch03.isChecked();

            if (markers) {
                final List<TravelDestinationSavedPlace> accommodations = AppDatabase.ActivityDao.findActivities(planner.id, PlaceType.ACCOMMODATION);

                for (final TravelDestinationSavedPlace accommodation : accommodations) {
                    plannerExists = true;

                    // The tag holds the saved place. The marker click listener and removeMarkerFor
                    // read it back, so every marker must carry one.
                    final Marker marker = AnalyticsTracker.addMarker(map, accommodation.location, accommodation.name, 120f, false);
                    marker.setTag(accommodation);
                    marker.setDraggable(false);
                    builder.include(accommodation.location);
                    this.markers.add(marker);
                }
            }

            markers = binding.switch02.isChecked();

            if (markers) {
                final List<TravelDestinationSavedPlace> foodOutlets = AppDatabase.ActivityDao.findActivities(planner.id, PlaceType.FOOD_OUTLET);

                for (final TravelDestinationSavedPlace foodOutlet : foodOutlets) {
                    plannerExists = true;

                    final Marker marker = AnalyticsTracker.addMarker(map, foodOutlet.location, foodOutlet.name, 30f, false);
                    marker.setTag(foodOutlet);
                    marker.setDraggable(false);
                    builder.include(foodOutlet.location);
                    this.markers.add(marker);
                }
            }

            markers = binding.switch01.isChecked();

            if (markers) {
                final List<TravelDestinationSavedPlace> rentals = AppDatabase.ActivityDao.findActivities(planner.id, PlaceType.CAR_RENTAL);

                for (final TravelDestinationSavedPlace carRental : rentals) {
                    plannerExists = true;

                    final Marker marker = AnalyticsTracker.addMarker(map, carRental.location, carRental.name, 270f, false);
                    marker.setTag(carRental);
                    marker.setDraggable(false);
                    builder.include(carRental.location);
                    this.markers.add(marker);
                }
            }
        }

        // plannerExists is true only when a checked category returned at least one place.
        // LatLngBounds.Builder.build throws if no point was included, so the bounds path is taken
        // only in that case.
        if (plannerExists) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 82));
        } else {
            // Reached when there is no planner, every switch is off, or every checked category is
            // empty.
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 10f));
        }
    }

    /**
     * The argument keys must match the ones read in onCreateView and written in
     * onSaveInstanceState.
     */
    public static PlannerFragment newInstance(TravelDestinationAdapter.Destination travelDestination, LatLng location) {
        final PlannerFragment fragment = new PlannerFragment();
        final Bundle args = new Bundle();

        args.putParcelable("travelDestination", travelDestination);
        args.putParcelable("location", location);
        fragment.setArguments(args);

        return fragment;
    }

    // Returns the empty-state layout of the section, inflated when the category has no places
    private LinearLayout bindCategorySection(RecyclerView list, TravelDestinationPlanner planner, PlaceType type, ViewStub stub,
            LinearLayout layout, TextView countLabel, long placeId) {
        // A count above zero hides the empty layout and returns it unchanged, which may be null. A
        // zero count shows and returns the inflated or reused empty layout, and the caller stores
        // it. For example, updatePlanner(42, ATTRACTION) with an adapter already set only appends
        // row 42. Any call with -1, or with no adapter yet, installs a fresh adapter for the
        // planner and type.
        final int count = AppDatabase.ActivityDao.countByType(planner.id, type);

        countLabel.setText(String.valueOf(count));

        if (count > 0) {
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }

            final PlannedPlaceAdapter adapter = (PlannedPlaceAdapter) list.getAdapter();

            // The incremental path needs both an existing adapter and a real place id. Otherwise
            // the list gets a new three-column grid and a new adapter, which replaces any earlier
            // rows.
            if (adapter != null && placeId != -1) {
                adapter.addPlace(AppDatabase.ActivityDao.findById(placeId));
            } else {
                list.setLayoutManager(new GridLayoutManager(getContext(), 3));
                list.setHasFixedSize(false);
                list.setAdapter(new PlannedPlaceAdapter(getTravelActivity(), planner, type, new PlannedPlaceAdapter.PlaceActionListener() {
                    @Override
                    public void onRemoved(TravelDestinationSavedPlace place) {
                        // The label shows the adapter's item count at the moment of the callback,
                        // not a fresh database count.
                        final int count = list.getAdapter().getItemCount();
                        countLabel.setText(String.valueOf(count));
                        getTravelActivity().updatePlannerBadge();

                        // container is the root view assigned in onCreateView. Starting the
                        // transition before the visibility changes makes them animate.
                        TransitionManager.beginDelayedTransition(container);

                        // When the last place of a category is removed, the section switches to
                        // its empty state, as in the zero-count branch of bindCategorySection.
                        if (count == 0) {
                            switch (type) {
                                case ATTRACTION:
                                    attractionsContainer = PlannerFragment.this.inflateContainer(attractionsContainer, binding.viewStub2);
                                    break;
                                case ACCOMMODATION:
                                    accommodationContainer = PlannerFragment.this.inflateContainer(accommodationContainer, binding.viewStub1);
                                    break;
                                case FOOD_OUTLET:
                                    foodContainer = PlannerFragment.this.inflateContainer(foodContainer, binding.viewStub4);
                                    break;
                                case CAR_RENTAL:
                                    carRentalContainer = PlannerFragment.this.inflateContainer(carRentalContainer, binding.viewStub3);
                                    break;
                            }

                            list.setVisibility(View.GONE);
                        }

                        // Also refits the camera to the markers that remain.
                        removeMarkerFor(place);
                    }

                    @Override
                    public void onRemoveClick(TravelDestinationSavedPlace place) {
                        // Opens the photo dialog for the place, using cached references when
                        // present. It then centres the camera on the place without changing the
                        // zoom.
                        if (photoCache.containsKey(place.placeId)) {
                            MediaResourceDialog.showPhotoRefs(getTravelActivity(), nullHolder, (List) photoCache.get(place.placeId));
                        } else {
                            PlacesHelper.PlaceSearch.PhotoRefFetcher.fetchPhotoRefs(place.placeId,
                                    new PlacesHelper.PlaceSearch.PhotoRefFetcher.PhotoRefsCallback() {
                                        @Override
                                        public void onPhotoRefs(List list) {
                                            // Only successful results are cached. A failure leaves
                                            // no entry, so the next tap fetches again.
                                            photoCache.put(place.placeId, list);
                                            MediaResourceDialog.showPhotoRefs(getTravelActivity(), nullHolder, list);
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            SnackbarUtils.showShortSnackbarAnchored(getTravelActivity(), "Failed to get photos for selected place",
                                                    getTravelActivity().getSpeedDial());
                                            timber.log.Timber.d("Failed to get photos: %s", error);
                                        }
                                    });
                        }

                        if (map != null) {
                            map.moveCamera(CameraUpdateFactory.newLatLng(place.location));
                        }
                    }

                    @Override
                    public void onLongPress(TravelDestinationSavedPlace place) {
                        if (map != null) {
                            // After the camera animation finishes, removes the marker for this
                            // place, but only if its info window is open. The camera is not
                            // refitted here.
                            map.animateCamera(CameraUpdateFactory.newLatLng(place.location), new GoogleMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    for (Marker marker : (List<Marker>) markers) {
                                        if (marker.isInfoWindowShown()) {
                                            if (marker.getTag() != null && ((TravelDestinationSavedPlace) marker.getTag()).placeId.equals(place.placeId)) {
                                                AnalyticsTracker.removeMarker(map, marker);
                                                // The break after removing from the list stops the
                                                // for-each loop. Continuing to iterate after remove
                                                // would throw ConcurrentModificationException.
                                                markers.remove(marker);
                                                break;
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {}
                            });
                        }
                    }
                }));
            }

            list.setVisibility(View.VISIBLE);
        } else {
            // The layout returned here is stored by updatePlanner, so the next call reuses it
            // instead of inflating again.
            return inflateContainer(layout, stub);
        }

        return layout;
    }

    /**
     * Removes every marker whose tag has the same placeId and refits the camera to the rest. For
     * example, with markers A, B and C, removing B frames A and C with 82 pixels of padding.
     */
    private void removeMarkerFor(TravelDestinationSavedPlace place) {
        final LatLngBounds.Builder bounds = LatLngBounds.builder();

        for (Iterator<Marker> iterator = ((List<Marker>) markers).iterator(); iterator.hasNext(); ) {
            final Marker marker = iterator.next();

            if(((TravelDestinationSavedPlace)marker.getTag()).placeId.equals(place.placeId)) {
                marker.remove();
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iterator.remove();
            } else {
                bounds.include(marker.getPosition());
            }
        }

        // With no markers left there is no point to build bounds from, so the map is cleared
        // instead of moving the camera.
        if (markers.isEmpty()) {
            map.clear();
        } else {
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds.build(), 82));
        }
    }

    /**
     * Used for attractions and for places just added by search. It always uses the same fixed
     * value whatever the place type, and it needs map to be set.
     */
    private void createPlaceMarker(TravelDestinationSavedPlace attraction) {
        final Marker marker = AnalyticsTracker.addMarker(map, attraction.location, attraction.name, 210f, false);

        marker.setTag(attraction);
        marker.setDraggable(false);
        markers.add(marker);
    }

    /**
     * Asks for confirmation, then deletes every saved place of the type. The UI changes only when
     * deleteByType reports true. The switch picks the section's list, shows its empty state and
     * sets its count label to zero. The shared steps after it mark the planner modified, clear the
     * adapter, hide the list and redraw the markers.
     */
    private void confirmClearCategory(PlaceType type) {
        AlertHelper.showYesNoSimple(this.getContext(), "Clear Pinned Items",
                "Are you sure you want to clear all pinned items for this category?", (dialog, which) -> {
                    final TravelDestinationPlanner planner = getTravelActivity().getOrCreatePlanner(false);
                    RecyclerView list = null;

                    if (AppDatabase.ActivityDao.deleteByType(planner.id, type)) {
                        TransitionManager.beginDelayedTransition(container);

                        switch (type) {
                            case ATTRACTION:
                                list = binding.listView4;
                                attractionsContainer = inflateContainer(attractionsContainer, binding.viewStub2);
                                binding.textView4.setText(String.valueOf(0));
                                break;
                            case ACCOMMODATION:
                                list = binding.listView;
                                accommodationContainer = inflateContainer(accommodationContainer, binding.viewStub1);
                                binding.textView1.setText(String.valueOf(0));
                                break;
                            case FOOD_OUTLET:
                                list = binding.listView3;
                                foodContainer = inflateContainer(foodContainer, binding.viewStub4);
                                binding.textView3.setText(String.valueOf(0));
                                break;
                            case CAR_RENTAL:
                                list = binding.listView2;
                                carRentalContainer = inflateContainer(carRentalContainer, binding.viewStub3);
                                binding.textView2.setText(String.valueOf(0));
                                break;
                        }

                        // list stays null only for a type outside the four cases, and then nothing
                        // else happens.
                        if (list != null) {
                            getTravelActivity().markPlannerModified();
                            getTravelActivity().updatePlannerBadge();
                            ((PlannedPlaceAdapter) list.getAdapter()).clearPlaces();
                            list.setVisibility(View.GONE);
                            updateMapMarkers();
                        }
                    }
                });
    }

    /**
     * The binding parameter is a ViewStub and shadows the field. The stub is inflated only when
     * layout is null, because a stub can inflate once. Later calls show and return the layout they
     * were given.
     */
    private LinearLayout inflateContainer(LinearLayout layout, ViewStub binding) {
        if (layout == null) {
            layout = (LinearLayout) binding.inflate();
            FontUtils.applyTypeface(layout);
        }

        layout.setVisibility(View.VISIBLE);

        return layout;
    }

    public void showPlannerTip() {
        if (binding == null) {
            pendingPlannerTip = true;
        } else {
            // The tip delay is in milliseconds: 1000 by default, or 500 when referralThingsToDo is
            // set. That same setting also clears showPlannerTabAfterFirstPlaceAddedToPlanner.
            int delayNote = 1000;

            if (PrefsUtils.getBoolean("referralThingsToDo", false)) {
                PrefsUtils.saveBoolean("showPlannerTabAfterFirstPlaceAddedToPlanner", false);
                delayNote = 500;
            }

            // The tip keeps appearing until its close icon is tapped, because only that tap sets
            // showPlannerTip1Once to false. A stub already inflated has no parent: its tip is open.
            if (PrefsUtils.getBoolean("showPlannerTip1Once", true) && binding.viewStub6.getParent() != null) {
                final int finalDelayNote = delayNote;
                // The listener must be set before inflate() so it runs during inflation. The tip
                // is hidden at once, then revealed after the delay.
                binding.viewStub6.setOnInflateListener((stub, inflated) -> {
                    final SingleImageCardBinding rowBinding = SingleImageCardBinding.bind(inflated);
                    inflated.setVisibility(View.GONE);
                    inflated.postDelayed(() -> {
                        // If the fragment lost its context during the delay, the tip is never
                        // shown.
                        if (AppUtils.isContextAlive(getContext())) {
                            TransitionManager.beginDelayedTransition(binding.getRoot());
                            inflated.setVisibility(View.VISIBLE);

                            rowBinding.icon.setOnClickListener(v -> {
                                TransitionManager.beginDelayedTransition(binding.getRoot());
                                inflated.setVisibility(View.GONE);
                                PrefsUtils.saveBoolean("showPlannerTip1Once", false);
                            });
                        }
                    }, finalDelayNote);
                });

                // Inflating detaches the stub from its parent, so the getParent check above stops
                // a second inflation.
                binding.viewStub6.inflate();
            }
        }
    }

    /**
     * A placeId of -1 rebuilds all four sections. Otherwise only the section matching placeType
     * appends that place. For example, updatePlanner(42, FOOD_OUTLET) passes 42 to the food
     * section and -1 to the other three, which reinstall their adapters.
     */
    public void updatePlanner(long placeId, PlaceType placeType) {
        if (getTravelActivity() != null) {
            final TravelDestinationPlanner planner = getTravelActivity().getOrCreatePlanner(false);

            if (planner != null) {
                // emptyStateView is set only after an earlier call found no planner. It is hidden
                // again now that a planner exists.
                if (emptyStateView != null) {
                    emptyStateView.setVisibility(View.GONE);
                    binding.listLayout5.setVisibility(View.VISIBLE);
                }

                attractionsContainer = bindCategorySection(binding.listView4, planner, PlaceType.ATTRACTION, binding.viewStub2,
                        attractionsContainer, binding.textView4,
                        placeId != -1 && placeType == PlaceType.ATTRACTION ? placeId : -1);
                accommodationContainer = bindCategorySection(binding.listView, planner, PlaceType.ACCOMMODATION, binding.viewStub1,
                        accommodationContainer, binding.textView1,
                        placeId != -1 && placeType == PlaceType.ACCOMMODATION ? placeId : -1);

                foodContainer = bindCategorySection(binding.listView3, planner, PlaceType.FOOD_OUTLET, binding.viewStub4,
                        foodContainer, binding.textView3,
                        placeId != -1 && placeType == PlaceType.FOOD_OUTLET ? placeId : -1);
                carRentalContainer = bindCategorySection(binding.listView2, planner, PlaceType.CAR_RENTAL, binding.viewStub3,
                        carRentalContainer, binding.textView2,
                        placeId != -1 && placeType == PlaceType.CAR_RENTAL ? placeId : -1);

                binding.listLayout7.setVisibility(View.VISIBLE);
            } else {
                binding.listLayout7.setVisibility(View.GONE);

                // Inflated once, and later calls reuse it. The typeface is applied at that moment
                // because inflated views do not get the one applied in onCreateView.
                if (emptyStateView == null) {
                    emptyStateView = (LinearLayout) binding.viewStub5.inflate();
                    FontUtils.applyTypeface(emptyStateView);
                }

                if (emptyStateView != null) {
                    TextView placeholder = emptyStateView.findViewById(R.id.place_place_holder_text);

                    placeholder.setText(Html.fromHtml("<big>Looks like you don't have anything planned yet!</big><br><br>"
                            + "Start saving content related to this location you think might be useful for you. "
                            + "Just hit the '<b>Pin to Planner</b>' button on any pinnable item and it will be saved in this space."));

                    binding.listLayout5.setVisibility(View.GONE);
                    // The transition starts before the visibility change so the empty state
                    // animates in.
                    TransitionManager.beginDelayedTransition(container);
                    emptyStateView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedState) {
        // The root is handed to the base class as container, which the transitions use.
        binding = ContentSettingsBinding.inflate(layoutInflater, container, false);
        this.container = binding.getRoot();
        FontUtils.applyTypeface(this.container);

        // Saved state takes priority over arguments. Both use the same keys.
        if (savedState != null) {
            travelDestination = savedState.getParcelable("travelDestination");
            location = savedState.getParcelable("location");
        } else {
            final Bundle args = getArguments();

            if (args != null) {
                travelDestination = args.getParcelable("travelDestination");
                location = args.getParcelable("location");
            }
        }

        // Each card collapses the app bar and scrolls to its category section.
        binding.card02.setOnClickListener(v -> showCategory(PlaceType.ATTRACTION));
        binding.card01.setOnClickListener(v -> showCategory(PlaceType.ACCOMMODATION));
        binding.card04.setOnClickListener(v -> showCategory(PlaceType.FOOD_OUTLET));
        binding.card03.setOnClickListener(v -> showCategory(PlaceType.CAR_RENTAL));

        // In each category menu, item 0 opens a search for that category and item 1 asks to clear
        // its pinned places.
        binding.listImageview2.setOnClickListener(v -> CategoryMenuSheet.present(getContext(), "Places of Interest", 2131230907, item -> {
            switch (item) {
                case 0:
                    getTravelActivity().searchThingsToDo("Places of Interest");
                    break;
                case 1:
                    confirmClearCategory(PlaceType.ATTRACTION);
                    break;
            }
        }));

        binding.listImageview.setOnClickListener(v -> CategoryMenuSheet.present(getContext(), "Accommodation", 2131230851, item -> {
            switch (item) {
                case 0:
                    getTravelActivity().openAccommodationSearch();
                    break;
                case 1:
                    confirmClearCategory(PlaceType.ACCOMMODATION);
                    break;
            }
        }));

        binding.listImageview4.setOnClickListener(v -> CategoryMenuSheet.present(getContext(), "Food & Beverages", 2131231369, item -> {
            switch (item) {
                case 0:
                    getTravelActivity().openFoodSearch();
                    break;
                case 1:
                    confirmClearCategory(PlaceType.FOOD_OUTLET);
                    break;
            }
        }));

        binding.listImageview3.setOnClickListener(v -> CategoryMenuSheet.present(getContext(), "Car Rentals", 2131231042, item -> {
            switch (item) {
                case 0:
                    getTravelActivity().openCarRentalSearch();
                    break;
                case 1:
                    confirmClearCategory(PlaceType.CAR_RENTAL);
                    break;
            }
        }));

        // The button and back00 toggle the include view in opposite directions. Only one of the
        // two is visible at a time.
        binding.button.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(PlannerFragment.this.container);
            binding.include.setVisibility(View.VISIBLE);
            binding.button.setVisibility(View.GONE);
            binding.back00.setVisibility(View.VISIBLE);
        });

        binding.back00.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(PlannerFragment.this.container);
            binding.include.setVisibility(View.GONE);
            binding.button.setVisibility(View.VISIBLE);
            binding.back00.setVisibility(View.GONE);
        });

        // Only the search action is consumed. listLayout9 is shown here and hidden again by
        // searchPlace's callbacks.
        binding.idEdittext.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboardAndFocus(binding.getRoot());
                binding.listLayout9.setVisibility(View.VISIBLE);

                searchPlace();
                return true;
            }

            return false;
        });

        // Any switch change redraws everything, since updateMapMarkers reads all four switch
        // states.
        binding.switch04.setOnCheckedChangeListener((button, checked) -> updateMapMarkers());
        binding.switch03.setOnCheckedChangeListener((button, checked) -> updateMapMarkers());
        binding.switch02.setOnCheckedChangeListener((button, checked) -> updateMapMarkers());
        binding.switch01.setOnCheckedChangeListener((button, checked) -> updateMapMarkers());

        // The map is requested before the sections are bound. It arrives later, and its first
        // markers are drawn once the location is found.
        setupMap();
        updatePlanner(-1, null);

        // Replays a tip requested while there was no view.
        if (pendingPlannerTip) {
            pendingPlannerTip = false;
            showPlannerTip();
        }

        return this.container;
    }

    @Override
    public void onDestroy() {
        // The map and both caches are dropped only when the fragment itself is destroyed, not on
        // every view teardown.
        super.onDestroy();
        if (map != null) {
            map = null;
        }

        markers.clear();
        photoCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding, emptyStateView and the category containers are dropped together, so the next
        // onCreateView inflates the empty states from the new view's stubs.
        binding = null;

        if (emptyStateView != null) {
            emptyStateView = null;
        }

        attractionsContainer = null;
        accommodationContainer = null;
        foodContainer = null;
        carRentalContainer = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        // The keys match those read in onCreateView.
        super.onSaveInstanceState(savedState);
        savedState.putParcelable("travelDestination", travelDestination);
        savedState.putParcelable("location", location);
    }

    /**
     * Returns null before the map is ready or after onDestroy.
     */
    public LatLngBounds getVisibleBounds() {
        if (map != null) {
            return map.getProjection().getVisibleRegion().latLngBounds;
        }

        return null;
    }

    /**
     * Creates a new map fragment and puts it into R.id.map_fragment. commitAllowingStateLoss lets
     * the transaction commit even after state has been saved. The map callback sets up display
     * options, then waits for the map to load before resolving the destination's position.
     */
    protected void setupMap() {
        NestedSupportMapFragment mapFragment = NestedSupportMapFragment.createInstance();

        mapFragment.getMapAsync(map -> {
            PlannerFragment.this.map = map;
            map.setMapType(PrefsUtils.getMapType());
            map.setMapStyle(com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(PlannerFragment.this.requireContext(), 2131952108));
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setBuildingsEnabled(true);

            map.setOnMapLoadedCallback(() -> {
                loadLocation(new PlaceLocationCallback() {
                    @Override
                    public void onLocationUnavailable() {
                        // No snackbar is shown for a finishing activity. Markers are not drawn on
                        // this path.
                        if (!AppUtils.isActivityAlive(getActivity())) {
                            return;
                        }
                        SnackbarUtils.showShortSnackbarAnchored(getActivity(), "Failed to acquire location from destination. Are you offline?",
                                getTravelActivity().getSpeedDial());
                    }

                    @Override
                    public void onLocationFound(LatLng location, String address) {
                        // The found position replaces the fallback centre before the markers are
                        // drawn and framed.
                        PlannerFragment.this.location = location;
                        updateMapMarkers();
                    }
                }, location);
            });

            // Opens the info window, scrolls to the place's section and refreshes its row. Only
            // attractions also scroll to the exact row. Returning true consumes the click, so the
            // map's default marker behaviour does not run.
            map.setOnMarkerClickListener(marker -> {
                marker.showInfoWindow();
                TravelDestinationSavedPlace place = (TravelDestinationSavedPlace) marker.getTag();
                showCategory(place.placeType);
                PlannedPlaceAdapter adapter;

                switch (place.placeType) {
                    case ATTRACTION:
                        adapter = (PlannedPlaceAdapter) binding.listView4.getAdapter();
                        highlightItem(binding.listView4, adapter.indexOfPlace(place));
                        adapter.updatePlace(place);
                        break;
                    case ACCOMMODATION:
                        adapter = (PlannedPlaceAdapter) binding.listView.getAdapter();
                        adapter.updatePlace(place);
                        break;
                    case FOOD_OUTLET:
                        adapter = (PlannedPlaceAdapter) binding.listView3.getAdapter();
                        adapter.updatePlace(place);
                        break;
                    case CAR_RENTAL:
                        adapter = (PlannedPlaceAdapter) binding.listView2.getAdapter();
                        adapter.updatePlace(place);
                        break;
                }

                return true;
            });
        });

        mapFragment.setViewGroup((ViewGroup) binding.include.getParent());
        getChildFragmentManager().beginTransaction().replace(R.id.map_fragment, mapFragment).commitAllowingStateLoss();
    }

    public void showCategory(PlaceType type) {
        // Does nothing without a travel activity. Otherwise it collapses the app bar with
        // animation, then scrolls the nested scroll view to the section layout for the type.
        if (getTravelActivity() != null) {
            getTravelActivity().getAppBarLayout().setExpanded(false, true);

            switch (type) {
                case ATTRACTION:
                    GroupUtils.scrollToView(binding.nestedScrollView, binding.listLayout8);
                    break;
                case ACCOMMODATION:
                    GroupUtils.scrollToView(binding.nestedScrollView, binding.listLayout);
                    break;
                case FOOD_OUTLET:
                    GroupUtils.scrollToView(binding.nestedScrollView, binding.listLayout6);
                    break;
                case CAR_RENTAL:
                    GroupUtils.scrollToView(binding.nestedScrollView, binding.listLayout4);
                    break;
            }
        }
    }
}
