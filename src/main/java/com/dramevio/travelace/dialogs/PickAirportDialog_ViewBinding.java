/*
 * Binds PickAirportDialog's thirteen view fields to views in its inflated layout; ButterKnife.bind
 * finds this class by its name. Each lookup goes through findRequiredViewAsType, which throws an
 * error naming the field if the view is absent or of the wrong type. Because of that, a layout
 * change that drops or retypes one of these ids breaks the dialog as soon as its view is created.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class PickAirportDialog_ViewBinding implements Unbinder {
	private PickAirportDialog target;

	public PickAirportDialog_ViewBinding(PickAirportDialog target, View source) {
		this.target = target;

		// The layout ids do not always match the field names, so sv becomes scrollView and
		// ll_results becomes ll_airportSearchResults; renaming a field does not rename its id.
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'scrollView'", ScrollView.class);
		target.cvAutoComplete = Utils.findRequiredViewAsType(source, R.id.cv_autocomplete, "field 'cvAutoComplete'", CardView.class);
		target.ll_airportSearchResults = Utils.findRequiredViewAsType(source, R.id.ll_results, "field 'll_airportSearchResults'", LinearLayout.class);
		target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_noResults, "field 'tvNoResults'", TextView.class);
		// map_container is bound as the panel that the close button shows and hides. It is also
		// the container the dialog puts the SupportMapFragment into, so it has to remain a
		// LinearLayout in the layout.
		target.ll_mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'll_mapContainer'", LinearLayout.class);
		target.ll_searchByName = Utils.findRequiredViewAsType(source, R.id.ll_search_by_name, "field 'll_searchByName'", LinearLayout.class);
		target.etSearchByName = Utils.findRequiredViewAsType(source, R.id.et_search_by_name, "field 'etSearchByName'", EditText.class);
		target.btnSearchByName = Utils.findRequiredViewAsType(source, R.id.btn_search_by_name, "field 'btnSearchByName'", Button.class);
		target.btnSearchByNameGo = Utils.findRequiredViewAsType(source, R.id.btn_search_by_name_go, "field 'btnSearchByNameGo'", Button.class);
		target.btnSearchAirports = Utils.findRequiredViewAsType(source, R.id.btn_search_airports, "field 'btnSearchAirports'", Button.class);
		target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ContentLoadingProgressBar.class);
		// This stub is the one the dialog passes to TipHelper.inflateCard, so it must still be an
		// uninflated ViewStub when binding runs.
		target.vs_cvTip1 = Utils.findRequiredViewAsType(source, R.id.vs_cv_tip_1, "field 'vs_cvTip1'", ViewStub.class);
		target.ivCloseMap = Utils.findRequiredViewAsType(source, R.id.iv_close_map, "field 'ivCloseMap'", ImageView.class);
	}

	@Override
	public void unbind() {
		// Drops only the reference to the dialog; the fields already set keep their views.
		target = null;
	}
}
