/*
 * Runs a FragmentPagerAdapter over three parallel lists filled by addPage: pages, titles and
 * per-tab ints. getItem returns the page in a slot or fills an empty slot at position 0 or 1 with
 * a peers or topics search-results page. getPageTitle also writes the title and stored int onto
 * the matching TabLayout tab, so each title request restyles that tab. instantiateItem records the
 * fragment the pager really uses, keeping getFragment in step with it.
 */
package app.tabs.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dramevio.travelace.fragments.TravelPeersPeersSearchResultsFragment;
import com.dramevio.travelace.fragments.TravelPeersTopicsSearchResultsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

import java.util.ArrayList;
import java.util.List;

public class TabbedPagerAdapter extends FragmentPagerAdapter {
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();
    /**
     * Third parallel list; the int at each index goes to Tab.setIcon(int), which reads it as a
     * drawable resource id.
     */
    private final List tabColors = new ArrayList();
    /**
     * Held for getPageTitle, which styles tabs by position.
     */
    private TabLayout tabLayout;

    public TabbedPagerAdapter(TabLayout tabLayout,
                              FragmentManager fragmentManager) {
        super(fragmentManager);
        this.tabLayout = tabLayout;
    }

    public void addPage(Fragment fragment, String title, int tabColor) {
        fragments.add(fragment);
        titles.add(title);
        // Autoboxed to Integer; getPageTitle casts it back.
        tabColors.add(tabColor);
    }

    public Fragment getFragment(int position) {
        // No bounds check, so a position past the list throws IndexOutOfBoundsException.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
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
                fragments.set(position, new TravelPeersPeersSearchResultsFragment());
                break;
            case 1:
                fragments.set(position, new TravelPeersTopicsSearchResultsFragment());
                break;
        }
        return (Fragment) fragments.get(position);
    }

    @Override
    public @Nullable
    CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position with no title.
        String title = (String) titles.get(position);
        // Also apply the title and color to the matching tab, if it exists
        Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.setText(title);
            tab.setIcon((Integer) tabColors.get(position));
        }
        return title;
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
