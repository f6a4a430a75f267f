/*
 * Hosts a two-page pager where page 0 collects flight search input and page 1 shows AI-generated
 * itineraries, with one extended floating button whose action depends on the current page. On page
 * 0 the button validates the search, checks the monthly credit limit for non-subscribers, builds a
 * FlightSearch request and hands it an ItineraryCallback. On page 1 the same button either saves
 * the results or exports them to PDF. The flags resultsGenerated and resultsSaved are shared with
 * the callback classes in this package and survive recreation through the saved state bundle. When
 * launched through start, a stored flight list is loaded straight into the results page and
 * swiping is turned off.
 */
package com.dramevio.travelace.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ai.AiRecommender.AiCredits;
import app.ai.FlightSearch;
import app.ui.binding.ToolbarPagerBinding;
import app.dialog.AlertDialogFragment;
import app.imagery.PlacesHelper;
import app.travel.PrefsUtils;
import app.util.AppUtils;
import app.util.GroupUtils;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import util.TripFileIo;

import androidx.core.graphics.Insets;
import com.google.android.gms.ads.AdRequest;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import trip.planner.ui.FlightResultsFragment;
import trip.planner.ui.FlightSearchFragment;

import com.dramevio.travelace.R;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.MarginPageTransformer;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AIFlightsResearchActivity extends AppCompatActivity {
    /**
     * Package-private so the callback classes in this package can reach the views directly.
     */
    ToolbarPagerBinding binding;
    /**
     * Built from itineraryRequest on each search and reused later on page 1 to save the shown
     * results.
     */
    private FlightSearch itineraryGenerator;
    /**
     * Set once itineraries are on screen; BackPressCallback reads it together with resultsSaved to
     * decide whether to ask before discarding.
     */
    boolean resultsGenerated = false;
    /**
     * True after saving, after a successful export, or when a stored list was opened; it decides
     * whether the page 1 button reads Save or Export.
     */
    boolean resultsSaved = false;
    /**
     * Stays null until the first search is started from page 0; on page 1 a null request with a
     * non-export label means there is nothing to save yet.
     */
    private FlightSearch.FlightSearchBuilder itineraryRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ToolbarPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar is pushed below the status bar and the button is lifted above the navigation
        // bar plus 16dp. The root is padded only at the sides, so content still draws edge to edge
        // vertically. The insets are returned unconsumed so child views receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets sys = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams toolbarLp = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
            toolbarLp.topMargin = sys.top;
            binding.toolbar.setLayoutParams(toolbarLp);

            ViewGroup.MarginLayoutParams fabLp = (ViewGroup.MarginLayoutParams) binding.fab.getLayoutParams();
            fabLp.bottomMargin = sys.bottom + AppUtils.dpToPx(16);
            binding.fab.setLayoutParams(fabLp);

            v.setPadding(sys.left, 0, sys.right, 0);
            return insets;
        });

        ImageLoaderHolder.loadImage(R.drawable.sample_photo8, binding.imageThree);

        // The origin is guessed from location only when the caller gave no departure address.
        // Request code 1 is matched in onRequestPermissionsResult, which resumes the lookup once
        // the permission is granted.
        if (!getIntent().hasExtra("departureAddress")) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                requestCurrentLocation();
            }
        }

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Only the two flags need restoring here; the fragments themselves are recovered by the
        // FragmentManager, which getFragment looks up by tag.
        if (savedInstanceState != null) {
            resultsGenerated = savedInstanceState.getBoolean("isFlightResultsListGenerated");
            resultsSaved = savedInstanceState.getBoolean("isFlightResultsListSaved");
        }

        // Enabled from the start, so every back press goes through the unsaved-results check.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true));
        binding.collapsingToolbar.setCollapsedTitleTextSize(AppUtils.spToPx(14.0F));
        binding.subtitleText.setText("Flights tailored just for you");
        // The footer fades in as the app bar collapses: alpha is the absolute offset divided by
        // the scroll range, so an offset of -150 with a range of 300 gives 0.5.
        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            float progress = (float) Math.abs(verticalOffset) / totalScrollRange;
            binding.footerText.setAlpha(progress);
        });

        new GroupUtils.PhotoSwitcher(this, null, "aviation travel").start();

        binding.viewPager.setPageTransformer(new MarginPageTransformer(AppUtils.dpToPx(16)));
        // With only two pages, a limit of 1 keeps the other page alive instead of recreating it on
        // each swipe.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(new FlightsPagerAdapter(getSupportFragmentManager(), getLifecycle()));

        // A date extra means the caller is planning a trip, so the search page is prefilled with
        // its date, origin and destination.
        if (getIntent().hasExtra("date")) {
            long tripDate = getIntent().getLongExtra("date", 0);
            String tripOrigin = getIntent().getStringExtra("departureAddress");
            String tripDestination = getIntent().getStringExtra("destinationAddress");
            getSearchFragment().onTripUpdated(tripDate, tripOrigin, tripDestination);
        }

        binding.fab.setText("Search Flights");
        binding.fab.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_fab_ai, null));
        binding.viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
        binding.fab.setOnClickListener(v -> {
            if (binding.viewPager.getCurrentItem() == 0) {
                // The loader is shown before validation, so every branch below has to turn it off
                // again or hand that job to ItineraryCallback.
                setLoadingState(true);
                FlightSearchFragment searchFragment = getSearchFragment();
                if (searchFragment.validateSearch()) {
                    // Free users get a limited number of AI requests per month
                    if (!PrefsUtils.Subscription.isPurchaseValid() && AiCredits.getUsageCount() >= 10) {
                        // Limit reached: the dialog offers a rewarded ad, whose reward refunds one
                        // credit through AdCreditCallback, or the subscription screen.
                        AlertDialogFragment.showAlertWithButtons(this, "Oh gosh!",
                                "You have used all AI interaction credits for this month.<br><br>" +
                                        "Would you like to watch a rewarding video ad to get an extra credit?<br><br>" +
                                        "<small>Alternatively, you can subscribe today to unlock all features, " +
                                        "including unlimited and unrestricted <b>AI Flights Research</b>.</small>",
                                R.drawable.ic_credits_error, "<b>Watch Ad</b>", v2 -> loadRewardedAd(new AdCreditCallback(AIFlightsResearchActivity.this)),
                                "Learn More", v2 -> PremiumSubscriptionActivity.startWithHighlight(AIFlightsResearchActivity.this, 9));
                        setLoadingState(false);
                    } else {
                        FlightSearch.PassengerCount paxDetails = new FlightSearch.PassengerCount(
                                searchFragment.getAdultCount(), searchFragment.getChildCount(),
                                searchFragment.getInfantCount(), searchFragment.getInfantSeatCount());

                        // The request is kept in a field so that page 1 can tell a search has been
                        // started.
                        itineraryRequest = new FlightSearch.FlightSearchBuilder()
                                .setDepartureAddress(searchFragment.getOrigin())
                                .setDestinationAddress(searchFragment.getDestination())
                                .setDepartureDate(searchFragment.getDepartDate())
                                .setReturnDate(searchFragment.getReturnDate())
                                .setPaxDetails(paxDetails)
                                .setSuggestClosest(searchFragment.isNearbyOptionChecked())
                                .setIncludeNearbyAirports(searchFragment.isNearbyAirportsChecked())
                                .setOtherPreferences(searchFragment.getPreferenceDescription());

                        FlightResultsFragment resultsFragment = getResultsFragment();
                        try {
                            // Building reads a JSON schema and may throw IOException. On success,
                            // the results arrive in ItineraryCallback, which switches to page 1
                            // and clears the loading state.
                            itineraryGenerator = itineraryRequest.build(AIFlightsResearchActivity.this);
                            itineraryGenerator.search(new ItineraryCallback(AIFlightsResearchActivity.this, resultsFragment, searchFragment));
                        } catch (IOException e) {
                            SnackbarUtils.showShortSnackbar(AIFlightsResearchActivity.this, "Failed to generate flight itineraries (JSON schema file error)");
                            setLoadingState(false);
                        }
                    }
                } else {
                    setLoadingState(false);
                }
            } else if (binding.viewPager.getCurrentItem() == 1) {
                // On page 1 with no search started and no export mode, the user is sent back to
                // the search page with its errors highlighted.
                if (itineraryRequest == null && !binding.fab.getText().toString().equals("Export Flights")) {
                    SnackbarUtils.showSnackbarOnView(binding.getRoot(), "You do not have any flight options yet");
                    getSearchFragment().highlightErrors();
                    binding.viewPager.setCurrentItem(0, true);
                } else {
                    // Export mode is reached after saving here, or when the activity was opened on
                    // a stored list.
                    if (binding.fab.getText().equals("Export Flights")) {
                        exportItinerary();
                    } else {
                        // Saves under the results page title, then switches the button to export
                        // mode and marks the results saved, so back no longer prompts.
                        itineraryGenerator.save(this, getResultsFragment().getTitle());
                        GroupUtils.sprayKonfetti(this);
                        binding.fab.setText("Export Flights");
                        resultsSaved = true;
                        SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Flight results saved successfully");
                    }
                }
            }
        });

        // A title extra names a stored flight list: it is loaded and shown on page 1. Both flags
        // are set so the button offers export and back does not prompt. Swiping is disabled so the
        // user stays on the results.
        if (getIntent().hasExtra("title")) {
            binding.viewPager.setUserInputEnabled(false);
            List itineraries = FlightSearch.loadFlights(this, getIntent().getStringExtra("title"));
            String departureDate = getIntent().getStringExtra("departureDate");
            String returnDate = getIntent().getStringExtra("returnDate");
            getResultsFragment().showResults("Flights to " + getIntent().getStringExtra("destinationAddress"),
                    departureDate, returnDate, itineraries);

            resultsGenerated = true;
            resultsSaved = true;

            binding.viewPager.setCurrentItem(1, false);
            updateActionButtonLabel();
        }
    }

    /**
     * Works in two steps: fetchLocation signals success with a non-null value, then the last
     * LatLng is read from PlacesHelper. The messages (1) and (2) tell which step failed. A nearby
     * search for "airport" with radius 50000 follows, and PlacesCallback fills the origin from the
     * first hit.
     */
    private void requestCurrentLocation() {
        PlacesHelper.fetchLocation(this, success -> {
            if (success == null) {
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to acquire your current location (1)");
                return;
            }

            LatLng location = PlacesHelper.getLastLatLng();
            if (location == null) {
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to acquire your current location (2)");
                return;
            }

            PlacesHelper.PlaceSearch.searchNearby(
                    location, "airport", 50000, new PlacesCallback(this));
        });
    }

    /**
     * Read by ItineraryCallback when new results arrive, so it reflects the destination currently
     * typed on the search page.
     */
    String buildResultsTitle() {
        return "Flights to " + getSearchFragment().getDestination();
    }

    FlightSearchFragment getSearchFragment() {
        return (FlightSearchFragment) ((FlightsPagerAdapter) binding.viewPager.getAdapter()).getFragment(0);
    }

    private FlightResultsFragment getResultsFragment() {
        return (FlightResultsFragment) ((FlightsPagerAdapter) binding.viewPager.getAdapter()).getFragment(1);
    }

    /**
     * The callback passed in decides what the reward does: AdCreditCallback refunds a credit,
     * while ExportAdCallback runs the export.
     */
    private void loadRewardedAd(RewardedAdLoadCallback adCallback) {
        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(), adCallback);
    }

    /**
     * Needs generated results. The loader is shown and the PDF export runs on a one-thread
     * executor. Calling shutdown right after submitting lets that thread end once the task
     * finishes, without cancelling it.
     */
    void exportItinerary() {
        if (!resultsGenerated) {
            SnackbarUtils.showSnackbarOnView(binding.getRoot(), "You need to search for flights first");
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            ExecutorService exec = Executors.newSingleThreadExecutor();
            exec.execute(() -> {
                // The callback gets null on failure, or a Uri or File on success. The loader is
                // hidden by a post in both cases.
                getResultsFragment().exportPdf(success -> {
                    if (success == null) {
                        SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to export Itinerary");
                    } else {
                        // Any non-null result that is not a Uri is treated as a File.
                        if (success instanceof Uri) {
                            Uri uri = (Uri) success;
                            AlertDialogFragment.showAlertWithButtons(this, "Export Itinerary",
                                    "Itinerary exported successfully.<br>Open it now?",
                                    R.drawable.ic_check, "Open", v2 -> TripFileIo.openPdfUri(AIFlightsResearchActivity.this, uri),
                                    "Dismiss", null);
                        } else {
                            File file = (File) success;
                            AlertDialogFragment.showAlertWithButtons(this, "Export Itinerary",
                                    "Itinerary exported successfully.<br>Open it now?",
                                    R.drawable.ic_check, "Open", v2 -> TripFileIo.openPdfFile(AIFlightsResearchActivity.this, file),
                                    "Dismiss", null);
                        }
                        // Posted to the button so the view changes run on the main thread. After
                        // an export the button is hidden and disabled, and resultsSaved keeps back
                        // from prompting.
                        binding.fab.post(() -> {
                            TransitionManager.beginDelayedTransition(binding.getRoot());
                            binding.fab.setEnabled(false);
                            this.resultsSaved = true;
                            binding.fab.setVisibility(View.GONE);
                        });
                    }

                    // Hide the loader
                    binding.contentLayout.post(() -> binding.contentLayout.setVisibility(View.GONE));
                });
            });
            exec.shutdown();
        }
    }

    /**
     * Only affects the page 1 label: save mode until results are saved, export mode afterwards.
     */
    void updateActionButtonLabel() {
        if (resultsSaved) {
            binding.fab.setText("Export Flights");
            binding.fab.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_export, null));
        } else {
            binding.fab.setText("Save Results");
            binding.fab.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_save_photo, null));
        }
    }

    /**
     * Opens a stored flight list; the title extra triggers loading in onCreate. No
     * departureAddress extra is put, so onCreate still runs the current location lookup.
     */
    static public void start(Context context, String title, String departureDate, String returnDate, String destinationAddress) {
        Intent intent = new Intent(context, AIFlightsResearchActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("destinationAddress", destinationAddress);
        intent.putExtra("departureDate", departureDate);
        intent.putExtra("returnDate", returnDate);
        context.startActivity(intent);
    }

    /**
     * Posted to the view, so it can be called from callbacks off the main thread. While loading,
     * the button is hidden and swiping is off, so no second search can start and the user cannot
     * leave the page mid-request.
     */
    public void setLoadingState(boolean state) {
        binding.contentLayout.post(() -> {
            if (state) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.fab.setVisibility(View.GONE);
                binding.viewPager.setUserInputEnabled(false);
            } else {
                binding.fab.setVisibility(View.VISIBLE);
                binding.viewPager.setUserInputEnabled(true);
                binding.contentLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_itinerary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation goes through the back dispatcher, so the unsaved-results check applies to
        // it as well.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();

        } else if (item.getItemId() == R.id.action_get_docs) {
            // Export from the menu needs a subscription. Otherwise the dialog offers the
            // subscription screen, or a rewarded ad whose reward runs the export directly.
            if (PrefsUtils.Subscription.isPurchaseValid()) {
                exportItinerary();
            } else {
                AlertDialogFragment.showAlertWithButtons(this, "Export Itinerary",
                        "You need to have a Premium Subscription to export flights lists. " +
                                "Consider subscribing today to unlock all features.<br><br>" +
                                "<small>Alternatively, you may watch a Video Ad after which you can " +
                                "export your Itinerary.</small>", 2131231207, "<b>Learn More</b>", v2 -> {
                    PremiumSubscriptionActivity.startWithHighlight(this, 9);
                }, "Watch Ad", v2 -> loadRewardedAd(new ExportAdCallback(AIFlightsResearchActivity.this)));
            }
        }

        // Returns the superclass result even after an item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The second menu item is shown only on the results page; PageChangeListener invalidates
        // the menu when a swipe settles, so this runs again.
        menu.getItem(1).setVisible(binding.viewPager.getCurrentItem() == 1);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches request code 1 from onCreate. If the permission is denied, no lookup runs and
        // the origin is left for the user to enter.
        if (requestCode == 1 && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestCurrentLocation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read back in onCreate.
        outState.putBoolean("isFlightResultsListGenerated", resultsGenerated);
        outState.putBoolean("isFlightResultsListSaved", resultsSaved);
    }

    /**
     * Page 1 holds the results and any other position holds the search form. Created fragments are
     * cached by position, so repeated createFragment calls return the same instance.
     */
    public static class FlightsPagerAdapter extends FragmentStateAdapter {
        private final Map<Integer, Fragment> fragments = new HashMap<>();
        private final FragmentManager fragmentManager;

        public FlightsPagerAdapter(@NonNull FragmentManager fm, @NonNull Lifecycle lifecycle) {
            super(fm, lifecycle);
            fragmentManager = fm;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment frag = fragments.get(position);
            if (frag == null) {
                frag = position == 1 ? new FlightResultsFragment() : new FlightSearchFragment();
                fragments.put(position, frag);
            }

            return frag;
        }

        @Override
        public int getItemCount() {
            // Fixed at two pages; the code elsewhere assumes index 0 is search and index 1 is
            // results.
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        public Fragment getFragment(int position) {
            // FragmentStateAdapter tags its fragments "f" plus the item id, and the default id
            // equals the position, giving f0 and f1. This returns the instance the FragmentManager
            // restored after recreation, or falls back to the adapter's cached or new one.
            Fragment restored = fragmentManager.findFragmentByTag("f" + getItemId(position));
            if (restored != null) {
                return restored;
            }
            return createFragment(position);
        }
    }

}
