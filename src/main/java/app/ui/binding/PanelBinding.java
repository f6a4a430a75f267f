/*
 * Binds the panel layout, whose LinearLayout root holds six included sub-layouts and one plain
 * LinearLayout. Each include is found by ID as a generic View and handed to its own binding's
 * bind, so the panel binding owns nested binding objects rather than raw views. Lookups and nested
 * binds alternate in order, and the first failure, here or inside a nested bind, aborts
 * construction.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SectionHeaderBinding card2;

    @NonNull
    public final CheckBoxGroupBinding card3;

    @NonNull
    public final CheckboxGroupBinding card4;

    @NonNull
    public final CheckCardBinding includeLayout;

    @NonNull
    public final CheckableCardBinding includeLayout2;

    @NonNull
    public final CheckBoxCardBinding includeLayout4;

    @NonNull
    public final LinearLayout linearLayout3;

    private PanelBinding(@NonNull LinearLayout rootView,
            @NonNull SectionHeaderBinding card2,
            @NonNull CheckBoxGroupBinding card3,
            @NonNull CheckboxGroupBinding card4,
            @NonNull CheckCardBinding includeLayout,
            @NonNull CheckableCardBinding includeLayout2,
            @NonNull CheckBoxCardBinding includeLayout4,
            @NonNull LinearLayout linearLayout3) {
        this.rootView = rootView;
        this.card2 = card2;
        this.card3 = card3;
        this.card4 = card4;
        this.includeLayout = includeLayout;
        this.includeLayout2 = includeLayout2;
        this.includeLayout4 = includeLayout4;
        this.linearLayout3 = linearLayout3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the panel root itself, which bind
        // needs. With attachToParent true, the parent must be non-null.
        View root = inflater.inflate(R.layout.panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its ID for the error message.
        int id;
        // id is updated before each lookup, so a break reports the include that was not found. If
        // includeLayout2 and linearLayout3 are both absent, only includeLayout2 is named.
        missingId: {
            id = R.id.card2;
            // Looked up as a plain View so that any root class of the included layout matches. The
            // nested binding type is chosen by the bind call on the next line.
            View card2 = ViewBindings.findChildViewById(rootView, id);
            if (card2 == null) {
                break missingId;
            }
            // If this nested bind throws, its exception leaves this method at once and the
            // remaining includes are never looked up.
            SectionHeaderBinding binding_card2 = SectionHeaderBinding.bind(card2);

            id = R.id.card3;
            View card3 = ViewBindings.findChildViewById(rootView, id);
            if (card3 == null) {
                break missingId;
            }
            CheckBoxGroupBinding binding_card3 = CheckBoxGroupBinding.bind(card3);

            id = R.id.card4;
            View card4 = ViewBindings.findChildViewById(rootView, id);
            if (card4 == null) {
                break missingId;
            }
            // card3 and card4 bind through separate classes whose names differ only in the case of
            // one letter. The pairing of ID to class here decides which structure each include is
            // read as.
            CheckboxGroupBinding binding_card4 = CheckboxGroupBinding.bind(card4);

            id = R.id.includeLayout;
            View includeLayout = ViewBindings.findChildViewById(rootView, id);
            if (includeLayout == null) {
                break missingId;
            }
            CheckCardBinding binding_includeLayout = CheckCardBinding.bind(includeLayout);

            id = R.id.includeLayout2;
            View includeLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (includeLayout2 == null) {
                break missingId;
            }
            CheckableCardBinding binding_includeLayout2 = CheckableCardBinding.bind(includeLayout2);

            id = R.id.includeLayout4;
            View includeLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (includeLayout4 == null) {
                break missingId;
            }
            CheckBoxCardBinding binding_includeLayout4 = CheckBoxCardBinding.bind(includeLayout4);

            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            // The root cast needs a LinearLayout. All six nested bindings and linearLayout3 are
            // already resolved when it runs.
            return new PanelBinding((LinearLayout) rootView, binding_card2, binding_card3,
                    binding_card4, binding_includeLayout, binding_includeLayout2,
                    binding_includeLayout4, linearLayout3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
