/*
 * Search tab for places in a destination. The user types a query or taps a shuffled category card;
 * the query is rewritten to end with the city and country, and a text search around userLocation
 * runs, with PlaceSearchCallback reporting back. Results are sorted, and the top one becomes a
 * delayed featured header when it has a rating. The rest fill a list whose items can be pinned to
 * the planner, opened in details, or shown in a location picker. The horizontal suggestion list is
 * opened and closed each time by clicking its toggle row, so the chevron stays in step.
 */
package trip.planner.ui;

import app.adapters.TravelDestinationAdapter;
import app.adapters.DestinationPhotoAdapter;
import app.adapters.PhotoListAdapter2;

import app.imagery.PlacesHelper;

import app.travel.PrefsUtils;

import app.ui.binding.DetailBinding2;

import app.dialog.LocationPickerFragment;
import app.dialog.MediaResourceDialog;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.util.AdLoader;
import app.util.AppUtils;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlaceSearchFragment extends BaseDestinationFragment {
    /**
     * Pool for empty-result suggestions; showSearchSuggestions draws three distinct entries, so it
     * must hold at least three different strings or that loop never ends.
     */
    private static final String[] suggestionKeywords = {
        "museums", "bungee jumping", "sightseeing",
        "water parks", "theme parks", "sky diving",
        "restaurants", "trekking", "mountaineering",
        "aquariums", "adventure parks", "hop-on hop-off"
    };

    /**
     * Static, so the first onCreateView fills it from resources and every later instance reuses
     * it.
     */
    private static List pinColors;

    DetailBinding2 binding;

    /**
     * Centre of the text search; a search is refused while it is null. It comes from arguments or
     * saved state, or from PlaceSearchLocationCallback after geocoding.
     */
    LatLng userLocation;

    /**
     * Current results adapter, kept so its bitmaps can be recycled before it is replaced and so
     * its pinned state can be refreshed.
     */
    private DestinationPhotoAdapter resultsAdapter;

    /**
     * When true, onCreateView starts the places-of-interest load; showPlacesOfInterest clears it.
     */
    private boolean searchPending = false;

    /**
     * Pending featured-header job, kept so a newer result set can cancel it before posting its
     * own.
     */
    private Runnable featuredBinder;

    /**
     * Packs the destination and device location into arguments, which onCreateView reads when
     * there is no saved state.
     */
    public static PlaceSearchFragment newInstance(TravelDestinationAdapter.Destination travelDestination, LatLng deviceLocation) {
        PlaceSearchFragment instance = new PlaceSearchFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("travelDestination", travelDestination);
        arguments.putParcelable("location", deviceLocation);
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Empty results only produce a snackbar and leave the previous list in place. Otherwise the
     * badge shows the full count before the featured item is removed: 8 results with a rated top
     * place give a badge of 8, a header for that place and a list of 7. The list must be mutable
     * because remove(0) changes it.
     */
    void displayResults(List results) {
        if (results.isEmpty()) {
            SnackbarUtils.showShortSnackbarAnchored(getActivity(), "Search returned zero results", getTravelActivity().getSpeedDial());
            return;
        }

        if (resultsAdapter != null) {
            // Frees the previous adapter's bitmaps before a new adapter takes over the list.
            resultsAdapter.recycleBitmaps();
        }

        getTravelActivity().setThingsToDoBadge(results.size());

        // Sorting first puts the best-scored place at index 0, which showFeaturedResult inspects.
        TripActions.sortByScore(results);

        boolean featuredItemExists = showFeaturedResult(results);
        if (featuredItemExists) // We are binding the featured result as a larger block header separate from normal list
            results.remove(0); // Remove the top featured result from the search results list
        // Load results and cycle pin colors. There are 5 colors.
        binding.listView2.setAdapter(resultsAdapter = new DestinationPhotoAdapter(getTravelActivity(), results, pinColors, featuredItemExists, new DestinationPhotoAdapter.PhotoListener() {
            @Override
            public void onPhotoOpen(PlacesHelper.PlaceSearch.PlaceResult result) {
                if (AppUtils.isActivityAlive(getTravelActivity())) {
                    if (result == null) {
                        SnackbarUtils.showSnackbarOnViewAnchored(container, "Place is already pinned to planner", getTravelActivity().getSpeedDial());
                    } else {
                        getTravelActivity().pinPlace(result);
                        if (PrefsUtils.getBoolean("showPlannerTip1Once", true) &&
                            PrefsUtils.getBoolean("showPlannerTabAfterFirstPlaceAddedToPlanner", true)) {
                            PrefsUtils.saveBoolean("referralThingsToDo", true);
                            getTravelActivity().getViewPager().setCurrentItem(TravelDestinationActivity.tabIndex("tab_planner"));
                        }
                    }
                }
            }

            @Override
            public void onPhotoSelected(PlacesHelper.PlaceSearch.PlaceResult result, ImageView sharedImgView) {
                PlaceDetailsActivity.launchWithPlaceIdTransition(getActivity(), result.getId(), sharedImgView);
            }

            @Override
            public void onPhotoRemove(PlacesHelper.PlaceSearch.PlaceResult placeSearchResult) {
                // Opens a location picker at the place's position as a child dialog of this
                // fragment.
                LocationPickerFragment.newInstance(placeSearchResult.getLocation())
                    .show(PlaceSearchFragment.this.getChildFragmentManager(), "Location Viewer");
            }
        }));
    }

    /**
     * Needs a location and a non-blank query; otherwise a snackbar explains and nothing runs. The
     * query is lowercased and made to end with "city, country". With Paris in France, "Museums in
     * Paris" loses " in paris" and becomes "museums in paris, france", while "cafes in paris,
     * france" is sent unchanged.
     */
    void performSearch() {
        if (userLocation == null) {
            SnackbarUtils.showShortSnackbarAnchored(getActivity(), "Location unavailable. Are you offline?", getTravelActivity().getSpeedDial());
            return;
        }
        String query = binding.idEdittext.getText().toString().trim();
        if (query.isEmpty()) {
            SnackbarUtils.showShortSnackbarAnchored(getActivity(), "Please enter your query", getTravelActivity().getSpeedDial());
            return;
        }

        AppUtils.hideKeyboardAndFocus(binding.idEdittext);
        // Moving focus off the field fires its focus listener, which collapses an open suggestion
        // list.
        container.requestFocus();

        // Show the progress bar
        binding.listLayout0.setVisibility(View.VISIBLE);
        // Reset embedded suggestions from previous search
        binding.include.setVisibility(View.GONE);
        // Hides the old empty-state message while the new search runs.
        binding.textView4.setVisibility(View.GONE);
        String cityName = travelDestination.cityName.toLowerCase();
        String countryName = travelDestination.country.toLowerCase();
        query = query.toLowerCase();
        String dest = cityName + ", " + countryName;
        if (!query.endsWith(dest)) {
            // Strips every occurrence of " in city" so the appended suffix does not repeat it.
            query = query.replace(" in " + cityName, "");
            query += " in " + dest;
        }

        // The request uses a strict radius around userLocation after the builder's radius reset;
        // results and errors arrive in PlaceSearchCallback.
        PlacesHelper.PlaceSearch.textSearch(new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder()
            .setLocation(userLocation)
            .resetRadius()
            .setStrictRadius(true)
            .build(), query, new PlaceSearchCallback(this));
    }

    private void setupCategoryChips() {
        // Only inflates an ad into the view stub.
        AdLoader.loadInflatedAd(binding.viewStub2);
    }

    /**
     * Each tap animates the layout, turns the chevron half a turn and flips the list between shown
     * and gone. The chevron matches the list only if every open or close goes through this click,
     * which is why other code calls performClick on the row.
     */
    private void setupExpandToggle(ViewGroup rowThree, ImageView chevron, View listOne) {
        rowThree.setOnClickListener(view -> {
            TransitionManager.beginDelayedTransition(container);
            chevron.animate().rotationBy(180).start();
            listOne.setVisibility(listOne.isShown() ?
                View.GONE : View.VISIBLE);
        });
    }

    void showSearchSuggestions() {
        // Builds an HTML sentence that names three different random keywords in bold, e.g. Try
        // some keywords like "museums", "trekking", or "aquariums".
        StringBuilder suggestionsBuilder = new StringBuilder("Oops... Your search did not return any results. Try some keywords like ");
        List keywordsUsed = new ArrayList<>();
        String keyword;
        for (int k = 0; k < 3; k++) {
            // Draws again until the keyword is new, so no keyword repeats.
            do {
                keyword = AppUtils.randomString(suggestionKeywords);
            } while (keywordsUsed.contains(keyword));
            keywordsUsed.add(keyword);
            if (k < 2) {
                suggestionsBuilder.append("\"<b>")
                    .append(keyword)
                    .append("</b>\", ");
            } else {
                suggestionsBuilder.append("or \"<b>")
                    .append(keyword)
                    .append("</b>\".");
            }
        }
        // Embed suggestions
        TransitionManager.beginDelayedTransition(container);
        // Html.fromHtml turns the bold tags into styled text.
        binding.textView3.setText(Html.fromHtml(suggestionsBuilder.toString()));
        binding.include.setVisibility(View.VISIBLE);
    }

    /**
     * Appends " in city" when the query does not already end with it (ignoring case), then
     * searches. performSearch adds the country, so "zoos" for Paris becomes "zoos in paris,
     * france".
     */
    public void searchFor(String query) {
        String cityName = travelDestination.cityName;
        // Check if query has referred destination
        if (!query.toLowerCase().endsWith((" in " + cityName).toLowerCase())) {
            query += " in " + cityName;
        }
        // Set search bar text and perform search immediately
        binding.idEdittext.setText(query);
        performSearch();
        // The results of the search will show in the list by onReady callback running on main thread
    }

    /**
     * When the list already has items, the method only clears the pending flag. Otherwise it shows
     * progress and fills the field with a default query. If userLocation is null the destination
     * is geocoded first, and PlaceSearchLocationCallback then runs the search.
     */
    public void showPlacesOfInterest() {
        searchPending = false;
        if (binding.listView2.getAdapter() != null && binding.listView2.getAdapter().getItemCount() > 0) {
            return;
        }
        binding.listLayout0.setVisibility(View.VISIBLE);
        binding.idEdittext.setText("Places of Interest in " + travelDestination.cityName);
        loadLocation(new PlaceSearchLocationCallback(this), userLocation);
    }

    public void showSearchTip() {
        // Shown only when a destination is set and the drawer-tip preference reads false. Its key
        // matches the preference PlaceSearchCallback checks before offering its pin tip.
        if (travelDestination != null && !PrefsUtils.getBoolean("travel_destinations_drawer_tip_not_shown", true)) {
            new TipHelper.TipConfig.Builder(this, binding.idEdittext,
                "thingsToDoSearchTextTip",
                "Use this search field to find the best places! You can try for example, '<b>Adventures in " + travelDestination.cityName + "'</b><br><br><b>Hint</b>: City-wide search yield more accurate results than country-wide search.")
                .build().show();
        }
    }

    public void refreshPinnedState() {
        if (resultsAdapter != null) {
            // Hands the adapter the existing planner, without creating one, so it can re-evaluate
            // which places are pinned.
            resultsAdapter.setSettings(getTravelActivity().getOrCreatePlanner(false));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflating with attach false lets the fragment return the root itself. container must be
        // set here because addBottomPadding and the transitions use it.
        binding = DetailBinding2.inflate(inflater, parent, false);
        container = binding.getRoot();
        FontUtils.applyTypeface(container);
        Resources r = getResources();
        if (pinColors == null) {
            pinColors = Arrays.asList(r.getColor(R.color.color1, null)
                , r.getColor(R.color.color2, null),
                r.getColor(R.color.color3, null),
                r.getColor(R.color.color4, null),
                r.getColor(R.color.color5, null));
        }

        // Saved state wins over arguments; the base class saves the destination and this class
        // saves the location.
        if (savedInstanceState != null) {
            travelDestination = savedInstanceState.getParcelable("travelDestination");
            userLocation = savedInstanceState.getParcelable("location");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                travelDestination = args.getParcelable("travelDestination");
                userLocation = args.getParcelable("location");
            }
        }

        // Hide featured header by default
        binding.constraintLayout.setVisibility(View.GONE);

        // A fixed size, ten cached item views and a drawing cache tune scrolling of the results
        // list.
        binding.listView2.setHasFixedSize(true);
        binding.listView2.setDrawingCacheEnabled(true);
        binding.listView2.setItemViewCacheSize(10);
        binding.listView2.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.listView2.setItemAnimator(new DefaultItemAnimator());
        binding.listView2.setLayoutManager(new LinearLayoutManager(getContext()));

        // Gaining focus opens the suggestion list and losing focus closes it, each through the
        // toggle row so the chevron turns with it.
        binding.idEdittext.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                if (!binding.listView0.isShown()) {
                    binding.listLayout03.performClick();
                }
            } else {
                // Collapse the suggestion list when focus is lost
                if (binding.listView0.isShown()) {
                    binding.listLayout03.performClick();
                }
            }
        });

        // Only the keyboard's search action starts a search; other actions are left to default
        // handling.
        binding.idEdittext.setOnEditorActionListener((textView, actionID, keyEvent) -> {
            if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            }
            return false;
        });

        setupCategoryChips();

        binding.listView0.setHasFixedSize(true);
        binding.listView0.setDrawingCacheEnabled(true);
        binding.listView0.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.listView0.setItemAnimator(new DefaultItemAnimator());
        binding.listView0.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Keeps the pager still while the suggestion list scrolls sideways, and lets it page again
        // only when a drag pushes past an end. The listener never intercepts, so the list still
        // gets every event.
        binding.listView0.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            int startX = 0; // Gesture starting x position

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

            }

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                boolean pagingEnabled = false;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Record x start
                        startX = (int) motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // We want the list to be scrollable without the pager moving, unless we scroll past edge
                        boolean movingLeft = motionEvent.getX() < startX;
                        // A left drag with the last card fully visible, or a right drag with the
                        // first card fully visible, means the list cannot scroll further, so the
                        // pager takes over. A drag in the middle turns pager input off.
                        if (movingLeft && ((LinearLayoutManager) binding.listView0.getLayoutManager()).findLastCompletelyVisibleItemPosition() == binding.listView0.getAdapter().getItemCount() - 1) {
                            // Resume horizontal paging if the user try to scroll past the last view item
                            pagingEnabled = true;
                        } else if (!movingLeft && ((LinearLayoutManager) binding.listView0.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                            pagingEnabled = true;
                        }
                        getTravelActivity().getViewPager().setUserInputEnabled(pagingEnabled);
                        break;
                    // Lifting the finger, or a cancelled gesture, turns pager input back on.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Reset the start position
                        startX = 0;
                        // Resume horizontal paging to view next or previous tab from the UI using touch
                        getTravelActivity().getViewPager().setUserInputEnabled(true);
                        break;
                }
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Category cards shown in random order; shuffle works on this fixed-size list because it
        // only swaps elements.
        List suggestionList = Arrays.asList("Attractions"
            , "Natural Features",
            "Fun Parks",
            "Family Friendly Activities",
            "Shopping Malls",
            "Trekking",
            "Adventure Sports",
            "Popular Landmarks",
            "Local Markets",
            "Cultural Activities",
            "Sightseeing Activities",
            "Local Cuisine",
            "Nightlife & Entertainment");
        Collections.shuffle(suggestionList);
        binding.listView0.setAdapter(new PhotoListAdapter2(getTravelActivity(), travelDestination.cityName,
            suggestionList, (String keyword) -> {
            // Tapping a card searches that category in the city. After one second the list is
            // collapsed if it is still open.
            binding.idEdittext.setText(keyword + " in " + travelDestination.cityName);
            performSearch();
            // Collapse the suggestion list
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (binding.listView0.isShown()) {
                    binding.listLayout03.performClick();
                }
            }, 1000);
        }));

        // Starts the deferred load when the pending flag is set.
        if (searchPending) {
            showPlacesOfInterest();
        }

        setupExpandToggle(binding.listLayout03, binding.listImageview, binding.listView0);

        // In landscape the list is collapsed after the first layout, since isShown is only
        // reliable once the view is attached.
        if (r.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            container.post(() -> {
                if (binding.listView0.isShown()) {
                    binding.listLayout03.performClick();
                }
            });
        }

        // Re-applies padding asked for while no view existed; a zero value is ignored.
        addBottomPadding(pendingBottomPadding);

        return container;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Collapse the suggestion list in landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (binding.listView0.isShown()) {
                binding.listLayout03.performClick();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds the location beside the destination saved by the base class, so onCreateView can
        // restore both.
        outState.putParcelable("location", userLocation);
    }

    /**
     * Cancels any earlier header job and hides the header, then inspects the first result, so
     * results must not be empty. If that place has a rating, the header is filled 5000 ms later
     * and true is returned at once, so the caller drops the item from the list before the header
     * appears. An unrated place returns false and stays in the list.
     */
    private boolean showFeaturedResult(List results) {
        // Hide the header until we load the first result async
        binding.constraintLayout.removeCallbacks(featuredBinder);
        binding.constraintLayout.setVisibility(View.GONE);
        PlacesHelper.PlaceSearch.PlaceResult item = (PlacesHelper.PlaceSearch.PlaceResult) results.get(0);
        if (item.hasRating()) {
            // Post a delayed job to bind the featured result view holder
            binding.constraintLayout.postDelayed(featuredBinder = () -> {
                // Set the featured header info and bind the photo bmp data
                ImageLoaderHolder.loadImage(item.getIconUri(), binding.listImageview2);
                // Photos load only after the photo set is ready: index 0 with 340 and up to three
                // more with 280 passed to getPhotoUrl. Thumbnail views beyond the set's size are
                // hidden; for example, two photos show the main image and one thumbnail, and the
                // last two views stay gone.
                item.getPhotoSet().whenReady(() -> {
                    ImageLoaderHolder.loadTransformedNoCache(item.getPhotoSet().getPhotoUrl(0, 340), binding.listImageview3);
                    binding.listImageview3.post(() -> {
                        binding.listImageview3.setVisibility(View.VISIBLE);
                        if (item.getPhotoSet().size() == 1) {
                            binding.listImageview4.setVisibility(View.GONE);
                            binding.listImageview5.setVisibility(View.GONE);
                            binding.listImageview6.setVisibility(View.GONE);
                        } else {
                            ImageLoaderHolder.loadTransformedNoCache(item.getPhotoSet().getPhotoUrl(1, 280), binding.listImageview4);
                            binding.listImageview4.setVisibility(View.VISIBLE);
                            // Each thumbnail, like the review button, opens showPhotoRefs with the
                            // place's reviews.
                            binding.listImageview4.setOnClickListener(view -> {
                                MediaResourceDialog.showPhotoRefs(getTravelActivity(), null, item.getReviews());
                            });
                            if (item.getPhotoSet().size() == 2) {
                                binding.listImageview5.setVisibility(View.GONE);
                                binding.listImageview6.setVisibility(View.GONE);
                            } else {
                                ImageLoaderHolder.loadTransformedNoCache(item.getPhotoSet().getPhotoUrl(2, 280), binding.listImageview5);
                                binding.listImageview5.setVisibility(View.VISIBLE);
                                binding.listImageview5.setOnClickListener(view -> {
                                    MediaResourceDialog.showPhotoRefs(getTravelActivity(), null, item.getReviews());
                                });
                                if (item.getPhotoSet().size() == 3) {
                                    binding.listImageview6.setVisibility(View.GONE);
                                } else {
                                    ImageLoaderHolder.loadTransformedNoCache(item.getPhotoSet().getPhotoUrl(3, 280), binding.listImageview6);
                                    binding.listImageview6.setVisibility(View.VISIBLE);
                                    binding.listImageview6.setOnClickListener(view -> {
                                        MediaResourceDialog.showPhotoRefs(getTravelActivity(), null, item.getReviews());
                                    });
                                }
                            }
                        }
                        binding.btnReplaceApp.setOnClickListener(view -> {
                            MediaResourceDialog.showPhotoRefs(getTravelActivity(), null, item.getReviews());
                        });
                    });
                });
                binding.textView6.setText(item.getName());
                // Shows the rating in bold followed by the rating count, e.g. 4.5 (120).
                binding.textView7.setText(Html.fromHtml("<b>" + item.getRating() + "</b>" + " (" + item.getUserRatingCount() + ")"));

                // Show the place location
                binding.btnRestoreApp.setOnClickListener(view -> {
                    LocationPickerFragment.newInstance(item.getLocation())
                        .show(PlaceSearchFragment.this.getChildFragmentManager(), "Location Viewer");
                });

                // Pin the place to planner unless it is already pinned
                binding.btnUninstall.setOnClickListener(view -> {
                    // The planner is fetched without creating one. With no planner the place is
                    // pinned directly; a place id already in the planner only gets a snackbar.
                    TravelDbHelper.TableEntity activtiyPlanner = getTravelActivity().getOrCreatePlanner(false);
                    if (activtiyPlanner != null && AppDatabase.ActivityDao.existsByPlaceId(activtiyPlanner.id, item.getId())) {
                        SnackbarUtils.showSnackbarOnViewAnchored(container, "Place is already pinned to planner", getTravelActivity().getSpeedDial());
                    } else {
                        getTravelActivity().pinPlace(item);
                    }
                });

                // View details of top place/location
                binding.constraintLayout.setOnClickListener(view -> {
                    PlaceDetailsActivity.launchWithPlaceIdTransition(getActivity(), item.getId(), binding.listImageview3);
                });
                // The header is revealed by GroupUtils.animateIn only after its text and click
                // handlers are set.
                TransitionManager.beginDelayedTransition(container);
                GroupUtils.animateIn(binding.constraintLayout);
            }, 5000);

            return true;
        }

        return false;
    }
}
