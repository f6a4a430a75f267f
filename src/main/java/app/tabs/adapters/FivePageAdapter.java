/*
 * Feeds a ViewPager2 from a list of page slots that callers fill with addPage; the list size is
 * the page count. createFragment returns the fragment already in a slot, or for an empty slot at
 * positions 0 to 4 builds one of five fixed setup pages and stores it there. getFragment lets
 * outside code reach a page, preferring the instance the fragment manager holds, so it still works
 * after the pager restores its pages.
 */
package app.tabs.adapters;

import trip.planner.ui.ActivityPreferenceFragment;
import trip.planner.ui.PoiStepFragment;
import trip.planner.ui.StayLocationsFragment;
import trip.planner.ui.TransportModeFragment;
import trip.planner.ui.TripDatesFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class FivePageAdapter extends FragmentStateAdapter {
    /**
     * Pages in position order; a null entry is a slot that createFragment fills on first request.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();
    /**
     * Kept so getFragment can find a restored page by its tag.
     */
    private final FragmentManager fragmentManager;

    public FivePageAdapter(FragmentManager fragmentManager,
                           Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // get throws IndexOutOfBoundsException for a position never added, so pages must be added
        // before the pager asks for them.
        fragment = (Fragment) fragments.get(position);
        // A non-null fragment passed to addPage is used as is, whatever its position.
        if (fragment != null) return fragment;

        switch (position) {
            case 0:
                fragment = new TripDatesFragment();
                break;
            case 1:
                fragment = new StayLocationsFragment();
                break;
            case 2:
                fragment = new PoiStepFragment();
                break;
            case 3:
                fragment = new TransportModeFragment();
                break;
            case 4:
                fragment = new ActivityPreferenceFragment();
                break;
        }
        // Storing the new instance makes later calls for this position return it instead of
        // building another.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Grows only through addPage; three addPage calls give three pages even though
        // createFragment knows five.
        return fragments.size();
    }

    public void addPage(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Out-of-range positions return null instead of throwing. An in-range slot added as null also
     * returns null until createFragment runs. After the fragment is recreated, the page the pager
     * restored (tagged "f" + its id) is returned.
     */
    public Fragment getFragment(int position) {
        if (position >= 0 && position < fragments.size()) {
            Fragment fragment = fragmentManager.findFragmentByTag("f" + getItemId(position));
            return fragment != null ? fragment : (Fragment) fragments.get(position);
        }
        return null;
    }

    /**
     * The pager's current index goes through the bounds check, so an index outside the list yields
     * null.
     */
    public Fragment getCurrentFragment(ViewPager2 viewPager) {
        return getFragment(viewPager.getCurrentItem());
    }
}
