/*
 * Hosts the five-step new-trip wizard in a ViewPager2: dates, stay locations, points of interest,
 * transport mode and activity preferences. Each step is a WizardStepFragment. onPageSelected sends
 * the user back a page when the step before the newly selected page is invalid. On the last page
 * Next becomes Generate Trip, which hands control to NewTripActivity, and buildRequest gathers
 * every page's input into a Trip. Optional place bounds, name and zoom flag arrive as arguments
 * and are passed to the locations page.
 */
package trip.planner.ui;

import app.itinerary.ItineraryBuilder.Trip;

import app.tabs.adapters.FivePageAdapter;

import app.ui.binding.TripWizardBinding;

import app.util.AppUtils;
import app.util.FontUtils;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.NewTripActivity;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import trip.planner.ui.TransportModeFragment.TransportMode;

public class TripWizardFragment extends Fragment
{
    private final String[] stepTitles = {"Step 1", "Step 2", "Step 3", "Step 4", "Step 5"};
    private FivePageAdapter pagerAdapter;
    private TripWizardBinding binding;
    private LatLngBounds placeBounds;
    private String placeName;
    /**
     * Passed to StayLocationsFragment.newInstance along with the bounds and name, and unused when
     * no bounds were given.
     */
    private boolean zoomOut;

    public TripWizardFragment()
    {

    }

