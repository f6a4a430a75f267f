/*
 * Runs the "things to do" search for one travel destination: the user types a query, picks a
 * suggestion chip or asks for places of interest, and the results are shown in a list whose items
 * can be opened, shown on a map or pinned to the planner. Every path ends in performSearch, which
 * needs a known location and non-empty text, scopes the query to the destination and calls
 * PlaceSearch.textSearch. Its callback then fills the list through showResults or shows keyword
 * hints through showNoResults. The views come from Butter Knife in onCreateView. A search asked
 * for before then is stored in pendingSearch and replayed once the views exist. A horizontal
 * suggestions list, which can collapse, shares touch handling with the host activity's view pager.
 */
package com.dramevio.travelace.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.business.adapters.ThingsToDoAdapter;
import com.dramevio.travelace.business.adapters.TravelDestinationThingsToDoSuggestionsItemAdapter;
import com.dramevio.travelace.business.adapters.TravelDestinationsItemAdapter;
import com.dramevio.travelace.dialogs.LocationViewerDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;

import utils.AdUtils;
import app.util.AppUtils;
import utils.PlaceCache;
import app.util.TripActions;
import app.util.SnackbarUtils;
import utils.TipUtils;
import app.util.TipHelper;
import app.util.GroupUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tooltip.TipPosition;

import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.PlaceSearch;

import config.AdsConfig;

import app.logging.Logger;

public class TravelDestinationThingsToDoFragment extends BaseFragment {

    /**
     * Butter Knife fills these fields in onCreateView. They are null before that and after unbind,
     * which searchPlacesOfInterest uses to tell whether the views exist yet.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rvThingsToDo)
    RecyclerView rvThingsToDo;
    @BindView(R.id.rvSuggestions)
    RecyclerView rvSuggestions;
    @BindView(R.id.ll_progressThingsToDo)
    LinearLayout ll_progressThingsToDo;
    @BindView(R.id.ll_suggestions)
    LinearLayout ll_suggestions;
    @BindView(R.id.ll_suggestionsHdr)
    LinearLayout ll_suggestionsHdr;
    @BindView(R.id.tvThingsToDoFailed)
    TextView tvThingsToDoFailed;
    @BindView(R.id.tvSearchHelp)
    TextView tvSearchHelp;
    @BindView(R.id.cvSearchNoResults)
    CardView cvSearchNoResults;
    @BindView(R.id.etThingsToDo)
    TextInputEditText etThingsToDo;

    /**
     * Pool for the hints in showNoResults. That method picks three different entries, so the array
     * must keep at least three distinct words or its retry loop never ends.
     */
    private static final String[] sampleKeywords = new String[]{
            "museums", "bungee jumping", "sightseeing",
            "water parks", "theme parks", "sky diving",
            "restaurants", "trekking", "mountaineering",
            "aquariums", "adventure parks", "hop-on hop-off"
    };

    /**
     * The inflated layout. It is the parent for transitions and the view that takes focus when the
     * keyboard is hidden.
     */
    private ViewGroup root;
    /**
     * Centre used to bias searches. It comes from the arguments, saved state or a location lookup,
     * and performSearch refuses to run while it is null.
     */
    private LatLng location;
    /**
     * Five list colours built in onCreateView and handed to each new results adapter.
     */
    private List<Integer> colors;
    /**
     * The adapter from the latest non-empty search, so updatePinnedState can refresh its pinned
     * flags. It stays null until the first search returns results.
     */
    private ThingsToDoAdapter adapter;
    private AdView adView = null;
    /**
     * Set when searchPlacesOfInterest is called before the views are bound; onCreateView checks it
     * and runs the search then.
     */
    private boolean pendingSearch = false;

    /**
     * Flips content between GONE and VISIBLE and turns the arrow 180 degrees, so two calls bring
     * both back to where they started. The delayed transition on root animates the layout change.
     */
    private void toggleExpandable(ImageView arrow, View content, View header) {
        ViewGroup container = root;
        TransitionManager.beginDelayedTransition(container);
        arrow.animate().rotationBy(180).start();
        content.setVisibility(content.isShown()
                              ? View.GONE
                              : View.VISIBLE);
    }

