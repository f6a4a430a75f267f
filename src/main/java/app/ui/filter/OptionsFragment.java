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
     * Maps each label in binding.container to its position in collectCheckboxLabels order.
     * Duplicate labels keep the last position.
     */
    private HashMap indexByName;

    public OptionsFragment() {
    }
    private void buildIndexMap() {
        indexByName = new HashMap();
        int i = 0;
        for (String name : (List<String>) GroupUtils.collectCheckboxLabels(binding.container)) {
            indexByName.put(name, i++);
        }
    }

    /**
     * Unknown labels add null entries. The map and binding are null before onCreateView.
     */
    public List getSelectedIndices() {
        List names = GroupUtils.collectCheckedLabels(binding.container);
        List indices = new java.util.ArrayList();
        for (Object nameObj : names) {
            String name = (String) nameObj;
            Integer index = (Integer) indexByName.get(name);
            indices.add(index);
        }
        return indices;
    }

    /**
     * Reads checked labels from the whole root, not only binding.container. The result can include
     * labels that have no index.
     */
    public List getSelectedNames() {
        return GroupUtils.collectCheckedLabels(binding.getRoot());
    }

    /**
     * Unmatched indices are skipped. Checkboxes are only set, never cleared.
     */
    public void restoreSelection(int[] indices) {
        java.util.Iterator item;
        for (int index : indices) {
            item = indexByName.entrySet().iterator();
            while (item.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) item.next();
                if (((Integer) entry.getValue()).intValue() == index) {
                    GroupUtils.setCheckboxByLabel(binding.container, (String) entry.getKey(), true);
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
        
        // Five groups, each paired with its own checkbox through bindSelectAll.
        GroupUtils.bindSelectAll(binding.body.container, binding.body.optionEight);
        GroupUtils.bindSelectAll(binding.footer.checkBoxContainer, binding.footer.checkBoxSix);
        GroupUtils.bindSelectAll(binding.header.container, binding.header.checkBox);
        GroupUtils.bindSelectAll(binding.notice.detailsLayout, binding.notice.checkBox);
        GroupUtils.bindSelectAll(binding.actions.layout, binding.actions.checkBox); 
        
        // Built after inflation, so the labels are present. Until then the map is null.
        buildIndexMap();
        return binding.getRoot();
    }
}
