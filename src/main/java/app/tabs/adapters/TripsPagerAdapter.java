/*
 * Serves three trip pages to a ViewPager2: past, active and future. The constructor fills all
 * three slots, so the count is three from the start and getFragment has a page before the pager
 * creates any. Every createFragment call builds a fresh instance and overwrites its slot.
 * getFragment prefers the page the fragment manager holds under the pager's tag, falling back to
 * the slot, and getTabTitle supplies the fixed tab labels.
 */
package app.tabs.adapters;

import trip.planner.ui.ActiveTripsFragment;
import trip.planner.ui.FutureTripsFragment;
import trip.planner.ui.PastTripsFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class TripsPagerAdapter extends FragmentStateAdapter {
    /**
     * Indexed by position; the line break splits each label over two lines.
     */
    private static final String[] tabTitles = new String[]{"Past\nTrips", "Active\nTrips", "Future\nTrips"};

    private final List fragments = new ArrayList();
    private final FragmentManager fragmentManager;

    public TripsPagerAdapter(FragmentManager fragmentManager,
                             Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
        // These first instances set the count to three and give getFragment something to return;
        // createFragment replaces them.
        fragments.add(new PastTripsFragment());
        fragments.add(new ActiveTripsFragment());
        fragments.add(new FutureTripsFragment());
    }

    @Override
    public @NonNull
    Fragment createFragment(int position) {
        Fragment fragment;
        // Each call builds a new instance and records it in its slot, so getFragment returns the
        // page the pager shows.
        switch (position) {
            case 0:
                fragment = new PastTripsFragment();
                break;
            case 1:
                fragment = new ActiveTripsFragment();
                break;
            case 2:
                fragment = new FutureTripsFragment();
                break;
            default:
                // Only 0 to 2 are valid, matching the three slots.
                throw new IllegalArgumentException("Invalid position: " + position);
        }
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Returns the page the pager restored (tagged "f" + its id) after the activity is recreated,
     * else the one in its slot.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = fragmentManager.findFragmentByTag("f" + getItemId(position));
        return fragment != null ? fragment : (Fragment) fragments.get(position);
    }

    public CharSequence getTabTitle(int position) {
        // No bounds check: a position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }
}
