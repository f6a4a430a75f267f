/*
 * Shows point-of-interest check boxes in five categories, each with its own select-all box, and
 * reports which are checked. onCreateView inflates and binds the layout, pairs each category
 * container with its select-all box through GroupUtils.bindSelectAll, and then numbers the labels
 * in ll_poisCBGroup. getSelectedIndices and checkIndices rely on those numbers, so they need
 * onCreateView to have run first. getCheckedPoiNames returns labels instead of positions.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import app.util.GroupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceSearchStep2POIsFragment extends Fragment {

    //region Butter Knife View Injection
    @BindView
    LinearLayout ll_poisCBGroup;

    @BindView
    CheckBox cbGenericPOIsSelectAll;

    @BindView
    CheckBox cbNaturalSceneriesSelectAll;

    @BindView
    CheckBox cbExtremeSportsSelectAll;

    @BindView
    CheckBox cbReligiousPOIsSelectAll;

    @BindView
    CheckBox cbOtherActivitiesSelectAll;

    @BindView
    LinearLayout ll_cbGenericPOICBContainer;

    @BindView
    LinearLayout ll_cbNaturalSceneryBContainer;

    @BindView
    LinearLayout ll_cbExtremeSportsCBContainer;

    @BindView
    LinearLayout ll_cbReligiousPOICBContainer;

    @BindView
    LinearLayout ll_cbOtherActivitiesCBContainer;
    //endregion

    //region Private Attributes
    private ViewGroup rootView;
    /**
     * Label to 0-based position within ll_poisCBGroup; null until onCreateView. A repeated label
     * keeps its last position.
     */
    private HashMap<String, Integer> checkBoxIndices;
    //endregion

    private void buildCheckBoxIndices() {
        // Maps each check box name in the group to its position
        checkBoxIndices = new HashMap<>();
        int i = 0;
        for (String resourceName : GroupUtils.collectCheckboxLabels(ll_poisCBGroup)) {
            checkBoxIndices.put(
                resourceName,
                i++
            );
        }
    }

    /**
     * A checked label missing from the map contributes null to the list.
     */
    public List<Integer> getSelectedIndices() {
        List<String> selectedResources = GroupUtils.collectCheckedLabels(ll_poisCBGroup);
        List<Integer> selectedIndices = new ArrayList<>();

        for (String resource : selectedResources) {
            selectedIndices.add(checkBoxIndices.get(resource));
        }

        return selectedIndices;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * Collects from the whole rootView, not only from ll_poisCBGroup.
     */
    public List<String> getCheckedPoiNames() {
        return GroupUtils.collectCheckedLabels(rootView);
    }

    /**
     * Indices {0, 2} check the first and third labels. An index that no label has is skipped, and
     * unlisted boxes are left untouched.
     */
    public void checkIndices(int[] indices) {
        for (int index : indices) {
            for(Map.Entry<String, Integer> entry : checkBoxIndices.entrySet()) {
                if (entry.getValue() == index) {
                    GroupUtils.setCheckboxByLabel(ll_poisCBGroup, entry.getKey(), true);
                    break;
                }
            }
        }
    }

    //region Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_quick_search_pois, container, false);
        // Bind the view
        ButterKnife.bind(this, rootView);
        GroupUtils.prepareView(rootView);

        // Category containers and select-all boxes pair up one to one, in this order.
        GroupUtils.bindSelectAll(ll_cbGenericPOICBContainer, cbGenericPOIsSelectAll);
        GroupUtils.bindSelectAll(ll_cbNaturalSceneryBContainer, cbNaturalSceneriesSelectAll);
        GroupUtils.bindSelectAll(ll_cbExtremeSportsCBContainer, cbExtremeSportsSelectAll);
        GroupUtils.bindSelectAll(ll_cbReligiousPOICBContainer, cbReligiousPOIsSelectAll);
        GroupUtils.bindSelectAll(ll_cbOtherActivitiesCBContainer, cbOtherActivitiesSelectAll);
        // Runs last because it reads the bound ll_poisCBGroup.
        this.buildCheckBoxIndices();
        return rootView;
    }
    //endregion
}
