/*
 * Wraps a card layout and resolves seven checkboxes and one linear layout inside it into final
 * public fields. inflate builds the view tree and passes its root to bind. bind looks each child
 * up by resource ID in a fixed order and constructs the binding only after every lookup has
 * succeeded. The first lookup that returns null ends the sequence, and its ID becomes a resource
 * name in the thrown exception, so a caller gets either a fully populated binding or none at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxCardBinding2 implements ViewBinding {
    /**
     * The root of the bound tree is typed as CardView because bind casts the view it receives;
     * getRoot returns it.
     */
    private final CardView rootView;

    /**
     * Every public view field is non-null after construction, because bind reaches the private
     * constructor only after it has checked each lookup.
     */
    public final CheckBox cbOption1;
    public final CheckBox cbOption2;
    public final CheckBox cbOption3;
    public final CheckBox cbOption4;
    public final CheckBox cbOption5;
    public final CheckBox cbOption6;
    public final CheckBox cbOption7;
    public final LinearLayout llCommonOptions;

    private CheckBoxCardBinding2(CardView rootView, CheckBox cbOption1, CheckBox cbOption2,
                                 CheckBox cbOption3, CheckBox cbOption4, CheckBox cbOption5,
                                 CheckBox cbOption6, CheckBox cbOption7, LinearLayout llCommonOptions) {
        this.rootView = rootView;
        this.cbOption1 = cbOption1;
        this.cbOption2 = cbOption2;
        this.cbOption3 = cbOption3;
        this.cbOption4 = cbOption4;
        this.cbOption5 = cbOption5;
        this.cbOption6 = cbOption6;
        this.cbOption7 = cbOption7;
        this.llCommonOptions = llCommonOptions;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static CheckBoxCardBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater builds layout params from
        // the parent without adding the view yet. Attaching happens below only on request, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(2131624223, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckBoxCardBinding2 bind(View rootView) {
        int id;
        // Any failed lookup leaves this labeled block through break. id is assigned before each
        // lookup, so at that point it still holds the ID of the first missing view.
        missingId: {
        id = 2131427823;
        CheckBox cbOption1 = ViewBindings.findChildViewById(rootView, id);
        if (cbOption1 == null) {
            break missingId;
        }

        id = 2131427831;
        CheckBox cbOption2 = ViewBindings.findChildViewById(rootView, id);
        if (cbOption2 == null) {
            break missingId;
        }

        id = 2131427837;
        CheckBox cbOption3 = ViewBindings.findChildViewById(rootView, id);
        if (cbOption3 == null) {
            break missingId;
        }

        id = 2131427849;
        CheckBox cbOption4 = ViewBindings.findChildViewById(rootView, id);
        if (cbOption4 == null) {
            break missingId;
        }

        id = 2131427864;
        CheckBox cbOption5 = ViewBindings.findChildViewById(rootView, id);
        if (cbOption5 == null) {
            break missingId;
        }

        id = 2131427874;
        CheckBox cbOption6 = ViewBindings.findChildViewById(rootView, id);
        if (cbOption6 == null) {
            break missingId;
        }

        id = 2131427901;
        CheckBox cbOption7 = ViewBindings.findChildViewById(rootView, id);
        if (cbOption7 == null) {
            break missingId;
        }

        id = 2131428799;
        LinearLayout llCommonOptions = ViewBindings.findChildViewById(rootView, id);
        if (llCommonOptions == null) {
            break missingId;
        }

        // If the root is not a CardView, this cast throws ClassCastException, and it does so only
        // after all lookups have passed.
        return new CheckBoxCardBinding2((CardView) rootView, cbOption1, cbOption2, cbOption3, cbOption4, cbOption5, cbOption6, cbOption7, llCommonOptions);
        }
        // Example: if the first three checkboxes resolve but the fourth lookup returns null, id is
        // still 2131427849 here, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
