/*
 * Presents a map screen where the user sets a search centre and radius, searches for places near
 * that centre, and picks one result to insert into a day plan. Callers start it through
 * launchInsertDay or launchSuggestAttractions. These pack the neighbouring activities, stay
 * location, day number, date and travel mode into the intent, and initMap reads them back to draw
 * labelled markers and choose a starting radius. The draggable search marker and the slider value
 * drive drawSearchCircle and the search button, whose callbacks post results to showPlaceResults.
 * Picking a result opens a duration dialog and then returns the place, its first photo reference
 * and the duration as an OK result before finishing.
 */
package com.dramevio.travelace.dialogs;

import app.adapters.PlaceListAdapter2;

import app.imagery.PlacesHelper.Directions.TravelMode;
import app.imagery.PlacesHelper.DistanceUnits;
import app.imagery.PlacesHelper.PlaceSearch;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.imagery.PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder;

import app.ui.binding.PlayerControlsBinding2;

import com.google.maps.android.SphericalUtil;

import app.itinerary.Itinerary.Activity2;
import app.itinerary.Itinerary.DayPlan;

import app.travel.PrefsUtils;
import app.travel.CategoryPanel;

import app.util.TripActions.PlaceSearchConfig;

import static app.util.AppUtils.dpToPx;
import static app.util.AppUtils.isActivityAlive;
import static app.util.TimeFormatter.formatAbbrevDate;
import static app.util.AnalyticsTracker.addLabeledMarker;
import static app.util.AnalyticsTracker.getCircleBounds;
import static app.util.AnalyticsTracker.centerOf;
import static app.util.SnackbarUtils.showSnackbar;
import static app.util.SnackbarUtils.showSnackbarOnView;
import static app.util.TipHelper.inflateAndShowDelayed;
import static app.util.TipHelper.inflateCard;
import static app.util.GroupUtils.scrollToView;

