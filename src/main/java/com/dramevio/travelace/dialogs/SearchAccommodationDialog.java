/*
 * Runs a full-screen map dialog where the user picks a search point and looks for lodging near it,
 * either filtered by accommodation type or by name. onCreateView reads the start point from the
 * arguments, starts the asynchronous map setup and wires the filter, search-by-name and search
 * buttons; the map becomes usable only once its ready callback stores it. The search button's
 * label doubles as state: a finished search relabels it "New Search", and the next click resets
 * the map and list instead of searching. AccommodationSearchCallback receives results from either
 * search mode, builds the list adapter, fits the camera to them and re-arms the button. The
 * listeners share searchMarker, searchMode, searchDisabled and updatingCheckBoxes.
 */
package com.dramevio.travelace.dialogs;

import app.adapters.PlaceListAdapter3;
import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.PlaceSearch;
import mapping.ResultMapper;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.TripActions;
import app.util.FontUtils;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

/**
 * Shows the map for search of accommodations
 */
public class SearchAccommodationDialog extends DialogFragment {

    /**
     * Null until the map-ready callback assigns it; the search button handler returns early while
     * it is null, so clicks before the map loads do nothing.
     */
    private GoogleMap map;
    /**
     * Rebuilt by each non-empty search result and cleared, when present, at the start of every
     * search and on reset.
     */
    private PlaceListAdapter3 adapter;
    /**
     * The inflated layout; it is the root for animated visibility changes and the view that
     * snackbars attach to.
     */
    private ViewGroup rootView;

    @BindView
    LinearLayout ll_accommodationResults;
    @BindView
    ContentLoadingProgressBar pb;
    @BindView
    RecyclerView recyclerView;
    @BindView
    TextView tvNoResults;
    @BindView
    EditText etSearchByName;
    @BindView
    LinearLayout ll_searchByName;
    @BindView
    Button btnSearchByName, btnSearchByNameGo, btnSearchAccommodation;
    @BindView
    ViewStub vs_cvTip1;
    @BindView
    CheckBox cbApartments, cbBB, cbCampsites, cbHotels, cbMotels, cbVillas, cbAllTypes;
    @BindView
    LinearLayout ll_typesOfAccommodationFilter, ll_typesOfAccommodationFilterButton;
    @BindView
    ImageView ivBSExpandUpL, ivBSExpandUpR;

    /**
     * When non-null, choosing a place in the result list passes it here and then dismisses the
     * dialog; when null, the list gets no selection callback and the standalone title text is set
     * instead.
     */
    private PlaceListAdapter3.PlaceSelectListener adapterListener;

    /**
     * The point that searches run around. Null means no point is chosen yet, in which case a
     * search first drops the marker at the camera's centre; the "New Search" reset sets it back to
     * null.
     */
    private Marker searchMarker;
    /**
     * Null when the arguments carry noLoc, otherwise built from startLat and startLon.
     */
    private LatLng startLocation;
    /**
     * Re-entrancy guard for the checkboxes: setting a box from inside another box's listener fires
     * that box's listener at once, and this flag makes those nested calls return so "all types"
     * and the six single types do not keep rewriting each other.
     */
    private boolean updatingCheckBoxes = false;

    /**
     * Set when fitting the camera to results throws; while set, the search button does nothing and
     * resetSearchButton leaves the button alone. Only the map-ready callback clears it.
     */
    private boolean searchDisabled = false;

    private enum SearchMode { DEFAULT, BY_NAME }
    /**
     * One-shot: the Go button sets BY_NAME just before clicking the search button, whose handler
     * reads it and puts it back to DEFAULT straight away, so any later plain click runs a default
     * search.
     */
    private SearchMode searchMode = SearchMode.DEFAULT;

    public SearchAccommodationDialog() {
        // Empty constructor is required for DialogFragment
    }

