/*
 * Fills the view fields of a SearchFoodAndBeveragesActivity from a root view and clears them on
 * release. The constructor looks up twenty-one views by resource id through ViewBindingUtils, each
 * checked against its widget class, among them the six type boxes, the All box, the filter panel
 * with its toggle and the two arrow icons. Once construction returns, every field is usable.
 * unbind() nulls the same twenty-one fields and drops the activity reference. Unlike a quiet
 * second release, a repeated unbind() here throws an IllegalStateException.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputLayout;

public class SearchFoodAndBeveragesActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is null after unbind(), which is how a repeated release is
     * detected.
     */
    private SearchFoodAndBeveragesActivity target;

    /**
     * source must contain every one of the twenty-one ids. Each lookup passes a label naming the
     * field it fills along with the expected class.
     */
    public SearchFoodAndBeveragesActivity_ViewBinding(SearchFoodAndBeveragesActivity target, View source) {
        this.target = target;
        target.ll_results = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_results, "field 'll_results'", LinearLayout.class);
        target.cvAutoComplete = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvAutoComplete, "field 'cvAutoComplete'", CardView.class);
        target.pb = ViewBindingUtils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ContentLoadingProgressBar.class);
        target.recyclerView = ViewBindingUtils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvNoResults = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNoResults, "field 'tvNoResults'", TextView.class);
        target.til_searchByName = ViewBindingUtils.findRequiredViewAsType(source, R.id.til_searchByName, "field 'til_searchByName'", TextInputLayout.class);
        target.etSearchByName = ViewBindingUtils.findRequiredViewAsType(source, R.id.etSearchByName, "field 'etSearchByName'", EditText.class);
        target.btnSearchByName = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSearchByName, "field 'btnSearchByName'", Button.class);
        target.btnSearch = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
        target.cbBakery = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbBakery, "field 'cbBakery'", CheckBox.class);
        target.cbBar = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbBar, "field 'cbBar'", CheckBox.class);
        target.cbCafe = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbCafe, "field 'cbCafe'", CheckBox.class);
        target.cbMealDelivery = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbMealDelivery, "field 'cbMealDelivery'", CheckBox.class);
        target.cbMealTakeAway = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbMealTakeAway, "field 'cbMealTakeAway'", CheckBox.class);
        target.cbRestaurant = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbRestaurant, "field 'cbRestaurant'", CheckBox.class);
        target.cbAllTypes = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbAllTypes, "field 'cbAllTypes'", CheckBox.class);
        target.ll_typesFilter = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_typesFilter, "field 'll_typesFilter'", LinearLayout.class);
        target.ll_typesFilterButton = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_typesFilterButton, "field 'll_typesFilterButton'", LinearLayout.class);
        target.ivBSExpandUpL = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivBSExpandUpL, "field 'ivBSExpandUpL'", ImageView.class);
        target.ivBSExpandUpR = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivBSExpandUpR, "field 'ivBSExpandUpR'", ImageView.class);
    }

    /**
     * Clears each bound field so the activity stops referring to its views. The local copy lets
     * the shared reference be nulled before the fields are.
     */
    @Override
    public void unbind() {
        SearchFoodAndBeveragesActivity target = this.target;
        // A second call throws instead of returning, so each binding can be released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_results = null;
        target.cvAutoComplete = null;
        target.pb = null;
        target.recyclerView = null;
        target.tvTitle = null;
        target.tvNoResults = null;
        target.til_searchByName = null;
        target.etSearchByName = null;
        target.btnSearchByName = null;
        target.btnSearch = null;
        target.cbBakery = null;
        target.cbBar = null;
        target.cbCafe = null;
        target.cbMealDelivery = null;
        target.cbMealTakeAway = null;
        target.cbRestaurant = null;
        target.cbAllTypes = null;
        target.ll_typesFilter = null;
        target.ll_typesFilterButton = null;
        target.ivBSExpandUpL = null;
        target.ivBSExpandUpR = null;
    }
}
