package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.layer_net.stepindicator.StepIndicator;

/**
 * Binding whose root is a FrameLayout. It holds four option cards, an icon, a radio button and a
 * StepIndicator, all required and non-null on any returned instance.
 */
public final class StepSelectorBinding implements ViewBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final MaterialCardView optionOne;
    @NonNull
    public final MaterialCardView optionTwo;
    @NonNull
    public final MaterialCardView optionThree;
    @NonNull
    public final MaterialCardView optionFour;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final StepIndicator stepIndicator;
    @NonNull
    private final FrameLayout rootView;

    /**
     * The parameter order differs from the field declaration order: the four cards come before
     * iconView. bind passes arguments in this order. Because the cards share a type, swapping two
     * of them would compile and attach the wrong card to a field.
     */
    private StepSelectorBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView optionOne, @NonNull MaterialCardView optionTwo, @NonNull MaterialCardView optionThree, @NonNull MaterialCardView optionFour, @NonNull ImageView iconView, @NonNull RadioButton radioButton, @NonNull StepIndicator stepIndicator) {
        this.rootView = rootView;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.iconView = iconView;
        this.radioButton = radioButton;
        this.stepIndicator = stepIndicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StepSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated FrameLayout as the returned view. Attaching
        // happens afterwards and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131624197, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow the constructor's argument order. Each one assigns id first, so the exception
     * names the first missing view. rootView must be a FrameLayout for the final cast.
     */
    @NonNull
    public static StepSelectorBinding bind(@NonNull View rootView) {
        int id = 2131428017;
        MaterialCardView optionOne = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
        if (optionOne != null) {
            id = 2131428023;
            MaterialCardView optionTwo = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (optionTwo != null) {
                id = 2131428091;
                MaterialCardView optionThree = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                if (optionThree != null) {
                    id = 2131428096;
                    MaterialCardView optionFour = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                    if (optionFour != null) {
                        id = 2131428480;
                        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (iconView != null) {
                            id = 2131429371;
                            RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                            if (radioButton != null) {
                                id = 2131429607;
                                // The view under this id must be a StepIndicator or a subclass, or
                                // the cast throws ClassCastException.
                                StepIndicator stepIndicator = (StepIndicator) ViewBindings.findChildViewById(rootView, id);
                                if (stepIndicator != null) {
                                    StepSelectorBinding stepSelectorBinding = new StepSelectorBinding((FrameLayout) rootView, optionOne, optionTwo, optionThree, optionFour, iconView, radioButton, stepIndicator);
                                    return stepSelectorBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup; id holds the missing view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
