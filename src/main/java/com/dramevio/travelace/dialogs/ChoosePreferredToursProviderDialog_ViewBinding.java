/*
 * Fills the dialog's own view fields after the parent binding constructor has handled those
 * declared in TravelAceDialogBase, looking each up by id in the source view.
 * Utils.findRequiredViewAsType throws when an id is missing or names a view of another type, so
 * the layout must contain all six ids with matching widget types.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class ChoosePreferredToursProviderDialog_ViewBinding extends TravelAceDialogBase_ViewBinding {
    private ChoosePreferredToursProviderDialog target;

    public ChoosePreferredToursProviderDialog_ViewBinding(ChoosePreferredToursProviderDialog target, View source) {
        // Must run first so the inherited fields are bound before this class's fields.
        super(target, source);

        this.target = target;

        target.tvInfo = (TextView) Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);

        target.rg_searchProvider = (RadioGroup) Utils.findRequiredViewAsType(source, R.id.rg_searchProvider, "field 'rg_searchProvider'", RadioGroup.class);

        target.rbKlook = (RadioButton) Utils.findRequiredViewAsType(source, R.id.rbKlook, "field 'rbKlook'", RadioButton.class);
        target.rbGetYourGuide = (RadioButton) Utils.findRequiredViewAsType(source, R.id.rbGetYourGuide, "field 'rbGetYourGuide'", RadioButton.class);
        target.rbViator = (RadioButton) Utils.findRequiredViewAsType(source, R.id.rbViator, "field 'rbViator'", RadioButton.class);

        target.tvSearchProviderSelected = (TextView) Utils.findRequiredViewAsType(source, R.id.tvSearchProviderSelected, "field 'tvSearchProviderSelected'", TextView.class);
    }
}
