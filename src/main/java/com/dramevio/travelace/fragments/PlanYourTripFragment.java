/*
 * Builds the full trip-planning screen on top of the shared base fragment. It inflates its own
 * layout, binds the extra views, applies the app font, runs the base setup and loads one picture
 * into each of four trip cards. A card click toggles a tick icon on the card's label, using the
 * label's tag as the on/off flag. It then checks or unchecks a set of category checkboxes chosen
 * by the label text. Seven select-all checkboxes are tied to their containers through GroupUtils,
 * and two sections get collapsible headers.
 */
package com.dramevio.travelace.fragments;

import util.ImageLoaderHolder;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

public class PlanYourTripFragment extends PlanYourTripBaseFragment
{
    @BindView(R.id.ll_trip_pois)
    LinearLayout ll_tripPOIs;

    @BindView(R.id.ll_trip_points_hdr)
    LinearLayout ll_tripPOIsHdr;

    @BindView(R.id.ll_trip_points_body)
    LinearLayout ll_tripPOIsBody;

    @BindView(R.id.ll_trip_facilities_hdr)
    LinearLayout ll_tripFacilitiesHdr;

    @BindView(R.id.ll_trip_facilities_body)
    LinearLayout ll_tripFacilitiesBody;

    /**
     * This class declares its own ll_tripOtherPreferencesHdr and ll_tripOtherPreferencesBody under
     * the same names as the base class fields, so they hide the base ones. Code here reads this
     * copy and base class code reads the base copy. Both bindings fill them from the same ids, so
     * the two copies point at the same views.
     */
    @BindView(R.id.ll_tripOtherPreferencesHdr)
    LinearLayout ll_tripOtherPreferencesHdr;

    @BindView(R.id.ll_tripOtherPreferencesBody)
    LinearLayout ll_tripOtherPreferencesBody;

    /**
     * Seven select-all checkboxes, each paired with one container below through
     * GroupUtils.bindSelectAll in onCreateView. The heritage category has none.
     */
    @BindView(R.id.cb_generic_poi_select_all)
    CheckBox cbGenericPOIsSelectAll;

    @BindView(R.id.cb_nature_select_all)
    CheckBox cbNaturalSceneriesSelectAll;

    @BindView(R.id.cb_extreme_sports_select_all)
    CheckBox cbExtremeSportsSelectAll;

    @BindView(R.id.cb_religious_select_all)
    CheckBox cbReligiousPOIsSelectAll;

    @BindView(R.id.cb_other_trips_select_all)
    CheckBox cbOtherActivitiesSelectAll;

    @BindView(R.id.cb_shopping_select_all)
    CheckBox cbShoppingSelectAll;

    @BindView(R.id.cb_food_beverages_select_all)
    CheckBox cbFoodBeveragesSelectAll;

    @BindView(R.id.ll_cb_extreme_sports_container)
    LinearLayout ll_cbExtremeSportsCBContainer;

    @BindView(R.id.ll_cb_food_beverages_container)
    LinearLayout ll_cbFoodBeveragesCBContainer;

    @BindView(R.id.ll_cb_shopping_container)
    LinearLayout ll_cbShoppingCBContainer;

    @BindView(R.id.ll_cb_generic_poi_container)
    LinearLayout ll_cbGenericPOICBContainer;

    @BindView(R.id.ll_cb_nature_poi_container)
    LinearLayout ll_cbNaturalSceneryBContainer;

    @BindView(R.id.ll_cb_other_activities_container)
    LinearLayout ll_cbOtherActivitiesCBContainer;

    @BindView(R.id.ll_cb_religious_poi_container)
    LinearLayout ll_cbReligiousPOICBContainer;

    @BindView(R.id.cv_heritage_trip)
    CardView cvHeritageTrip;

    @BindView(R.id.cv_nature_trip)
    CardView cvNatureTrip;

    @BindView(R.id.cv_religious_trip)
    CardView cvReligiousTrip;

    @BindView(R.id.cv_shopping_trip)
    CardView cvShoppingTrip;

    @BindView(R.id.iv_heritage_trip)
    ImageView ivHeritageTrip;

    @BindView(R.id.iv_nature_trip)
    ImageView ivNatureTrip;

    @BindView(R.id.iv_religious_trip)
    ImageView ivReligiousTrip;

    @BindView(R.id.iv_shopping_trip)
    ImageView ivShoppingTrip;

    /**
     * The six heritage checkboxes have no select-all box. The Heritage card sets each of them
     * directly.
     */
    @BindView(R.id.cb_amphitheatre)
    CheckBox cbAmphitheatre;

    @BindView(R.id.cb_art_gallery)
    CheckBox cbArtGallery;

    @BindView(R.id.cb_aviation_museum)
    CheckBox cbAviationMuseum;

    @BindView(R.id.cb_archeology_museum)
    CheckBox cbArcheologyMuseum;

    @BindView(R.id.cb_science_museum)
    CheckBox cbScienceMuseum;

    @BindView(R.id.cb_natural_history_museum)
    CheckBox  cbNaturalHistoryMuseum;

