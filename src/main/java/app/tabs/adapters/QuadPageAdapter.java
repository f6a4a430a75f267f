/*
 * Serves exactly four fixed pages to a ViewPager2: portal, itinerary, nearby and location
 * permission. A position-keyed cache holds the last fragment built for each page, so getFragment
 * and the pager can share instances. createFragment reuses a cached page only while it is still
 * unattached, otherwise it builds a new one and overwrites the cache. getFragment checks the
 * cache, then the fragment manager's restored page, and only then creates one.
 */
package app.tabs.adapters;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.itinerary2.ItineraryFragment;
import app.itinerary2.LocationPermissionFragment;
import app.itinerary2.MainPortalFragment;
import app.nearby.NearbyFragment;

import app.logging.Logger;

public class QuadPageAdapter extends FragmentStateAdapter {
    /**
     * Last fragment built for each of positions 0 to 3; each createFragment that builds a page
     * replaces the entry.
     */
    private final SparseArray<Fragment> fragmentCache = new SparseArray<>();
    private final FragmentManager fragmentManager;

    public QuadPageAdapter(FragmentManager fragmentManager,
                           Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        Logger.d("createFragment: position: " + position + "; count: " + fragmentCache.size());
        // A page handed out by getFragment before the pager asked for it is given to the pager as is.
        Fragment cached = fragmentCache.get(position);
        // A page still INITIALIZED has never been attached, which is the case when getFragment
        // built it ahead of the pager; a page in any later state is replaced by a fresh one.
        if (cached != null && cached.getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            return cached;
        }
        switch (position) {
            case 0:
                fragment = new MainPortalFragment();
                break;
            case 1:
                fragment = new ItineraryFragment();
                break;
            case 2:
                fragment = new NearbyFragment();
                break;
            case 3:
                fragment = new LocationPermissionFragment();
                break;
            default:
                throw new IllegalArgumentException("Invalid position: " + position);
        }
        // Overwriting the entry makes getFragment return the newest instance.
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Fixed at four, matching the cases in createFragment.
        return 4;
    }

    /**
     * Returns the cached page, else the page the pager restored (tagged "f" + its id), or builds and
     * caches it on first use. Positions outside 0..3 throw IllegalArgumentException.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = fragmentCache.get(position);
        // Covers a cache that is empty after the activity is recreated; a page found by tag is
        // returned but not put in the cache.
        if (fragment == null) fragment = fragmentManager.findFragmentByTag("f" + getItemId(position));
        if (fragment == null) {
            // Builds and caches the page while still INITIALIZED, so the pager later gets this
            // same instance.
            return createFragment(position);
        }
        return fragment;
    }
}
