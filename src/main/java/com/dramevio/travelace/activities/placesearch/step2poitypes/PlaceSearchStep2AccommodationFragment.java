/*
 * Shows six accommodation-type check boxes with a select-all box, keeps the two in step, and
 * reports the choice either as names or as positions. onCreateView inflates and binds the layout,
 * wires the listeners, then numbers the labels found in ll_accommodationCBGroup.
 * getSelectedIndices and checkIndices translate between those numbers and checked boxes, so both
 * need onCreateView to have run first. The updatingCheckBoxes flag is shared by the two listeners
 * so that the setChecked calls made by one do not start the other.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class PlaceSearchStep2AccommodationFragment extends Fragment {

    //region Butter Knife View Injection
    @BindView
    LinearLayout ll_accommodationCBGroup;

    @BindView
    CheckBox cbAccommodationTypesSelectAll;

    @BindView
    CheckBox cbApartments;

    @BindView
    CheckBox cbBB;

    @BindView
    CheckBox cbHotels;

    @BindView
    CheckBox cbVillas;

    @BindView
    CheckBox cbCampsites;

    @BindView
    CheckBox cbMotels;

    //endregion

    //region Attributes
    private ViewGroup rootView;

    /**
     * True while a listener is changing boxes; both listeners return at once when it is set, which
     * stops select-all and the single boxes from re-triggering each other.
     */
    protected boolean updatingCheckBoxes = false;

    /**
     * Label to 0-based position, in the order GroupUtils.collectCheckboxLabels returns them; null
     * until onCreateView. A repeated label keeps only its last position.
     */
    private HashMap<String, Integer> checkBoxIndices;
    //endregion

    //region Lifecycle
    private void buildCheckBoxIndices() {
        // Maps each check box name in the group to its position
        checkBoxIndices = new HashMap<>();
        int i = 0;
        // Labels A, B, C give A→0, B→1, C→2.
        for (String resourceName : GroupUtils.collectCheckboxLabels(ll_accommodationCBGroup)) {
            checkBoxIndices.put(
                resourceName,
                i++
            );
        }
    }

    /**
     * Looks each checked label up in checkBoxIndices; a label with no entry adds null to the
     * result.
     */
    public List<Integer> getSelectedIndices() {
        List<String> selectedResources = GroupUtils.collectCheckedLabels(ll_accommodationCBGroup);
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
     * The order is fixed regardless of click order: apartments, bed breakfast, hotels, villas,
     * motels, campsites. Returns an empty list when nothing is checked.
     */
    public List<String> getSelectedAccommodationTypes() {
        List<String> accommodationTypes = new ArrayList<>();

        if (cbApartments.isChecked()) {
            accommodationTypes.add("apartments");
        }

        if (cbBB.isChecked()) {
            accommodationTypes.add("bed breakfast");
        }

        if (cbHotels.isChecked()) {
            accommodationTypes.add("hotels");
        }

        if (cbVillas.isChecked()) {
            accommodationTypes.add("villas");
        }

        if (cbMotels.isChecked()) {
            accommodationTypes.add("motels");
        }

        if (cbCampsites.isChecked()) {
            accommodationTypes.add("campsites");
        }

        return accommodationTypes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_nearby_search_accommodation, container, false);

        // Bind the view
        ButterKnife.bind(this, rootView);
        // Runs after binding, and the listeners below are attached only after this.
        GroupUtils.prepareView(rootView);

        cbAccommodationTypesSelectAll.setOnCheckedChangeListener((btn, checked) -> {
            setAllAccommodationTypes(btn, checked);
        });

        CompoundButton.OnCheckedChangeListener listener = (btn, checked) -> {
            updateSelectAllState(btn, checked);
        };

        cbApartments.setOnCheckedChangeListener(listener);
        cbBB.setOnCheckedChangeListener(listener);
        cbHotels.setOnCheckedChangeListener(listener);
        cbVillas.setOnCheckedChangeListener(listener);
        cbCampsites.setOnCheckedChangeListener(listener);
        cbMotels.setOnCheckedChangeListener(listener);

        // Built after binding because it reads the bound ll_accommodationCBGroup.
        this.buildCheckBoxIndices();

        return rootView;
    }

    //endregion

    //region Other Methods

    private void setAllAccommodationTypes(CompoundButton btn, boolean checked) {
        if (updatingCheckBoxes) {
            return;
        }
        // Checking select-all sets each box; each box's listener then sees the flag and returns,
        // so select-all is not recomputed halfway through the loop.
        updatingCheckBoxes = true;
        cbApartments.setChecked(checked);
        cbBB.setChecked(checked);
        cbHotels.setChecked(checked);
        cbVillas.setChecked(checked);
        cbCampsites.setChecked(checked);
        cbMotels.setChecked(checked);
        cbVillas.setChecked(checked);
        updatingCheckBoxes = false;
    }

    private void updateSelectAllState(CompoundButton btn, boolean checked) {
        if (updatingCheckBoxes) {
            return;
        }
        updatingCheckBoxes = true;
        // True only when all six are checked. With all six checked, unchecking Hotels unchecks
        // select-all, and the flag keeps the other five checked.
        cbAccommodationTypesSelectAll.setChecked(
            cbApartments.isChecked() &&
                cbBB.isChecked() &&
                cbHotels.isChecked() &&
                cbVillas.isChecked() &&
                cbCampsites.isChecked() &&
                cbMotels.isChecked()
        );
        updatingCheckBoxes = false;
    }

    /**
     * For each index, scans the map for the label at that position and checks it. An index with no
     * label, such as 9 with six labels, is skipped, and boxes not listed are left as they are.
     */
    public void checkIndices(int[] indices) {
        for (int index : indices) {
            for(Map.Entry<String, Integer> entry : checkBoxIndices.entrySet()) {
                if (entry.getValue() == index) {
                    GroupUtils.setCheckboxByLabel(ll_accommodationCBGroup, entry.getKey(), true);
                    break;
                }
            }
        }
    }

    //endregion
}
