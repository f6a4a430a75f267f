/*
 * Fills the view fields of a SearchCarRentalActivity from a root view, and clears them again when
 * released. The constructor looks up ten views by resource id, each with its expected widget type,
 * and writes them straight into the activity's fields. After that, the activity can use those
 * fields as soon as construction returns. unbind() reverses this by nulling the same ten fields
 * and dropping the activity reference, so the binding can be released only once.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputLayout;

public class SearchCarRentalActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null after unbind(), which marks the
     * binding as released.
     */
    private SearchCarRentalActivity target;

    /**
     * Every view is looked up inside source through the same helper, with the expected class and a
     * label naming the field being filled, so source must be the view tree holding all ten ids.
     */
    public SearchCarRentalActivity_ViewBinding(SearchCarRentalActivity target, View source) {
        this.target = target;
        target.tvTitle = binding.ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ll_results = binding.ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_results, "field 'll_results'", LinearLayout.class);
        target.ll_autoCompleteFragment = binding.ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_autoCompleteFragment, "field 'll_autoCompleteFragment'", LinearLayoutCompat.class);
        target.pb = binding.ViewBindingUtils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ContentLoadingProgressBar.class);
        target.recyclerView = binding.ViewBindingUtils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvNoResults = binding.ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNoResults, "field 'tvNoResults'", TextView.class);
        target.til_searchByName = binding.ViewBindingUtils.findRequiredViewAsType(source, R.id.til_searchByName, "field 'til_searchByName'", TextInputLayout.class);
        target.etSearchByName = binding.ViewBindingUtils.findRequiredViewAsType(source, R.id.etSearchByName, "field 'etSearchByName'", EditText.class);
        target.btnSearchByName = binding.ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSearchByName, "field 'btnSearchByName'", Button.class);
        target.btnSearch = binding.ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    }

    /**
     * Nulls each bound field so the activity no longer holds views after release; the local copy
     * lets the reference be cleared before the fields are.
     */
    @Override
    public void unbind() {
        SearchCarRentalActivity target = this.target;
        // A second call finds target already null and returns quietly, leaving the fields
        // untouched.
        if (target == null) return;
        this.target = null;

        target.tvTitle = null;
        target.ll_results = null;
        target.ll_autoCompleteFragment = null;
        target.pb = null;
        target.recyclerView = null;
        target.tvNoResults = null;
        target.til_searchByName = null;
        target.etSearchByName = null;
        target.btnSearchByName = null;
        target.btnSearch = null;
    }
}
