/*
 * Drives the points-of-interest section of a trip form: it binds the section's views from a
 * supplied root layout, keeps a live "n / 25" counter of checked main POIs, and lets
 * quick-selection trip cards and per-category "Select All" boxes check many boxes at once. The
 * constructor binds the views, and initialize must follow; it stores the counter view that
 * updatePoiCount writes to and wires every listener. The wizard-mode checkbox is the shared
 * switch: when checked it hides the main POI list and the quick-selection panel, and
 * getSelectedPois then returns the labels checked in the facilities group instead of everything
 * checked under the root.
 */
package com.dramevio.travelace.fragments;

import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles logic for the Points-of-Interest UI section.
 * This includes:
 * <ul>
 *   <li>Collapsible quick selection panel</li>
 *   <li>"Wizard mode" (AI Mode), which uses the trip facilities instead of the main POIs</li>
 *   <li>Dynamic POI selection counter with a warning above 25</li>
 *   <li>Quick selection trips and "Select All" checkboxes that check whole categories at once</li>
 * </ul>
 * This class encapsulates all Points-of-Interest related UI behavior.
 */
public class POIsLayoutHandler {

	private final Context context;
	/**
	 * Read once from the fragment's context in the constructor and used only to resolve the
	 * counter text colours.
	 */
	private final Resources resources;
	private final Fragment fragment;
	/**
	 * Views are bound inside this root, manual-mode selection is collected from its whole tree,
	 * and its parent is the container animated when the quick-selection panel toggles.
	 */
	private final LinearLayout rootLayout;
	/**
	 * Set only by initialize; updatePoiCount and the wizard-mode listener both write to it, so
	 * neither may run before initialize.
	 */
	private TextView tvPoiCount;

	/**
	 * Group whose checked labels become the selection while wizard mode is on.
	 */
	@BindView(R.id.ll_tripFacilities)
	LinearLayout	 ll_tripFacilities;
	/**
	 * Its checkboxes feed the live counter, and it is hidden while wizard mode is on.
	 */
	@BindView(R.id.ll_tripMainPOIs)
	LinearLayout	 ll_tripMainPOIs;
	@BindView(R.id.cl_wizardMode)
	ConstraintLayout cl_wizardMode;
	@BindView(R.id.tvWizardMode)
	TextView		 tvWizardMode;
	/**
	 * isWizardMode reads this box directly; the header row and its label forward their clicks to
	 * it.
	 */
	@BindView(R.id.cbWizardMode)
	CheckBox		 cbWizardMode;

	// 'select all' checkboxes
	@BindView(R.id.cbGenericPOIsSelectAll)
	CheckBox cbGenericPOIsSelectAll;
	@BindView(R.id.cbNaturalSceneriesSelectAll)
	CheckBox cbNaturalSceneriesSelectAll;
	@BindView(R.id.cbExtremeSportsSelectAll)
	CheckBox cbExtremeSportsSelectAll;
	@BindView(R.id.cbReligiousPOIsSelectAll)
	CheckBox cbReligiousPOIsSelectAll;
	@BindView(R.id.cbOtherActivitiesSelectAll)
	CheckBox cbOtherActivitiesSelectAll;
	@BindView(R.id.cbShoppingSelectAll)
	CheckBox cbShoppingSelectAll;
	@BindView(R.id.cbFoodBeveragesSelectAll)
	CheckBox cbFoodBeveragesSelectAll;
	/**
	 * Category containers, each linked in initialize to the matching Select All box above.
	 */
	@BindView(R.id.ll_cbGenericPOICBContainer)
	LinearLayout ll_cbGenericPOICBContainer;
	@BindView(R.id.ll_cbNaturalSceneryBContainer)
	LinearLayout ll_cbNaturalSceneryBContainer;
	@BindView(R.id.ll_cbExtremeSportsCBContainer)
	LinearLayout ll_cbExtremeSportsCBContainer;
	@BindView(R.id.ll_cbOtherActivitiesCBContainer)
	LinearLayout ll_cbOtherActivitiesCBContainer;
	@BindView(R.id.ll_cbReligiousPOICBContainer)
	LinearLayout ll_cbReligiousPOICBContainer;
	@BindView(R.id.ll_cbFoodBeveragesCBContainer)
	LinearLayout ll_cbFoodBeveragesCBContainer;
	@BindView(R.id.ll_cbShoppingCBContainer)
	LinearLayout ll_cbShoppingCBContainer;