import com.google.common.collect.Lists;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationPickerActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class InsertDayActivityFromMapActivity extends AppCompatActivity {

    /**
     * Chooses what the search button queries: the category text near the marker, a fixed
     * attraction query, or a lookup by the name held in btnSkipNext's tag.
     */
    public enum SearchMode {
        ACTIVITY_SEARCH,
        SUGGEST_ATTRACTIONS,
        FIND_PLACE_BY_NAME
    }

    /**
     * Null until the getMapAsync callback runs, so map work happens only from that callback or
     * from handlers that first check searchMarker.
     */
    private GoogleMap map;
    /**
     * Created by addMarkers at centerLocation and replaced each time drawLocationMarkers clears
     * the map, so a reset puts the search centre back at centerLocation; several handlers return
     * early while it is still null.
     */
    private Marker searchMarker;
    /**
     * Checked in the map-load callback, where the initial fit to all stops is skipped while this
     * card is shown.
     */
    private CardView mapCard;
    /**
     * The one search circle on the map; drawSearchCircle removes it before adding its replacement.
     */
    private Circle searchCircle;
    private PlaceListAdapter2 adapter;
    /**
     * Holds the PlaceResult items currently shown; it is saved in onSaveInstanceState, restored in
     * onCreate, and reused by the autocomplete result handler.
     */
    private List placeDetailsList;
    private PlayerControlsBinding2 binding;
    private ActivityResultLauncher<Intent> autocompleteLauncher, locationPickerLauncher;

    /**
     * Filled by initMap from the intent; before and after stay null when the plan has no activity
     * on that side, and centerLocation falls back to stayLocation when both are null.
     */
    private LatLng stayLocation, beforeLocation, afterLocation, centerLocation;
    private String beforeName, afterName;

    private TravelMode travelMode;
    private SearchMode searchMode;
    /**
     * Both come from intent extras, defaulting to day 1 and the current time, and are passed on to
     * the duration dialog.
     */
    private int dayPlanNum;
    private long dayPlanDate;
    private String searchQuery;
    /**
     * Set only in the map-loaded callback; until then drawSearchCircle draws but leaves the camera
     * alone.
     */
    private boolean mapReady = false;
    /**
     * Letters are handed out in order, so the after stop gets 'B' only when a before stop exists
     * and gets 'A' otherwise; initMap and drawLocationMarkers use the same order so list text and
     * map markers match.
     */
    private final char[] labels = {'A', 'B', 'C'};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlayerControlsBinding2.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        Window window = getWindow();
        // With light appearance turned off, status and navigation bar icons are drawn in their
        // light form over the dark content behind them.
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);

        // Edge-to-edge layout: the tab bar absorbs the top and side insets inside its own 16/8 dp
        // padding, the root absorbs only the sides, and the controls section gets the bottom inset
        // as a margin; the insets are returned so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.sectionTabBar.setPadding(dpToPx(16) + insets.left, dpToPx(8) + insets.top, dpToPx(16) + insets.right, dpToPx(8));
            v.setPadding(insets.left, 0, insets.right, 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.sectionControls.getLayoutParams();
            params.bottomMargin = insets.bottom;
            binding.sectionControls.setLayoutParams(params);
            return windowInsets;
        });

        // The card reference is kept because the map-load callback checks whether it is visible.
        mapCard = (CardView) inflateCard("InsertDayActivityFromMapActivity", findViewById(R.id.map_card_stub), 1);
        inflateAndShowDelayed("InsertDayActivityFromMapActivity", findViewById(R.id.toast_stub), 2);

        // Launchers must be registered during creation, before the activity is started, or
        // registerForActivityResult throws.
        registerLaunchers();

        final Intent intent = getIntent();

        dayPlanNum = intent.getIntExtra("dayPlanNum", 1);
        dayPlanDate = intent.getLongExtra("dayPlanDate", DateTime.now().getMillis());
        // Requires the preferredTravelMode extra, which both launch helpers set from
        // travelMode.name(); a missing or unknown name makes Enum.valueOf throw.
        travelMode = Enum.valueOf(TravelMode.class, intent.getStringExtra("preferredTravelMode"));

        // Renders as, for example, "Day Plan 3" followed by the abbreviated date in small italics.
        binding.tvLyricsSubtitle.setText(Html.fromHtml("Day Plan " + dayPlanNum +
                " <small><i>" + formatAbbrevDate(dayPlanDate) + "</i></small>", Html.FROM_HTML_MODE_LEGACY));

        // The map loads asynchronously, so the listeners set up below can fire before searchMarker
        // exists and guard against that.
        initMap();

        binding.btnSkipNext.setOnClickListener(v -> {
            if (searchMarker == null) return;
            // Bias autocomplete to the square that encloses the search circle
            final double distance = binding.sliderVolume.getValue();
            // Moving distance·√2 along the diagonals reaches the corners of a square whose
            // half-side is the radius; for a 1000 m radius the corner lies about 1414 m away, 1000
            // m north and 1000 m east of the marker.
            final LatLng northeast = SphericalUtil.computeOffset(searchMarker.getPosition(), Math.sqrt(2) * distance, 45);
            final LatLng southwest = SphericalUtil.computeOffset(searchMarker.getPosition(), distance * Math.sqrt(2), 225);

            final Intent autocomplete = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, PlaceResult.placeFields)
                    .setLocationBias(RectangularBounds.newInstance(southwest, northeast)).build(this);
            autocompleteLauncher.launch(autocomplete);
        });

        // Passes the current search centre, or null before the map has loaded, as the picker's
        // starting point; the picked location comes back through locationPickerLauncher.
        binding.btnMenu.setOnClickListener(v -> LocationPickerActivity.launch(this,
                locationPickerLauncher, searchMarker == null ? null : searchMarker.getPosition()));

        binding.btnViewPlaylist.setOnClickListener(v -> {
            // When the section has just been expanded, the scroll waits 250 ms so the transition
            // has laid it out, and is dropped if the activity has gone in the meantime.
            toggleCollapsed(binding.btnViewPlaylist, binding.sectionPlaylist);

            if (binding.sectionPlaylist.isShown()) {
                binding.scrollViewPlayer.postDelayed(() -> {
                    if (!isActivityAlive(InsertDayActivityFromMapActivity.this)) return;
                    scrollToView(binding.scrollViewPlayer, binding.sectionPlaylist);
                }, 250);
            }
        });

        binding.tvLyricsToggle.setOnClickListener(v -> {
            // The overlay's visibility is the toggle state; hideMap performs the reverse of the
            // else branch.
            if (binding.lyricsFullscreenOverlay.isShown())
                hideMap();
            else {
                TransitionManager.beginDelayedTransition(binding.getRoot());
                binding.lyricsFullscreenOverlay.setVisibility(View.VISIBLE);
                binding.tvLyricsToggle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_outline_arrow_drop_up_24, 0, 0);
                binding.tvLyricsToggle.setText("Hide Map");
            }
        });

        // Every slider change redraws the circle and, once the map has loaded, reframes the camera
        // to it.
        binding.sliderVolume.addOnChangeListener((slider, value, fromUser) -> drawSearchCircle());

        // Preset radii are truncated to whole metres; setValue fires the slider listener, which
        // redraws the circle.
        binding.btnSkipPrev.setOnClickListener(v -> binding.sliderVolume.setValue(
                (int) PrefsUtils.getWalkingDistance(true)));

        binding.btnRepeatMode.setOnClickListener(v -> binding.sliderVolume.setValue(
                (int) PrefsUtils.getDrivingDistance(true)));

        final CategoryPanel panel = new CategoryPanel(this, binding.getRoot());
        panel.populate();
        // The query is the text of the second child inside the card's first LinearLayout, so the
        // card layout built by CategoryPanel must keep that order.
        panel.setOnCardClickListener(view -> {
            final LinearLayout layout = (LinearLayout) ((CardView) view).getChildAt(0);
            final TextView textView = (TextView) layout.getChildAt(1);

            searchQuery = textView.getText().toString();
            binding.tabLyrics.setText(searchQuery);

            searchMode = SearchMode.ACTIVITY_SEARCH;
            binding.btnPlayPause.setEnabled(true);
        });

        // Runs the attraction search by disabling itself, switching the mode and clicking the
        // search button in code; initMap triggers it the same way when the suggest_attractions
        // action extra is present.
        binding.btnBackPlayer.setOnClickListener(v -> {
            if (searchMarker == null) return;
            binding.btnBackPlayer.setEnabled(false);
            searchMode = SearchMode.SUGGEST_ATTRACTIONS;
            binding.tabLyrics.setText("Suggest Attractions");
            binding.btnPlayPause.performClick();
        });

        // Both result paths use post so that view changes run on the UI thread; a failure resets
        // the button text to "New Search", so the next click takes the reset branch.
        final PlaceSearch.SearchCallback searchCallback = new PlaceSearch.SearchCallback() {

            @Override
            public void onFailure(String errorMessage) {
                binding.getRoot().post(() -> {
                    showSnackbarOnView(binding.getRoot(), "Something went wrong while searching for places...");
                    binding.btnPlayPause.setText("New Search");
                    binding.btnPlayPause.setEnabled(true);
                    binding.progressAudio.setVisibility(View.GONE);
                });
            }

            @Override
            public void onReady(List places) {
                binding.sectionVolume.post(() -> {
                    TransitionManager.beginDelayedTransition((ViewGroup) binding.sectionVolume.getParent());
                    binding.sectionVolume.setVisibility(View.GONE);
                    showPlaceResults(places);
                });
            }
        };

        // A single found place is wrapped in a one-item list so it follows the same display path
        // as a nearby search.
        final PlaceSearch.FindPlaceCallback findPlaceCallback = new PlaceSearch.FindPlaceCallback() {

            @Override
            public void onFailure(String errorMessage) {
                binding.getRoot().post(() -> {
                    showSnackbarOnView(binding.getRoot(), "Something went wrong while searching for places...");
                    binding.btnPlayPause.setText("New Search");
                    binding.btnPlayPause.setEnabled(true);
                    binding.progressAudio.setVisibility(View.GONE);
                });
            }

            @Override
            public void onPlace(PlaceResult place) {
                binding.sectionVolume.post(() -> {
                    TransitionManager.beginDelayedTransition((ViewGroup) binding.sectionVolume.getParent());
                    binding.sectionVolume.setVisibility(View.GONE);
                    showPlaceResults(Lists.newArrayList(place));
                });
            }
        };

        // A category query matching one of these names adds the "store" included type to the
        // search.
        final List<String> showTypes = Arrays.asList(CategoryPanel.shoppingNames);

        // The button's own text selects its role: "New Search" restores the search panels and
        // redraws markers and circle, while any other text starts a search using the current
        // marker and radius.
        binding.btnPlayPause.setOnClickListener((View v) -> {
            if (searchMarker == null) return;
            TransitionManager.beginDelayedTransition(binding.getRoot());

            if (binding.btnPlayPause.getText().equals("New Search")) {
                binding.sectionLyrics.setVisibility(View.VISIBLE);
                binding.sectionVolume.setVisibility(View.VISIBLE);
                binding.tvNowPlaying.setVisibility(View.GONE);

                if (adapter != null) adapter.clearItems();

                binding.btnPlayPause.setText("Search Places");
                drawLocationMarkers();
                drawSearchCircle();
            } else {
                // The button stays disabled with the spinner visible until a failure callback or
                // showPlaceResults re-enables it.
                binding.btnPlayPause.setEnabled(false);
                binding.progressAudio.setVisibility(View.VISIBLE);
                binding.sectionLyrics.setVisibility(View.GONE);

                PlaceSearchConfig config = new PlaceSearchConfig();

                switch (searchMode) {
                    case ACTIVITY_SEARCH:
                        if (showTypes.contains(searchQuery)) {
                            config.addIncludedType("store");
                        }
                        break;

                    case SUGGEST_ATTRACTIONS:
                        // This mode overwrites searchQuery, so the attraction query stays in place
                        // until another category card is clicked.
                        searchQuery = "tourist attraction";
                        break;

                    case FIND_PLACE_BY_NAME:
                        final String name = (String) binding.btnSkipNext.getTag();

                        final PlaceSearchRequestBuilder requestBuilder = new PlaceSearchRequestBuilder()
                                .setLocation(searchMarker.getPosition());

                        PlaceSearch.findPlaceByName(requestBuilder.build(), name, findPlaceCallback);
                        break;
                }

                // Both non-name modes make one nearby call, with the slider value truncated to
                // whole metres as the radius; for example, a slider value of 1500.7 gives 1500.
                if (searchMode != SearchMode.FIND_PLACE_BY_NAME) {
                    PlaceSearch.searchNearbyTypes(searchMarker.getPosition(),
                            Collections.singletonList(searchQuery), config,
                            (int) binding.sliderVolume.getValue(), searchCallback);
                }
            }
        });

        // A horizontal list with a LinearSnapHelper settles on the card nearest the centre after
        // each fling.
        binding.recyclerViewQueue.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerViewQueue.setHasFixedSize(false);
        binding.recyclerViewQueue.setItemViewCacheSize(10);
        binding.recyclerViewQueue.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.recyclerViewQueue.setDrawingCacheEnabled(true);

        final LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerViewQueue);

        // Restore the last search results after recreation
        if (savedInstanceState != null) {
            // A list is saved only once results have been shown, so a first launch and an empty
            // state restore nothing.
            // The restored list is shown once the map has loaded.
            placeDetailsList = savedInstanceState.getParcelableArrayList("placeDetailsList");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into an ArrayList because putParcelableArrayList takes that type;
        // nothing is saved before the first results arrive.
        if (placeDetailsList != null) {
            outState.putParcelableArrayList("placeDetailsList", new ArrayList(placeDetailsList));
        }
    }

    /**
     * position is the insertion index within the plan: the before stop is the activity at
     * position−1 and the after stop is the one at position. With three activities, position 0
     * gives only an after stop (index 0), and position 3 gives only a before stop (index 2). The
     * before and after flags are written on every path so that initMap can test them.
     */
    private static Intent buildDayPlanIntent(Intent intent, DayPlan dayPlan, LatLng stayLocation,
                                              int position, TravelMode travelMode) {

        Activity2 before = null, after = null;

        if (dayPlan.getActivityCount() > 0) {
            final int beforeIndex = position - 1;

            if (beforeIndex >= 0) {
                before = dayPlan.getActivity(beforeIndex);
            }

            if (position < dayPlan.getActivityCount()) {
                after = dayPlan.getActivity(position);
            }
        }

        if (before != null) {
            intent.putExtra("beforeLoc", before.location);
            intent.putExtra("beforeName", before.name);
            intent.putExtra("before", true);
        } else {
            intent.putExtra("before", false);
        }

        if (after != null) {
            intent.putExtra("afterLoc", after.location);
            intent.putExtra("afterName", after.name);
            intent.putExtra("after", true);
        } else {
            intent.putExtra("after", false);
        }

        intent.putExtra("stayLocation", stayLocation);
        intent.putExtra("dayPlanNum", dayPlan.getDayNumber());
        intent.putExtra("dayPlanDate", dayPlan.getDateMillis());
        intent.putExtra("preferredTravelMode", travelMode.name());

        return intent;
    }

    /**
     * For a non-empty list, builds bounds over the results, schedules a camera fit, and installs a
     * new adapter whose action opens the duration dialog; a null or empty list shows the empty
     * notice and restores markers and circle instead. Either way, the button ends in its "New
     * Search" role.
     */
    private void showPlaceResults(List results) {

        if (results != null && !results.isEmpty()) {
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (PlaceResult placeDetails : (List<PlaceResult>) results) {
                builder.include(placeDetails.getLocation());
            }

            // Fit the results together with the neighbouring stops once the list is shown
            new Handler(Looper.getMainLooper()).postDelayed(() -> {

                if (beforeLocation != null) {
                    builder.include(beforeLocation);
                }

                if (afterLocation != null) {
                    builder.include(afterLocation);
                }

                map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), dpToPx(32)));
                binding.scrollViewPlayer.fullScroll(33);
            }, 800);

            // The origin for the adapter's distance figures is the before stop, then the stay
            // location, then the search marker, taking the first that is non-null.
            LatLng origin = beforeLocation;

            if (origin == null) {
                origin = stayLocation;

                if (origin == null) {
                    origin = searchMarker.getPosition();
                }
            }

            // The shown list becomes the saved list, so a recreation redisplays exactly these
            // results.
            placeDetailsList = results;

            adapter = new PlaceListAdapter2(this, placeDetailsList, false,
                    PlaceListAdapter2.SaveMode.ACTION_BUTTON,
                    "Insert Activity",
                    PlaceListAdapter2.ViewMode.CALCULATE_DISTANCE_FROM_REFERENCE_LOCATION,
                    origin, map, travelMode, false, (place) -> {
                // Once a duration is chosen, the callback builds the result from the selected
                // place; the dialog keeps its own copy of the day number and date.
                ActivityDurationDialog dialog = ActivityDurationDialog.newInstance(place.getName(),
                        dayPlanNum, dayPlanDate, (duration) -> {
                            final String photoRef;
                            final List<String> photoReferences = place.getPhotoReferences();

                            // Only the first photo reference is returned, with an empty string
                            // when the place has none.
                            if (photoReferences != null && !photoReferences.isEmpty()) {
                                photoRef = photoReferences.get(0);
                            } else {
                                photoRef = "";
                            }

                            Intent data = new Intent();
                            data.putExtra("dayActivityType", "from_map");
                            data.putExtra("placeDetails", place);
                            data.putExtra("photoRef", photoRef);
                            data.putExtra("activityDuration", duration);

                            // The caller's launcher receives the place, photo reference and
                            // duration with dayActivityType set to "from_map".
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        });
                dialog.show(getSupportFragmentManager(), "Save and Insert");
            });
            binding.recyclerViewQueue.setAdapter(adapter);
        } else {
            binding.tvNowPlaying.setVisibility(View.VISIBLE);
            drawLocationMarkers();
            drawSearchCircle();
        }

        binding.btnPlayPause.setText("New Search");
        binding.btnPlayPause.setEnabled(true);
        binding.progressAudio.setVisibility(View.GONE);
    }

    /**
     * Reverses the show branch of the toggle: the overlay is hidden, the arrow points down and the
     * label reads "Show Map".
     */
    private void hideMap() {
        TransitionManager.beginDelayedTransition(binding.getRoot());
        binding.lyricsFullscreenOverlay.setVisibility(View.GONE);
        binding.tvLyricsToggle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_outline_arrow_drop_down_24, 0, 0);
        binding.tvLyricsToggle.setText("Show Map");
    }

    /**
     * Starts the screen for inserting at the given position; the result comes back through the
     * caller's launcher.
     */
    public static void launchInsertDay(Context context, ActivityResultLauncher<Intent> launcher, DayPlan dayPlan,
                                        LatLng stayLocation, int position, TravelMode travelMode) {
        final Intent intent = buildDayPlanIntent(new Intent(context, InsertDayActivityFromMapActivity.class),
                dayPlan, stayLocation, position, travelMode);
        launcher.launch(intent);
    }

    /**
     * Same as launchInsertDay but adds an action extra, which the map-load callback checks to
     * start an attraction search automatically.
     */
    public static void launchSuggestAttractions(Context context, ActivityResultLauncher<Intent> launcher,
            DayPlan dayPlan, LatLng stayLocation, int position, TravelMode travelMode) {
        final Intent intent = buildDayPlanIntent(new Intent(context, InsertDayActivityFromMapActivity.class),
                dayPlan, stayLocation, position, travelMode);
        intent.putExtra("action", "suggest_attractions");
        launcher.launch(intent);
    }


    /**
     * Reads the stops from the intent, labels the before and after text, computes a centre and
     * starting radius, and attaches the map fragment. The rest of the setup runs in getMapAsync
     * and then in the map-loaded callback.
     */
    private void initMap() {
        final Intent intent = getIntent();
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();

        stayLocation = intent.getParcelableExtra("stayLocation");

        int labelIndex = 0;

        if (intent.getBooleanExtra("before", false)) {
            beforeLocation = intent.getParcelableExtra("beforeLoc");
            beforeName = intent.getStringExtra("beforeName");
            // The label suffix matches the letter on the map marker, for example "Museum (A)".
            binding.tvArtistFull.setText(beforeName + " (" + labels[labelIndex++] + ")");

            builder.include(beforeLocation);
        } else {
            beforeLocation = null;
            beforeName = "";
            binding.tvArtistFull.setText(Html.fromHtml("<i>At lodging</i>"));
        }

        if (intent.getBooleanExtra("after", false)) {
            afterLocation = intent.getParcelableExtra("afterLoc");
            afterName = intent.getStringExtra("afterName");
            binding.tabPlaylist.setText(afterName + " (" + labels[labelIndex] + ")");

            builder.include(afterLocation);
        } else {
            afterLocation = null;
            afterName = "";
            binding.tabPlaylist.setText(Html.fromHtml("<i>At lodging</i>", Html.FROM_HTML_MODE_LEGACY));
        }

        // The stay location is part of the initial bounds in every case, whether or not
        // neighbouring stops exist.
        builder.include(stayLocation);

        final List<LatLng> selectedLocations = new ArrayList();
        selectedLocations.add(stayLocation);

        // The centre is computed by centerOf over the stay location plus whichever neighbours
        // exist; with no neighbours it is the stay location itself.
        if (beforeLocation != null && afterLocation != null) {
            selectedLocations.add(beforeLocation);
            selectedLocations.add(afterLocation);
            centerLocation = centerOf(selectedLocations);
        } else if (beforeLocation != null) {
            selectedLocations.add(beforeLocation);
            centerLocation = centerOf(selectedLocations);
        } else if (afterLocation != null) {
            selectedLocations.add(afterLocation);
            centerLocation = centerOf(selectedLocations);
        } else {
            centerLocation = stayLocation;
        }

        // Distances from the centre to each stop, with a missing neighbour counted as 0 m, so the
        // radius is at least as large as the farthest stop.
        final double bDist = SphericalUtil.computeDistanceBetween(centerLocation, stayLocation);
        final double eDist;

        if (afterLocation == null) {
            eDist = 0D;
        } else {
            eDist = SphericalUtil.computeDistanceBetween(centerLocation, afterLocation);
        }

        final double sDist;

        if (beforeLocation != null) {
            sDist = SphericalUtil.computeDistanceBetween(centerLocation, beforeLocation);
        } else {
            sDist = 0D;
        }

        // Initial search radius covers every stop, clamped to 1-20 km
        final double maxDist = Math.max(bDist, Math.max(eDist, sDist));
        // For example, a farthest stop 500 m away gives a 1000 m radius, 7300 m stays 7300 m, and
        // 35000 m is capped at 20000 m.
        final double selectedDist = Math.min(Math.max(1000D, maxDist), 20000D);

        // The slider listener fires here, but drawSearchCircle does nothing yet because no search
        // marker exists.
        binding.sliderVolume.setValue((int) selectedDist);

        // After recreation the fragment manager already holds the map fragment, so it is reused
        // and not added a second time.
        final Object existingFragment = getSupportFragmentManager().findFragmentById(R.id.inner_container);
        final SupportMapFragment mapFragment = existingFragment instanceof SupportMapFragment
                ? (SupportMapFragment) existingFragment : SupportMapFragment.newInstance();
        mapFragment.getMapAsync(googleMap -> {
            map = googleMap;
            map.setBuildingsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);

            // My-location is enabled only when fine location is granted, since the map throws a
            // SecurityException without that permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }

            map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDrag(Marker marker) {

                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    // The dragged marker is the search marker, so this assignment keeps its
                    // position unchanged; the call that matters is the circle redraw.
                    searchMarker.setPosition(marker.getPosition());
                    drawSearchCircle();
                }

                @Override
                public void onMarkerDragStart(Marker marker) {

                }
            });

            // A tap anywhere on the map moves the search centre there and redraws the circle.
            map.setOnMapClickListener(latLng -> moveSearchMarker(latLng));

            // Result markers carry their 1-based list position as tag
            map.setOnMarkerClickListener(marker -> {
                if (!(marker.getTag() instanceof Integer)) {
                    return false;
                }
                // A tag of 1 scrolls the result list to item 0; returning false keeps the map's
                // default marker-click handling.
                final int index = (int) marker.getTag();
                binding.recyclerViewQueue.smoothScrollToPosition(index - 1);
                return false;
            });

            // The steps run in order: mapReady is set first so drawSearchCircle may move the
            // camera, then the camera is set again either to zoom 10 on the stay location or to
            // all stops, then restored results are shown, then the suggest action runs.
            map.setOnMapLoadedCallback(() -> {
                mapReady = true;
                drawLocationMarkers();
                drawSearchCircle();

                // centerLocation equals stayLocation only when there are no neighbouring stops, in
                // which case a fixed zoom on the stay location replaces a fit to a single-point
                // bounds.
                if (centerLocation.equals(stayLocation)) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLocation, 10));
                } else {
                    if (mapCard == null || !mapCard.isShown()) {
                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), dpToPx(32)));
                    }
                }

                if (placeDetailsList != null) {
                    showPlaceResults(placeDetailsList);
                }

                if (intent.hasExtra("action")) {
                    if (intent.getStringExtra("action").equals("suggest_attractions")) {
                        // Simulating the click reuses the guarded attraction path, which needs the
                        // search marker created earlier in this callback.
                        binding.btnBackPlayer.performClick();
                    }
                }
            });
        });

        if (!(existingFragment instanceof SupportMapFragment)) {
            getSupportFragmentManager().beginTransaction().add(R.id.inner_container, mapFragment).commit();
        }
    }

    private void moveSearchMarker(LatLng position) {
        // Before the map has loaded there is no marker to move, so picker or tap results are
        // ignored.
        if (searchMarker == null) return;
        searchMarker.setPosition(position);
        drawSearchCircle();
    }

    private void registerLaunchers() {

        locationPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();

                if (data != null) {
                    // Moves the search centre to the location returned by LocationPickerActivity
                    // under the pickedLocation extra.
                    final LatLng location = data.getParcelableExtra("pickedLocation");
                    moveSearchMarker(location);
                }
            }
        });

        autocompleteLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {

            if (result.getResultCode() == Activity.RESULT_OK) {

                Intent data = result.getData();

                if (data != null) {
                    Place place = Autocomplete.getPlaceFromIntent(data);

                    // The existing list is emptied and refilled so the field keeps its reference,
                    // and the single chosen place then follows the same display path as a search
                    // result.
                    if (placeDetailsList == null) {
                        placeDetailsList = new ArrayList<PlaceResult>();
                    } else {
                        placeDetailsList.clear();
                    }

                    placeDetailsList.add(PlaceResult.fromPlace(place));
                    showPlaceResults(placeDetailsList);
                }

            } else if (result.getResultCode() == AutocompleteActivity.RESULT_ERROR) {

                Intent data = result.getData();

                if (data != null) {
                    Status status = Autocomplete.getStatusFromIntent(data);

                    // Shows the status message from the autocomplete error result in a snackbar.
                    showSnackbar(this, "Error: " + status.getStatusMessage(), 1);
                }
            }
        });
    }

    private void drawLocationMarkers() {
        // Clearing removes every marker and circle, including the search marker, which addMarkers
        // re-creates at centerLocation.
        map.clear();

        int labelIndex = 0;

        if (beforeLocation != null) {
            addLabeledMarker(this, map, beforeLocation, labels[labelIndex++],
                    "Before: " + beforeName, "#16A085");
        }

        if (afterLocation != null) {
            addLabeledMarker(this, map, afterLocation, labels[labelIndex],
                    "After: " + afterName, "#16A085");
        }

        // With no neighbouring stops the camera animates to the stay location; with any neighbour
        // the camera is left for the caller to frame.
        if (beforeLocation == null && afterLocation == null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(stayLocation, 10));
        }

        addMarkers();
    }

    private void toggleCollapsed(Button button, ViewGroup group) {
        TransitionManager.beginDelayedTransition(binding.getRoot());

        // A button with no tag counts as collapsed, so its first click expands the group.
        if (button.getTag() == null || button.getTag().equals("collapsed")) {
            button.setTag("expanded");
            group.setVisibility(View.VISIBLE);
        } else {
            button.setTag("collapsed");
            group.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the fixed stay marker and a draggable search marker at centerLocation, and replaces the
     * searchMarker reference.
     */
    private void addMarkers() {
        map.addMarker((new MarkerOptions())
                .position(stayLocation)
                .title("Stay Location")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bed_king_outline)));

        searchMarker = map.addMarker((new MarkerOptions())
                .position(centerLocation)
                .title("Search Location")
                .draggable(true)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
    }

    /**
     * Does nothing until the search marker exists. Otherwise it updates the radius text, swaps the
     * circle for one centred on the marker with the slider's radius in metres, and fits the camera
     * to it with 16 dp padding once the map has loaded.
     */
    private void drawSearchCircle() {
        if (searchMarker != null) {
            final LatLng center = searchMarker.getPosition();
            binding.tabAlbumInfo.setText(DistanceUnits.formatDistance((int) binding.sliderVolume.getValue()));
            Circle circle = searchCircle;

            if (circle != null) {
                circle.remove();
            }

            CircleOptions options = new CircleOptions()
                    .center(searchMarker.getPosition())
                    .radius(binding.sliderVolume.getValue())
                    .fillColor(ResourcesCompat.getColor(
                            getResources(),
                            R.color.teal_900_alpha_20,
                            null))
                    .strokeColor(getResources().getColor(R.color.teal_600, null))
                    .strokeWidth(4f);

            circle = map.addCircle(options);
            searchCircle = circle;
            LatLngBounds bounds = getCircleBounds(circle);

            if (mapReady) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, dpToPx(16)));
            }
        }
    }
}
