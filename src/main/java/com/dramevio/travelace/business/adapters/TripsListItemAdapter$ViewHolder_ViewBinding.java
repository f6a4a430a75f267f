/*
 * Looks up the three TextViews of a trip row by id and stores them in the holder's fields. It
 * throws at construction if an id is absent or that view is not a TextView. unbind clears those
 * fields and the target, so the holder no longer references the views.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class TripsListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
	private TripsListItemAdapter.ViewHolder target;

	public TripsListItemAdapter$ViewHolder_ViewBinding(TripsListItemAdapter.ViewHolder target, View source) {
		this.target = target;

		target.tvTripTitle = Utils.findRequiredViewAsType(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);
		target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
		target.tvTripDates = Utils.findRequiredViewAsType(source, R.id.tvTripDates, "field 'tvTripDates'", TextView.class);
	}

	@Override
	public void unbind() {
		TripsListItemAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so a second unbind hits the null check above
		// and throws instead of running twice.
		this.target = null;

		target.tvTripTitle = null;
		target.tvCountry = null;
		target.tvTripDates = null;
	}
}
