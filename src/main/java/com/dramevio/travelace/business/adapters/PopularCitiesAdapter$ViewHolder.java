/*
 * Abstract RecyclerView view holder type, used as the binding target by
 * PopularCitiesAdapter$ViewHolder_ViewBinding.
 */
package com.dramevio.travelace.business.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PopularCitiesAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected PopularCitiesAdapter$ViewHolder() {
        super(null);
    }
}