	// Quick Selection Trips
	@BindView(R.id.cvHeritageTrip)
	CardView	cvHeritageTrip;
	/**
	 * All four cards share one click listener, which finds the trip's TextView as the second child
	 * of the card's FrameLayout.
	 */
	@BindView(R.id.cvNatureTrip)
	CardView	cvNatureTrip;
	@BindView(R.id.cvReligiousTrip)
	CardView	cvReligiousTrip;
	@BindView(R.id.cvShoppingTrip)
	CardView	cvShoppingTrip;

	/**
	 * Card images, filled in initialize through ImageLoaderHolder.
	 */
	@BindView(R.id.ivHeritageTrip)
	ImageView	ivHeritageTrip;
	@BindView(R.id.ivNatureTrip)
	ImageView	ivNatureTrip;
	@BindView(R.id.ivReligiousTrip)
	ImageView	ivReligiousTrip;
	@BindView(R.id.ivShoppingTrip)
	ImageView	ivShoppingTrip;

	// Quick Selection UI.
	@BindView(R.id.ll_quickSelectionHdr)
	LinearLayout ll_quickSelectionHdr;
	/**
	 * Collapsible panel, toggled from its header and closed automatically when wizard mode turns
	 * on.
	 */
	@BindView(R.id.ll_quickSelection)
	LinearLayout ll_quickSelection;
	/**
	 * Rotated by 180 degrees on each toggle so the arrow flips direction.
	 */
	@BindView(R.id.ivQuickSelectionExpand)
	ImageView	 ivQuickSelectionExpand;

	/**
	 * Single boxes the Nature Trip card sets directly, in addition to two category Select All
	 * boxes.
	 */
	@BindView(R.id.cbGardens)
	CheckBox cbGardens;
	@BindView(R.id.cbNationalPark)
	CheckBox cbNationalPark;
	@BindView(R.id.cbZoo)
	CheckBox cbZoo;

	/**
	 * Boxes the Heritage Trip card sets one by one; no Select All box is used for that trip.
	 */
	@BindView(R.id.cbAmphitheatre)
	CheckBox cbAmphitheatre;
	@BindView(R.id.cbArtGallery)
	CheckBox cbArtGallery;
	@BindView(R.id.cbAviationMuseum)
	CheckBox cbAviationMuseum;
	@BindView(R.id.cbArcheologyMuseum)
	CheckBox cbArcheologyMuseum;
	@BindView(R.id.cbScienceMuseum)
	CheckBox cbScienceMuseum;
	@BindView(R.id.cbNaturalHistoryMuseum)
	CheckBox cbNaturalHistoryMuseum;

	public POIsLayoutHandler(Fragment fragment, LinearLayout root) {

		ButterKnife.bind(this, root);
		FontUtils.applyTypeface(root);
		this.context = fragment.getContext();
		this.resources = context.getResources();
		this.rootLayout = root;
		this.fragment = fragment;

	}

