package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import x2.a_2;

public class TripsListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
	private TripsListItemAdapter.ViewHolder target;

	/**
	 * Fills the holder's three TextView fields from the inflated item view by resource id;
	 * ButterKnife.bind in the holder's constructor leads here.
	 */
	public TripsListItemAdapter$ViewHolder_ViewBinding(TripsListItemAdapter.ViewHolder target, View source) {
		this.target = target;

		target.tvTripTitle = a_2.d(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);
		target.tvCountry = a_2.d(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
		target.tvTripDates = a_2.d(source, R.id.tvTripDates, "field 'tvTripDates'", TextView.class);
	}
}
