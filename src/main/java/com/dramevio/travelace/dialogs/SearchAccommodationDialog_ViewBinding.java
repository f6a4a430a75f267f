/*
 * Connects each view field of SearchAccommodationDialog to its view in the inflated layout and
 * clears those fields again later. The constructor is called with the dialog and its root view; it
 * looks up 21 ids and casts each view to the field's type. unbind sets the same 21 fields back to
 * null. The stored target doubles as the bound flag, so unbind acts only once.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class SearchAccommodationDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  private SearchAccommodationDialog target;

  /**
   * findRequiredViewAsType fails with an exception naming the quoted field when an id is missing
   * or its view has another type, so the layout must contain all 21 views. Ids do not always
   * mirror the field names: pb comes from pb_SAD and btnSearchByNameGo from btn_StartNyNameSearch,
   * and the two arrow ids differ in case, ivBSexpandUpL against ivBSExpandUpR.
   */
  public SearchAccommodationDialog_ViewBinding(SearchAccommodationDialog target, View source) {
    this.target = target;

    target.ll_accommodationResults = Utils.findRequiredViewAsType(source, R.id.ll_accommodationResults, "field 'll_accommodationResults'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_SAD, "field 'pb'", ContentLoadingProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ListsOfAccommodations, "field 'recyclerView'", RecyclerView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_NoResultsSAD, "field 'tvNoResults'", TextView.class);
    target.ll_searchByName = Utils.findRequiredViewAsType(source, R.id.ll_searchByName, "field 'll_searchByName'", LinearLayout.class);
    target.etSearchByName = Utils.findRequiredViewAsType(source, R.id.et_searchByName, "field 'etSearchByName'", EditText.class);
    target.btnSearchByName = Utils.findRequiredViewAsType(source, R.id.btn_FindByName, "field 'btnSearchByName'", Button.class);
    target.btnSearchByNameGo = Utils.findRequiredViewAsType(source, R.id.btn_StartNyNameSearch, "field 'btnSearchByNameGo'", Button.class);
    target.btnSearchAccommodation = Utils.findRequiredViewAsType(source, R.id.btn_SearchAccommodations, "field 'btnSearchAccommodation'", Button.class);
    target.vs_cvTip1 = Utils.findRequiredViewAsType(source, R.id.cvTip_vs1, "field 'vs_cvTip1'", ViewStub.class);
    target.cbApartments = Utils.findRequiredViewAsType(source, R.id.cb_SearchApartments, "field 'cbApartments'", CheckBox.class);
    target.cbBB = Utils.findRequiredViewAsType(source, R.id.cb_SearchBB, "field 'cbBB'", CheckBox.class);
    target.cbCampsites = Utils.findRequiredViewAsType(source, R.id.cb_SearchCampSites, "field 'cbCampsites'", CheckBox.class);
    target.cbHotels = Utils.findRequiredViewAsType(source, R.id.cb_SearchHotels, "field 'cbHotels'", CheckBox.class);
    target.cbMotels = Utils.findRequiredViewAsType(source, R.id.cb_SearchMotels, "field 'cbMotels'", CheckBox.class);
    target.cbVillas = Utils.findRequiredViewAsType(source, R.id.cb_SearchVillas, "field 'cbVillas'", CheckBox.class);
    target.cbAllTypes = Utils.findRequiredViewAsType(source, R.id.cb_SearchAllTypes, "field 'cbAllTypes'", CheckBox.class);
    target.ll_typesOfAccommodationFilter = Utils.findRequiredViewAsType(source, R.id.ll_typesOfAccommodationFilter, "field 'll_typesOfAccommodationFilter'", LinearLayout.class);
    target.ll_typesOfAccommodationFilterButton = Utils.findRequiredViewAsType(source, R.id.ll_typesOfAccommodationFilterButton, "field 'll_typesOfAccommodationFilterButton'", LinearLayout.class);
    target.ivBSExpandUpL = Utils.findRequiredViewAsType(source, R.id.ivBSexpandUpL, "field 'ivBSExpandUpL'", ImageView.class);
    target.ivBSExpandUpR = Utils.findRequiredViewAsType(source, R.id.ivBSExpandUpR, "field 'ivBSExpandUpR'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read and nulled before the fields are cleared, so a second unbind returns
    // quietly at the null check instead of failing.
    SearchAccommodationDialog target = this.target;
    if (target == null) return;
    this.target = null;

    // After this every bound field of the dialog is null, and any dialog code that touches them
    // afterwards gets null.
    target.ll_accommodationResults = null;
    target.pb = null;
    target.recyclerView = null;
    target.tvNoResults = null;
    target.ll_searchByName = null;
    target.etSearchByName = null;
    target.btnSearchByName = null;
    target.btnSearchByNameGo = null;
    target.btnSearchAccommodation = null;
    target.vs_cvTip1 = null;
    target.cbApartments = null;
    target.cbBB = null;
    target.cbCampsites = null;
    target.cbHotels = null;
    target.cbMotels = null;
    target.cbVillas = null;
    target.cbAllTypes = null;
    target.ll_typesOfAccommodationFilter = null;
    target.ll_typesOfAccommodationFilterButton = null;
    target.ivBSExpandUpL = null;
    target.ivBSExpandUpR = null;
  }
}
