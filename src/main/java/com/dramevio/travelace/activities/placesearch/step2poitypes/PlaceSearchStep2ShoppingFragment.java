/*
 * Lists shopping categories as checkboxes under a select-all box and maps checked boxes to their
 * positions in the container. onCreateView must run first: it binds the views, links select-all to
 * the group and fills the label-to-position map that both index methods depend on.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import app.util.FontUtils;
import app.util.GroupUtils;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlaceSearchStep2ShoppingFragment extends Fragment {
    @BindView(R.id.cbShoppingSelectAll)
    CheckBox cbShoppingSelectAll;
    @BindView(R.id.ll_cbShoppingCBContainer)
    LinearLayout ll_cbShoppingCBContainer;
    /**
     * Label to Integer position, filled once per view creation; it is null before then, and a
     * repeated label keeps only its last position.
     */
    private HashMap indexMap;
    private ViewGroup rootView;

    // Maps each checkbox label to its position in the container.
    private void buildIndexMap() {
        this.indexMap = new HashMap();
        int i = 0;
        // The counter follows the label order from collectCheckboxLabels; for [X, Y] the map
        // becomes {X=0, Y=1}.
        for (String item : (List<String>) GroupUtils.collectCheckboxLabels(this.ll_cbShoppingCBContainer)) {
            this.indexMap.put(item, Integer.valueOf(i));
            i++;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(2131624175, container, false);
        ButterKnife.bind(this, this.rootView);
        FontUtils.applyTypeface(this.rootView);
        GroupUtils.bindSelectAll(this.ll_cbShoppingCBContainer, this.cbShoppingSelectAll);
        // Must follow ButterKnife.bind, since the container field is null until binding.
        buildIndexMap();
        return this.rootView;
    }

    public List<Integer> getSelectedIndices() {
        List<String> selectedTypes = GroupUtils.collectCheckedLabels(this.ll_cbShoppingCBContainer);
        List<Integer> selectedIndices = new ArrayList<>();
        for (String type : selectedTypes) {
            // Labels with no map entry contribute null.
            selectedIndices.add((Integer) this.indexMap.get(type));
        }
        return selectedIndices;
    }

    public ViewGroup getRootView() {
        return this.rootView;
    }

    public List<String> getCheckBoxes() {
        // Reads checked labels across the entire root view, not just the shopping container.
        return GroupUtils.collectCheckedLabels(this.rootView);
    }

    // Checks the boxes at the given positions.
    public void setSelectedIndices(int[] indices) {
        for (int index : indices) {
            // Each position scans the map until a matching value is found; with {X=0, Y=1} and
            // [1], Y gets checked. Unknown positions do nothing, and no box is ever unchecked
            // here.
            for (Map.Entry entry : (Set<Map.Entry>) this.indexMap.entrySet()) {
                if (((Integer) entry.getValue()).intValue() == index) {
                    GroupUtils.setCheckboxByLabel(this.ll_cbShoppingCBContainer, (String) entry.getKey(), true);
                    break;
                }
            }
        }
    }
}
