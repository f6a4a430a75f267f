/*
 * Shows seven category pages in a ViewPager with a row of tab buttons kept in step with it, and
 * lets the enclosing search read or restore the selection of the current page. The pager index
 * decides everything: getCurrentCategory maps it to a search category, and getJoinedSelectedIds
 * and applySelection dispatch on that category. Each page fragment is fetched from the adapter by
 * a fixed index. A tab click moves the pager and recolours the buttons, while a swipe clicks the
 * matching tab, so both go through the same listener. Selected ids leave as a comma-separated
 * string, or null when nothing applies.
 */
package app.places.search;

import app.adapters.QuickSearchAdapter;
import app.tabs.adapters.PlaceSearchPagerAdapter;
import app.ui.binding.PlaceCategoriesBinding;
import app.ui.filter.FilterFragment;
import app.ui.filter.OptionsFragment;
import app.ui.filter.SearchFragment;
import app.util.FontUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2FoodBeveragesFragment;
import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2ShoppingFragment;
import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2ThingsToDoFragment;
import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2TransportFragment;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import app.logging.Logger;

public class PlaceCategoriesFragment extends Fragment {
    private PlaceCategoriesBinding binding;
    private PlaceSearchPagerAdapter pagerAdapter;

    /**
     * The order matches the addPage calls and the fixed indices in the getters below, so
     * reordering one means reordering all three.
     */
    private final String[] tabTitles = {
            "Things to Do",
            "Points of Interest",
            "Food & Beverages",
            "Shopping",
            "Accommodations",
            "Transport",
            "Search Anything"
    };

    private SearchFragment getAnythingFragment() {
        // Each getter casts the adapter page at a fixed index, so it needs setupPager to have run
        // from onCreateView and the page order there to stay unchanged.
        return (SearchFragment) pagerAdapter.getFragment(6);
    }

    private OptionsFragment getPointsOfInterestFragment() {
        return (OptionsFragment) pagerAdapter.getFragment(1);
    }

    private PlaceSearchStep2FoodBeveragesFragment getFoodFragment() {
        return (PlaceSearchStep2FoodBeveragesFragment) pagerAdapter.getFragment(2);
    }

    private PlaceSearchStep2ShoppingFragment getShoppingFragment() {
        return (PlaceSearchStep2ShoppingFragment) pagerAdapter.getFragment(3);
    }

    private PlaceSearchStep2TransportFragment getTransportFragment() {
        return (PlaceSearchStep2TransportFragment) pagerAdapter.getFragment(5);
    }

    private FilterFragment getAccommodationsFragment() {
        return (FilterFragment) pagerAdapter.getFragment(4);
    }

