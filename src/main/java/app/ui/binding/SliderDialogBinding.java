/*
 * Holds references into an inflated layout rooted at a LinearLayout: two MaterialButtons, two
 * Sliders and six TextViews, ten views in all. The only inflating entry point takes a parent
 * explicitly and passes the root to bind. bind resolves the ten children by ID in a fixed order
 * and creates the binding only when all exist; otherwise it throws with the ID that was missing
 * first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/**
 * No field is null on a constructed instance, and each refers to a view inside the tree returned
 * by getRoot.
 */
public final class SliderDialogBinding implements ViewBinding {
    public final TextView labelFive;
    public final TextView labelFour;
    public final TextView labelOne;
    public final TextView labelSix;
    public final TextView labelThree;
    public final TextView labelTwo;
    public final MaterialButton negativeButton;
    public final MaterialButton positiveButton;
    public final Slider secondSlider;
    public final Slider slider;
    private final LinearLayout rootLayout;

    /**
     * The arguments arrive positionally in same-typed groups. The six TextView arguments in
     * particular must stay in bind's lookup order, labelOne to labelSix, or text lands in the
     * wrong view without any compile error.
     */
    private SliderDialogBinding(LinearLayout rootView, MaterialButton materialButton, MaterialButton materialButton2, Slider slider, Slider slider2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootLayout = rootView;
        this.positiveButton = materialButton;
        this.negativeButton = materialButton2;
        this.slider = slider;
        this.secondSlider = slider2;
        this.labelOne = textView;
        this.labelTwo = textView2;
        this.labelThree = textView3;
        this.labelFour = textView4;
        this.labelFive = textView5;
        this.labelSix = textView6;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * There is no parent-free overload, so callers pass the parent even when not attaching; with
     * attachToParent true, parent must be non-null. Inflating unattached first keeps the returned
     * view as the layout root that bind expects.
     */
    public static SliderDialogBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131624184, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SliderDialogBinding bind(View rootView) {
        // i always names the lookup in progress, so when the chain stops, for example at
        // secondSlider, the message reports that view's ID.
        int i = 2131427604;
        MaterialButton positiveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131427604);
        if (positiveButton != null) {
            i = 2131427709;
            MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131427709);
            if (negativeButton != null) {
                i = 2131429556;
                Slider slider = (Slider) ViewBindings.findChildViewById(rootView, 2131429556);
                if (slider != null) {
                    i = 2131429557;
                    Slider secondSlider = (Slider) ViewBindings.findChildViewById(rootView, 2131429557);
                    if (secondSlider != null) {
                        i = 2131429938;
                        TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, 2131429938);
                        if (labelOne != null) {
                            i = 2131429950;
                            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, 2131429950);
                            if (labelTwo != null) {
                                i = 2131429989;
                                TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, 2131429989);
                                if (labelThree != null) {
                                    i = 2131430139;
                                    TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, 2131430139);
                                    if (labelFour != null) {
                                        i = 2131430157;
                                        TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, 2131430157);
                                        if (labelFive != null) {
                                            i = 2131430196;
                                            TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, 2131430196);
                                            if (labelSix != null) {
                                                // The root is cast last; a root that is not a
                                                // LinearLayout raises ClassCastException even though
                                                // all children were found.
                                                return new SliderDialogBinding((LinearLayout) rootView, positiveButton, negativeButton, slider, secondSlider, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup ends here with a NullPointerException carrying the resource name of i.
        // Views after the first missing one are never checked.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
