/*
 * Hosts a two-page pager: the first page collects trip preferences and the second shows
 * AI-recommended destinations, with one floating button whose action depends on the current page.
 * On the first page the button validates the form, checks subscription or monthly credits, builds
 * a request and generates destinations asynchronously. On success it shows them on the second page
 * and charges non-subscribers a credit; on the second page the button saves the list. When started
 * with a filename extra, a stored list is shown read-only instead: paging is locked, no button
 * actions are wired, and the pager jumps to the results. Three flags (generated, saved, opened
 * from file) decide itemizing, the discard prompt on back and the result sent to the caller. Only
 * the saved flag survives recreation.
 */
package com.dramevio.travelace.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ai.AiRecommender;
import app.ai.DestinationsRecommender;

import app.travel.PrefsUtils;


import androidx.core.graphics.Insets;

import androidx.core.content.res.ResourcesCompat;

import app.util.AppUtils;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import app.dialog.AlertDialogFragment;
import app.dialog.TextResultDialogFragment;

import trip.planner.ui.RecommendedDestinationsFragment;
import trip.planner.ui.TripPlannerFragment2;

import app.ui.binding.CollapsingPagerBinding;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.logging.Logger;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dramevio.travelace.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AIDestinationsRecommenderActivity extends AppCompatActivity {
    /**
     * Inflated in onCreate before any other view work, so every helper here that touches views
     * assumes onCreate has already run.
     */
    private CollapsingPagerBinding binding;

    /**
     * Header photo switcher built from the shared-element image URI, given keywords when a stored
     * list is opened, started at the end of onCreate and released in onDestroy.
     */
    private GroupUtils.PhotoSwitcher imageTransition;
    /**
     * Assigned as soon as a request builds on the first page, before any result arrives. The
     * second page's button treats null as "nothing generated this session" and otherwise saves
     * through it.
     */
    private DestinationsRecommender itineraryFile;

    // Set once a list has been generated in this session
    private boolean listGenerated = false;
    // Set once the generated list has been saved
    private boolean listSaved = false;
    // Set when the list was opened from a saved file
    private boolean listFromFile = false;

    /**
     * One of these is picked at random for the loading overlay each time generation starts.
     */
    private final String[] loadingMessages = new String[]{
            "Crafting your adventure destinations.",
            "Scouting breathtaking destinations just for you.",
            "Plotting your perfect getaway.",
            "Exploring hidden corners of the world.",
            "Curating unforgettable experiences."
    };

    /**
     * Fixed two-page adapter: position 0 is the preferences form and position 1 the results list.
     * It caches what it creates so the activity's lookups and the pager share one instance per
     * position.
     */
    public static class RecommenderPagerAdapter extends FragmentStateAdapter {
        /**
         * Keyed by the boxed position. Because it lives as long as the adapter, a fragment first
         * built by getFragment is the same one the pager later asks for.
         */
        private final Map fragmentCache = new HashMap();
        private final FragmentManager fragmentManager;

        /**
         * The manager is kept so getFragment can look up fragments the pager restored by tag.
         */
        public RecommenderPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            this.fragmentManager = fragmentManager;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = (Fragment) fragmentCache.get(position);

            if (fragment == null) {
                // Position 1 gives the results fragment and every other position the preferences
                // form, so position 0 yields TripPlannerFragment2.
                if (position == 1)
                    fragment = new RecommendedDestinationsFragment();
                else
                    fragment = new TripPlannerFragment2();

                fragmentCache.put(position, fragment);
            }

            return fragment;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public long getItemId(int position) {
            // Left at the default, which equals the position; getFragment rebuilds the pager's "f"
            // + id tag from it, for example "f1" for the results page.
            return super.getItemId(position);
        }

        /**
         * Returns the fragment in the passed position
         *
         * @param position Position to retrieve the fragment from
         * @return Returns the fragment in the passed position
         */
        public Fragment getFragment(int position) {
            // A fragment the pager restored after recreation is returned first. Otherwise this goes
            // through createFragment, so asking for a page that has not been built yet creates and
            // caches it.
            Fragment restored = fragmentManager.findFragmentByTag("f" + getItemId(position));
            if (restored != null)
                return restored;
            return createFragment(position);
        }
    }

    /**
     * Runs the results fragment's PDF export off the main thread, behind the loading overlay. The
     * callback receives null on failure, or either a Uri or a File, and offers to open it. The
     * export is refused with a snackbar when the fragment has no generated list.
     */
    private void exportItinerary() {
        if (!findItineraryFragment().isGenerated()) {
            SnackbarUtils.showSnackbarOnView(binding.getRoot(), "You need to generate an itinerary first");
            return;
        }

        showLoading("Exporting your Itinerary");

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> findItineraryFragment().exportPdf(file -> {
            // A null result means the export failed; the overlay is still cleared below.
            if (file == null) {
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to export list");
            } else {
                // The result's runtime type picks the opener: a Uri goes to openPdfUri, and any
                // other non-null value is cast to File for openPdfFile.
                if (file instanceof Uri) {
                    final Uri pdfUri = (Uri) file;
                    AlertDialogFragment.showAlertWithButtons(this, "Export Recommended Destinations",
                            "Destinations list exported successfully.<br>Open it now?",
                            R.drawable.ic_premium_dark,
                            "Open", view -> TripFileIo.openPdfUri(this, pdfUri), "Dismiss", null);
                } else {
                    final File pdfFile = (File) file;
                    AlertDialogFragment.showAlertWithButtons(this, "Export Recommended Destinations",
                            "Destinations list exported successfully.<br>Open it now?",
                            R.drawable.ic_premium_dark,
                            "Open", view -> TripFileIo.openPdfFile(this, pdfFile), "Dismiss", null);
                }
            }
            // Reached in both branches, so the overlay shown at the start is removed whatever the
            // outcome.
            showContent();
        }));

        // shutdown only stops new submissions; the export already queued still runs, and the
        // thread ends once it completes.
        executor.shutdown();
    }

    /**
     * Casts the adapter's page 0; if the pager has not built it yet, getFragment creates and
     * caches it.
     */
    private TripPlannerFragment2 findPreferencesFragment() {
        return (TripPlannerFragment2) ((RecommenderPagerAdapter) binding.viewPager.getAdapter()).getFragment(0);
    }

    /**
     * Same lookup for page 1, the results list.
     */
    private RecommendedDestinationsFragment findItineraryFragment() {
        return (RecommendedDestinationsFragment) ((RecommenderPagerAdapter) binding.viewPager.getAdapter()).getFragment(1);
    }

    /**
     * Shared by the generation and export flows; each passes a callback that decides what happens
     * on load and on failure.
     */
    private void loadRewardedAd(final RewardedAdLoadCallback callback) {
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(),
                callback);
    }

    /**
     * Allowed when a list was generated this session or opened from a file. It shows the results
     * fragment's HTML in a text dialog whose share action sends the text with a download line
     * appended.
     */
    private void itemizeItinerary() {
        if (!listGenerated && !listFromFile) {
            SnackbarUtils.showSnackbarOnView(binding.getRoot(), "You do not have a list of recommended destinations to itemize yet");
            return;
        }

        TextResultDialogFragment.newInstance(findItineraryFragment().getTitle(),
                        "Recommended Destinations List",
                        findItineraryFragment().buildHtml(),
                        s -> AppUtils.shareTextAs(this, s + "\n\nDownload TravelAce: https://play.google.com/store/apps/details?id=com.example.tripapp", false))
                .show(getSupportFragmentManager(), "Itemize Itinerary");
    }

    /**
     * The filename extra makes onCreate open a stored list, and the image URI seeds the header
     * photo switcher. The scene transition shares rootView under the common transition name, so
     * the screen grows out of the caller's view.
     */
    public static void launch(AppCompatActivity context, String filename, View rootView, Uri imageUri) {
        Intent intent = new Intent(context, AIDestinationsRecommenderActivity.class);
        intent.putExtra("filename", filename);
        intent.putExtra("sharedElementImageUri", imageUri);
        String transitionName = context.getResources().getString(R.string.transition_root_view);
        context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(context, rootView,
                transitionName).toBundle());
    }

    /**
     * Posted to the UI thread so it can be called from worker threads and async callbacks. It
     * always makes the fab visible again and re-enables swiping, whichever page is showing.
     */
    public void showContent() {
        binding.contentLayout.post(() -> {
            binding.contentLayout.setVisibility(View.GONE);

            binding.fab.setVisibility(View.VISIBLE);
            binding.viewPager.setUserInputEnabled(true);
        });
    }

    /**
     * Shows the message in bold over a fixed note, then hides the fab and locks swiping so no
     * second request or page change starts while work is pending.
     */
    public void showLoading(String message) {
        binding.contentLayout.post(() -> {
            binding.titleText.setText(Html.fromHtml("<b>" + message + "</b><br><small>This might take a moment...</small>", Html.FROM_HTML_MODE_LEGACY));
            binding.contentLayout.setVisibility(View.VISIBLE);

            binding.fab.setVisibility(View.GONE);
            binding.viewPager.setUserInputEnabled(false);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge drawing means the app must apply system bar insets itself, which the
        // listener below does.
        EdgeToEdge.enable(this);

        binding = CollapsingPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // With a 48 px bottom inset, the fab sits 48 px plus 16 dp above the bottom edge, and the
        // pager gets the 48 px bottom margin only if the fab is showing when insets arrive. The
        // toolbar's top margin follows the status bar, and the root is padded only left and right.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            final Insets systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            final ViewGroup.MarginLayoutParams toolbarLayoutParams = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
            toolbarLayoutParams.topMargin = systemBarInsets.top;
            binding.toolbar.setLayoutParams(toolbarLayoutParams);
            final ViewGroup.MarginLayoutParams fabLayoutParams = (ViewGroup.MarginLayoutParams) binding.fab.getLayoutParams();
            fabLayoutParams.bottomMargin = systemBarInsets.bottom + AppUtils.dpToPx(16);
            binding.fab.setLayoutParams(fabLayoutParams);
            final ViewGroup.MarginLayoutParams viewPagerLayoutParams = (ViewGroup.MarginLayoutParams) binding.viewPager.getLayoutParams();
            // isShown is read when insets are dispatched, so the margin reflects the fab's
            // visibility at that moment.
            viewPagerLayoutParams.bottomMargin = binding.fab.isShown() ? systemBarInsets.bottom : 0;
            binding.viewPager.setLayoutParams(viewPagerLayoutParams);
            v.setPadding(systemBarInsets.left, 0, systemBarInsets.right, 0);
            // Pass the insets down the view hierarchy
            return windowInsets;
        });

        GroupUtils.showSystemBars(this);

        ImageLoaderHolder.loadImage(R.drawable.img_three, binding.imageThree);

        setSupportActionBar(binding.toolbar);

        // Only the saved flag is restored: listFromFile is rebuilt from the intent below, and
        // listGenerated starts false again.
        if (savedInstanceState != null) {
            listSaved = savedInstanceState.getBoolean("isRecommendedDestinationsListSaved");
        }

        imageTransition = new GroupUtils.PhotoSwitcher(this, getIntent().getParcelableExtra("sharedElementImageUri"));

        // A limit of 1 keeps the neighbouring page alive, which with two pages means both
        // fragments stay attached.
        binding.viewPager.setOffscreenPageLimit(1);
        // Must be set before findItineraryFragment is used below, since that casts getAdapter().
        binding.viewPager.setAdapter(new RecommenderPagerAdapter(getSupportFragmentManager(), getLifecycle()));

        if (getIntent().hasExtra("filename")) {
            DestinationsRecommender.SavedDestinations storedItinerary =
                    DestinationsRecommender.loadSavedRecommendation(this, getIntent().getStringExtra("filename"), true);
            // When loading returns null, listFromFile stays false and the screen behaves as a
            // fresh recommender.
            if (storedItinerary != null) {
                binding.fab.setVisibility(View.GONE);

                // The stored text is parsed and shown directly; no request or credit is involved
                // on this path.
                findItineraryFragment().showResults(DestinationsRecommender.parseDestinations(storedItinerary.getCompleteText()), true);
                listFromFile = true;

                binding.viewPager.setUserInputEnabled(false);
                // Posted so the page switch runs after the pager has processed its new adapter.
                // With swiping disabled, the user stays on the results.
                binding.viewPager.post(() -> binding.viewPager.setCurrentItem(1, false));

                // Keywords are set before start() below, so the header photos follow the stored
                // countries from the first switch.
                imageTransition.setKeywords(storedItinerary.getCountries());

                // Re-runs onPrepareOptionsMenu so itemize and export appear for the loaded list.
                invalidateOptionsMenu();
            }
        }

        imageTransition.start();

        // Button behaviour and page tracking are wired only for new lists; a list opened from a
        // file gets neither.
        if (!listFromFile) {
            binding.fab.setText("Let's Go");
            binding.fab.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_destination, null));

            // When a swipe settles, page 0 relabels the fab and makes it visible, restoring it if
            // a save hid it. Page 1 only relabels it, so a fab hidden after saving stays hidden
            // there. The menu is refreshed each time.
            binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        binding.fab.post(() -> {
                            // Animates the label, icon and visibility change on the root.
                            TransitionManager.beginDelayedTransition(binding.getRoot());

                            if (binding.viewPager.getCurrentItem() == 0) {
                                binding.fab.setText("Let's Go");
                                binding.fab.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_destination, null));
                                binding.fab.setVisibility(View.VISIBLE);
                            } else if (binding.viewPager.getCurrentItem() == 1) {
                                binding.fab.setText("Save List");
                                binding.fab.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_open, null));
                            }
                        });

                        invalidateOptionsMenu();
                    }
                }
            });

            binding.fab.setOnClickListener(v -> {
                if (binding.viewPager.getCurrentItem() == 0) {
                    // The overlay goes up before validation and is taken down again if the form is
                    // invalid.
                    showLoading(AppUtils.randomString(loadingMessages));

                    TripPlannerFragment2 fragment = findPreferencesFragment();
                    if (!fragment.validateSelections()) {
                        showContent();
                        return;
                    }

                    // Non-subscribers with no credits left get a dialog offering a rewarded ad or
                    // a subscription, and no request is sent in this branch. Subscribers skip the
                    // credit check entirely.
                    if (!PrefsUtils.Subscription.isPurchaseValid() && AiRecommender.AiCredits.isExhausted()) {
                        AlertDialogFragment.showAlertWithButtons(this, "Oh gosh!",
                                "You have used all AI Travel Destinations Recommender credits for this month.<br><br>" +
                                        "Would you like to watch a rewarding video ad to get an extra credit?<br><br>" +
                                        "<small>Alternatively, you can subscribe today to unlock all features, including unlimited and " +
                                        "unrestricted <b>AI-Recommended Travel Destinations</b>.</small>", R.drawable.ic_quotes, "<b>Watch Ad</b>", view -> {
                            // onAdLoaded forwards to showRewardedAd. Earning the reward refunds
                            // one credit and refreshes the usage display on the form; the user
                            // must press the button again to generate.
                            loadRewardedAd(new RewardedAdLoadCallback() {
                                public void showRewardedAd(RewardedAd ad) {
                                    // Calls the base class's onAdLoaded before showing the ad.
                                    super.onAdLoaded(ad);

                                    ad.show(AIDestinationsRecommenderActivity.this, rewardItem -> {
                                        AlertDialogFragment.showAlert(AIDestinationsRecommenderActivity.this, "You earned a credit!",
                                                "Thanks for watching the ad.<br><br>You have earned an extra credit to retrieve AI-assisted public transport guidance.");

                                        AiRecommender.AiCredits
                                                .refundCredit();

                                        findPreferencesFragment()
                                                .showCreditsUsage();
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError LoadAdError) {
                                    super.onAdFailedToLoad(LoadAdError);

                                    SnackbarUtils
                                            .showSnackbarOnView(binding.getRoot(), "Failed to load ad");
                                }

                                @Override
                                public void onAdLoaded(RewardedAd Ad) {
                                    showRewardedAd((RewardedAd) Ad);
                                }
                            });
                        }, "Learn More", view -> PremiumSubscriptionActivity.startWithHighlight(this, 9));

                        // The overlay is removed straight away because the dialog replaces it; the
                        // ad flow runs on its own afterwards.
                        showContent();
                    } else {
                        // Each form field maps to one builder setter, so adding a preference means
                        // extending both the form and this chain.
                        final DestinationsRecommender.DestinationsRequestBuilder requestBuilder =
                                new DestinationsRecommender.DestinationsRequestBuilder()
                                        .setTripDates(fragment.getTravelDates())
                                        .setTripDuration(fragment.getDuration())
                                        .setTravelBudget(fragment.getBudget())
                                        .setTravelCompanionship(fragment.getTravelGroup())
                                        .setClimatePreference(fragment.getClimate())
                                        .setGeographicalPreferences(fragment.getDestinations())
                                        .setOtherPreferences(fragment.getInterests());

                        // Captured once, so the async success callback writes to this same
                        // instance.
                        final RecommendedDestinationsFragment itineraryFragment = findItineraryFragment();

                        try {
                            // build can throw IOException, which is reported below as a schema
                            // load failure with the overlay cleared.
                            itineraryFile = requestBuilder.build(this);

                            itineraryFile.generateDestinations(new DestinationsRecommender.DestinationsCallback() {
                                @Override
                                public void onError(int code) {
                                    // The callback may arrive after the activity has gone. It is
                                    // dropped then; otherwise the work is posted to the UI thread.
                                    if (binding != null && AppUtils.isActivityAlive(AIDestinationsRecommenderActivity.this))
                                        binding.getRoot().post(() -> {
                                            showContent();
                                            SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to generate suggestions");
                                        });
                                }

                                @Override
                                public void onSuccess(DestinationsRecommender.DestinationsResult Result) {
                                    // On a non-null result the list is marked generated, shown,
                                    // and the pager moves to it. Only then is a credit consumed
                                    // for non-subscribers, so a user with one credit left hits the
                                    // gate on the next request.
                                    if (binding != null && AppUtils.isActivityAlive(AIDestinationsRecommenderActivity.this))
                                        binding.getRoot().post(() -> {
                                            // A null result shows a snackbar and consumes no
                                            // credit; listGenerated is left unchanged.
                                            if (Result == null) {
                                                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Something went wrong. Please try again...");
                                            } else {
                                                listGenerated = true;

                                                itineraryFragment.showResults(Result, false);

                                                binding.viewPager.setCurrentItem(1, true);

                                                if (!PrefsUtils.Subscription.isPurchaseValid()) {
                                                    AiRecommender.AiCredits.consumeCredit();
                                                    findPreferencesFragment().showCreditsUsage();
                                                }

                                                GroupUtils.sprayKonfetti(AIDestinationsRecommenderActivity.this);
                                            }

                                            // Runs for both null and non-null results, clearing
                                            // the overlay.
                                            showContent();
                                        });
                                }
                            });
                        } catch (IOException e) {
                            showContent();

                            SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to load schema file");

                            Logger.error(e);
                        }
                    }
                } else if (binding.viewPager.getCurrentItem() == 1) {
                    // A null itineraryFile means no request was built this session. The options
                    // are restyled and the user is sent back to the form.
                    if (itineraryFile == null) {
                        SnackbarUtils.showSnackbarOnView(binding.getRoot(), "You need to generate a list of destinations first");
                        findPreferencesFragment().styleOptionGroups();
                        binding.viewPager.setCurrentItem(0, true);
                    } else if (itineraryFile.saveRecommendation(AIDestinationsRecommenderActivity.this, findItineraryFragment().getTitle())) {
                        listSaved = true;
                        binding.fab.setVisibility(View.GONE);

                        SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Recommendations saved successfully");
                        GroupUtils.sprayKonfetti(this);
                        AlertDialogFragment.showRateDialogIfDue(this, 1500);
                    } else {
                        SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to save recommendations");
                    }
                }
            });
        }

        binding.collapsingToolbar.setCollapsedTitleTextSize(AppUtils.spToPx(14));

        // Footer opacity follows how far the app bar has collapsed: an offset of -150 in a range
        // of 300 gives alpha 0.5, and full collapse gives 1.
        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            float percentage = (float) Math.abs(verticalOffset) / totalScrollRange;
            binding.footerText.setAlpha(percentage);
        });

        // An unsaved list generated this session needs confirmation before leaving. Otherwise a
        // saved, generated list returns RESULT_OK with recommendationsSaved so the caller can
        // react. Lists opened from a file never prompt.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (listGenerated && !listSaved && !listFromFile) {
                    AlertHelper.showConfirmDialog(AIDestinationsRecommenderActivity.this, "Discard Results?",
                            "Your next destinations list has not been saved. Are you sure you want to discard it?",
                            () -> finish());
                } else {
                    // listSaved is restored from instance state, so a save made before recreation
                    // is still reported here.
                    if (findItineraryFragment().isGenerated() && listSaved) {
                        Intent intent = new Intent();
                        intent.putExtra("recommendationsSaved", true);
                        setResult(Activity.RESULT_OK, intent);
                    }

                    finish();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item order in this menu matters: onPrepareOptionsMenu toggles items by index 0 and 1.
        getMenuInflater().inflate(R.menu.recommended_destinations_menu, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the switcher started in onCreate.
        if (imageTransition != null)
            imageTransition.release();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_itemize_idx) {
            itemizeItinerary();
        } else if (item.getItemId() == R.id.action_export_idx) {
            // Subscribers export directly; others get a dialog offering the subscription screen or
            // a rewarded ad.
            if (PrefsUtils.Subscription.isPurchaseValid())
                exportItinerary();
            else {
                AlertDialogFragment.showAlertWithButtons(this,
                        "Export Itinerary",
                        "You need to have a Premium Subscription to export the recommended destinations. " +
                                "Consider subscribing today to benefit from numerous features and unlimited usage.<br><br>" +
                                "<small>Alternatively, you may watch a Video Ad after which you can export your " +
                                "recommended destinations.</small>",
                        R.drawable.ic_currency, "<b>Learn More</b>",
                        view -> PremiumSubscriptionActivity.startWithHighlight(this, 9),
                        "Watch Ad", view -> {
                            // The overlay covers the ad load, and both load outcomes clear it.
                            showLoading("Loading your Ad");

                            loadRewardedAd(new RewardedAdLoadCallback() {
                                // The overlay is cleared before the ad shows, and the export
                                // starts only from the reward callback, once the reward is earned.
                                public void showExportAd(RewardedAd ad) {
                                    super.onAdLoaded(ad);

                                    showContent();
                                    ad.show(AIDestinationsRecommenderActivity.this, rewardItem -> exportItinerary());
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError LoadAdError) {
                                    super.onAdFailedToLoad(LoadAdError);

                                    showContent();

                                    SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to load ad");
                                }

                                @Override
                                public void onAdLoaded(RewardedAd Ad) {
                                    showExportAd((RewardedAd) Ad);
                                }
                            });
                        });
            }
        }

        // Every item, handled or not, also goes to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each invalidateOptionsMenu. getFragment builds the results fragment if
        // needed, so both items track whether it holds a generated list.
        final RecommendedDestinationsFragment fragment = findItineraryFragment();
        if (fragment != null) {
            menu.getItem(0).setVisible(fragment.isGenerated());
            menu.getItem(1).setVisible(fragment.isGenerated());
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key must match the one read in onCreate, or the saved flag is lost on recreation.
        outState.putBoolean("isRecommendedDestinationsListSaved", listSaved);
    }
}
