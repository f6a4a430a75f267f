/*
 * Hosts a three-page trip creator: a planning page chosen by the launch extras, a page that shows
 * the generated itinerary, and a save page, joined to a tab bar and one floating action button.
 * onCreate reads the intent extras into tripType and the seed values, builds the pager and tabs,
 * and starts loading ads. A button tap goes through onGenerateRequested, which applies the
 * free-plan quota, then generateTripWithCallback builds a request from the planning fragment and
 * hands it to an ItineraryBuilder whose progress returns through TripGenerationCallback. The
 * package-level static accessors are how the helper classes in this package read and write this
 * activity's private fields.
 */
package com.dramevio.travelace.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dramevio.travelace.R;

import app.travel.PrefsUtils;


import app.util.AdLoader;
import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.NetworkUtils;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.ui.binding.FabTabPagerBinding;

import trip.planner.ui.TripPlanFragment;
import trip.planner.ui.TripSummaryFragment;
import trip.planner.ui.TripWizardFragment;

import app.itinerary.ItineraryBuilder;
import app.tabs.adapters.PlanTripPagerAdapter;
import app.database.AppDatabase;

import androidx.core.graphics.Insets;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.gms.ads.rewarded.RewardedAd;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import androidx.activity.result.ActivityResultLauncher;

import app.logging.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dramevio.travelace.dialogs.PremiumFeatureDialog;
import com.dramevio.travelace.dialogs.TravelAceDialogBase;
import com.dramevio.travelace.fragments.PlanYourBlankTripFragment;
import com.dramevio.travelace.fragments.PlanYourCustomTripFragment;
import com.dramevio.travelace.fragments.PlanYourDayTripFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.Serializable;

/**
 * Implementing the dialog listener lets a closed dialog reapply the step-by-step wizard's options
 * through onDismiss.
 */
public class NewTripActivity extends AppCompatActivity implements TravelAceDialogBase.DialogActionListener {

    /**
     * Replaced by a new builder each time a request passes the checks, and set back to null by
     * TripGenerationCallback on failure; the tab listener treats null as "nothing generated yet"
     * and keeps the user on the first page.
     */
    private ItineraryBuilder tripGenerator = null;
    /**
     * Set when the 21-24 type confirmation is confirmed, so that re-entering generateTrip passes
     * the check. It is reset once a request gets past the checks, so the next generation
     * warns again.
     */
    private boolean tooManyPoisWarned = false;
    /**
     * Loaded only for users without a valid purchase; the content callback clears it when the ad
     * shows or is dismissed, so the quota dialog then falls back to its version without the ad
     * offer.
     */
    private RewardedAd rewardedAd;
    private FabTabPagerBinding binding;
    /**
     * Titles and icons are paired by index with the three pager pages, so both arrays need one
     * entry per page in the same order.
     */
    private final String[] tabTitles = {"PLAN YOUR TRIP", "YOUR TRIP", "SAVE TRIP"};
    private final int[] tabIcons = {R.drawable.ic_trip_generator, R.drawable.ic_globe, R.drawable.ic_save};
    /**
     * Set once in onCreate from the launch extras; it decides which first-page fragment
     * setupViewPager creates and so which fragment getter may be called.
     */
    private PlanTripPagerAdapter.PlanType tripType;
    /**
     * Written by getTripRequest as a side effect of building each request, then passed to the
     * builder in generateTripWithCallback.
     */
    private ItineraryBuilder.PlanMode planType;
    /**
     * Only used for custom trips: onCreate sets plannerId when that extra exists and
     * generatedTripId otherwise, and setupViewPager picks the fragment factory by whether
     * generatedTripId is null.
     */
    private Long generatedTripId, plannerId;
    /**
     * Fall back to -1 when the launch intent lacks the "from" or "to" extra.
     */
    private long fromId, toId;
    private LatLngBounds placeBounds;
    private String placeName;
    private InterstitialAd interstitialAd;
    /**
     * walkthroughActive is true from the moment the tap-target sequence starts until it finishes
     * or is cancelled; BackPressHandler then closes the screen without prompts.
     */
    private boolean zoomOut, walkthroughActive = false;
    /**
     * Raw pairs of hour and minute; onCreate fills them with ints, defaulting to 9:00 arrival and
     * 11:00 departure.
     */
    private Pair arrivalTime, departureTime;
    /**
     * Non-null only when the delayed premium button was shown instead of the banner;
     * TripGenerationCallback uses that to decide which of the two to hide.
     */
    private TextView hintView;

