/*
 * Shows a card of filter checkboxes and converts checked labels to and from positions, so a
 * selection can be stored as indices and checked again later. onCreateView inflates the views,
 * links the master box cbOption1 with its options in both directions, then builds the label map;
 * the query and restore methods depend on both. suppressListener is shared by both listeners so
 * programmatic checks do not cascade.
 */
package app.ui.filter;

import app.ui.binding.CheckBoxCardBinding2;
import app.ui.binding.ContainerBinding;

import app.util.FontUtils;
import app.util.GroupUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;

public class FilterFragment extends Fragment {
    private ContainerBinding rootBinding;
    /**
     * Label to position in collectCheckboxLabels order; when a label repeats, its later position
     * overwrites the earlier one.
     */
    private HashMap indexByName;
    private CheckBoxCardBinding2 binding;
    // Guards against re-entrant checkbox callbacks.
    protected boolean suppressListener = false;

    public FilterFragment() {
    }
    private void buildIndexMap() {
        indexByName = new HashMap();
        int i = 0;
        // Positions count from zero, so labels A, B, C map to 0, 1, 2.
        for (String name : GroupUtils.collectCheckboxLabels(binding.llCommonOptions)) {
            indexByName.put(name, i++);
        }
    }

    public List getSelectedIndices() {
        // The result follows collectCheckedLabels order with one entry per checked label, so with
        // A, B, C at 0, 1, 2 and B and C checked it returns [1, 2].
        List names = GroupUtils.collectCheckedLabels(binding.llCommonOptions);
        List indices = new java.util.ArrayList();
        for (Object nameObj : names) {
            String name = (String) nameObj;
            Integer index = (Integer) indexByName.get(name);
            indices.add(index);
        }
        return indices;
    }

    /**
     * These names come from six fixed checkboxes in a set order, independent of their labels and
     * of indexByName; cbOption1 adds nothing.
     */
    public List getSelectedNames() {
        List names = new java.util.ArrayList();
        if (binding.cbOption2.isChecked()) names.add("apartments");
        if (binding.cbOption3.isChecked()) names.add("bed breakfast");
        if (binding.cbOption5.isChecked()) names.add("hotels");
        if (binding.cbOption7.isChecked()) names.add("villas");
        if (binding.cbOption6.isChecked()) names.add("motels");
        if (binding.cbOption4.isChecked()) names.add("campsites");
        return names;
    }

    public void restoreSelection(int[] indices) {
        java.util.Iterator item;
        // For each index the map is scanned for an entry with that value and the first match is
        // checked; an index with no entry is skipped, and boxes already checked are never cleared.
        for (int index : indices) {
            item = indexByName.entrySet().iterator();
            while (item.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) item.next();
                if (((Integer) entry.getValue()).intValue() == index) {
                    GroupUtils.setCheckboxByLabel(binding.llCommonOptions, (String) entry.getKey(), true);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are dropped with the view, so every accessor but getRootView (null then)
        // throws until the view is created again.
        rootBinding = null;
        binding = null;
    }

    public ViewGroup getRootView() {
        return rootBinding == null ? null : rootBinding.getRoot();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootBinding = ContainerBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(rootBinding.getRoot());

        binding = rootBinding.includedBinding;

        binding.cbOption1.setOnCheckedChangeListener((button, isChecked) -> {
                // Setting the options below fires their own listener; the flag makes those calls
                // return at once, so cbOption1 is not recomputed mid-cascade.
                if (suppressListener) return;
                suppressListener = true;
                binding.cbOption2.setChecked(isChecked);
                binding.cbOption3.setChecked(isChecked);
                binding.cbOption5.setChecked(isChecked);
                binding.cbOption7.setChecked(isChecked);
                binding.cbOption4.setChecked(isChecked);
                binding.cbOption6.setChecked(isChecked);
                binding.cbOption7.setChecked(isChecked);
                suppressListener = false;
        });

        CompoundButton.OnCheckedChangeListener listener = (button, isChecked) -> {
                if (suppressListener) return;
                // cbOption1 ends up checked only when options 2, 3, 5 and 7 are all checked.
                suppressListener = true;
                binding.cbOption1.setChecked(
                        binding.cbOption2.isChecked()
                            && binding.cbOption3.isChecked()
                            && binding.cbOption5.isChecked()
                            && binding.cbOption7.isChecked()
                );
                suppressListener = false;
        };

        binding.cbOption2.setOnCheckedChangeListener(listener);
        binding.cbOption3.setOnCheckedChangeListener(listener);
        binding.cbOption5.setOnCheckedChangeListener(listener);
        binding.cbOption7.setOnCheckedChangeListener(listener);

        buildIndexMap();

        return rootBinding.getRoot();
    }
}