    /**
     * The argument keys must match the ones onCreateView reads, "travelDestination" and
     * "location".
     */
    public static TravelDestinationThingsToDoFragment newInstance(TravelDestinationsItemAdapter.DestinationLaunchData destination, LatLng location) {
        TravelDestinationThingsToDoFragment fragment = new TravelDestinationThingsToDoFragment();
        Bundle args = new Bundle();
        args.putParcelable("travelDestination", destination);
        args.putParcelable("location", location);
        fragment.setArguments(args);


        return fragment;
    }

    /**
     * An empty list only shows a snackbar, so the previous adapter and its items stay on screen. A
     * non-empty list is stored in PlaceCache and gets a brand-new adapter, which replaces the old
     * results.
     */
    private void showResults(List<PlacesHelper.PlaceSearch.PlaceResult> results) {
        if (results.size() == 0) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Search returned zero results");
        } else {
            PlaceCache.store(results);
            rvThingsToDo.setAdapter(adapter = new ThingsToDoAdapter(getTravelActivity(), results, colors, new ThingsToDoAdapter.ItemActionListener() {
                @Override
                public void onMapClick(PlacesHelper.PlaceSearch.PlaceResult data) {
                    LocationViewerDialog.newInstance(data.getLatLng()).show(getChildFragmentManager(), "Location Viewer");
                }

                @Override
                public void onItemClick(PlacesHelper.PlaceSearch.PlaceResult data, ImageView shared) {
                    PlaceDetailsActivity.start(getActivity(), data.getId(), shared);
                }

                @Override
                public void onSaveClick(PlacesHelper.PlaceSearch.PlaceResult data) {
                    // Pin actions are ignored once the host activity is no longer active. A null
                    // item is taken to mean the place is already pinned, so the user gets a
                    // message and nothing is pinned.
                    if (AppUtils.isActive(getTravelActivity())) {
                        if (data == null) {
                            SnackbarUtils.showSnackbar(root, "Place is already pinned to planner");
                        } else {
                            getTravelActivity().pinToPlanner(data);
                        }
                    }
                }
            }));
        }
    }

    /**
     * Needs location to be set and the trimmed query to be non-empty, and shows a snackbar for
     * either failure. Otherwise it hides the keyboard, shows the spinner and clears earlier error
     * and no-results cards before starting the search.
     */
    private void performSearch() {
        if (location == null) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Location unavailable. Are you offline?");
        } else {
            String place = etThingsToDo.getText().toString().trim();

            if (place.isEmpty()) {
                SnackbarUtils.showShortSnackbar(getActivity(), "Please enter your query");
            } else {
                AppUtils.hideKeyboard(etThingsToDo);
                root.requestFocus();
                ll_progressThingsToDo.setVisibility(View.VISIBLE);
                cvSearchNoResults.setVisibility(View.GONE);
                tvThingsToDoFailed.setVisibility(View.GONE);
                // The query is lowercased before the suffix check. For example, "Museums" with
                // place "Paris" and country "France" becomes "museums in paris, france", and a
                // query that already ends in "paris, france" is left as it is.
                place = place.toLowerCase();
                // Scope the query to the destination unless the user already did
                final String target = destination.placeName.toLowerCase() + ", " + destination.countryName.toLowerCase();
                if (!place.endsWith(target)) place += " in " + target;
                // The search is biased toward location with a radius of 50000. strict is turned
                // off.
                PlaceSearch.SearchOptions options = new PlaceSearch.SearchOptions(location);
                options.locationBias = true;
                options.radius = 50000;
                options.strict = false;
                PlaceSearch.textSearch(options, place, new PlaceSearch.SearchCallback() {
                    @Override
                    public void onReady(List<PlaceSearch.PlaceResult> result) {
                        // The callback can arrive after the user has left the screen, so it stops
                        // once the activity is inactive to avoid touching views that are gone.
                        if (!AppUtils.isActive(getActivity()))
                            return;

                        showResults(result);
                        // With no results, both the snackbar from showResults and the keyword card
                        // appear. With results, the suggestions list is collapsed by clicking its
                        // header, which reuses the toggle listener, so the list gets more room.
                        if (result.size() == 0)
                            showNoResults();
                        else if (rvSuggestions.isShown())
                            ll_suggestionsHdr.performClick();
                        ll_progressThingsToDo.setVisibility(View.GONE);
                        // The pin hint is tied to the view lifecycle and anchored above the
                        // results list.
                        TipHelper.show(new TipUtils.
                                Tip.
                                Builder(getViewLifecycleOwner(), rvThingsToDo, "pinToPlannerTip", "Browse the results and pin those places which you find interesting").
                                setDuration(2000).
                                setPosition(TipPosition.TOP).
                                build());
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!AppUtils.isActive(getActivity()))
                            return;

                        // On failure, the error text replaces the spinner and the error message is
                        // logged.
                        tvThingsToDoFailed.setVisibility(View.VISIBLE);
                        ll_progressThingsToDo.setVisibility(View.GONE);
                        SnackbarUtils.showShortSnackbar(getActivity(), "Search failed");
                        Logger.error("Search failed: %s", error);
                    }
                });
            }
        }
    }

    /**
     * Does nothing when ads are turned off. A ViewStub can be inflated only once and then leaves
     * the hierarchy, so later calls find no stub, and an adView cleared after a failed load is not
     * retried.
     */
    private void loadAd() {
        if (AdsConfig.Companion.isDisabled())
            return;

        if (adView == null) {
            ViewStub vs_adView = root.findViewById(R.id.vs_adView);

            if (vs_adView != null) {
                if (!AdUtils.load(adView = (AdView) vs_adView.inflate()))
                    adView = null;
            }
        }
    }

    /**
     * Clicking the header toggles the content, so performClick on the header elsewhere collapses
     * or expands the list the same way a tap does.
     */
    private void setupSuggestionsToggle(ViewGroup adapterView, ImageView ivArrow, View v) {
        adapterView.setOnClickListener((View view) -> toggleExpandable(ivArrow, v, view));
    }

    /**
     * Builds an HTML hint with three different random keywords. For example: "... like
     * "<b>museums</b>", "<b>trekking</b>", or "<b>aquariums</b>"." Html.fromHtml then renders the
     * keywords in bold.
     */
    private void showNoResults() {
        StringBuilder sb = new StringBuilder();

        sb.append("Oops... Your search did not return any results. Try some keywords like ");
        final List<String> keywords = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String keyword;
            // Draws again until it gets a keyword not used yet, so the three hints are always
            // distinct.
            do {
                keyword = AppUtils.pickRandom(sampleKeywords);
            } while (keywords.contains(keyword));

            keywords.add(keyword);
            // The first two keywords end with a comma, and the third gets "or" before it and a
            // full stop after it.
            if (i < 2) {
                sb.append("\"<b>");
                sb.append(keyword);
                sb.append("</b>\", ");
            } else {
                sb.append("or \"<b>");
                sb.append(keyword);
                sb.append("</b>\".");
            }
        }
        TransitionManager.beginDelayedTransition(root);
        tvSearchHelp.setText(Html.fromHtml(sb.toString()));
        cvSearchNoResults.setVisibility(View.VISIBLE);
    }

    /**
     * Only the keyboard's search action starts a search and is consumed. Other actions return
     * false so the default editor handling still runs.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    private void toggleSuggestions() {
        ll_suggestionsHdr.performClick();
    }

    /**
     * Fills the field with "<suggestion> in <place>" and searches. One second later it clicks the
     * suggestions header, which flips whatever state the list is in at that moment.
     */
    private void searchSuggestion(String suggestion) {
        etThingsToDo.setText(suggestion + " in " + destination.placeName);
        performSearch();
        Handler handler = new Handler();
        handler.postDelayed(() -> toggleSuggestions(), 1000);
    }

    /**
     * Adds " in <place>" unless the query already ends with it, ignoring case. performSearch then
     * adds its own place-and-country suffix.
     */
    public void searchQuery(String query) {
        if (!query.toLowerCase().endsWith((" in " + destination.placeName).toLowerCase()))
            query += " in " + destination.placeName;
        etThingsToDo.setText(query);
        performSearch();
    }

    /**
     * If the views are not bound yet, the request is only recorded in pendingSearch. Once they
     * are, the search runs only when the list has no adapter or no items, so results already on
     * screen are not replaced.
     */
    public void searchPlacesOfInterest() {
        if (rvThingsToDo == null) {
            pendingSearch = true;
        } else {
            pendingSearch = false;
            if ((rvThingsToDo.getAdapter() == null) || (rvThingsToDo.getAdapter().getItemCount() == 0)) {
                ll_progressThingsToDo.setVisibility(View.VISIBLE);
                etThingsToDo.setText("Places of Interest in " + destination.placeName);
                // Looks up a location starting from the current one. When one is found it becomes
                // the stored location and the search starts, and when none is found an error
                // message replaces the spinner.
                requestLocation(new LocationCallback() {
                    @Override
                    public void onLocationUnavailable() {
                        if (!AppUtils.isActive(getActivity()))
                            return;

                        tvThingsToDoFailed.setText("Location data unavailable. Please try again later.");
                        tvThingsToDoFailed.setVisibility(View.VISIBLE);
                        ll_progressThingsToDo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLocationFound(LatLng location, String place) {
                        TravelDestinationThingsToDoFragment.this.location = location;
                        performSearch();
                    }
                }, location);
            }
        }
    }

    /**
     * The tip is shown only once a destination is known, because its sample text includes the
     * place name.
     */
    public void showSearchTip() {
        if (destination != null) {
            new TipUtils.Tip.
                Builder(this, etThingsToDo, "thingsToDoSearchTextTip", "Use this search field to find the best places! " +
                                                                       "You can try for example, " +
                                                                       "'<b>Adventures in " + destination.placeName + "'</b>" +
                                                                       "<br><br>" +
                                                                       "<b>Hint</b>: City-wide search provide better results than country-wide search.").
                build().
                show();
        }
    }

    /**
     * Passes the activity's current planner trip to the adapter so the pinned state of each result
     * is updated. Before the first successful search there is no adapter and nothing happens.
     */
    public void updatePinnedState() {
        if (adapter != null)
            adapter.setPlannerTrip(getTravelActivity().getPlannerTrip(false));
    }

    /**
     * When the screen turns to landscape, the suggestions list is collapsed if it is showing,
     * leaving more height for results.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        android.content.res.Configuration _configuration = getResources().getConfiguration();
        int orientation = _configuration.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (rvSuggestions.isShown())
                ll_suggestionsHdr.performClick();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound right after inflation, so every @BindView field is set before the code
        // below uses it.
        root = (ViewGroup) inflater.inflate(R.layout.fragment_travel_destination_things_to_do, container, false);
        ButterKnife.bind(this, root);
        GroupUtils.prepare(root);
        // Saved state takes priority over the arguments. The arguments are read only on a first
        // creation with no saved state.
        if (savedInstanceState != null) {
            destination = savedInstanceState.getParcelable("travelDestination");
            location = savedInstanceState.getParcelable("location");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                destination = args.getParcelable("travelDestination");
                location = args.getParcelable("location");
            }
        }

        // Colour resources are turned into ARGB ints here, once the fragment is attached.
        colors = Arrays.asList(
                getResources().getColor(R.color.md_deep_purple_500),
                getResources().getColor(R.color.md_indigo_500),
                getResources().getColor(R.color.md_blue_500),
                getResources().getColor(R.color.md_light_blue_700),
                getResources().getColor(R.color.md_cyan_700)
        );
        // The results list uses a fixed size and keeps up to 10 item views cached off screen.
        rvThingsToDo.setHasFixedSize(true);
        rvThingsToDo.setDrawingCacheEnabled(true);
        rvThingsToDo.setItemViewCacheSize(10);
        rvThingsToDo.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvThingsToDo.setItemAnimator(new DefaultItemAnimator());
        rvThingsToDo.setLayoutManager(new LinearLayoutManager(getContext()));

        etThingsToDo.setOnEditorActionListener(this::onEditorAction);

        loadAd();

        rvSuggestions.setHasFixedSize(true);
        rvSuggestions.setDrawingCacheEnabled(true);
        rvSuggestions.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvSuggestions.setItemAnimator(new DefaultItemAnimator());


        // Suggestions scroll horizontally, which is why the touch listener below has to work out
        // conflicts with the pager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        rvSuggestions.setLayoutManager(layoutManager);

        // Lets the pager swipe only once the horizontal suggestions list has reached its end
        class VPRecyclerViewOnItemTouchListener implements RecyclerView.OnItemTouchListener {
            /**
             * X position of the last ACTION_DOWN, used to tell the swipe direction while moving.
             */
            private int downX = 0;

            /**
             * Always returns false, so it never steals the gesture from the list. It only switches
             * pager swiping on or off. While moving, the pager is turned off unless the list is
             * already at the end the finger is pushing toward. For example, with 13 items, swiping
             * leftward while item 12 is visible lets the pager take over. Lifting or cancelling
             * the touch always turns the pager back on.
             */
            @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                boolean blockScroll = false;

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        downX = 0;
                        getTravelActivity().getViewPager().setUserInputEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        boolean rightToLeft = downX > motionEvent.getX();
                        if (
                                rightToLeft && ((LinearLayoutManager) rvSuggestions.getLayoutManager()).findLastVisibleItemPosition() == rvSuggestions.getAdapter().getItemCount() - 1 ||
                                        !rightToLeft && ((LinearLayoutManager) rvSuggestions.getLayoutManager()).findFirstVisibleItemPosition() == 0
                        )
                            getTravelActivity().getViewPager().setUserInputEnabled(true);
                        else
                            getTravelActivity().getViewPager().setUserInputEnabled(false);

                        break;
                }

                return blockScroll;
            }

            @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        }
        rvSuggestions.addOnItemTouchListener(new VPRecyclerViewOnItemTouchListener());

        // Thirteen fixed categories are shuffled, so each time the view is created the chips come
        // in a different order. Picking a chip calls searchSuggestion.
        List<String> categories = Arrays.asList("Attractions", "Natural Features", "Fun Parks", "Family Friendly Activities", "Shopping Malls", "Trekking", "Adventure Sports", "Popular Landmarks", "Local Markets", "Cultural Activities", "Sightseeing Activities", "Local Cuisine", "Nightlife & Entertainment");
        Collections.shuffle(categories);
        rvSuggestions.setAdapter(new TravelDestinationThingsToDoSuggestionsItemAdapter(getTravelActivity(), getTravelActivity().getRequestManager(), destination.placeName, categories, this::searchSuggestion));

        // Replays a search that was asked for before the views existed, now that the list and
        // field are bound.
        if (pendingSearch)
            searchPlacesOfInterest();
        setupSuggestionsToggle(ll_suggestionsHdr, root.findViewById(R.id.ivCollapseSuggestions), rvSuggestions);
        // Posting the check waits until after layout, when isShown reflects the attached view
        // tree, and then collapses the suggestions in landscape.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation)
            root.post(() -> {
                if (rvSuggestions.isShown())
                    ll_suggestionsHdr.performClick();
            });
        trackScreen(screenName);

        return root;
    }

    /**
     * Only location is written here. onCreateView reads it back, together with
     * "travelDestination", when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("location", location);
    }
}
