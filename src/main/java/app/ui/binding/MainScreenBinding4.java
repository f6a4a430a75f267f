/*
 * Binds the main screen layout, whose root is a ConstraintLayout, to a button, a floating action
 * button, two frame containers, two linear layout cards and a recycler view. The one-argument
 * inflate builds the tree without a parent, while the three-argument form can attach it. Both
 * finish in bind, which checks each child in turn and constructs the binding only when all were
 * found. The root fills both the root slot and mainLayout, so that field needs no lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainScreenBinding4 implements ViewBinding {
    /**
     * Holds the same instance as mainLayout; both come from the single cast in bind.
     */
    private final ConstraintLayout rootView;

    public final MaterialButton btnAction;
    public final ConstraintLayout mainLayout;
    public final FloatingActionButton fabMain;
    public final FrameLayout miniPlayerContainer;
    public final FrameLayout navHostFragmentObj;
    public final LinearLayout sidebarCard;
    public final LinearLayout systemManagerCard;
    public final RecyclerView widgetCardList;

    private MainScreenBinding4(ConstraintLayout rootView, MaterialButton btnAction,
                               ConstraintLayout mainLayout,
                               FloatingActionButton fabMain,
                               FrameLayout miniPlayerContainer,
                               FrameLayout navHostFragmentObj,
                               LinearLayout sidebarCard,
                               LinearLayout systemManagerCard,
                               RecyclerView widgetCardList) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.mainLayout = mainLayout;
        this.fabMain = fabMain;
        this.miniPlayerContainer = miniPlayerContainer;
        this.navHostFragmentObj = navHostFragmentObj;
        this.sidebarCard = sidebarCard;
        this.systemManagerCard = systemManagerCard;
        this.widgetCardList = widgetCardList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MainScreenBinding4 inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a container. The false
        // flag keeps the addView branch from running on null.
        return inflate(inflater, null, false);
    }

    public static MainScreenBinding4 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is always passed as false, so the optional addView below is the only place the
        // root joins parent.
        View root = inflater.inflate(2131623990, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainScreenBinding4 bind(View rootView) {
        int id;
        // A break here skips the remaining lookups, and id then holds the ID of the missing child.
        missingId: {
        id = 2131427755;
        MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
        if (btnAction == null) {
            break missingId;
        }

        // The root layout is also exposed as mainLayout
        ConstraintLayout rootViewCast = (ConstraintLayout) rootView;

        // The cast above comes after btnAction is found. A missing btnAction is therefore reported
        // as a missing view even when the root is not a ConstraintLayout.
        id = 2131428277;
        FloatingActionButton fabMain = ViewBindings.findChildViewById(rootView, id);
        if (fabMain == null) {
            break missingId;
        }

        id = 2131428322;
        FrameLayout miniPlayerContainer = ViewBindings.findChildViewById(rootView, id);
        if (miniPlayerContainer == null) {
            break missingId;
        }

        id = 2131428338;
        FrameLayout navHostFragmentObj = ViewBindings.findChildViewById(rootView, id);
        if (navHostFragmentObj == null) {
            break missingId;
        }

        id = 2131428768;
        LinearLayout sidebarCard = ViewBindings.findChildViewById(rootView, id);
        if (sidebarCard == null) {
            break missingId;
        }

        id = 2131428904;
        LinearLayout systemManagerCard = ViewBindings.findChildViewById(rootView, id);
        if (systemManagerCard == null) {
            break missingId;
        }

        id = 2131429456;
        RecyclerView widgetCardList = ViewBindings.findChildViewById(rootView, id);
        if (widgetCardList == null) {
            break missingId;
        }

        return new MainScreenBinding4(rootViewCast, btnAction, rootViewCast, fabMain, miniPlayerContainer, navHostFragmentObj, sidebarCard, systemManagerCard, widgetCardList);
        }
        // Example: if every lookup succeeds except widgetCardList, id is 2131429456 here and its
        // resource name completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