    /**
     * Clears the flag and records the showcase as shown through PrefsUtils.
     */
    private void finishWalkthrough() {
        walkthroughActive = false;
        PrefsUtils.setShowcaseShown(true);
    }

    private void generateTrip() {
        generateTripWithCallback(null);
    }

    /**
     * Checks run in order: network, a non-null request from the planning fragment, then the
     * type-count limits; only when all pass is the button hidden, a new builder created and the
     * pager moved to the trip page. The callback is handed to TripGenerationCallback.
     */
    private void generateTripWithCallback(ActionCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AlertHelper.showWarningMessage(this, "No Internet Connection", "TravelAce cannot generate your trip without internet connection. Please connect your device with the internet and try again.");
            return;
        }

        getTripViewFragment().showRecalcMessage("Generating Trip...");

        ItineraryBuilder.Trip tripRequest = getTripRequest();
        // The fragment's build method returned no request; this method stops without a message of
        // its own.
        if (tripRequest == null) {
            return;
        }

        // Example: 25 requested types are refused outright, 22 types ask for confirmation unless
        // already confirmed, and 20 types pass both checks.
        if (tripRequest.getRequestedTypes().size() >= 25) {
            AlertHelper.showWarningOk(this, "Too Many POIs", "You have exceeded the limit of chosen POIs (Points of Interest). Choosing an excessive amount of POIs will yield inaccurate results. Try to remove some POIs from your list starting from those which definitely will not be found in the area and try again.");
            return;
        } else if (!tooManyPoisWarned && tripRequest.getRequestedTypes().size() > 20) {
            // Confirming sets the flag and re-enters through generateTrip, so the second pass runs
            // with no callback.
            AlertHelper.showConfirmDialog(this, "Too Many POIs Warning", "You have chosen more than 20 types of places of interests/activities. Choosing too many POIs (Points of Interest) in one search <u>does not guarantee good results</u>. Make sure to concentrate on fewer POIs if you wish to get better results.<br><br>Would you like to proceed anyway with the search?", () -> {
                tooManyPoisWarned = true;
                generateTrip();
            });
            return;
        }

        tooManyPoisWarned = false;

        // Kept hidden while generating; TripGenerationCallback shows it again on completion or
        // failure.
        binding.actionButton.hide();

        tripGenerator = new ItineraryBuilder(tripRequest);

        binding.viewPager.setCurrentItem(1);

        // planType was just set by getTripRequest; for custom plans the chosen places go onto the
        // builder after it is constructed.
        if (planType == ItineraryBuilder.PlanMode.CUSTOM) {
            tripGenerator.setSearchTypes(getCustomTripFragment().getSelectedPlaces());
        }

