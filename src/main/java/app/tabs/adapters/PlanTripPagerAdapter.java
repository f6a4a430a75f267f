/*
 * Drives a ViewPager2 through the steps of planning a trip: a first page chosen by the plan type,
 * then a plan page and a summary page. Callers add one slot per page with addFragment, passing a
 * fragment or null; createFragment leaves a filled slot alone and fills a null one with the page
 * that belongs to its position. The plan type is fixed at construction and only shapes position 0.
 * getFragment lets callers reach a page, preferring the instance the fragment manager holds under
 * the pager's tag.
 */
package app.tabs.adapters;

import trip.planner.ui.TripPlanFragment;
import trip.planner.ui.TripSummaryFragment;
import trip.planner.ui.TripWizardFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dramevio.travelace.fragments.PlanYourBlankTripFragment;
import com.dramevio.travelace.fragments.PlanYourCustomTripFragment;
import com.dramevio.travelace.fragments.PlanYourDayTripFragment;

import java.util.ArrayList;
import java.util.List;

public class PlanTripPagerAdapter extends FragmentStateAdapter {

    /**
     * One slot per page in order; null slots are filled lazily by createFragment.
     */
    private final List fragments = new ArrayList();
    /**
     * Read only when building position 0.
     */
    private final PlanType planType;
    private final FragmentManager fragmentManager;

    public PlanTripPagerAdapter(FragmentManager fragmentManager,
                                Lifecycle lifecycle,
                                PlanType planType) {
        super(fragmentManager, lifecycle);
        this.planType = planType;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public @NonNull
    Fragment createFragment(int position) {
        Fragment fragment;
        // A fragment passed to addFragment is used as is, whatever planType says.
        if ((fragment = (Fragment) fragments.get(position)) != null)
            return fragment;

        // Empty slots are filled lazily; the first page depends on the plan type
        switch (position) {
            case 0:
                // planType must not be null, since switching on a null enum throws
                // NullPointerException; default shares the wizard branch, so any value without its
                // own case gets TripWizardFragment, while DAY_TRIP, for example, gets
                // PlanYourDayTripFragment.
                switch (planType) {
                    default:
                    case STEP_BY_STEP_TRIP:
                        fragments.set(position, new TripWizardFragment());
                        break;
                    case BLANK_TRIP:
                        fragments.set(position, new PlanYourBlankTripFragment());
                        break;
                    case DAY_TRIP:
                        fragments.set(position, new PlanYourDayTripFragment());
                        break;
                    case CUSTOM_TRIP:
                        // Last case of the inner switch, so control falls out of it to the outer
                        // break.
                        fragments.set(position, new PlanYourCustomTripFragment());
                }

                break;
            case 1:
                fragments.set(position, new TripPlanFragment());
                break;
            case 2:
                fragments.set(position, new TripSummaryFragment());
                break;
        }

        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // Equals the number of addFragment calls, null slots included.
        return fragments.size();
    }

    /**
     * Appends a slot; pass null to let createFragment build the default page for that position.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * Returns the page the pager restored (tagged "f" + its id) after the activity is recreated,
     * else the one in its slot.
     */
    public Fragment getFragment(int position) {
        // getItemId gives the id whose tag the pager uses for this page.
        Fragment fragment = fragmentManager.findFragmentByTag("f" + getItemId(position));
        return fragment != null ? fragment : (Fragment) fragments.get(position);
    }

    /**
     * Selects which fragment fills the first page.
     */
    public enum PlanType {
        STEP_BY_STEP_TRIP,
        BLANK_TRIP,
        DAY_TRIP,
        CUSTOM_TRIP
    }

}
