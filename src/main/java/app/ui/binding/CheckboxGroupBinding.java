/*
 * Wraps a view tree that is already inflated and whose root is a CardView, holding typed
 * references to six CheckBoxes and a LinearLayout found beneath that root. Unlike the other
 * bindings here, it offers only bind, so the caller must obtain the view tree first. bind looks up
 * each child in ascending ID order and either builds the binding or throws naming the first
 * missing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckboxGroupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout checkBoxContainer;
    @NonNull
    public final CheckBox checkBoxFive;
    @NonNull
    public final CheckBox checkBoxFour;
    @NonNull
    public final CheckBox checkBoxOne;
    @NonNull
    public final CheckBox checkBoxSix;
    @NonNull
    public final CheckBox checkBoxThree;
    @NonNull
    public final CheckBox checkBoxTwo;
    @NonNull
    private final CardView rootView;

    /**
     * checkBoxContainer is the last parameter even though it is the first field; bind passes it
     * last, so the two orders must stay in step.
     */
    private CheckboxGroupBinding(@NonNull CardView rootView, @NonNull CheckBox checkBoxOne, @NonNull CheckBox checkBoxTwo, @NonNull CheckBox checkBoxThree, @NonNull CheckBox checkBoxFour, @NonNull CheckBox checkBoxFive, @NonNull CheckBox checkBoxSix, @NonNull LinearLayout checkBoxContainer) {
        this.rootView = rootView;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.checkBoxThree = checkBoxThree;
        this.checkBoxFour = checkBoxFour;
        this.checkBoxFive = checkBoxFive;
        this.checkBoxSix = checkBoxSix;
        this.checkBoxContainer = checkBoxContainer;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CheckboxGroupBinding bind(@NonNull View rootView) {
        int id = 2131427840;
        // Each CheckBox is searched for beneath the root, not inside checkBoxContainer, so it is
        // found wherever it sits in the tree; the container itself is checked last.
        CheckBox checkBoxOne = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (checkBoxOne != null) {
            id = 2131427859;
            CheckBox checkBoxTwo = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBoxTwo != null) {
                id = 2131427860;
                CheckBox checkBoxThree = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                if (checkBoxThree != null) {
                    id = 2131427866;
                    CheckBox checkBoxFour = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                    if (checkBoxFour != null) {
                        id = 2131427875;
                        CheckBox checkBoxFive = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                        if (checkBoxFive != null) {
                            id = 2131427878;
                            CheckBox checkBoxSix = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                            if (checkBoxSix != null) {
                                id = 2131428830;
                                LinearLayout checkBoxContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (checkBoxContainer != null) {
                                    // The cast requires the root to be a CardView; a
                                    // MaterialCardView root also passes, since it extends
                                    // CardView.
                                    return new CheckboxGroupBinding((CardView) rootView, checkBoxOne, checkBoxTwo, checkBoxThree, checkBoxFour, checkBoxFive, checkBoxSix, checkBoxContainer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the first lookup that returned null; for example, if only
        // checkBoxFour is missing, the message names 2131427866.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
