package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.dramevio.travelace.R;

public class POIsLayoutHandler_ViewBinding implements Unbinder {
	private POIsLayoutHandler target;

	/**
	 * Each field is looked up by id within source and cast to the field's type. The text argument
	 * names the field being filled. Order does not matter, since no lookup depends on another.
	 */
	public POIsLayoutHandler_ViewBinding(POIsLayoutHandler target, View source) {
		this.target = target;

		// Facilities and main POIs are separate containers. AI Mode reads the first, and the
		// manual count reads only the second.
		target.ll_tripFacilities = ViewFinder.findViewAsType(source, R.id.ll_tripFacilities, "field 'll_tripFacilities'", LinearLayout.class);
		target.ll_tripMainPOIs = ViewFinder.findViewAsType(source, R.id.ll_tripMainPOIs, "field 'll_tripMainPOIs'", LinearLayout.class);
		target.cl_wizardMode = ViewFinder.findViewAsType(source, R.id.cl_wizardMode, "field 'cl_wizardMode'", ConstraintLayout.class);
		target.tvWizardMode = ViewFinder.findViewAsType(source, R.id.tvWizardMode, "field 'tvWizardMode'", TextView.class);
		target.cbWizardMode = ViewFinder.findViewAsType(source, R.id.cbWizardMode, "field 'cbWizardMode'", CheckBox.class);
		target.cbGenericPOIsSelectAll = ViewFinder.findViewAsType(source, R.id.cbGenericPOIsSelectAll, "field 'cbGenericPOIsSelectAll'", CheckBox.class);
		target.cbNaturalSceneriesSelectAll = ViewFinder.findViewAsType(source, R.id.cbNaturalSceneriesSelectAll, "field 'cbNaturalSceneriesSelectAll'", CheckBox.class);
		target.cbExtremeSportsSelectAll = ViewFinder.findViewAsType(source, R.id.cbExtremeSportsSelectAll, "field 'cbExtremeSportsSelectAll'", CheckBox.class);
		target.cbReligiousPOIsSelectAll = ViewFinder.findViewAsType(source, R.id.cbReligiousPOIsSelectAll, "field 'cbReligiousPOIsSelectAll'", CheckBox.class);
		target.cbOtherActivitiesSelectAll = ViewFinder.findViewAsType(source, R.id.cbOtherActivitiesSelectAll, "field 'cbOtherActivitiesSelectAll'", CheckBox.class);
		target.cbShoppingSelectAll = ViewFinder.findViewAsType(source, R.id.cbShoppingSelectAll, "field 'cbShoppingSelectAll'", CheckBox.class);
		target.cbFoodBeveragesSelectAll = ViewFinder.findViewAsType(source, R.id.cbFoodBeveragesSelectAll, "field 'cbFoodBeveragesSelectAll'", CheckBox.class);
		target.ll_cbGenericPOICBContainer = ViewFinder.findViewAsType(source, R.id.ll_cbGenericPOICBContainer, "field 'll_cbGenericPOICBContainer'", LinearLayout.class);
		target.ll_cbNaturalSceneryBContainer = ViewFinder.findViewAsType(source, R.id.ll_cbNaturalSceneryBContainer, "field 'll_cbNaturalSceneryBContainer'", LinearLayout.class);
		target.ll_cbExtremeSportsCBContainer = ViewFinder.findViewAsType(source, R.id.ll_cbExtremeSportsCBContainer, "field 'll_cbExtremeSportsCBContainer'", LinearLayout.class);
		target.ll_cbOtherActivitiesCBContainer = ViewFinder.findViewAsType(source, R.id.ll_cbOtherActivitiesCBContainer, "field 'll_cbOtherActivitiesCBContainer'", LinearLayout.class);
		target.ll_cbReligiousPOICBContainer = ViewFinder.findViewAsType(source, R.id.ll_cbReligiousPOICBContainer, "field 'll_cbReligiousPOICBContainer'", LinearLayout.class);
		target.ll_cbFoodBeveragesCBContainer = ViewFinder.findViewAsType(source, R.id.ll_cbFoodBeveragesCBContainer, "field 'll_cbFoodBeveragesCBContainer'", LinearLayout.class);
		target.ll_cbShoppingCBContainer = ViewFinder.findViewAsType(source, R.id.ll_cbShoppingCBContainer, "field 'll_cbShoppingCBContainer'", LinearLayout.class);
		target.cvHeritageTrip = ViewFinder.findViewAsType(source, R.id.cvHeritageTrip, "field 'cvHeritageTrip'", CardView.class);
		target.cvNatureTrip = ViewFinder.findViewAsType(source, R.id.cvNatureTrip, "field 'cvNatureTrip'", CardView.class);
		target.cvReligiousTrip = ViewFinder.findViewAsType(source, R.id.cvReligiousTrip, "field 'cvReligiousTrip'", CardView.class);
		target.cvShoppingTrip = ViewFinder.findViewAsType(source, R.id.cvShoppingTrip, "field 'cvShoppingTrip'", CardView.class);
		target.ivHeritageTrip = ViewFinder.findViewAsType(source, R.id.ivHeritageTrip, "field 'ivHeritageTrip'", ImageView.class);
		target.ivNatureTrip = ViewFinder.findViewAsType(source, R.id.ivNatureTrip, "field 'ivNatureTrip'", ImageView.class);
		target.ivReligiousTrip = ViewFinder.findViewAsType(source, R.id.ivReligiousTrip, "field 'ivReligiousTrip'", ImageView.class);
		target.ivShoppingTrip = ViewFinder.findViewAsType(source, R.id.ivShoppingTrip, "field 'ivShoppingTrip'", ImageView.class);
		target.ll_quickSelectionHdr = ViewFinder.findViewAsType(source, R.id.ll_quickSelectionHdr, "field 'll_quickSelectionHdr'", LinearLayout.class);
		target.ll_quickSelection = ViewFinder.findViewAsType(source, R.id.ll_quickSelection, "field 'll_quickSelection'", LinearLayout.class);
		target.ivQuickSelectionExpand = ViewFinder.findViewAsType(source, R.id.ivQuickSelectionExpand, "field 'ivQuickSelectionExpand'", ImageView.class);
		target.cbGardens = ViewFinder.findViewAsType(source, R.id.cbGardens, "field 'cbGardens'", CheckBox.class);
		target.cbNationalPark = ViewFinder.findViewAsType(source, R.id.cbNationalPark, "field 'cbNationalPark'", CheckBox.class);
		target.cbZoo = ViewFinder.findViewAsType(source, R.id.cbZoo, "field 'cbZoo'", CheckBox.class);
		target.cbAmphitheatre = ViewFinder.findViewAsType(source, R.id.cbAmphitheatre, "field 'cbAmphitheatre'", CheckBox.class);
		target.cbArtGallery = ViewFinder.findViewAsType(source, R.id.cbArtGallery, "field 'cbArtGallery'", CheckBox.class);
		target.cbAviationMuseum = ViewFinder.findViewAsType(source, R.id.cbAviationMuseum, "field 'cbAviationMuseum'", CheckBox.class);
		target.cbArcheologyMuseum = ViewFinder.findViewAsType(source, R.id.cbArcheologyMuseum, "field 'cbArcheologyMuseum'", CheckBox.class);
		target.cbScienceMuseum = ViewFinder.findViewAsType(source, R.id.cbScienceMuseum, "field 'cbScienceMuseum'", CheckBox.class);
		target.cbNaturalHistoryMuseum = ViewFinder.findViewAsType(source, R.id.cbNaturalHistoryMuseum, "field 'cbNaturalHistoryMuseum'", CheckBox.class);
	}

	@Override
	public void unbind() {
		// The reference is read and cleared first, so any second call finds null and throws
		// instead of clearing again.
		POIsLayoutHandler target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this, the handler's listeners and methods that use these fields would hit null, so
		// the handler must not be used once unbound. Its final fields and tvPoiCount are left
		// untouched.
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