    //-----------------------------------------------------------------
    private void setupMap() {
        // A new map fragment is created on every call; the ready callback is registered here and
        // runs later, once the fragment has created its map.
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // Clearing searchDisabled here re-arms searching whenever a map becomes ready; each later
        // tap on the map moves the search point through onLocationSelected.
        mapFragment.getMapAsync(googleMap -> {
            searchDisabled = false;
            map = googleMap;

            if (startLocation != null) {
                // With a given start point the camera zooms to level 13 there; the search marker
                // and the enabled button follow one second later on the main thread, so a search
                // can run around the start point without a tap.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(startLocation, 13));

                // Add a marker after a small delay
                Handler delay = new Handler(Looper.getMainLooper());
                delay.postDelayed(() -> {
                    searchMarker = AnalyticsTracker.addMarker(googleMap, startLocation, "Search Location", true);
                    btnSearchAccommodation.setEnabled(true);
                }, 1000);
            } else {
                // No start location provided: move to the device's last known location
                PlacesHelper.fetchLocation(getContext(), location -> {
                    // Uses the helper's last stored position rather than the callback's argument;
                    // if that is null the camera stays where it is. Zoom 9 shows a wider area than
                    // the 13 used for a given start point.
                    LatLng latLng = PlacesHelper.getLastLatLng();
                    if (latLng != null) {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9.0f));
                    }
                });
            }

            // Enabling the my-location layer without the fine location grant throws a
            // SecurityException, so it is only turned on when the permission is held.
            if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }

