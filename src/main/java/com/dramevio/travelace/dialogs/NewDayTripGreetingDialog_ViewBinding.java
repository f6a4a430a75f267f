/*
 * Binds NewDayTripGreetingDialog's four view fields to views in its inflated layout;
 * ButterKnife.bind finds this class by its name. Each lookup goes through findRequiredViewAsType,
 * which throws an error naming the field if the view is absent or is not of the expected type.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class NewDayTripGreetingDialog_ViewBinding implements Unbinder {
    private NewDayTripGreetingDialog target;

    public NewDayTripGreetingDialog_ViewBinding(NewDayTripGreetingDialog target, View source) {
        this.target = target;

        target.btnOK = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOK'", Button.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.tvDateAndDayPlan = Utils.findRequiredViewAsType(source, R.id.tv_date_and_day_plan, "field 'tvDateAndDayPlan'", TextView.class);
        target.ivBackgroundImage = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivBackgroundImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Clears only this binder's reference to the dialog; the view fields already set on the
        // dialog keep their values.
        target = null;
    }
}
