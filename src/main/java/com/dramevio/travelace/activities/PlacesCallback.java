/*
 * Fills the search origin with the name and address of the first nearby airport found. A null or
 * empty list, or a failure, leaves the origin untouched.
 */
package com.dramevio.travelace.activities;

import app.imagery.PlacesHelper;

import java.util.List;

class PlacesCallback implements PlacesHelper.PlaceSearch.SearchCallback {
    final AIFlightsResearchActivity activity;
    
    PlacesCallback(AIFlightsResearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReady(List<PlacesHelper.PlaceSearch.PlaceResult> places) {
        // The first entry is used as is; a name "X" with address "Y" gives the origin "X, Y".
        if (places != null && !places.isEmpty()) {
            activity.getSearchFragment().setOrigin(places.get(0).getName() + ", " +
                    places.get(0).getAddress());
        }
    }
    
    @Override
    public void onFailure(String errorMessage) {
    }
}
