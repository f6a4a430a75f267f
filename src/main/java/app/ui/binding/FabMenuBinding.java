/*
 * Binds a layout rooted at a CoordinatorLayout and exposes nine required descendants: a CardView,
 * four TitleFAB buttons, a FABsMenu, a LinearLayout, a RecyclerView and a TextView. inflate and
 * inflateWithParent build the view tree. bind then resolves each child by ID in order. It
 * constructs the binding only if every lookup succeeds and otherwise throws with the first missing
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jahirfiquitiva.libs.fabsmenu.FABsMenu;
import jahirfiquitiva.libs.fabsmenu.TitleFAB;

/**
 * All public fields are non-null after construction, since bind never builds a partial instance.
 */
public final class FabMenuBinding implements ViewBinding {
    public final CardView cardView;
    public final TextView emptyText;
    public final TitleFAB fabFirst;
    public final TitleFAB fabFourth;
    public final FABsMenu fabsMenu;
    public final TitleFAB fabSecond;
    public final TitleFAB fabThird;
    public final LinearLayout linearLayout;
    public final RecyclerView recyclerView;
    private final CoordinatorLayout rootLayout;

    /**
     * The four TitleFAB parameters share a type, so their order must follow bind's lookups from
     * fabFirst through fabFourth, or the fields are silently swapped.
     */
    private FabMenuBinding(CoordinatorLayout rootView, CardView cardView, TitleFAB titleFAB, TitleFAB titleFAB2, TitleFAB titleFAB3, TitleFAB titleFAB4, FABsMenu fABsMenu, LinearLayout linearLayout, RecyclerView recyclerView, TextView textView) {
        this.rootLayout = rootView;
        this.cardView = cardView;
        this.fabFirst = titleFAB;
        this.fabSecond = titleFAB2;
        this.fabThird = titleFAB3;
        this.fabFourth = titleFAB4;
        this.fabsMenu = fABsMenu;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.emptyText = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootLayout;
    }

    public static FabMenuBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root is inflated without a container's layout
        // parameters and parent is never touched.
        return inflateWithParent(inflater, null, false);
    }

    public static FabMenuBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Setting attachToParent to true needs a non-null parent, since the view is added by hand
        // after an unattached inflate. bind always receives the inflated root itself.
        View root = inflater.inflate(2131624039, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FabMenuBinding bind(View rootView) {
        // i tracks the ID currently being searched. For example, if fabsMenu is absent, i holds
        // its ID when the nested checks fall through to the error.
        int i = 2131428058;
        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, 2131428058);
        if (cardView != null) {
            i = 2131428282;
            TitleFAB fabFirst = (TitleFAB) ViewBindings.findChildViewById(rootView, 2131428282);
            if (fabFirst != null) {
                i = 2131428284;
                TitleFAB fabSecond = (TitleFAB) ViewBindings.findChildViewById(rootView, 2131428284);
                if (fabSecond != null) {
                    i = 2131428288;
                    TitleFAB fabThird = (TitleFAB) ViewBindings.findChildViewById(rootView, 2131428288);
                    if (fabThird != null) {
                        i = 2131428290;
                        TitleFAB fabFourth = (TitleFAB) ViewBindings.findChildViewById(rootView, 2131428290);
                        if (fabFourth != null) {
                            i = 2131428296;
                            FABsMenu fabsMenu = (FABsMenu) ViewBindings.findChildViewById(rootView, 2131428296);
                            if (fabsMenu != null) {
                                i = 2131428768;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131428768);
                                if (linearLayout != null) {
                                    i = 2131429466;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131429466);
                                    if (recyclerView != null) {
                                        i = 2131430270;
                                        TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, 2131430270);
                                        if (emptyText != null) {
                                            // The root is cast last, so a root of another type
                                            // fails with ClassCastException rather than the
                                            // missing-view error.
                                            return new FabMenuBinding((CoordinatorLayout) rootView, cardView, fabFirst, fabSecond, fabThird, fabFourth, fabsMenu, linearLayout, recyclerView, emptyText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is reported, because each failure skips all later lookups.
        // getResourceName converts i to a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