            // Map UI options
            map.setBuildingsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);

            // Option to drop pin on selected location
            map.setOnMapClickListener(this::onLocationSelected);
        });

        // Places the map fragment in the f_map container through the child fragment manager, so it
        // lives and dies with this dialog.
        getChildFragmentManager().beginTransaction()
                .b(R.id.f_map, mapFragment)
                .commit();
    }

    /**
     * Also used by the search button when no marker exists, with the camera centre as the point.
     * map.clear removes every marker, including earlier results, before the single search marker
     * is added.
     */
    private void onLocationSelected(LatLng location) {
        map.clear();
        searchMarker = AnalyticsTracker.addMarker(map, location, "Search Location", true);

        // Relabels the button to "Search Accommodation", so after a finished search a new tap
        // makes the next click search around the new point instead of resetting.
        resetSearchButton();

        // The results panel is hidden, with an animated transition, only if it is currently shown.
        if(ll_accommodationResults.isShown()) {
            TransitionManager.beginDelayedTransition(rootView);
            ll_accommodationResults.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while searchDisabled is set, so neither map taps nor checkbox changes can
     * re-enable searching after a failed camera fit.
     */
    private void resetSearchButton() {
        if (searchDisabled) return;

        btnSearchAccommodation.setText("Search Accommodation");
        btnSearchAccommodation.setEnabled(true);
    }

    //-----------------------------------------------------------------
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Placeholder content; DialogFragment later puts the view returned by onCreateView in its
        // place.
        View root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FontUtils.applyTypeface(root);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);

        if (dialog.getWindow() != null) {
            // The window fills the screen in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor areas;
            // FLAG_DIM_BEHIND darkens what lies underneath.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    //-----------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.ds_search_accommodations, container, false);
        // Binding must come before any bound field is touched below.
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);

        // When the tracker reports location as disabled, the dialog dismisses itself and returns
        // the bare view, with no map, arguments or listeners set up.
        if (AnalyticsTracker.isLocationDisabled(getActivity())) {
            dismiss();
            return rootView;
        }

        // Arguments are required here. With noLoc true the start point stays null and the map
        // later moves to the last known position; otherwise a missing startLat or startLon reads
        // as 0.0, so a bundle without them starts at latitude 0, longitude 0.
        boolean noLocation = getArguments().getBoolean("noLoc", false);
        startLocation = noLocation ? null :
                new LatLng(getArguments().getDouble("startLat"),
                        getArguments().getDouble("startLon"));

        // The map arrives asynchronously, so everything wired below must cope with map still being
        // null.
        setupMap();

        TipHelper.inflateCard("SearchAccommodationDialog", vs_cvTip1, 1);

        // No selection listener: show the standalone title
        if (adapterListener == null) {
            TextView title = rootView.findViewById(R.id.tvTitle_Search);
            title.setText("Search Accommodation");
        }

        // Each toggle also turns both arrow icons by 180 degrees; the arrows match the panel's
        // state only because every other place that opens or closes this panel rotates them too.
        ll_typesOfAccommodationFilterButton.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(rootView);
            ll_typesOfAccommodationFilter.setVisibility(ll_typesOfAccommodationFilter.isShown() ? View.GONE : View.VISIBLE);
            ivBSExpandUpL.animate().rotationBy(180);
            ivBSExpandUpR.animate().rotationBy(180);
        });

        // Ticking or unticking "all types" copies its state to all six single types; the guard
        // stops their listeners from recomputing "all types" halfway through.
        cbAllTypes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (updatingCheckBoxes) return;
            updatingCheckBoxes = true;
            cbApartments.setChecked(isChecked);
            cbBB.setChecked(isChecked);
            cbCampsites.setChecked(isChecked);
            cbHotels.setChecked(isChecked);
            cbMotels.setChecked(isChecked);
            cbVillas.setChecked(isChecked);
            updatingCheckBoxes = false;

            resetSearchButton();
        });
        // "All types" ends up ticked only when all six single types are ticked: unticking Hotels,
        // for example, unticks it while the other five stay ticked.
        CompoundButton.OnCheckedChangeListener typeSelectListener = (buttonView, isChecked) -> {
            if (updatingCheckBoxes) return;
            updatingCheckBoxes = true;
            cbAllTypes.setChecked(cbApartments.isChecked() && cbBB.isChecked() && cbCampsites.isChecked() && cbHotels.isChecked() && cbMotels.isChecked() && cbVillas.isChecked());
            updatingCheckBoxes = false;

            resetSearchButton();
       };
        cbApartments.setOnCheckedChangeListener(typeSelectListener);
        cbBB.setOnCheckedChangeListener(typeSelectListener);
        cbCampsites.setOnCheckedChangeListener(typeSelectListener);
        cbHotels.setOnCheckedChangeListener(typeSelectListener);
        cbMotels.setOnCheckedChangeListener(typeSelectListener);
        cbVillas.setOnCheckedChangeListener(typeSelectListener);

        // The listeners are already registered, so this tick cascades to all six single types, and
        // it also enables the search button through resetSearchButton.
        cbAllTypes.setChecked(true);

        // Recycler View to show list of accommodations found
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps up to six off-screen rows cached; setHasFixedSize tells the list that its own size
        // does not change with its content.
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setHasFixedSize(true);

        // Search by name options
        btnSearchByName.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(rootView);
            ll_searchByName.setVisibility(ll_searchByName.isShown() ? View.GONE : View.VISIBLE);
            if(ll_typesOfAccommodationFilter.isShown()) {
                ll_typesOfAccommodationFilter.setVisibility(View.GONE);
                ivBSExpandUpL.animate().rotationBy(180);
                ivBSExpandUpR.animate().rotationBy(180);
            }
        });
        btnSearchByNameGo.setOnClickListener(v -> {
            // A blank or whitespace-only name shows a message and returns without searching.
            if(etSearchByName.getText().toString().trim().isEmpty()) {
                SnackbarUtils.showSnackbarOnView(rootView, "Please enter accommodation name in the text box");
                etSearchByName.requestFocus();
                return;
            }

            AppUtils.hideKeyboardAndFocus(etSearchByName);

            // Switch to search by name and start the search
            searchMode = SearchMode.BY_NAME;

            // performClick runs the search handler synchronously, so the handler sees the BY_NAME
            // value set just above.
            btnSearchAccommodation.performClick();
        });

        // Button that starts searching
        btnSearchAccommodation.setOnClickListener(v -> {
            // The mode is read and reset before the early-return check, so even a click that does
            // nothing leaves the next click in default mode.
            SearchMode mode = searchMode;
            searchMode = SearchMode.DEFAULT;
            if(searchDisabled || map == null) return;

            // When no point is chosen yet, the camera's centre becomes the search point, which
            // also clears the map.
            if (searchMarker == null || searchMarker.getPosition() == null) {
                onLocationSelected(map.getCameraPosition().target);
            }

            TransitionManager.beginDelayedTransition(rootView);
            // The label decides the branch. "New Search" resets instead of searching: the marker
            // is dropped, the camera zooms to 10 around its current centre, the list and map are
            // cleared, the panel is hidden and both buttons are re-armed; the following click then
            // searches around the camera centre.
            if (btnSearchAccommodation.getText().equals("New Search")) {
                searchMarker = null;
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 10));
                tvNoResults.setVisibility(View.GONE);
                if (adapter != null) adapter.clear();
                map.clear();
                ll_accommodationResults.setVisibility(View.GONE);
                btnSearchByNameGo.setEnabled(true);
                btnSearchAccommodation.setText("Search Accommodation");
            } else {
                // In the search branch both buttons stay disabled until the callback reports back.
                // The arrows are rotated only if the filter panel was open, since the panel is
                // hidden either way.
                map.clear();
                btnSearchAccommodation.setEnabled(false);
                btnSearchByNameGo.setEnabled(false);
                if (ll_typesOfAccommodationFilter.isShown()) {
                    ivBSExpandUpL.animate().rotationBy(180);
                    ivBSExpandUpR.animate().rotationBy(180);
                }
                ll_typesOfAccommodationFilter.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);
                ll_accommodationResults.setVisibility(View.VISIBLE);
                if (adapter != null) adapter.clear();

                // Hide ll_searchByName
                if(ll_searchByName.isShown()) ll_searchByName.setVisibility(View.GONE);

                //-----------------------------------------------------------------
                // Search mode (default/by name) determines the call

                // Add place type(s) to search options
                TripActions.PlaceSearchConfig config = new TripActions.PlaceSearchConfig();
                // Both modes restrict results to the lodging type.
                config.addIncludedType("lodging");

                //-----------------------------------------------------------------
                // Callback of search
                AccommodationSearchCallback callback = new AccommodationSearchCallback(this);

                switch (mode) {
                    //-----------------------------------------------------------------
                    case DEFAULT -> {
                        // An empty list means no type filter, and it is what "all types" sends.
                        // Otherwise each ticked box adds its keyword: with Hotels and Motels
                        // ticked the list is ["hotel", "motel"]. The nearby request covers a
                        // radius of 20000 around the marker.
                        List<String> amenities = new ArrayList<>();
                        if (!cbAllTypes.isChecked()) {
                            //-----------------------------------------------------------------
                            if (cbApartments.isChecked()) amenities.add("apartment");
                            if (cbBB.isChecked()) amenities.add("bed breakfast");
                            if (cbCampsites.isChecked()) amenities.add("campground");
                            if (cbHotels.isChecked()) amenities.add("hotel");
                            if (cbMotels.isChecked()) amenities.add("motel");
                            if (cbVillas.isChecked()) amenities.add("villa");

                            // With no type ticked, no search is sent. After two seconds the filter
                            // panel is opened through its button, so the arrows rotate too, unless
                            // the panel is already showing.
                            if(amenities.isEmpty()) {
                                SnackbarUtils.showSnackbarOnView(rootView, "Please select at least one type of accommodation");

                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    if(!ll_typesOfAccommodationFilter.isShown())
                                        ll_typesOfAccommodationFilterButton.performClick();
                                }, 2000);

                                return;
                            }
                        }

                        // Search
                        PlacesHelper.PlaceSearch.searchNearbyByName(new PlaceSearch.SearchOptions.PlaceSearchRequestBuilder().setLocation(searchMarker.getPosition()).setRadius(20000).build(), null, amenities, config, callback);
                    }
                    //-----------------------------------------------------------------
                    case BY_NAME -> PlacesHelper.PlaceSearch.findPlaceByName(new PlaceSearch.SearchOptions.PlaceSearchRequestBuilder().setLocation(searchMarker.getPosition()).build(), etSearchByName.getText().toString().trim(), new PlaceSearch.FindPlaceCallback() {
                        //-----------------------------------------------------------------
                        @Override
                        public void onPlace(PlaceSearch.PlaceResult place) {
                            // ResultMapper.map turns the single place into the list type, so
                            // by-name results follow the same display path as nearby ones.
                            callback.onReady(ResultMapper.map(place));
                        }
                        //-----------------------------------------------------------------
                        @Override public void onFailure(String message) {
                            // Failures go through the shared callback, so progress and buttons are
                            // restored the same way in both modes.
                            callback.onFailure(message);
                        }
                        //-----------------------------------------------------------------
                    });
                }
            }
        });

        // Open the collapsed view
        Handler delay = new Handler(Looper.getMainLooper());
        // 2.1 seconds after the view is created, the filter button is clicked in code, opening the
        // type panel together with its arrows; since the click toggles, a panel the user has
        // already opened by then gets closed.
        delay.postDelayed(() -> ll_typesOfAccommodationFilterButton.performClick(), 2100);

        return rootView;
    }

    //-----------------------------------------------------------------
    // Handler of search results response
    //-----------------------------------------------------------------
    class AccommodationSearchCallback implements PlaceSearch.SearchCallback {

        /**
         * Holds the dialog for the activity check; the view fields and map are reached through the
         * enclosing instance.
         */
        final SearchAccommodationDialog searchDialog;

        AccommodationSearchCallback(SearchAccommodationDialog searchDialog) {
            this.searchDialog = searchDialog;
        }

        //-----------------------------------------------------------------
        @Override
        public void onReady(List<PlaceSearch.PlaceResult> result) {
            // Results that arrive after the activity is gone are dropped without touching the
            // views.
            if (!AppUtils.isActivityAlive(searchDialog.getActivity())) return;

            if (result != null && !result.isEmpty()) {
                // The bounds cover every result's location, for the camera fit below.
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (PlaceSearch.PlaceResult pr : result) {
                    boundsBuilder.include(pr.getLocation());
                }

                // Sort results by score
                TripActions.sortByScore(result);

                // The list shows result as it stands after sortByScore. A new adapter is built for
                // every search; a place picked in it reaches adapterListener and then dismisses
                // the dialog, but only when a listener is set.
                adapter = new PlaceListAdapter3(searchDialog.getActivity(), result, map, "Choose Accommodation", false, adapterListener == null ? null : place -> {
                    adapterListener.onPlaceSelected(place);
                    dismiss();
                });

                recyclerView.setAdapter(adapter);

                // Marker tags run one-based against list positions: a marker tagged 3 scrolls the
                // list to position 2. Returning false in both cases keeps the map's own
                // marker-click behaviour.
                map.setOnMarkerClickListener(marker -> {
                    if (marker.getTag() instanceof Integer) {
                        int cIndex = (int) marker.getTag();
                        recyclerView.smoothScrollToPosition(cIndex - 1);
                    } else return false;

                    return false;
                });

                // newLatLngBounds with 48 dp of padding can throw when the map has no size yet. In
                // that case searching is disabled for this map and the user is told to close and
                // retry, while the list stays filled.
                try {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), AppUtils.dpToPx(48)));
                } catch (Exception e) {
                    searchDisabled = true;
                    SnackbarUtils.showSnackbarOnView(rootView, "Something did not go right... Close this dialog and try searching again");
                }
            } else {
                // Null or empty results show the no-results text.
                tvNoResults.setVisibility(View.VISIBLE);
                SnackbarUtils.showSnackbarOnView(rootView, "No Results");
            }

            // Both branches end here: progress is hidden and the button is relabelled "New
            // Search", so its next click resets rather than searches. The Go button stays disabled
            // until that reset.
            pb.setVisibility(View.GONE);

            btnSearchAccommodation.setEnabled(true);
            btnSearchAccommodation.setText("New Search");
        }

        //-----------------------------------------------------------------
        @Override
        public void onFailure(String message) {
            // The button's label is left as it was, so the next click searches again instead of
            // resetting; unlike success, the Go button is re-enabled here.
            SnackbarUtils.showSnackbarOnView(rootView, "Failed to search for accommodation");
            pb.setVisibility(View.GONE);
            btnSearchAccommodation.setEnabled(true);
            btnSearchByNameGo.setEnabled(true);
        }

        //-----------------------------------------------------------------
    }

    //-----------------------------------------------------------------
    @Override
    public void onDismiss(DialogInterface dialog) {

        // Guarded because the fragment may already be detached; the host activity's orientation is
        // set back to unspecified before the normal dismiss handling runs.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); // re-enable orientation changes
        }

        super.onDismiss(dialog);
    }

    //-----------------------------------------------------------------
}
