/*
 * Binds a layout whose root is a FrameLayout to four MaterialCardViews, an ImageView, a
 * RadioButton and a StepIndicator found beneath it. inflate builds the tree from a layout resource
 * and passes it to bind. bind looks up the seven children in ascending ID order, then either
 * creates the binding or throws naming the first one it could not find.
 */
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

public final class StepSelectorBinding implements ViewBinding {
    @NonNull
    public final ImageView headerImage;
    /**
     * The four card fields share one type, so which card each one holds is fixed only by the ID
     * used for it in bind.
     */
    @NonNull
    public final MaterialCardView cyclingCard;
    @NonNull
    public final MaterialCardView drivingCard;
    @NonNull
    public final MaterialCardView transitCard;
    @NonNull
    public final MaterialCardView walkingCard;
    /**
     * Holds a RadioButton; the cast in bind requires the view at that ID to be one, and any other
     * widget type there fails with ClassCastException.
     */
    @NonNull
    public final RadioButton autoCheckBox;
    /**
     * Typed as the StepIndicator class from the imported library, so the view at that ID must be
     * an instance of that class.
     */
    @NonNull
    public final StepIndicator stepIndicator;
    @NonNull
    private final FrameLayout rootView;

    /**
     * The parameter order differs from the field declaration order: the four cards come before
     * headerImage. bind passes arguments in this order. Because the cards share a type, swapping two
     * of them would compile and attach the wrong card to a field.
     */
    private StepSelectorBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cyclingCard, @NonNull MaterialCardView drivingCard, @NonNull MaterialCardView transitCard, @NonNull MaterialCardView walkingCard, @NonNull ImageView headerImage, @NonNull RadioButton autoCheckBox, @NonNull StepIndicator stepIndicator) {
        this.rootView = rootView;
        this.cyclingCard = cyclingCard;
        this.drivingCard = drivingCard;
        this.transitCard = transitCard;
        this.walkingCard = walkingCard;
        this.headerImage = headerImage;
        this.autoCheckBox = autoCheckBox;
        this.stepIndicator = stepIndicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StepSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout parameters; when attachToParent is
        // true, parent must be non-null for the addView call below.
        View root = inflater.inflate(2131624197, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StepSelectorBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so the exception at the end can name the missing view; a null
        // at any step skips all later lookups.
        int id = 2131428017;
        MaterialCardView cyclingCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
        if (cyclingCard != null) {
            id = 2131428023;
            MaterialCardView drivingCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (drivingCard != null) {
                id = 2131428091;
                MaterialCardView transitCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                if (transitCard != null) {
                    id = 2131428096;
                    MaterialCardView walkingCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                    if (walkingCard != null) {
                        id = 2131428480;
                        ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (headerImage != null) {
                            id = 2131429371;
                            RadioButton autoCheckBox = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                            if (autoCheckBox != null) {
                                id = 2131429607;
                                StepIndicator stepIndicator = (StepIndicator) ViewBindings.findChildViewById(rootView, id);
                                if (stepIndicator != null) {
                                    // rootView must be a FrameLayout, or this cast throws
                                    // ClassCastException.
                                    return new StepSelectorBinding((FrameLayout) rootView, cyclingCard, drivingCard, transitCard, walkingCard, headerImage, autoCheckBox, stepIndicator);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if transitCard is missing, the third check fails, id is 2131428091, and
        // getResourceName turns it into the name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
