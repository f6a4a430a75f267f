/*
 * Turns a trip-type choice from the new-trip bottom sheet into a location lookup for the row's
 * destination. Each of the three choices passes its trip-type string to openNewTrip, which
 * resolves the holder's destinationId and hands the result to a NewTripLocationCallback that
 * carries this object and the type.
 */
package com.dramevio.travelace.business.adapters;

import android.app.Activity;

import com.dramevio.travelace.fragments.NewTripPlanBottomSheet;

import z3.LocationResolver;

class NewTripSheetCallback implements NewTripPlanBottomSheet.NewTripChoiceListener {

    /**
     * Kept so the destination id is read at the moment a choice is made.
     */
    final MyTravelWishListItemAdapter.ViewHolder holder;

    final Activity activity;

    NewTripSheetCallback(MyTravelWishListItemAdapter.ViewHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;

    }

    private void openNewTrip(String tripType) {
        LocationResolver.resolveLocation(holder.destinationId, new NewTripLocationCallback(this, tripType));
    }

    @Override
    public void onBlankTrip() {
        openNewTrip("blank_trip");
    }

    @Override
    public void onDayTrip() {
        openNewTrip("day_trip");
    }

    @Override
    public void onTripWizard() {
        openNewTrip("step_by_step_wizard_trip");
    }

}
