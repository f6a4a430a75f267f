/*
 * Binds a control-panel layout whose root is a LinearLayout, resolving buttons, image buttons, a
 * frame, eleven image views, four nested linear layouts and four text views by resource ID.
 * inflate produces the view tree and passes its root to bind. bind checks the children one by one
 * and constructs the binding only when all of them were found. The root fills two slots, the
 * private root and the llGroup5 field, so the fifth group needs no lookup. A missing child aborts
 * with a NullPointerException naming the first absent resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlPanelBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind stores the same instance here and in llGroup5.
     */
    private final LinearLayout rootView;

    /**
     * All public fields are non-null once constructed, since only bind calls the private
     * constructor and it does so after every lookup has returned a view.
     */
    public final Button btnText;
    public final ImageButton btnImage;
    public final ImageButton btnImage2;
    public final ImageButton btnVector;
    public final ImageButton btnVector2;
    public final Button btnDscv;
    public final FrameLayout frameContainer;
    public final ImageView ivIcon;
    public final ImageView ivIcon3;
    public final ImageView ivIcon4;
    public final ImageView ivIcon5;
    public final ImageView ivIcon6;
    public final ImageView ivIcon7;
    public final ImageView ivIcon8;
    public final ImageView ivIcon9;
    public final ImageView ivIcon10;
    public final ImageView ivIcon11;
    public final ImageView ivIcon2;
    /**
     * llGroup5 is never looked up; it aliases the root, so it spans the whole panel rather than a
     * nested section.
     */
    public final LinearLayout llGroup1;
    public final LinearLayout llGroup2;
    public final LinearLayout llGroup3;
    public final LinearLayout llGroup4;
    public final LinearLayout llGroup5;
    public final TextView tvLabel;
    public final TextView tvLabel2;
    public final TextView tvLabel3;
    public final TextView tvLabel4;

    /**
     * bind must pass arguments in exactly this order. Long runs of neighbours share a type, such
     * as the ImageViews and the LinearLayouts, so a swapped argument would still compile and bind
     * the wrong view to a field.
     */
    private ControlPanelBinding(LinearLayout rootView, Button btnText, ImageButton btnImage,
                                ImageButton btnImage2, ImageButton btnVector, ImageButton btnVector2,
                                Button btnDscv, FrameLayout frameContainer, ImageView ivIcon,
                                ImageView ivIcon3, ImageView ivIcon4,
                                ImageView ivIcon5, ImageView ivIcon6,
                                ImageView ivIcon7, ImageView ivIcon8,
                                ImageView ivIcon9, ImageView ivIcon10,
                                ImageView ivIcon11, ImageView ivIcon2, LinearLayout llGroup1,
                                LinearLayout llGroup2, LinearLayout llGroup3, LinearLayout llGroup4,
                                LinearLayout llGroup5, TextView tvLabel, TextView tvLabel2,
                                TextView tvLabel3, TextView tvLabel4) {
        this.rootView = rootView;
        this.btnText = btnText;
        this.btnImage = btnImage;
        this.btnImage2 = btnImage2;
        this.btnVector = btnVector;
        this.btnVector2 = btnVector2;
        this.btnDscv = btnDscv;
        this.frameContainer = frameContainer;
        this.ivIcon = ivIcon;
        this.ivIcon3 = ivIcon3;
        this.ivIcon4 = ivIcon4;
        this.ivIcon5 = ivIcon5;
        this.ivIcon6 = ivIcon6;
        this.ivIcon7 = ivIcon7;
        this.ivIcon8 = ivIcon8;
        this.ivIcon9 = ivIcon9;
        this.ivIcon10 = ivIcon10;
        this.ivIcon11 = ivIcon11;
        this.ivIcon2 = ivIcon2;
        this.llGroup1 = llGroup1;
        this.llGroup2 = llGroup2;
        this.llGroup3 = llGroup3;
        this.llGroup4 = llGroup4;
        this.llGroup5 = llGroup5;
        this.tvLabel = tvLabel;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ControlPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent only to build layout params. Attaching is done
        // separately below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131624336, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a child is missing, the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    public static ControlPanelBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup. Breaking out of this block therefore leaves id at
        // the first resource that was not found and skips the lookups after it.
        missingId: {
        id = 2131427633;
        Button btnText = ViewBindings.findChildViewById(rootView, id);
        if (btnText == null) {
            break missingId;
        }

        id = 2131427653;
        ImageButton btnImage = ViewBindings.findChildViewById(rootView, id);
        if (btnImage == null) {
            break missingId;
        }

        id = 2131427682;
        ImageButton btnImage2 = ViewBindings.findChildViewById(rootView, id);
        if (btnImage2 == null) {
            break missingId;
        }

        id = 2131427764;
        ImageButton btnVector = ViewBindings.findChildViewById(rootView, id);
        if (btnVector == null) {
            break missingId;
        }

        id = 2131427793;
        ImageButton btnVector2 = ViewBindings.findChildViewById(rootView, id);
        if (btnVector2 == null) {
            break missingId;
        }

        id = 2131427798;
        Button btnDscv = ViewBindings.findChildViewById(rootView, id);
        if (btnDscv == null) {
            break missingId;
        }

        id = 2131428339;
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
        if (frameContainer == null) {
            break missingId;
        }

        id = 2131428558;
        // The image view lookups run in the order written here, not in the numeric order of the
        // field names (ivIcon2 is checked last). This order decides which view is reported when
        // several are missing.
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon == null) {
            break missingId;
        }

        id = 2131428566;
        ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon3 == null) {
            break missingId;
        }

        id = 2131428573;
        ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon4 == null) {
            break missingId;
        }

        id = 2131428609;
        ImageView ivIcon5 = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon5 == null) {
            break missingId;
        }

        id = 2131428624;
        ImageView ivIcon6 = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon6 == null) {
            break missingId;
        }

        id = 2131428632;
        ImageView ivIcon7 = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon7 == null) {
            break missingId;
        }

        id = 2131428633;
        ImageView ivIcon8 = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon8 == null) {
            break missingId;
        }

        id = 2131428634;
        ImageView ivIcon9 = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon9 == null) {
            break missingId;
        }

        id = 2131428635;
        ImageView ivIcon10 = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon10 == null) {
            break missingId;
        }

        id = 2131428649;
        ImageView ivIcon11 = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon11 == null) {
            break missingId;
        }

        id = 2131428672;
        ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon2 == null) {
            break missingId;
        }

        id = 2131428823;
        LinearLayout llGroup1 = ViewBindings.findChildViewById(rootView, id);
        if (llGroup1 == null) {
            break missingId;
        }

        id = 2131428920;
        LinearLayout llGroup2 = ViewBindings.findChildViewById(rootView, id);
        if (llGroup2 == null) {
            break missingId;
        }

        id = 2131428939;
        LinearLayout llGroup3 = ViewBindings.findChildViewById(rootView, id);
        if (llGroup3 == null) {
            break missingId;
        }

        id = 2131428947;
        LinearLayout llGroup4 = ViewBindings.findChildViewById(rootView, id);
        if (llGroup4 == null) {
            break missingId;
        }

        // The root layout doubles as the fifth group
        LinearLayout rootViewCast = (LinearLayout) rootView;

        // The cast above runs before the text view lookups. A root that is not a LinearLayout
        // therefore throws ClassCastException even when every remaining child exists.
        id = 2131429919;
        TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvLabel == null) {
            break missingId;
        }

        id = 2131430073;
        TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
        if (tvLabel2 == null) {
            break missingId;
        }

        id = 2131430107;
        TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
        if (tvLabel3 == null) {
            break missingId;
        }

        id = 2131430275;
        TextView tvLabel4 = ViewBindings.findChildViewById(rootView, id);
        if (tvLabel4 == null) {
            break missingId;
        }

        // rootViewCast appears twice: first as the binding root and again in the llGroup5 slot
        // between llGroup4 and tvLabel.
        return new ControlPanelBinding(rootViewCast, btnText, btnImage, btnImage2, btnVector, btnVector2, btnDscv, frameContainer, ivIcon, ivIcon3, ivIcon4, ivIcon5, ivIcon6, ivIcon7, ivIcon8, ivIcon9, ivIcon10, ivIcon11, ivIcon2, llGroup1, llGroup2, llGroup3, llGroup4, rootViewCast, tvLabel, tvLabel2, tvLabel3, tvLabel4);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // For example, if the llGroup3 lookup failed, id still holds 2131428939 here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