    // toggles the tick on a trip card and checks or unchecks the matching categories
    private View.OnClickListener cvClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Assumes the clicked view is a CardView whose first child is a FrameLayout with the
            // label TextView as its second child. A card built any other way throws
            // ClassCastException here or at the next cast.
            CardView cardView = (CardView) v;
            FrameLayout frameLayout = (FrameLayout)cardView.getChildAt(0);

            TextView textView = (TextView) frameLayout.getChildAt(1);

            // The initial value is always overwritten by one of the two branches below.
            boolean isSelected = true;

            // The label's tag holds the selection state, and null means unselected. The first
            // click shows the check icon on both the left and right of the label and sets the tag
            // to true. The next click removes all four drawables and sets the tag back to null.
            if(textView.getTag() == null)
            {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_check_circle_24, 0, R.drawable.ic_action_check_circle_24, 0);

                textView.setTag(true);
                isSelected = true;
            }
            else
            {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView.setTag(null);
                isSelected = false;
            }

            // The categories are chosen by the visible label text, so a case matches only while
            // the label reads exactly that string. For any other text the icon still toggles, but
            // no checkbox changes. For example, selecting "Nature Trip" sets both the nature and
            // the other-activities select-all boxes to checked.
            String text = textView.getText().toString();
            switch(text)
            {
                case "Shopping Trip":
                    cbShoppingSelectAll.setChecked(isSelected);
                    break;
                case "Nature Trip":
                    cbNaturalSceneriesSelectAll.setChecked(isSelected);
                    cbOtherActivitiesSelectAll.setChecked(isSelected);
                    break;
                case "Religious Trip":
                    cbReligiousPOIsSelectAll.setChecked(isSelected);
                    break;
                case "Heritage Trip":
                    // Unselecting the Heritage card unchecks all six museum boxes, including ones
                    // the user ticked separately.
                    cbAmphitheatre.setChecked(isSelected);
                    cbArcheologyMuseum.setChecked(isSelected);
                    cbArtGallery.setChecked(isSelected);
                    cbAviationMuseum.setChecked(isSelected);
                    cbNaturalHistoryMuseum.setChecked(isSelected);
                    cbScienceMuseum.setChecked(isSelected);

                    break;
                }
        }
    };

    public PlanYourTripFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated layout must hold every required id of both
        // PlanYourTripBaseFragment_ViewBinding and PlanYourTripFragment_ViewBinding, or the bind
        // call below throws.
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_plan_your_trip, container, false);
        // Fills the fields of both this class and the base class. Every use of a bound field,
        // including by cvClickListener, must come after this line.
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);

        // Runs after binding, so the inherited fields it may use are already set. Card, image and
        // select-all wiring follows it.
        initViews();

        // Each card image is loaded from a bundled drawable, one per card.
        ImageLoaderHolder.loadImage(R.drawable.heritage_fort, ivHeritageTrip);
        ImageLoaderHolder.loadImage(R.drawable.nature, ivNatureTrip);
        ImageLoaderHolder.loadImage(R.drawable.religious, ivReligiousTrip);
        ImageLoaderHolder.loadImage(R.drawable.shopping, ivShoppingTrip);

        // call the collapsible section setup for both trip points and trip facilities
        setupCollapsibleSection(ll_tripPOIsHdr, ll_tripPOIsBody, R.id.iv_expand_points);
        setupCollapsibleSection(ll_tripFacilitiesHdr, ll_tripFacilitiesBody, R.id.iv_expand_facilities);

        // set up click listeners for card views
        cvHeritageTrip.setOnClickListener(cvClickListener);
        cvNatureTrip.setOnClickListener(cvClickListener);
        cvReligiousTrip.setOnClickListener(cvClickListener);
        cvShoppingTrip.setOnClickListener(cvClickListener);

        // add listeners for generic POIs section to select and unselect all checkboxes
        GroupUtils.bindSelectAll(ll_cbGenericPOICBContainer, cbGenericPOIsSelectAll);

        // add listeners for nature POIs section to select and unselect all checkboxes
        GroupUtils.bindSelectAll(ll_cbNaturalSceneryBContainer, cbNaturalSceneriesSelectAll);

        // add listeners for religious POIs section to select and unselect all checkboxes
        GroupUtils.bindSelectAll(ll_cbReligiousPOICBContainer, cbReligiousPOIsSelectAll);

        // add listeners for other activities section to select and unselect all checkboxes
        GroupUtils.bindSelectAll(ll_cbOtherActivitiesCBContainer, cbOtherActivitiesSelectAll);

        // add listeners for extreme sports section to select and unselect all checkboxes
        GroupUtils.bindSelectAll(ll_cbExtremeSportsCBContainer, cbExtremeSportsSelectAll);

        // add listeners for shopping section to select and unselect all checkboxes
        GroupUtils.bindSelectAll(ll_cbShoppingCBContainer, cbShoppingSelectAll);

        // add listeners for food and beverages section to select and unselect all checkboxes
        GroupUtils.bindSelectAll(ll_cbFoodBeveragesCBContainer, cbFoodBeveragesSelectAll);

        return rootView;
    }

}
