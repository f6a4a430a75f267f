/*
 * Shows a card of checkboxes and translates between checkbox labels and numeric option ids. After
 * the view is inflated, each collected label is mapped to its position. Checked labels are later
 * turned into a comma-separated id string, and given ids are mapped back to labels to check those
 * boxes. The index is built only in onCreateView, so the view must exist before ids are read or
 * set.
 */
package app.search.ui;

import app.util.FontUtils;
import app.util.GroupUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckedOptionsFragment extends Fragment {

    private ViewGroup container;
    private HashMap optionIndex; // the index of the id of each checkbox based on the label


    // joins the ids with commas
    private static String joinIds(List checkedIds) {

        // An empty selection yields null rather than an empty string, so callers must handle null.
        if (checkedIds.size() == 0)
            return null;

        final StringBuilder builder = new StringBuilder();

        for (Object o : checkedIds) {
            builder.append(o);
            // Every id is followed by a comma. For ids 2 and 5 the builder holds "2,5," until the
            // last comma is dropped.
            builder.append(",");
        }

        // remove the trailing comma
        return builder.deleteCharAt(builder.length() - 1)
                .toString();
    }


    private void buildIndex() {

        optionIndex = new HashMap();

        List labels = GroupUtils.collectCheckboxLabels(container);
        int index = 0;
        // Positions follow the order in which GroupUtils returns the labels. A repeated label
        // keeps its last position.
        for (Object o : labels)
            optionIndex.put(o, index++);
    }

    private void uncheckAll(ViewGroup container) {
        if (container == null)
            return;
        for (int i = 0; i < container.getChildCount(); i++) {
            final View v = container.getChildAt(i);
            // clear recursively
            if (v instanceof CheckBox) {
                final CheckBox cb = (CheckBox) v;
                if (cb.isChecked())
                    cb.setChecked(false);
            } else if (v instanceof ViewGroup)
                uncheckAll((ViewGroup) v);

        }
    }

    /*
     * Checks the checkboxes whose indices are given.
     * */
    public void checkIndices(int[] indices) {

        for (int index : indices) {
            Set keys = optionIndex.entrySet();
            // This is a reverse lookup that scans every entry for the index. An index with no
            // matching label checks nothing.
            for (Object entry : keys) {
                if ((int) ((Map.Entry) entry).getValue() == index) {
                    GroupUtils.setCheckboxByLabel(container, (String) ((Map.Entry) entry).getKey(), true);
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = (ViewGroup) inflater.inflate(R.layout.card_modular, parent, false);
        ButterKnife.bind(this, container);
        FontUtils.applyTypeface(container);

        buildIndex();


        return container;

    }


    public void clearSelection() {
        uncheckAll(container);
    }

    /**
     * Gets the indices of the checked options, comma separated
     */
    public String getSelectedIds() {

        List values = GroupUtils.collectCheckedLabels(container);
        List ids = new ArrayList();
        for (Object value : values) {
            // A checked label that is absent from the index adds null, which joinIds appends as
            // the text "null".
            ids.add(optionIndex.get(value));
        }


        return joinIds(ids);
    }

    public List getSelectedValues() {
        return GroupUtils.collectCheckedLabels(container);
    }

}
