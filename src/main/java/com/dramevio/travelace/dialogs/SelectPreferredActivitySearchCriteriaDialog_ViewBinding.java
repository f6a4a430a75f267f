/*
 * Binds the seven view fields of SelectPreferredActivitySearchCriteriaDialog on top of the base
 * dialog's bindings and clears them on unbind. The constructor calls the base binding first, so
 * the base fields are set before these. unbind clears this class's fields and then hands over to
 * the base unbind.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class SelectPreferredActivitySearchCriteriaDialog_ViewBinding extends TravelAceDialogBase_ViewBinding {

    private SelectPreferredActivitySearchCriteriaDialog target;

    @UiThread
    public SelectPreferredActivitySearchCriteriaDialog_ViewBinding(SelectPreferredActivitySearchCriteriaDialog target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an exception if the id is missing from the layout or the view has a
        // different type, so the layout must contain all seven ids.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.ivDialogImage = Utils.findRequiredViewAsType(source, R.id.iv_dialog_image, "field 'ivDialogImage'", ImageView.class);
        target.rbClosestDistance = Utils.findRequiredViewAsType(source, R.id.rb_closest_distance, "field 'rbClosestDistance'", RadioButton.class);
        target.rbBestRating = Utils.findRequiredViewAsType(source, R.id.rb_best_rating, "field 'rbBestRating'", RadioButton.class);
        target.tvSelectedOption = Utils.findRequiredViewAsType(source, R.id.tv_selected_option, "field 'tvSelectedOption'", TextView.class);
        target.tvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectPreferredActivitySearchCriteriaDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
        target.ivDialogImage = null;
        target.rbClosestDistance = null;
        target.rbBestRating = null;
        target.tvSelectedOption = null;
        target.tvMoreInfo = null;
        target.tvSubtitle = null;

        // Runs last, so the base binding clears its fields after this class has released its own.
        super.unbind();
    }
}
