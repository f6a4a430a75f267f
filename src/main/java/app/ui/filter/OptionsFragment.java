/*
 * Hosts a panel of checkbox cards and converts checked labels in binding.linearLayout3 to and from
 * positions, so a selection can be stored as indices. onCreateView inflates the panel, links five
 * card containers to their select-all checkboxes through GroupUtils.bindSelectAll, and then builds
 * the index map; the other methods rely on that having run.
 */
package app.ui.filter;

import app.ui.binding.PanelBinding;

import app.util.FontUtils;
import app.util.GroupUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;

public class OptionsFragment extends Fragment {
    private PanelBinding binding;
    /**
     * Maps each label in binding.linearLayout3 to its position in collectCheckboxLabels order.
     * Duplicate labels keep the last position.
     */
    private HashMap indexByName;

    public OptionsFragment() {
    }
    private void buildIndexMap() {
        indexByName = new HashMap();
        int i = 0;
        for (String name : GroupUtils.collectCheckboxLabels(binding.linearLayout3)) {
            indexByName.put(name, i++);
        }
    }

    public List getSelectedIndices() {
        // The order follows collectCheckedLabels, so with A, B, C at 0, 1, 2 and B and C checked
        // the result is [1, 2].
        List names = GroupUtils.collectCheckedLabels(binding.linearLayout3);
        List indices = new java.util.ArrayList();
        for (Object nameObj : names) {
            String name = (String) nameObj;
            Integer index = (Integer) indexByName.get(name);
            indices.add(index);
        }
        return indices;
    }

    /**
     * Reads checked labels from the whole root, not only binding.linearLayout3. The result can include
     * labels that have no index.
     */
    public List getSelectedNames() {
        return GroupUtils.collectCheckedLabels(binding.getRoot());
    }

    public void restoreSelection(int[] indices) {
        java.util.Iterator item;
        // Each index is matched by scanning the whole map, so restoring n indices over m labels
        // takes up to n × m steps; boxes are only set to checked, and an index with no label is
        // ignored.
        for (int index : indices) {
            item = indexByName.entrySet().iterator();
            while (item.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) item.next();
                if (((Integer) entry.getValue()).intValue() == index) {
                    GroupUtils.setCheckboxByLabel(binding.linearLayout3, (String) entry.getKey(), true);
                    break;
                }
            }
        }
    }

    public ViewGroup getRootView() {
        return binding.getRoot();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PanelBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());
        
        // Each call pairs one card's container with the checkbox that bindSelectAll uses as that
        // card's select-all control.
        GroupUtils.bindSelectAll(binding.card3.container, binding.card3.optionEight);
        GroupUtils.bindSelectAll(binding.card4.checkBoxContainer, binding.card4.checkBoxSix);
        GroupUtils.bindSelectAll(binding.card2.container, binding.card2.checkBox);
        GroupUtils.bindSelectAll(binding.includeLayout4.detailsLayout, binding.includeLayout4.checkBox);
        GroupUtils.bindSelectAll(binding.includeLayout.layout, binding.includeLayout.checkBox); 
        
        buildIndexMap();
        return binding.getRoot();
    }
}
