/*
 * Holds typed references to the views of a pager screen whose root is a FrameLayout, among them an
 * app bar with a collapsing toolbar, two floating action buttons, five images, three text views
 * and a ViewPager2. Two inflate overloads create the layout, the shorter one with no parent, and
 * both pass the inflated root to bind. bind resolves sixteen children in a fixed nested order and
 * builds the binding only when all are present; otherwise it throws NullPointerException naming
 * the first missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding for the pager layout. */
public final class MainPagerBinding implements ViewBinding {
    /**
     * Root typed as FrameLayout for getRoot. bind casts to it only after all sixteen lookups
     * succeed.
     */
    private final FrameLayout rootView;
    /**
     * Every public field is final and set once from bind's lookups, so it is non-null for any
     * binding that exists.
     */
    public final AppBarLayout appBar;
    public final ExtendedFloatingActionButton fab;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final FloatingActionButton secondaryFab;
    public final ConstraintLayout contentLayout;
    public final ImageView bannerImage;
    public final ImageView logoImage;
    public final ImageView iconImage;
    public final ImageView thumbImage;
    public final ImageView badgeImage;
    /**
     * Found by its own ID and distinct from the root, which is a FrameLayout.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView captionView;
    public final ViewPager2 pager;

    /**
     * Receives views that bind has already checked. Five ImageView and three TextView parameters
     * share types, so the argument order in bind must match exactly or fields would silently swap.
     */
    private MainPagerBinding(FrameLayout rootView, AppBarLayout appBar,
                             ExtendedFloatingActionButton fab,
                             CollapsingToolbarLayout collapsingToolbar,
                             FloatingActionButton secondaryFab,
                             ConstraintLayout contentLayout, ImageView bannerImage,
                             ImageView logoImage, ImageView iconImage, ImageView thumbImage,
                             ImageView badgeImage, CoordinatorLayout coordinatorLayout,
                             Toolbar toolbar, TextView titleView, TextView subtitleView,
                             TextView captionView, ViewPager2 pager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.fab = fab;
        this.collapsingToolbar = collapsingToolbar;
        this.secondaryFab = secondaryFab;
        this.contentLayout = contentLayout;
        this.bannerImage = bannerImage;
        this.logoImage = logoImage;
        this.iconImage = iconImage;
        this.thumbImage = thumbImage;
        this.badgeImage = badgeImage;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.pager = pager;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching. Because parent is null, LayoutInflater has
     * no parent from which to build layout params for the root.
     */
    public static MainPagerBinding inflate(LayoutInflater inflater) {
        // Passing false means the addView branch is never taken, so the null parent is never
        // dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, since addView is called on it.
     */
    public static MainPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is false, so the returned view is the FrameLayout root itself, which bind
        // casts. Attaching, if requested, happens by hand right after.
        View root = inflater.inflate(2131623970, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws with the root already added to
        // parent.
        return bind(root);
    }

    /**
     * Builds a new binding on each call from view's hierarchy. The nested checks mean the
     * constructor runs only when all sixteen lookups returned non-null.
     */
    public static MainPagerBinding bind(View view) {
        int id;
        // id is overwritten before each lookup and never after one, so when the chain stops it
        // holds the ID that was not found.
        id = 2131427491;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = 2131427581;
            ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(view, id);
            if (fab != null) {
                id = 2131427960;
                CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(view, id);
                if (collapsingToolbar != null) {
                    id = 2131428286;
                    FloatingActionButton secondaryFab = ViewBindings.findChildViewById(view, id);
                    if (secondaryFab != null) {
                        id = 2131428328;
                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
                        if (contentLayout != null) {
                            id = 2131428474;
                            ImageView bannerImage = ViewBindings.findChildViewById(view, id);
                            if (bannerImage != null) {
                                id = 2131428475;
                                ImageView logoImage = ViewBindings.findChildViewById(view, id);
                                if (logoImage != null) {
                                    id = 2131428577;
                                    ImageView iconImage = ViewBindings.findChildViewById(view, id);
                                    if (iconImage != null) {
                                        id = 2131428610;
                                        ImageView thumbImage = ViewBindings.findChildViewById(view, id);
                                        if (thumbImage != null) {
                                            id = 2131428611;
                                            ImageView badgeImage = ViewBindings.findChildViewById(view, id);
                                            if (badgeImage != null) {
                                                id = 2131429044;
                                                // A CoordinatorLayout found under this ID becomes
                                                // the coordinatorLayout field. A view of another
                                                // class here fails with ClassCastException because
                                                // of the generic return type.
                                                CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(view, id);
                                                if (coordinatorLayout != null) {
                                                    id = 2131429719;
                                                    Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                                    if (toolbar != null) {
                                                        id = 2131429843;
                                                        TextView titleView = ViewBindings.findChildViewById(view, id);
                                                        if (titleView != null) {
                                                            id = 2131429978;
                                                            TextView subtitleView = ViewBindings.findChildViewById(view, id);
                                                            if (subtitleView != null) {
                                                                id = 2131430214;
                                                                TextView captionView = ViewBindings.findChildViewById(view, id);
                                                                if (captionView != null) {
                                                                    id = 2131430397;
                                                                    // Last lookup. A hierarchy missing only the pager
                                                                    // reaches the throw with id equal to 2131430397.
                                                                    ViewPager2 pager = ViewBindings.findChildViewById(view, id);
                                                                    if (pager != null) {
                                                                        // The FrameLayout cast is applied last, so a root of
                                                                        // another type fails with ClassCastException rather
                                                                        // than the missing-view message.
                                                                        return new MainPagerBinding((FrameLayout) view, appBar, fab, collapsingToolbar,
                                                                                secondaryFab, contentLayout, bannerImage,
                                                                                logoImage, iconImage, thumbImage, badgeImage,
                                                                                coordinatorLayout, toolbar, titleView,
                                                                                subtitleView, captionView, pager);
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
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts id into a readable resource name for the message, and itself
        // throws Resources.NotFoundException if id does not name a resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(
                                        id)));
    }
}
