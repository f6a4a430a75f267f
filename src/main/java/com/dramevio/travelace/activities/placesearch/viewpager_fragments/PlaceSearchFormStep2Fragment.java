/*
 * Runs the second step of the place search form. A seven-page ViewPager holds one child fragment
 * per search category and is kept in step with a NavigationTabBar of icons. Tapping a tab moves
 * the pager and updates the title text, and swiping the pager moves the tab bar's index. The tab
 * bar's model index is the shared state that every query reads: getSelectedCategory maps it to a
 * SearchType, and the id and selection methods route to the child fragment at the matching pager
 * position. onCreateView must run first, because it binds the views and builds pagerAdapter, which
 * every other method relies on.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2AccommodationFragment;
import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2FoodBeveragesFragment;
import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2POIsFragment;
import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2SearchAnythingFragment;
import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2ShoppingFragment;
import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2ThingsToDoFragment;
import com.dramevio.travelace.activities.placesearch.step2poitypes.PlaceSearchStep2TransportFragment;
import com.dramevio.travelace.business.adapters.SavedPlaceSearchItemsAdapter;

import devlight.io.library.ntb.NavigationTabBar;

import pager.ViewPagerAdapter;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchFormStep2Fragment extends Fragment {
    /**
     * Index i is both the title shown for a category and that category's pager position in
     * setupViewPager, and the icons in onCreateView follow the same order. The fixed indices in
     * the fragment getters and in getSelectedCategory depend on this order too.
     */
    private final String[] tabTitles = new String[]{"Things to Do", "Points of Interest", "Food & Beverages",
            "Shopping", "Accommodations", "Transport", "Search Anything"};
    @BindView(R.id.ntbSearchOptions)
    NavigationTabBar ntbSearchOptions;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Kept so that the tab listener can animate layout changes under the root with
     * TransitionManager.
     */
    private ViewGroup rootView;
    @BindView(R.id.tvTitleSearchOption)
    TextView tvTitleSearchOption;
    /**
     * Null until setupViewPager runs, so any fragment getter called before onCreateView throws a
     * NullPointerException.
     */
    private ViewPagerAdapter pagerAdapter;

    /**
     * Builds "a,b,c," and then drops the trailing comma. For example, [3, 7, 12] becomes "3,7,12".
     * An empty list returns null rather than an empty string, which also keeps deleteCharAt from
     * being called with index -1.
     */
    private static String joinIndexList(List<Integer> indices) {
        if (indices.size() == 0)
            return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer i : indices) {
            stringBuilder.append(i).append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new PlaceSearchStep2ThingsToDoFragment(), tabTitles[0]);
        pagerAdapter.addFragment(new PlaceSearchStep2POIsFragment(), tabTitles[1]);
        pagerAdapter.addFragment(new PlaceSearchStep2FoodBeveragesFragment(), tabTitles[2]);
        pagerAdapter.addFragment(new PlaceSearchStep2ShoppingFragment(), tabTitles[3]);
        pagerAdapter.addFragment(new PlaceSearchStep2AccommodationFragment(), tabTitles[4]);
        pagerAdapter.addFragment(new PlaceSearchStep2TransportFragment(), tabTitles[5]);
        pagerAdapter.addFragment(new PlaceSearchStep2SearchAnythingFragment(), tabTitles[6]);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager keeps up to three pages on each side of the current page alive, so with seven
        // pages, pages further away can have their views destroyed.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab matching the page after a swipe.
                ntbSearchOptions.setModelIndex(position, false);
            }
        });
    }

    /**
     * Walks the view tree depth-first and unchecks every CheckBox except one whose text equals
     * "Select All".
     */
    private void clearCheckBoxes(final ViewGroup vg) {
        // A null container is skipped, so clearAllSelections can pass whatever each child fragment
        // returns without checking it.
        if (vg == null) return;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            // The "Select All" box is left in its current state, and only the option boxes are
            // unchecked.
            if (v instanceof CheckBox && !(((CheckBox) v).getText().equals("Select All"))) {
                if (((CheckBox) v).isChecked()) {
                    ((CheckBox) v).setChecked(false);
                }
            } else if (v instanceof ViewGroup) {
                // Recursion reaches check boxes nested at any depth inside layouts.
                clearCheckBoxes((ViewGroup) v);
            }
        }
    }

    /**
     * Each getter casts the adapter's fragment at the position registered in setupViewPager. If
     * the pages are reordered there, these indices must change as well, or the cast throws
     * ClassCastException.
     */
    private PlaceSearchStep2AccommodationFragment getAccommodationFragment() {
        return (PlaceSearchStep2AccommodationFragment) pagerAdapter.getFragment(4);
    }

    private PlaceSearchStep2FoodBeveragesFragment getFoodBeveragesFragment() {
        return (PlaceSearchStep2FoodBeveragesFragment) pagerAdapter.getFragment(2);
    }

    private PlaceSearchStep2POIsFragment getPoisFragment() {
        return (PlaceSearchStep2POIsFragment) pagerAdapter.getFragment(1);
    }

    private PlaceSearchStep2SearchAnythingFragment getSearchAnythingFragment() {
        return (PlaceSearchStep2SearchAnythingFragment) pagerAdapter.getFragment(6);
    }

    private PlaceSearchStep2ShoppingFragment getShoppingFragment() {
        return (PlaceSearchStep2ShoppingFragment) pagerAdapter.getFragment(3);
    }

    private PlaceSearchStep2TransportFragment getTransportFragment() {
        return (PlaceSearchStep2TransportFragment) pagerAdapter.getFragment(5);
    }

    public int getSelectedIndex() {
        return ntbSearchOptions.getModelIndex();
    }

    /**
     * Uses the tab bar index, not the pager's current item, as the selection.
     */
    public String getSelectedTabTitle() {
        return tabTitles[ntbSearchOptions.getModelIndex()];
    }

    public List<String> getShoppingSelections() {
        return getShoppingFragment().getSelectedLabels();
    }

    public List<String> getTransportSelections() {
        return getTransportFragment().getSelectedLabels();
    }

    /**
     * The target fragment is chosen from the tab selected at call time. TOP_ATTRACTIONS does
     * nothing, and ANYTHING has no case, so ids passed while either is selected are dropped.
     */
    public void setCheckedIds(int[] checkedIds) {
        switch (getSelectedCategory()) {
            case TOP_ATTRACTIONS:
                break;
            case POIS:
                getPoisFragment().setCheckedIds(checkedIds);
                break;
            case FOOD_BEVERAGES:
                getFoodBeveragesFragment().setCheckedIds(checkedIds);
                break;
            case SHOPPING:
                getShoppingFragment().setCheckedIds(checkedIds);
                break;
            case ACCOMMODATIONS:
                getAccommodationFragment().setCheckedIds(checkedIds);
                break;
            case TRANSPORT:
                getTransportFragment().setCheckedIds(checkedIds);
                break;
        }
    }

    public void selectTab(int index) {
        ntbSearchOptions.setModelIndex(index, true);
    }

    /**
     * Clears five pages only; the Things to Do and Search Anything pages are not touched.
     */
    public void clearAllSelections() {
        clearCheckBoxes(getPoisFragment().getCheckBoxContainer());
        clearCheckBoxes(getFoodBeveragesFragment().getCheckBoxContainer());
        clearCheckBoxes(getShoppingFragment().getCheckBoxContainer());
        clearCheckBoxes(getAccommodationFragment().getCheckBoxContainer());
        clearCheckBoxes(getTransportFragment().getCheckBoxContainer());
    }

    public List<String> getAccommodationSelections() {
        return getAccommodationFragment().getSelectedLabels();
    }

    public List<String> getFoodBeveragesSelections() {
        return getFoodBeveragesFragment().getSelectedLabels();
    }

    /**
     * For example, with the Shopping tab (index 3) selected and ids [2, 5] checked, this returns
     * "2,5". With nothing checked, joinIndexList returns null, the same result as TOP_ATTRACTIONS.
     */
    public String getSelectedIdsString() {
        switch (getSelectedCategory()) {
            case TOP_ATTRACTIONS:
                return null;
            case POIS:
                return joinIndexList(getPoisFragment().getSelectedIds());
            case FOOD_BEVERAGES:
                return joinIndexList(getFoodBeveragesFragment().getSelectedIds());
            case SHOPPING:
                return joinIndexList(getShoppingFragment().getSelectedIds());
            case ACCOMMODATIONS:
                return joinIndexList(getAccommodationFragment().getSelectedIds());
            case TRANSPORT:
                return joinIndexList(getTransportFragment().getSelectedIds());
        }
        // Reached only for ANYTHING, which has no case above. A free-text search has no category ids.
        return null;
    }

    public List<String> getPoisSelections() {
        return getPoisFragment().getSelectedLabels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_place_search_form_step_2, container, false);
        // Binding must come before setupViewPager and the tab bar setup, since both use the bound
        // fields.
        ButterKnife.bind(this, rootView);
        ViewUtils.applyStyle(rootView);
        setupViewPager(viewPager);
        // Icons are added in tabTitles order, so a given index refers to the same category on the
        // tab bar, in the pager and in tabTitles.
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.things_to_do_outline_black), -1)
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.poi_outline_black), -1)
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.food_beverages_outlined), -1)
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.shopping_outline_48), -1)
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.bed_outlined_black), -1)
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.transport_outline_black), -1)
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.search_by_name_black), -1)
                        .build()
        );
        ntbSearchOptions.setModels(models);
        ntbSearchOptions.setModelIndex(0, true);
        ntbSearchOptions.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(NavigationTabBar.Model model, int index) {
                // Moves the pager, then animates the title change. beginDelayedTransition is
                // called before setText so that the resulting layout change is captured and
                // animated.
                viewPager.setCurrentItem(index);
                TransitionManager.beginDelayedTransition(rootView);
                tvTitleSearchOption.setText(tabTitles[index]);
            }

            @Override
            public void onEndTabSelected(NavigationTabBar.Model model, int index) {
                // Ignore
            }
        });
        return rootView;
    }

    /**
     * Always read from the Search Anything page, whatever tab is selected.
     */
    public String getSearchQuery() {
        return getSearchAnythingFragment().getSearchQuery();
    }

    /**
     * Any value other than places-nearby is reported as FAMOUS_LANDMARK.
     */
    public PlaceSearchMode getSearchMode() {
        return getSearchAnythingFragment().isPlacesNearby() ? PlaceSearchMode.PLACES_NEARBY : PlaceSearchMode.FAMOUS_LANDMARK;
    }

    /**
     * Index 1 and any index outside 0 to 6 fall through to POIS. For example, 1 gives POIS, 6
     * gives ANYTHING, and 9 would also give POIS.
     */
    public SavedPlaceSearchItemsAdapter.SearchType getSelectedCategory() {
        switch (ntbSearchOptions.getModelIndex()) {
            case 0:
                return SavedPlaceSearchItemsAdapter.SearchType.TOP_ATTRACTIONS;
            case 2:
                return SavedPlaceSearchItemsAdapter.SearchType.FOOD_BEVERAGES;
            case 3:
                return SavedPlaceSearchItemsAdapter.SearchType.SHOPPING;
            case 4:
                return SavedPlaceSearchItemsAdapter.SearchType.ACCOMMODATIONS;
            case 5:
                return SavedPlaceSearchItemsAdapter.SearchType.TRANSPORT;
            case 6:
                return SavedPlaceSearchItemsAdapter.SearchType.ANYTHING;
            default:
                return SavedPlaceSearchItemsAdapter.SearchType.POIS;
        }
    }

    /**
     * Derived in getSearchMode from the Search Anything page's nearby flag.
     */
    public enum PlaceSearchMode {
        PLACES_NEARBY, FAMOUS_LANDMARK
    }
}
