/*
 * Builds a shorter variant of the trip-planning screen on the shared base fragment. It inflates
 * its own layout, binds its views, runs the base setup, makes the facilities section collapsible
 * and ties the shopping and food-and-beverage select-all boxes to their checkbox groups. Unlike
 * PlanYourTripFragment, it applies no custom font and has no trip cards.
 */
package com.dramevio.travelace.fragments;

import app.util.GroupUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

public class PlanYourTripWizardFragment extends PlanYourTripBaseFragment
{
    @BindView(R.id.ll_trip_facilities_hdr)
    LinearLayout ll_tripFacilitiesHdr;

    @BindView(R.id.ll_trip_facilities_body)
    LinearLayout ll_tripFacilitiesBody;

    @BindView(R.id.cb_food_beverages_select_all)
    CheckBox cbFoodBeveragesSelectAll;

    @BindView(R.id.cb_shopping_select_all)
    CheckBox cbShoppingSelectAll;

    @BindView(R.id.ll_cb_food_beverages_container)
    LinearLayout ll_cbFoodBeveragesCBContainer;

    @BindView(R.id.ll_cb_shopping_container)
    LinearLayout ll_cbShoppingCBContainer;

    public PlanYourTripWizardFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout must contain every required id of the base binding plus the six bound by this
        // class, or the bind call throws.
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_plan_your_trip_wizard, container, false);
        ButterKnife.bind(this, rootView);

        initViews();

        setupCollapsibleSection(ll_tripFacilitiesHdr, ll_tripFacilitiesBody, R.id.iv_expand_facilities);

        // add listeners for shopping section to select and unselect all checkboxes
        GroupUtils.bindSelectAll(ll_cbShoppingCBContainer, cbShoppingSelectAll);

        // add listeners for food and beverages section to select and unselect all checkboxes
        GroupUtils.bindSelectAll(ll_cbFoodBeveragesCBContainer, cbFoodBeveragesSelectAll);

        return rootView;
    }

}