	/**
	 * Recursively attach onCheckedChangeListeners to every visible CheckBox
	 * inside the given group for POI counting purpose
	 */
	private void attachCheckListeners(ViewGroup parent) {
		// Depth-first walk: every checkbox that is not INVISIBLE gets the listener, so GONE boxes
		// are included, and any other ViewGroup is searched recursively.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);

			if (child instanceof CheckBox && child.getVisibility() != View.INVISIBLE) {
				CheckBox cb = (CheckBox) child;
				// The label is compared with equals against the plain string "Select All"; a
				// matching box gets no counting listener, while any other box has its
				// OnCheckedChangeListener replaced by one that recounts.
				if (!cb.getText().equals("Select All")) cb.setOnCheckedChangeListener((b, c) -> updatePoiCount());
			}
			else if (child instanceof ViewGroup) {
				attachCheckListeners((ViewGroup) child);
			}
		}
	}

	/**
	 * Copies the checked labels of the facilities group into a new ArrayList.
	 */
	private List getFacilityViews() {

		return new ArrayList<>(GroupUtils.collectCheckedLabels(ll_tripFacilities));
	}

	// Toggle quick selection area
	private void toggleQuickSelection() {
		// The rotation is relative, so the arrow stays in step with the panel only while every
		// toggle goes through this method.
		ivQuickSelectionExpand.animate().rotationBy(180);

		// Animates the visibility change within the root's parent, which is cast to ViewGroup.
		TransitionManager.beginDelayedTransition((ViewGroup) rootLayout.getParent());
		// isShown is also false when an ancestor is hidden, so in that case the panel is set
		// VISIBLE rather than GONE.
		ll_quickSelection.setVisibility(ll_quickSelection.isShown() ? View.GONE : View.VISIBLE);
	}

	/**
	 * Count checked POIs, warn above 20 and above the max of 25, update UI color/icon
	 */
	private void updatePoiCount() {
		// Counts only labels checked inside the main POI group. There are three bands: 21 to 25,
		// 26 and above, and 0 to 20. For example, 23 checked shows "23 / 25" in the first band's
		// colour, and 30 shows "30 / 25" with the second band's colour and icon.
		List pois  = GroupUtils.collectCheckedLabels(ll_tripMainPOIs);
		int checked = pois.size();

		if (checked > 20 && checked <= 25) {

			tvPoiCount.setTextColor(resources.getColor(2131101142));
			tvPoiCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tvPoiCount.setText(checked + " / 25");
		}
		else if (checked > 25) {

			tvPoiCount.setTextColor(resources.getColor(2131101115));
			// Only this band sets a compound drawable; the other two clear all four, so the icon
			// disappears once the count drops back.
			tvPoiCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232333, 0);
			tvPoiCount.setText(checked + " / 25");
		}
		else {
			tvPoiCount.setTextColor(resources.getColor(2131101665));
			tvPoiCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tvPoiCount.setText(checked + " / 25");
		}
	}

	/**
	 * Returns the selected labels:
	 * AI Mode: Trip Facilities
	 * Manual: everything checked in the root layout
	 */

	public List getSelectedPois() {

		// Wizard mode reads only the facilities group, while manual mode collects from the entire
		// root, which contains both the main POI and facility groups.
		return isWizardMode() ? getFacilityViews() : new ArrayList<>(GroupUtils.collectCheckedLabels(rootLayout));
	}

	// Sets up listeners, defaults, and initial states.
	public void initialize(TextView tvPoiCount) {
		// The counter view has to be stored first, because the checkbox listeners attached next
		// call updatePoiCount, which writes to it.
		this.tvPoiCount = tvPoiCount;
		tvPoiCount.setText("0 / 25");

		// Attach listeners recursively to all POI checkboxes for live count
		attachCheckListeners(ll_tripMainPOIs);

		final POIsLayoutHandler handler = this;

		// OnCLKListener reused for multiple quick selection trip views
		final View.OnClickListener quickSelectionCL = view -> {
			CardView  clickedView = (CardView) view;
			// Relies on the card layout: the first child must be a FrameLayout whose second child
			// is the trip's TextView; a different structure fails here.
			TextView  tvTrip	  = (TextView) (((FrameLayout) clickedView.getChildAt(0)).getChildAt(1));
			boolean selected;

			// The tag marks a selected trip
			if (tvTrip.getTag() == null) {

				// A null tag means the card is not yet selected. Selecting marks both sides with
				// the same drawable and tags it true; clicking again clears both, so each card
				// toggles.
				tvTrip.setCompoundDrawablesWithIntrinsicBounds(2131231076, 0, 2131231076,
						0);
				tvTrip.setTag(true);
				selected = true;
			}
			else {
				tvTrip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				tvTrip.setTag(null);
				selected = false;
			}

			// Check or uncheck the categories that belong to the clicked trip
			switch (tvTrip.getText().toString()) {

				// Matching is on the visible text, so a card whose text differs from these four
				// strings toggles its marker but checks nothing. Deselecting a card unchecks the
				// same boxes, including any the user had checked by hand.
				case "Shopping Trip":
					cbShoppingSelectAll.setChecked(selected);
					break;
				// Two whole categories plus three single boxes.
				case "Nature Trip":
					cbNaturalSceneriesSelectAll.setChecked(selected);
					cbOtherActivitiesSelectAll.setChecked(selected);
					cbGardens.setChecked(selected);
					cbNationalPark.setChecked(selected);
					cbZoo.setChecked(selected);
					break;
				case "Religious Trip":
					cbReligiousPOIsSelectAll.setChecked(selected);
					break;
				case "Heritage Trip":
					cbAmphitheatre.setChecked(selected);
					cbArcheologyMuseum.setChecked(selected);
					cbArtGallery.setChecked(selected);
					cbAviationMuseum.setChecked(selected);
					cbNaturalHistoryMuseum.setChecked(selected);
					cbScienceMuseum.setChecked(selected);
					break;

			}

		};

		// Each card image is loaded by drawable resource id with ImageLoaderHolder's no-cache
		// transformed loader.
		ImageLoaderHolder.loadTransformedNoCache(2131231452, ivHeritageTrip);
		ImageLoaderHolder.loadTransformedNoCache(2131231845, ivNatureTrip);
		ImageLoaderHolder.loadTransformedNoCache(2131232025, ivReligiousTrip);
		ImageLoaderHolder.loadTransformedNoCache(2131232121, ivShoppingTrip);


		// In wizard mode the panel does not toggle; a snackbar is shown instead.
		ll_quickSelectionHdr.setOnClickListener(v -> {
			if (cbWizardMode.isChecked()) {
				SnackbarUtils.showShortSnackbar(fragment.getActivity(), "Quick Selection is not applicable with AI Mode");
			}
			else {
				toggleQuickSelection();
			}
		});

		// attach the listener to them
		cvHeritageTrip.setOnClickListener(quickSelectionCL);
		cvNatureTrip.setOnClickListener(quickSelectionCL);
		cvReligiousTrip.setOnClickListener(quickSelectionCL);
		cvShoppingTrip.setOnClickListener(quickSelectionCL);

		// Link each category container to its 'Select All' checkbox
		GroupUtils.bindSelectAll(ll_cbGenericPOICBContainer, cbGenericPOIsSelectAll);
		GroupUtils.bindSelectAll(ll_cbNaturalSceneryBContainer, cbNaturalSceneriesSelectAll);
		GroupUtils.bindSelectAll(ll_cbReligiousPOICBContainer, cbReligiousPOIsSelectAll);
		GroupUtils.bindSelectAll(ll_cbOtherActivitiesCBContainer, cbOtherActivitiesSelectAll);
		GroupUtils.bindSelectAll(ll_cbExtremeSportsCBContainer, cbExtremeSportsSelectAll);
		GroupUtils.bindSelectAll(ll_cbShoppingCBContainer, cbShoppingSelectAll);
		GroupUtils.bindSelectAll(ll_cbFoodBeveragesCBContainer, cbFoodBeveragesSelectAll);

		// Listeners for trip level "Wizard Mode" checkbox
		cbWizardMode.setOnCheckedChangeListener((c, checked) -> {

			// Precedence groups this as (checked && shown) || (!checked && !shown). Turning wizard
			// mode on closes an open panel, and turning it off reopens a closed one; in every
			// other case only the POI list's visibility change is animated.
			if (checked && ll_quickSelection.isShown() || !checked && !ll_quickSelection.isShown()) {
				toggleQuickSelection();
			} else {
				TransitionManager.beginDelayedTransition((ViewGroup) ll_tripMainPOIs.getParent());
			}

			ll_tripMainPOIs.setVisibility(checked ? View.GONE : View.VISIBLE);
			cbWizardMode.setEnabled(true);

			// Reads the checkbox again instead of using checked; both agree here. In wizard mode
			// the counter shows an italic label instead of a number, and leaving wizard mode
			// recomputes the count from the main list.
			if (isWizardMode()) {
				tvPoiCount.setTextColor(resources.getColor(2131100994));
				tvPoiCount.setText(Html.fromHtml("<i>AI Mode</i>"));
			}
			else updatePoiCount();

		});

		// Both the label and the whole row go through performClick, which toggles the box and runs
		// the listener above exactly as a direct tap does.
		tvWizardMode.setOnClickListener(v -> cbWizardMode.performClick());

		cl_wizardMode.setOnClickListener(v -> cbWizardMode.performClick());

	}

	/**
	 * Read live from the checkbox; no separate flag is kept.
	 */
	public boolean isWizardMode() {
		return cbWizardMode.isChecked();
	}
}