        tripGenerator.resolveTimeZoneThenGenerate(planType, new TripGenerationCallback(this, callback));
    }

    /**
     * Besides returning the request, each named case sets planType, choosing the wizard variant
     * from the fragment's own state; the default branch leaves planType unchanged.
     */
    private ItineraryBuilder.Trip getTripRequest() {

        switch (tripType) {
            case CUSTOM_TRIP:
                planType = ItineraryBuilder.PlanMode.CUSTOM;
                return getCustomTripFragment().buildCustomTripRequest();
            case BLANK_TRIP:
                planType = ItineraryBuilder.PlanMode.BLANK;
                return getBlankTripFragment().buildTripRequest();
            case STEP_BY_STEP_TRIP:
                planType = getStepByStepFragment().isSelectionValid() ? ItineraryBuilder.PlanMode.STEP_BY_STEP_WIZARD : ItineraryBuilder.PlanMode.STEP_BY_STEP;
                return getStepByStepFragment().buildRequest();
            case DAY_TRIP:
                planType = getDayTripFragment().isAiModeEnabled() ? ItineraryBuilder.PlanMode.DAY_TRIP_WIZARD : ItineraryBuilder.PlanMode.DAY_TRIP;
                return getDayTripFragment().buildDayTripRequest();
            default:
                return getStepByStepFragment().buildRequest();
        }
    }

    /**
     * A builder whose generation has not produced a plan yet counts as no trip.
     */
    private boolean hasGeneratedTrip() {
        return tripGenerator != null && tripGenerator.getPlan() != null;
    }

    //------------------------- public static methods -----

    public static void launchEditGeneratedTrip(Context context, long tripId, LatLngBounds bounds, long from, long to, Pair arrivalTime, Pair departureTime) {
        // The isCustomTrip and generatedTripId extras make onCreate pick CUSTOM_TRIP and the
        // generated-trip fragment factory; onCreate reads the hours and minutes back with
        // getIntExtra, which returns its defaults unless the pair values are Integers.
        Intent intent = new Intent(context, NewTripActivity.class);
        intent.putExtra("isCustomTrip", true);
        intent.putExtra("from", from);
        intent.putExtra("to", to);
        intent.putExtra("placeLocationBounds", bounds);
        intent.putExtra("arrivalTimeH", (Serializable) arrivalTime.first);
        intent.putExtra("arrivalTimeM", (Serializable) arrivalTime.second);
        intent.putExtra("departureTimeH", (Serializable) departureTime.first);
        intent.putExtra("departureTimeM", (Serializable) departureTime.second);
        intent.putExtra("generatedTripId", tripId);
        context.startActivity(intent);
    }

    /**
     * Same as launchEditGeneratedTrip, but sends plannerId instead. It is started through the
     * given ActivityResultLauncher rather than startActivity.
     */
    public static void launchPlannerTrip(Context context, long plannerId, LatLngBounds bounds, long from, long to, Pair arrivalTime, Pair departureTime, ActivityResultLauncher launcher) {
        Intent intent = new Intent(context, NewTripActivity.class);
        intent.putExtra("isCustomTrip", true);
        intent.putExtra("from", from);
        intent.putExtra("to", to);
        intent.putExtra("placeLocationBounds", bounds);
        intent.putExtra("arrivalTimeH", (Serializable) arrivalTime.first);
        intent.putExtra("arrivalTimeM", (Serializable) arrivalTime.second);
        intent.putExtra("departureTimeH", (Serializable) departureTime.first);
        intent.putExtra("departureTimeM", (Serializable) departureTime.second);
        // The presence of plannerId is what onCreate checks, so generatedTripId stays null and
        // setupViewPager uses the planner factory.
        intent.putExtra("plannerId", plannerId);
        launcher.launch(intent);
    }

    public static void launchWithPlace(Activity activity, String type, String placeName, LatLngBounds location) {
        Intent intent = new Intent(activity, NewTripActivity.class);


        // Each known type adds one flag extra; "day_trip" and any unmatched type both end up as
        // DAY_TRIP, because onCreate never reads isDayTrip and falls back to day trips when no
        // other flag is present.
        switch (type) {
            case "blank_trip":
                intent.putExtra("isBlankTrip", true);
                break;
            case "step_by_step_wizard_trip":
                intent.putExtra("isStepByStepWizardTrip", true);
                break;
            case "day_trip":
                intent.putExtra("isDayTrip", true);
                break;
        }

        // The presence of placeName makes onCreate read the bounds, name and zoom flag; zoomOut is
        // always true from this launcher.
        intent.putExtra("placeName", placeName);
        intent.putExtra("placeLocationBounds", location);
        intent.putExtra("zoomOut", true);

        activity.startActivity(intent);
    }

    /**
     * These package-level static accessors are how BackPressHandler, TripGenerationCallback and
     * the walkthrough classes reach this activity's private state.
     */
    static TextView getHintView(NewTripActivity activity) {
        return activity.hintView;
    }

    static void setWalkthroughActive(NewTripActivity activity, boolean value) {
        activity.walkthroughActive = value;
    }

    static void setInterstitialAd(NewTripActivity activity, InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
    }

    static void setTripGenerator(NewTripActivity activity, ItineraryBuilder tripGenerator) {
        activity.tripGenerator = tripGenerator;
    }

    static void setRewardedAd(NewTripActivity activity, RewardedAd rewardedAd) {
        activity.rewardedAd = rewardedAd;
    }

    static void cancelWalkthrough(NewTripActivity activity) {
        activity.finishWalkthrough();
    }

    static boolean hasGeneratedTripStatic(NewTripActivity activity) {
        return activity.hasGeneratedTrip();
    }

    private void loadRewardedAd(boolean generateTrip) {
        // The flag is passed through to AdLoader, and the loaded ad (or null) arrives at
        // onRewardedAdLoaded.
        AdLoader.loadRewardedAd(this, generateTrip, this::onRewardedAdLoaded);
    }

    private void onRewardedAdLoaded(RewardedAd ad) {
        rewardedAd = ad;
        // Whatever its outcome, the load ends the wait a tap began; a failed one gives null.
        setGenerateButtonLoading(false);
        if (ad == null)
            return;
        // Both showing and dismissal clear the field, so a shown ad is not offered again; a failed
        // show leaves it set for another try.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                setRewardedAd(NewTripActivity.this, null);
                Logger.d("Ad was dismissed.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Logger.d("Ad was shown.");
                setRewardedAd(NewTripActivity.this, null);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Logger.d("Ad failed to show.");
            }
        });
    }

    /**
     * Must run after setupViewPager, because the TabLayoutMediator attached there creates the tabs
     * that getTabAt reads. The walkthrough later points at the custom views set here.
     */
    private void populateTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            LinearLayout tabCell = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_title, null);
            FontUtils.applyTypeface(tabCell);
            TextView tabTitleTv = tabCell.findViewById(R.id.tab_title);
            // The two leading spaces separate the title text from the icon drawn on its left.
            tabTitleTv.setText("  " + tabTitles[i]);

            tabTitleTv.setCompoundDrawablesWithIntrinsicBounds(tabIcons[i], 0, 0, 0);
            binding.tabLayout.getTabAt(i).setCustomView(tabTitleTv);
        }

    }

    private void setupViewPager() {
        // Page 0 depends on tripType and on whether launch bounds exist; pages 1 and 2 are always
        // the plan and summary fragments, and the fragment getters depend on these indexes.
        PlanTripPagerAdapter adapter = new PlanTripPagerAdapter(getSupportFragmentManager(), getLifecycle(), tripType);
        if (tripType == PlanTripPagerAdapter.PlanType.CUSTOM_TRIP) {
            if (generatedTripId == null) {
                adapter.addFragment(PlanYourCustomTripFragment.newPlannerInstance(plannerId, placeBounds, fromId, toId, arrivalTime, departureTime));
            } else {
                adapter.addFragment(PlanYourCustomTripFragment.newGeneratedTripInstance(generatedTripId, placeBounds, fromId, toId, arrivalTime, departureTime));
            }

        } else {
            // Custom trips were handled above, so this switch only sees the blank, step-by-step
            // and day-trip types.
            if (placeBounds == null) {
                switch (tripType) {
                    case BLANK_TRIP:
                        adapter.addFragment(new PlanYourBlankTripFragment());
                        break;
                    case STEP_BY_STEP_TRIP:
                        adapter.addFragment(new TripWizardFragment());
                        break;
                    case DAY_TRIP:
                        adapter.addFragment(new PlanYourDayTripFragment());
                        break;
                }
            } else {
                switch (tripType) {
                    case BLANK_TRIP:
                        adapter.addFragment(PlanYourBlankTripFragment.newInstance(placeBounds, placeName, zoomOut));
                        break;
                    case STEP_BY_STEP_TRIP:
                        adapter.addFragment(TripWizardFragment.newInstance(placeBounds, placeName, zoomOut));
                        break;
                    case DAY_TRIP:
                        adapter.addFragment(PlanYourDayTripFragment.newInstance(placeBounds, placeName, zoomOut));
                        break;
                }
            }
        }
        adapter.addFragment(new TripPlanFragment());
        adapter.addFragment(new TripSummaryFragment());

        binding.viewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every page's fragment alive, so the getters can
        // reach pages not on screen.
        binding.viewPager.setOffscreenPageLimit(3);

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // On pages 0 and 2 the summary fragment is rebound to the current builder, which
                // may be null, and the button is hidden; on page 1 it becomes the refresh button,
                // shown only once a plan exists.
                switch (position) {
                    case 0:
                        getSaveFragment().bindTrip(tripGenerator);
                        binding.actionButton.hide();
                        break;
                    case 1:
                        binding.actionButton.setImageResource(R.drawable.ic_refresh_trip_fab);
                        if (tripGenerator != null && tripGenerator.getPlan() != null) {
                            binding.actionButton.show();
                        }
                        break;
                    case 2:
                        getSaveFragment().bindTrip(tripGenerator);
                        binding.actionButton.hide();
                        break;
                }
            }
        });

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tripGenerator becomes non-null as soon as a request passes its checks, so tabs 1
                // and 2 open during generation and lock again only after a failure clears it.
                if (tab.getPosition() != 0 && tripGenerator == null) {
                    binding.viewPager.setCurrentItem(0);
                    SnackbarUtils.showSnackbarOnView(GroupUtils.findContentView(NewTripActivity.this), "Generate a trip first");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //not needed
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //not needed
            }
        });

        //view pager must be set up before attaching to tab layout
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(tabTitles[position])).attach();
    }

    /**
     * Covers the wait for a rewarded ad started from the quota dialog; onRewardedAdLoaded turns it
     * off again.
     */
    private void setGenerateButtonLoading(boolean loading) {
        if (loading) {
            binding.actionButton.setEnabled(false);
            binding.rightFrame.setVisibility(View.VISIBLE);
        } else {
            binding.actionButton.setEnabled(true);
            binding.rightFrame.setVisibility(View.GONE);
        }
    }

    private void startWalkthroughDelayed() {
        // WalkthroughStarter checks that the activity is still alive, since it may be gone after
        // the delay.
        new Handler(Looper.getMainLooper()).postDelayed(new WalkthroughStarter(this), 2000); //start walkthrough after 2 seconds.
    }

    static boolean isWalkthroughActive(NewTripActivity activity) {
        return activity.walkthroughActive;
    }

    static InterstitialAd getInterstitialAd(NewTripActivity activity) {
        return activity.interstitialAd;
    }

    static FabTabPagerBinding getBinding(NewTripActivity activity) {
        return activity.binding;
    }

    static ItineraryBuilder getTripGenerator(NewTripActivity activity) {
        return activity.tripGenerator;
    }

    static PlanTripPagerAdapter.PlanType getTripType(NewTripActivity activity) {
        return activity.tripType;
    }

    public FloatingActionButton getGenerateButton() {
        return binding.actionButton;
    }

    /**
     * Each of these getters casts page 0 to one planning fragment type, so only the one matching
     * tripType may be called; any other throws ClassCastException.
     */
    public PlanYourBlankTripFragment getBlankTripFragment() {
        return (PlanYourBlankTripFragment) ((PlanTripPagerAdapter) binding.viewPager.getAdapter()).getFragment(0);
    }

    public PlanYourCustomTripFragment getCustomTripFragment() {
        return (PlanYourCustomTripFragment) ((PlanTripPagerAdapter) binding.viewPager.getAdapter()).getFragment(0);
    }

    public PlanYourDayTripFragment getDayTripFragment() {
        return (PlanYourDayTripFragment) ((PlanTripPagerAdapter) binding.viewPager.getAdapter()).getFragment(0);
    }

    public TripWizardFragment getStepByStepFragment() {
        return (TripWizardFragment) ((PlanTripPagerAdapter) binding.viewPager.getAdapter()).getFragment(0);
    }

    public TripSummaryFragment getSaveFragment() {
        return (TripSummaryFragment) ((PlanTripPagerAdapter) binding.viewPager.getAdapter()).getFragment(2);
    }

    public PlanTripPagerAdapter.PlanType getTripTypeValue() {
        return tripType;
    }

    public TripPlanFragment getTripViewFragment() {
        return (TripPlanFragment) ((PlanTripPagerAdapter) binding.viewPager.getAdapter()).getFragment(1);
    }

    public void onGenerateClicked() {
        onGenerateRequested(null);
    }

    /**
     * The action depends on the selected tab: tab 0 generates, tab 1 moves to the save page, and
     * tab 2 does nothing. On tab 0 an existing unsaved plan is confirmed first and regenerated
     * without the callback.
     */
    public void onGenerateRequested(ActionCallback callback) {
        int currentTab = binding.tabLayout.getSelectedTabPosition();
        switch (currentTab) {
            case 0:
                if (hasGeneratedTrip()) {
                    AlertHelper.showYesNoSimple(this, "Create New Trip", "Your generated trip has not been saved. Are you sure you want to discard it and create a new trip?", (dialog, which) -> generateTrip());
                } else {
                    int myTripCount = AppDatabase.TripPlanDao.countPending();
                    // The quota applies to every type except the step-by-step wizard. Example: a
                    // free user with one pending plan who taps generate on a day trip gets the
                    // dialog, while the same user in the step-by-step wizard generates directly.
                    if (tripType != PlanTripPagerAdapter.PlanType.STEP_BY_STEP_TRIP && !PrefsUtils.Subscription.isPurchaseValid() && myTripCount >= 1) {
                        if (rewardedAd != null) {
                            PremiumFeatureDialog.showWithWatchAdListener(this, "Create More Travel Plans", "You have reached the maximum number of travel plans per month (" + 1 + ") that you can create while using the free version.<br><br>To create more travel plans you can either:<br><br>&bull; watch a <b>Rewarded Ad</b> and get an extra <b><u>FREE</u></b> trip,<br><br><b>OR</b><br><br>&bull; delete your last trip you created this month,<br><br><b>OR</b><br><br>&bull; wait till next month.<br><br>Alternatively you can upgrade to premium to enjoy up to <b><u>5 travel plans per month</u></b>." + "<br><br>When you upgrade to premium, besides creating more travel plans per month, you will get numerous other features that are aimed to improve your overall travel planning experience.", 0, () -> {
                                // Checked again because the ad can be cleared between showing the
                                // dialog and the tap; without one, a new load starts with the
                                // button in its loading state.
                                if (rewardedAd != null) {
                                    // The trip is generated only from the reward listener, with no
                                    // callback.
                                    rewardedAd.show(this, rewardItem -> {
                                        generateTrip();
                                        SnackbarUtils.showSnackbarOnView(GroupUtils.findContentView(this), "Free trip rewarded");
                                    });
                                } else {
                                    setGenerateButtonLoading(true);
                                    loadRewardedAd(true);
                                }
                            });
                        } else {
                            PremiumFeatureDialog.show(this, "Create More Travel Plans", "You have reached the maximum number of travel plans per month (" + 1 + ") that you can create while using the free version.<br><br>To create more travel plans you can either:<br><br>&bull; delete at lease one trip you created this month<br><br><b>OR</b><br><br>&bull; wait till next month.<br><br>Alternatively you can upgrade to premium to enjoy up to <b><u>5 travel plans per month</u></b>." + "<br><br>When you upgrade to premium, besides creating more travel plans per month, you will get numerous other features that are aimed to improve your overall travel planning experience.", 0);
                        }
                    } else {
                        generateTripWithCallback(callback);
                    }
                }
                break;
            case 1:
                binding.viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    //---------------------- Lifecycle-relevant methods --------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the binding is inflated before anything touches it, tripType and seed
        // values are read before setupViewPager, and tabs are populated after the pager is
        // attached.
        super.onCreate(savedInstanceState);

        // Enable edge-to-edge display
        EdgeToEdge.enable(this);

        binding = FabTabPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The tab bar takes the top and side insets and the root the side and navigation-bar
        // insets; the button's bottom margin is the system-bar inset plus 16dp, so a 48px inset at
        // a density of 3 gives 96px.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

            // Apply insets to get content above navigation bar
            binding.tabLayout.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
            view.setPadding(systemBars.left, 0, systemBars.right, navigationBars.bottom);

            // Apply insets to FAB button for proper positioning
            ViewGroup.MarginLayoutParams buttonParams = (ViewGroup.MarginLayoutParams) binding.actionButton.getLayoutParams();
            buttonParams.bottomMargin = systemBars.bottom + AppUtils.dpToPx(16);
            binding.actionButton.setLayoutParams(buttonParams);

            return insets;
        });

        // Dismissing the interstitial finishes the activity; showing it clears the field so onStop
        // does not show the same ad again.
        AdLoader.loadInterstitialAd(this, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                setInterstitialAd(NewTripActivity.this, interstitialAd);
                getInterstitialAd(NewTripActivity.this).setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        setInterstitialAd(NewTripActivity.this, null);
                    }
                });
            }
        });

        Intent extras = getIntent();
        // Flags are checked in this order, so isBlankTrip wins if several are present, and an
        // intent with none of these becomes a day trip.
        if (extras.hasExtra("isBlankTrip")) {
            tripType = PlanTripPagerAdapter.PlanType.BLANK_TRIP;
        } else if (extras.hasExtra("isCustomTrip")) {
            tripType = PlanTripPagerAdapter.PlanType.CUSTOM_TRIP;

            if (extras.hasExtra("plannerId")) {
                plannerId = extras.getLongExtra("plannerId", -1);
            } else {
                // The generated trip id falls back to -1 when the extra is absent.
                generatedTripId = extras.getLongExtra("generatedTripId", -1);
            }

            placeBounds = extras.getParcelableExtra("placeLocationBounds");
            fromId = extras.getLongExtra("from", -1);
            toId = extras.getLongExtra("to", -1);
            arrivalTime = new Pair<>(extras.getIntExtra("arrivalTimeH", 9), extras.getIntExtra("arrivalTimeM", 0));
            departureTime = new Pair<>(extras.getIntExtra("departureTimeH", 11), extras.getIntExtra("departureTimeM", 0));
        } else if (extras.hasExtra("isStepByStepWizardTrip")) {
            tripType = PlanTripPagerAdapter.PlanType.STEP_BY_STEP_TRIP;
        } else {
            tripType = PlanTripPagerAdapter.PlanType.DAY_TRIP;
        }

        // When placeName is present its bounds replace any set in the custom branch; the custom
        // launchers send no placeName, so their bounds stand.
        if (extras.hasExtra("placeName")) {
            placeBounds = extras.getParcelableExtra("placeLocationBounds");
            placeName = extras.getStringExtra("placeName");
            zoomOut = extras.getBooleanExtra("zoomOut", false);
        }

        setupViewPager();
        populateTabs();

        // The wizard starts with the button hidden; the page listener and TripGenerationCallback
        // show it later.
        if (tripType == PlanTripPagerAdapter.PlanType.STEP_BY_STEP_TRIP) {
            binding.actionButton.hide();
        }

        binding.actionButton.setOnClickListener(view -> onGenerateClicked());

        if (extras.hasExtra("continueShowcase")) {
            startWalkthroughDelayed();
        }

        // Two seconds after launch, if the activity is still alive, a value above 40 shows the
        // premium button and stores it in hintView; otherwise a banner loads into leftFrame and
        // hintView stays null.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (AppUtils.isActivityAlive(this)) {
                if (AppUtils.randomInt(100) > 40) {
                    hintView = AdLoader.showPremiumButton(NewTripActivity.this);
                } else {
                    AdLoader.loadBannerAd(binding.leftFrame);
                }
            }
        }, 2000);

        if (!PrefsUtils.Subscription.isPurchaseValid()) {
            // Preloaded with the flag false, so a later quota dialog can offer the ad straight
            // away.
            loadRewardedAd(false);
        }

        getOnBackPressedDispatcher().addCallback(new BackPressHandler(this, true));
    }

    @Override
    protected void onStop() {
        // Runs on every stop while an interstitial is held; its callbacks then clear the field and
        // finish the activity on dismissal.
        AdLoader.showInterstitial(this, interstitialAd);
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the dispatcher so BackPressHandler's prompts also apply to
        // it.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public void onDismiss() {
        // Only the step-by-step wizard reapplies its options when a dialog closes.
        if (tripType == PlanTripPagerAdapter.PlanType.STEP_BY_STEP_TRIP) {
            getStepByStepFragment().applyOptions();
        }
    }

    /**
     * Called after a successful generation, directly on whatever thread the builder reports
     * completion, not through runOnUiThread.
     */
    public interface ActionCallback {
        public void onComplete();
    }
}