    // Comma-separated ids, or null when nothing is selected
    private static String joinIds(List<Integer> poiSelection) {
        // For [3, 7, 12] the loop builds "3,7,12," and the trailing comma is deleted, giving
        // "3,7,12".
        if (poiSelection.isEmpty()) {
            return null;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (Integer object : poiSelection) {
                stringBuilder.append(object);
                stringBuilder.append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            return stringBuilder.toString();
        }
    }

    public SearchType getSearchType() {
        // A checked option on the free-text page means a nearby search; otherwise the search is
        // for a landmark.
        return getAnythingFragment().isOptionChecked() ? SearchType.PLACES_NEARBY : SearchType.FAMOUS_LANDMARK;
    }

    public String getAnythingText() {
        return getAnythingFragment().getSearchText();
    }

    public void setAnythingText(String text) {
        getAnythingFragment().setSearchText(text);
    }

    public List getSelectedIndices() {
        // These raw lists come straight from the page fragments, so their element types depend on
        // each page.
        return getPointsOfInterestFragment().getSelectedNames();
    }

    public List getFoodSelection() {
        return getFoodFragment().getCheckBoxes();
    }

    public List getShoppingSelection() {
        return getShoppingFragment().getCheckBoxes();
    }

    public List getTransportSelection() {
        return getTransportFragment().getCheckBoxes();
    }

    public List getAccommodationsSelection() {
        return getAccommodationsFragment().getSelectedNames();
    }

    public int getCurrentPageIndex() {
        return binding.pager.getCurrentItem();
    }

    public String getCurrentTitle() {
        // Indexed by the pager position, so tabTitles needs all seven titles in page order.
        return tabTitles[binding.pager.getCurrentItem()];
    }

    public QuickSearchAdapter.SearchCategory getCurrentCategory() {
        // Index 1 has no case of its own and reaches POIS through default, as would any other
        // index.
        return switch (binding.pager.getCurrentItem()) {
            case 0 -> QuickSearchAdapter.SearchCategory.TOP_ATTRACTIONS;
            case 2 -> QuickSearchAdapter.SearchCategory.FOOD_BEVERAGES;
            case 3 -> QuickSearchAdapter.SearchCategory.SHOPPING;
            case 4 -> QuickSearchAdapter.SearchCategory.ACCOMMODATIONS;
            case 5 -> QuickSearchAdapter.SearchCategory.TRANSPORT;
            case 6 -> QuickSearchAdapter.SearchCategory.ANYTHING;
            default -> QuickSearchAdapter.SearchCategory.POIS;
        };
    }

    public String getJoinedSelectedIds() {
        // TOP_ATTRACTIONS and ANYTHING (a free-text search) have no ids.
        switch (getCurrentCategory()) {
            case FOOD_BEVERAGES:
                return joinIds(getFoodFragment().getSelectedIndices());
            case SHOPPING:
                return joinIds(getShoppingFragment().getSelectedIndices());
            case ACCOMMODATIONS:
                return joinIds(getAccommodationsFragment().getSelectedIndices());
            case TRANSPORT:
                return joinIds(getTransportFragment().getSelectedIndices());
            case TOP_ATTRACTIONS:
            case ANYTHING:
                return null;
            default:
                return joinIds(getPointsOfInterestFragment().getSelectedIndices());
        }
    }

    public void applySelection(int[] selection) {
        // Only pages with selectable items are restored; TOP_ATTRACTIONS and ANYTHING match no
        // case and have no effect.
        switch (getCurrentCategory()) {
            case POIS:
                getPointsOfInterestFragment().restoreSelection(selection);
                break;
            case FOOD_BEVERAGES:
                getFoodFragment().setSelectedIndices(selection);
                break;
            case SHOPPING:
                getShoppingFragment().setSelectedIndices(selection);
                break;
            case ACCOMMODATIONS:
                getAccommodationsFragment().restoreSelection(selection);
                break;
            case TRANSPORT:
                getTransportFragment().setSelectedIndices(selection);
                break;
        }
    }

    public void setCurrentPage(int index) {
        // A page change fires onPageSelected, which clicks the matching tab so its highlight
        // follows.
        binding.pager.setCurrentItem(index);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PlaceCategoriesBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        setupPager(binding.pager);

        return binding.getRoot();
    }

    public enum SearchType {
        PLACES_NEARBY,
        FAMOUS_LANDMARK
    }

    private void selectTab(int index) {
        // Clicking runs the listener from bindTabButton, which sets the pager and recolours the
        // tabs, so tab button i must correspond to page i.
        View tab = binding.tabBar.getChildAt(index);
        tab.performClick();
    }

    private void bindTabButton(MaterialButton tabButton) {
        // Buttons are matched by view id, so each tab in tabBar needs a distinct id. The matching
        // button gets the naviBlue tint and every other button the background tint.
        tabButton.setOnClickListener(v -> {
            for (int i = 0; i < binding.tabBar.getChildCount(); i++) {
                MaterialButton btn = (MaterialButton) binding.tabBar.getChildAt(i);
                Logger.d("btnId: " + btn.getId() + ", buttonId: " + v.getId());
                if (btn.getId() == v.getId()) {
                    binding.pager.setCurrentItem(i);
                    btn.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.naviBlue));
                } else {
                    btn.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.background));
                }
            }
        });
    }

    private void setupPager(ViewPager pager) {
        // primaryButton starts with the selected tint before any tab has been clicked.
        binding.primaryButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.naviBlue));
        for (int j = 0; j < binding.tabBar.getChildCount(); j++)
            bindTabButton((MaterialButton) binding.tabBar.getChildAt(j));

        // Pages are added in tabTitles order, and the getters above depend on these positions.
        pagerAdapter = new PlaceSearchPagerAdapter(getChildFragmentManager());

        pagerAdapter.addPage(new PlaceSearchStep2ThingsToDoFragment(), tabTitles[0]);
        pagerAdapter.addPage(new OptionsFragment(), tabTitles[1]);
        pagerAdapter.addPage(new PlaceSearchStep2FoodBeveragesFragment(), tabTitles[2]);
        pagerAdapter.addPage(new PlaceSearchStep2ShoppingFragment(), tabTitles[3]);
        pagerAdapter.addPage(new FilterFragment(), tabTitles[4]);
        pagerAdapter.addPage(new PlaceSearchStep2TransportFragment(), tabTitles[5]);
        pagerAdapter.addPage(new SearchFragment(), tabTitles[6]);

        pager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one attached, so their fragments
        // keep their state while the user moves between nearby tabs.
        pager.setOffscreenPageLimit(3);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void uncheckAll(ViewGroup vg) {
        // Walks nested groups depth-first and unchecks every checked box except one whose text is
        // "Select All"; a null group is skipped.
        if (vg != null) {
            for (int i = 0; i < vg.getChildCount(); i++) {
                View view = vg.getChildAt(i);
                if (view instanceof CheckBox) {
                    CheckBox cb = (CheckBox) view;
                    if (!cb.getText().equals("Select All") && cb.isChecked()) {
                        cb.setChecked(false);
                    }
                } else if (view instanceof ViewGroup) {
                    uncheckAll((ViewGroup) view);
                }
            }
        }
    }

    public void clearSelections() {
        // Clears the five pages that use checkboxes; the landmark page and the free-text page are
        // left untouched.
        uncheckAll(getPointsOfInterestFragment().getRootView());
        uncheckAll(getFoodFragment().getRootView());
        uncheckAll(getShoppingFragment().getRootView());
        uncheckAll(getAccommodationsFragment().getRootView());
        uncheckAll(getTransportFragment().getRootView());
    }
}
