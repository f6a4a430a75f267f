/*
 * Backs a FragmentPagerAdapter with parallel page and title lists filled by addPage. getItem
 * returns the page in a slot or fills an empty slot at position 0 or 1 with a followers or
 * following page. instantiateItem writes back whichever fragment the pager really uses, so the
 * list matches what is shown.
 */
package app.tabs.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dramevio.travelace.fragments.TravelPeersFollowersFragment;
import com.dramevio.travelace.fragments.TravelPeersFollowingFragment;

import java.util.ArrayList;
import java.util.List;

public class TravelPeersPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i here and in titles describe the same page; null entries are filled by getItem.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    public TravelPeersPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addPage(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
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
        if ((fragment = (Fragment) fragments.get(position)) != null) {
            return fragment;
        }

        switch (position) {
            case 0:
                fragments.set(position, new TravelPeersFollowersFragment());
                break;
            case 1:
                fragments.set(position, new TravelPeersFollowingFragment());
                break;
        }
        return (Fragment) fragments.get(position);
    }

    @Override
    public @Nullable
    CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position with no title.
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
