/*
 * Fills a POIsLayoutHandler's view fields from a source view and clears them again. The
 * constructor looks up each id under source and stores the typed result in the matching field of
 * the target, and unbind sets the same fields back to null. The only state kept between the two
 * calls is the target reference, which unbind clears first so that a second call can be detected.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class POIsLayoutHandler_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; a null value marks a binding that has already been
	 * released.
	 */
	private POIsLayoutHandler target;

	/**
	 * Each findRequiredViewAsType call takes the id, a description naming the field for its error
	 * message, and the expected class. A missing view, or one of another type, makes the lookup
	 * fail instead of leaving the field null, so a constructed binding has every listed field set.
	 */
	public POIsLayoutHandler_ViewBinding(POIsLayoutHandler target, View source) {
		this.target = target;

		// Fields and ids match one to one. Adding an @BindView field to the handler needs a lookup
		// line here and a matching null assignment in unbind, or the field stays unset or keeps
		// its view.
		target.ll_tripFacilities = Utils.findRequiredViewAsType(source, R.id.ll_tripFacilities, "field 'll_tripFacilities'", LinearLayout.class);
		target.ll_tripMainPOIs = Utils.findRequiredViewAsType(source, R.id.ll_tripMainPOIs, "field 'll_tripMainPOIs'", LinearLayout.class);
		target.cl_wizardMode = Utils.findRequiredViewAsType(source, R.id.cl_wizardMode, "field 'cl_wizardMode'", ConstraintLayout.class);
		target.tvWizardMode = Utils.findRequiredViewAsType(source, R.id.tvWizardMode, "field 'tvWizardMode'", TextView.class);
		// The wizard-mode box must be bound before the handler's listeners run, because
		// isWizardMode and the quick-selection header read it directly.
		target.cbWizardMode = Utils.findRequiredViewAsType(source, R.id.cbWizardMode, "field 'cbWizardMode'", CheckBox.class);
		target.cbGenericPOIsSelectAll = Utils.findRequiredViewAsType(source, R.id.cbGenericPOIsSelectAll, "field 'cbGenericPOIsSelectAll'", CheckBox.class);
		target.cbNaturalSceneriesSelectAll = Utils.findRequiredViewAsType(source, R.id.cbNaturalSceneriesSelectAll, "field 'cbNaturalSceneriesSelectAll'", CheckBox.class);
		target.cbExtremeSportsSelectAll = Utils.findRequiredViewAsType(source, R.id.cbExtremeSportsSelectAll, "field 'cbExtremeSportsSelectAll'", CheckBox.class);
		target.cbReligiousPOIsSelectAll = Utils.findRequiredViewAsType(source, R.id.cbReligiousPOIsSelectAll, "field 'cbReligiousPOIsSelectAll'", CheckBox.class);
		target.cbOtherActivitiesSelectAll = Utils.findRequiredViewAsType(source, R.id.cbOtherActivitiesSelectAll, "field 'cbOtherActivitiesSelectAll'", CheckBox.class);
		target.cbShoppingSelectAll = Utils.findRequiredViewAsType(source, R.id.cbShoppingSelectAll, "field 'cbShoppingSelectAll'", CheckBox.class);
		target.cbFoodBeveragesSelectAll = Utils.findRequiredViewAsType(source, R.id.cbFoodBeveragesSelectAll, "field 'cbFoodBeveragesSelectAll'", CheckBox.class);
		target.ll_cbGenericPOICBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cbGenericPOICBContainer, "field 'll_cbGenericPOICBContainer'", LinearLayout.class);
		target.ll_cbNaturalSceneryBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cbNaturalSceneryBContainer, "field 'll_cbNaturalSceneryBContainer'", LinearLayout.class);
		target.ll_cbExtremeSportsCBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cbExtremeSportsCBContainer, "field 'll_cbExtremeSportsCBContainer'", LinearLayout.class);
		target.ll_cbOtherActivitiesCBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cbOtherActivitiesCBContainer, "field 'll_cbOtherActivitiesCBContainer'", LinearLayout.class);
		target.ll_cbReligiousPOICBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cbReligiousPOICBContainer, "field 'll_cbReligiousPOICBContainer'", LinearLayout.class);
		target.ll_cbFoodBeveragesCBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cbFoodBeveragesCBContainer, "field 'll_cbFoodBeveragesCBContainer'", LinearLayout.class);
		target.ll_cbShoppingCBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cbShoppingCBContainer, "field 'll_cbShoppingCBContainer'", LinearLayout.class);
		// These cards and images are used in initialize by the shared quick-selection listener and
		// the image loading.
		target.cvHeritageTrip = Utils.findRequiredViewAsType(source, R.id.cvHeritageTrip, "field 'cvHeritageTrip'", CardView.class);
		target.cvNatureTrip = Utils.findRequiredViewAsType(source, R.id.cvNatureTrip, "field 'cvNatureTrip'", CardView.class);
		target.cvReligiousTrip = Utils.findRequiredViewAsType(source, R.id.cvReligiousTrip, "field 'cvReligiousTrip'", CardView.class);
		target.cvShoppingTrip = Utils.findRequiredViewAsType(source, R.id.cvShoppingTrip, "field 'cvShoppingTrip'", CardView.class);
		target.ivHeritageTrip = Utils.findRequiredViewAsType(source, R.id.ivHeritageTrip, "field 'ivHeritageTrip'", ImageView.class);
		target.ivNatureTrip = Utils.findRequiredViewAsType(source, R.id.ivNatureTrip, "field 'ivNatureTrip'", ImageView.class);
		target.ivReligiousTrip = Utils.findRequiredViewAsType(source, R.id.ivReligiousTrip, "field 'ivReligiousTrip'", ImageView.class);
		target.ivShoppingTrip = Utils.findRequiredViewAsType(source, R.id.ivShoppingTrip, "field 'ivShoppingTrip'", ImageView.class);
		// The header, panel and arrow used by the collapsible quick-selection section.
		target.ll_quickSelectionHdr = Utils.findRequiredViewAsType(source, R.id.ll_quickSelectionHdr, "field 'll_quickSelectionHdr'", LinearLayout.class);
		target.ll_quickSelection = Utils.findRequiredViewAsType(source, R.id.ll_quickSelection, "field 'll_quickSelection'", LinearLayout.class);
		target.ivQuickSelectionExpand = Utils.findRequiredViewAsType(source, R.id.ivQuickSelectionExpand, "field 'ivQuickSelectionExpand'", ImageView.class);
		// Single checkboxes that the Nature and Heritage trip cards set directly.
		target.cbGardens = Utils.findRequiredViewAsType(source, R.id.cbGardens, "field 'cbGardens'", CheckBox.class);
		target.cbNationalPark = Utils.findRequiredViewAsType(source, R.id.cbNationalPark, "field 'cbNationalPark'", CheckBox.class);
		target.cbZoo = Utils.findRequiredViewAsType(source, R.id.cbZoo, "field 'cbZoo'", CheckBox.class);
		target.cbAmphitheatre = Utils.findRequiredViewAsType(source, R.id.cbAmphitheatre, "field 'cbAmphitheatre'", CheckBox.class);
		target.cbArtGallery = Utils.findRequiredViewAsType(source, R.id.cbArtGallery, "field 'cbArtGallery'", CheckBox.class);
		target.cbAviationMuseum = Utils.findRequiredViewAsType(source, R.id.cbAviationMuseum, "field 'cbAviationMuseum'", CheckBox.class);
		target.cbArcheologyMuseum = Utils.findRequiredViewAsType(source, R.id.cbArcheologyMuseum, "field 'cbArcheologyMuseum'", CheckBox.class);
		target.cbScienceMuseum = Utils.findRequiredViewAsType(source, R.id.cbScienceMuseum, "field 'cbScienceMuseum'", CheckBox.class);
		target.cbNaturalHistoryMuseum = Utils.findRequiredViewAsType(source, R.id.cbNaturalHistoryMuseum, "field 'cbNaturalHistoryMuseum'", CheckBox.class);
	}

	@Override
	public void unbind() {
		// The target is copied into a local and the field cleared before any view field is
		// touched, so the fields below can still be reached while the binding is already marked as
		// released.
		POIsLayoutHandler target = this.target;
		// A second unbind finds the target already null and throws rather than doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After these assignments every bound view of the handler is null, so the handler must not
		// be used again once unbind has run.
		target.ll_tripFacilities = null;
		target.ll_tripMainPOIs = null;
		target.cl_wizardMode = null;
		target.tvWizardMode = null;
		target.cbWizardMode = null;
		target.cbGenericPOIsSelectAll = null;
		target.cbNaturalSceneriesSelectAll = null;
		target.cbExtremeSportsSelectAll = null;
		target.cbReligiousPOIsSelectAll = null;
		target.cbOtherActivitiesSelectAll = null;
		target.cbShoppingSelectAll = null;
		target.cbFoodBeveragesSelectAll = null;
		target.ll_cbGenericPOICBContainer = null;
		target.ll_cbNaturalSceneryBContainer = null;
		target.ll_cbExtremeSportsCBContainer = null;
		target.ll_cbOtherActivitiesCBContainer = null;
		target.ll_cbReligiousPOICBContainer = null;
		target.ll_cbFoodBeveragesCBContainer = null;
		target.ll_cbShoppingCBContainer = null;
		target.cvHeritageTrip = null;
		target.cvNatureTrip = null;
		target.cvReligiousTrip = null;
		target.cvShoppingTrip = null;
		target.ivHeritageTrip = null;
		target.ivNatureTrip = null;
		target.ivReligiousTrip = null;
		target.ivShoppingTrip = null;
		target.ll_quickSelectionHdr = null;
		target.ll_quickSelection = null;
		target.ivQuickSelectionExpand = null;
		target.cbGardens = null;
		target.cbNationalPark = null;
		target.cbZoo = null;
		target.cbAmphitheatre = null;
		target.cbArtGallery = null;
		target.cbAviationMuseum = null;
		target.cbArcheologyMuseum = null;
		target.cbScienceMuseum = null;
		target.cbNaturalHistoryMuseum = null;
	}
}
