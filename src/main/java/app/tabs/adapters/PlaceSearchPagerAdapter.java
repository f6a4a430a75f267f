/*
 * Backs a FragmentPagerAdapter with parallel lists of pages and titles filled by addPage. getItem
 * returns the fragment in a slot, or for an empty slot at positions 0 to 2 builds an options,
 * filter or things-to-do page and stores it. instantiateItem writes back whichever fragment the
 * pager ends up using, so getFragment and the list stay in step with what is on screen.
 */
package app.tabs.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.filter.FilterFragment;
import app.ui.filter.OptionsFragment;

import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2ThingsToDoFragment;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i here and in titles describe the same page; null entries are filled by getItem.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    public PlaceSearchPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addPage(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * No bounds check: an out-of-range position throws IndexOutOfBoundsException, and before
     * instantiateItem runs this can be null or the fragment first passed to addPage.
     */
    public Fragment getFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        // Equals the number of addPage calls.
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // A fragment supplied through addPage wins over the built-in page for that position.
        if ((fragment = (Fragment) fragments.get(position)) != null)
            return fragment;

        switch (position) {
            case 0:
                fragments.set(position, new OptionsFragment());
                break;
            case 1:
                fragments.set(position, new FilterFragment());
                break;
            case 2:
                fragments.set(position, new PlaceSearchStep2ThingsToDoFragment());
                break;
        }
        return (Fragment) fragments.get(position);
    }

    @Override
    public @Nullable
    CharSequence getPageTitle(int position) {
        // Titles share indices with fragments; a position past the list throws.
        return (CharSequence) titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass reuses a fragment the fragment manager already holds for this page and
        // calls getItem only when none exists.
        Fragment f = (Fragment) super.instantiateItem(container, position);

        // Keep the list pointing at the instance the pager actually uses
        fragments.set(position, f);

        return f;
    }
}