    /**
     * Pages are added in a fixed order; the page getters below rely on indexes 0 to 4 matching it.
     */
    private void setupPager()
    {
        pagerAdapter = new FivePageAdapter(getChildFragmentManager(), getLifecycle());
        pagerAdapter.addPage(new TripDatesFragment(), stepTitles[0]);

        // The locations page gets the place only when bounds were passed in; otherwise the name
        // and zoom flag are ignored.
        if (placeBounds != null)
            pagerAdapter.addPage(StayLocationsFragment.newInstance(placeBounds, placeName, zoomOut), stepTitles[1]);
        else pagerAdapter.addPage(new StayLocationsFragment(), stepTitles[1]);

        pagerAdapter.addPage(new PoiStepFragment(), stepTitles[2]);
        pagerAdapter.addPage(new TransportModeFragment(), stepTitles[3]);
        pagerAdapter.addPage(new ActivityPreferenceFragment(), stepTitles[4]);
        binding.pager.setAdapter(pagerAdapter);
        // With five pages the limit is four, so every page stays within range of the current one
        // and keeps its state while off screen.
        binding.pager.setOffscreenPageLimit(pagerAdapter.getItemCount() - 1);

        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Setting the pager back one page fires this callback again for that page.
                // Position 0 has no earlier step to check.
                if (position > 0)
                {
                    //Don't move past a step whose input is invalid
                    WizardStepFragment step = (WizardStepFragment) pagerAdapter.getFragment(binding.pager.getCurrentItem() - 1);

                    if (!step.isValid())
                    {
                        binding.pager.setCurrentItem(position - 1);
                        return;
                    }
                }

                // The last page turns Next into Generate Trip. The click handler tells the two
                // apart by this text, so both strings must stay in step.
                if (binding.pager.getCurrentItem() + 1 == pagerAdapter.getItemCount())
                {
                    binding.nextButton.setText("Generate Trip");
                    binding.nextButton.setBackgroundTintList(getResources().getColorStateList(R.color.green_600, null));
                } else
                {
                    binding.nextButton.setText("Next");
                    binding.nextButton.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimary, null));
                }

                binding.backButton.setEnabled(binding.pager.getCurrentItem() > 0);

                // Pages 1, 2 and 4 trigger their hint methods on selection; pages 0 and 3 have
                // none.
                switch (position)
                {
                    case 1:
                    {
                        StayLocationsFragment locations = getPlacesPage();
                        locations.showTips();
                        break;
                    }

                    case 2:
                    {
                        PoiStepFragment poiFragment = getSelectionPage();
                        poiFragment.showScrollHint();
                        break;
                    }

                    case 4:
                    {
                        ActivityPreferenceFragment fragment = getOptionsPage();
                        fragment.showFirstTimeHintIfNeeded();
                        break;
                    }
                }
            }
        });
    }

    private NewTripActivity getHostActivity()
    {
        return (NewTripActivity) getActivity();
    }

    private TripDatesFragment getDatesPage()
    {
        return (TripDatesFragment) pagerAdapter.getFragment(0);
    }

    private StayLocationsFragment getPlacesPage()
    {
        return (StayLocationsFragment) pagerAdapter.getFragment(1);
    }

    private PoiStepFragment getSelectionPage()
    {
        return (PoiStepFragment) pagerAdapter.getFragment(2);
    }

    private TransportModeFragment getModePage()
    {
        return (TransportModeFragment) pagerAdapter.getFragment(3);
    }

    private ActivityPreferenceFragment getOptionsPage()
    {
        return (ActivityPreferenceFragment) pagerAdapter.getFragment(4);
    }

    public int getCurrentPosition()
    {
        return binding.pager.getCurrentItem();
    }

    /**
     * Requires a picked start date; with a null tag the unboxing throws NullPointerException.
     */
    public long getStartDateMillis()
    {
        return (Long) getDatesPage().getCheckInField().getTag();
    }

    public long getEndDateMillis()
    {
        return (Long) getDatesPage().getCheckOutField().getTag();
    }

    public boolean isSelectionValid()
    {
        return getSelectionPage().isAiModeOn();
    }

    public void applyOptions()
    {
        ActivityPreferenceFragment fragment = getOptionsPage();
        fragment.restoreSelectedActivityIndex();
    }

    /**
     * Arguments are read back in onCreateView under the same keys.
     */
    public static TripWizardFragment newInstance(LatLngBounds bounds, String name, boolean zoomOut)
    {
        Bundle bundle = new Bundle();
        TripWizardFragment wizard = new TripWizardFragment();
        bundle.putParcelable("placeLocationBounds", bounds);
        bundle.putString("placeName", name);
        bundle.putBoolean("zoomOut", zoomOut);

        wizard.setArguments(bundle);
        return wizard;
    }

    /**
     * Call only after every step passes. The first selected mode in the order walking, cycling,
     * driving, transit wins, and AUTO is used when none is selected.
     */
    public Trip buildRequest() //Builds a request
    {
        long startDate = getStartDateMillis();
        long endDate = getEndDateMillis();
        Pair<Integer, Integer> checkIn = getDatesPage().getCheckInPair();
        Pair<Integer, Integer> checkOut = getDatesPage().getCheckOutPair();
        List places = getPlacesPage().getStays();
        List pois = getSelectionPage().getSelectedPois();
        Trip.TravelMode mode = getModePage().isModeSelected(TransportMode.WALKING) ? Trip.TravelMode.WALKING :
                getModePage().isModeSelected(TransportMode.CYCLING) ? Trip.TravelMode.BICYCLING :
                        getModePage().isModeSelected(TransportMode.DRIVING) ? Trip.TravelMode.DRIVING :
                                getModePage().isModeSelected(TransportMode.TRANSIT) ? Trip.TravelMode.TRANSIT :
                                        Trip.TravelMode.AUTO;

        Trip.TripSettings settings = new Trip.TripSettings();
        // The selected index maps by ordinal onto SortPriority, so the preference list must match
        // that enum's order; an index outside it throws.
        settings.priority = Trip.TripSettings.SortPriority.values()[getOptionsPage().getSelectedActivityIndex()];

        Pair<Integer, Integer> dayStart = getOptionsPage().getStartDayTripTime();
        Pair<Integer, Integer> dayEnd = getOptionsPage().getEndDayTripTime();
        settings.setDayStart(dayStart.first, dayStart.second);
        settings.setDayEnd(dayEnd.first, dayEnd.second);
        settings.isFlightIncluded = getOptionsPage().isFlightSelected();
        // Breakfast is enabled only when the day-trip section is visible and breakfast is switched
        // on.
        settings.breakfastEnabled = getOptionsPage().isDayTripSectionVisible() && getOptionsPage().isBreakfastEnabled();

        if (getOptionsPage().isDayTripEnabled())
        {
            Pair<Integer, Integer> breakfast = getOptionsPage().getBreakfastTime();
            settings.setBreakfast(breakfast.first, breakfast.second);
        }

        Trip trip = new Trip(places, startDate, endDate, checkIn, checkOut, pois, mode);
        trip.setSettings(settings);
        return trip;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = TripWizardBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        Bundle args = getArguments();

        // Without arguments the locations page is created without a place.
        if (args != null)
        {
            placeBounds = args.getParcelable("placeLocationBounds");
            placeName = args.getString("placeName");
            zoomOut = args.getBoolean("zoomOut");
        }

        setupPager();

        binding.nextButton.setOnClickListener(view ->
        {
            if (binding.nextButton.getText().toString().equals("Generate Trip"))
            {
                // Swiping is disabled while generation runs; the callback given to the host turns
                // it back on.
                binding.pager.setUserInputEnabled(false);

                getHostActivity().onGenerateRequested(() -> binding.pager.setUserInputEnabled(true));
            } else
            {
                // Next validates the current step itself, so an invalid step stays in place and
                // shows its own errors instead of being bounced back by onPageSelected.
                WizardStepFragment step = (WizardStepFragment) pagerAdapter.getCurrentFragment(binding.pager);
                AppUtils.hideKeyboardFragment(this, null);

                if (step.isValid())
                    binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1);
            }
        });

        binding.backButton.setEnabled(false);
        // Going back leaves the current step unchecked; onPageSelected still checks the step
        // before the target page.
        binding.backButton.setOnClickListener(view ->
                binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1));

        return binding.getRoot();
    }
}
