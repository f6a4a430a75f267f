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

/**
 * All three pages are built in the constructor. List order must match tabTitles.
 */
public class TripsPagerAdapter extends FragmentStateAdapter {
    /**
     * Indexed by pager position, in the same order as the fragments added in the constructor.
     */
    private static final String[] tabTitles = new String[]{"Past\nTrips", "Active\nTrips", "Future\nTrips"};

    private final List fragments = new ArrayList();

    public TripsPagerAdapter(FragmentManager fragmentManager,
                             Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        fragments.add(new PastTripsFragment());
        fragments.add(new ActiveTripsFragment());
        fragments.add(new FutureTripsFragment());
    }

    @Override
    public @NonNull
    Fragment createFragment(int position) {
        Fragment fragment;
        // The constructor fills every slot, so positions 0..2 return the preloaded instance. A
        // position past the list throws IndexOutOfBoundsException here, before the switch.
        if ((fragment = (Fragment) fragments.get(position)) != null)
            return fragment;

        switch (position) {
            case 0:
                return new PastTripsFragment();
            case 1:
                return new ActiveTripsFragment();
            case 2:
                return new FutureTripsFragment();
            default:
                throw new IllegalArgumentException("Invalid position: " + position);
        }
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public Fragment getFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    /**
     * Positions outside 0..2 throw ArrayIndexOutOfBoundsException.
     */
    public CharSequence getTabTitle(int position) {
        return tabTitles[position];
    }
}
