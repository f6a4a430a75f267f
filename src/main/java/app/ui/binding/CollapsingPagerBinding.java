/*
 * Inflates a layout rooted at a FrameLayout and exposes fifteen required descendant views as final
 * fields: an app bar with a collapsing toolbar, a floating action button, five images, three text
 * views and a ViewPager2. inflate passes no parent to inflateWithParent. That method inflates the
 * layout, attaches it only on request and passes the root to bind. bind looks up each child by ID
 * in a fixed order and builds the binding only when all are present; the first missing one ends
 * the search with an exception naming its ID.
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

/**
 * Every public field is set once by the constructor and is non-null, because bind constructs an
 * instance only after all fifteen lookups succeed.
 */
public final class CollapsingPagerBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ConstraintLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Kept private and exposed through getRoot, typed as the FrameLayout that bind casts the
     * inflated root to.
     */
    private final FrameLayout rootLayout;
    public final TextView footerText;
    public final ExtendedFloatingActionButton fab;
    public final ImageView imageFive;
    public final ImageView imageFour;
    public final ImageView imageOne;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    public final TextView subtitleText;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;

    /**
     * Only bind calls this, and it passes views in the same order it looks them up. The five
     * ImageView and three TextView parameters are positional, so swapping two of them still
     * compiles but binds each field to the wrong view.
     */
    private CollapsingPagerBinding(FrameLayout rootView, AppBarLayout appBarLayout, ExtendedFloatingActionButton extendedFloatingActionButton, CollapsingToolbarLayout collapsingToolbarLayout, ConstraintLayout contentLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, CoordinatorLayout coordinatorLayout, Toolbar toolbar, TextView textView, TextView textView2, TextView textView3, ViewPager2 viewPager2) {
        this.rootLayout = rootView;
        this.appBarLayout = appBarLayout;
        this.fab = extendedFloatingActionButton;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.contentLayout = contentLayout;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        this.imageFour = imageView4;
        this.imageFive = imageView5;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.footerText = textView3;
        this.viewPager = viewPager2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    public static CollapsingPagerBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the parent is never used, so the root gets
        // no layout parameters from a container.
        return inflateWithParent(inflater, null, false);
    }

    public static CollapsingPagerBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the add is done by hand afterwards. This
        // lets the inflater read the parent's layout parameters while bind still receives the
        // layout root rather than the parent. When attachToParent is true, parent must be non-null
        // or addView fails.
        View root = inflater.inflate(2131623968, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CollapsingPagerBinding bind(View rootView) {
        // i is reassigned before each lookup to the ID being searched, so after any failed check
        // it still holds the ID of the view that was not found. For example, if the toolbar lookup
        // returns null, i is the toolbar's ID and the nesting falls straight through to the error.
        int i = 2131427491;
        // findChildViewById searches the views under rootView and returns null when nothing has
        // the ID. A view found with another type fails at this cast with ClassCastException
        // instead of reaching the missing-view error.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131427491);
        if (appBarLayout != null) {
            i = 2131427581;
            ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, 2131427581);
            if (fab != null) {
                i = 2131427960;
                CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, 2131427960);
                if (collapsingToolbar != null) {
                    i = 2131428346;
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131428346);
                    if (contentLayout != null) {
                        i = 2131428474;
                        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, 2131428474);
                        if (imageOne != null) {
                            i = 2131428475;
                            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, 2131428475);
                            if (imageTwo != null) {
                                i = 2131428577;
                                ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, 2131428577);
                                if (imageThree != null) {
                                    i = 2131428610;
                                    ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, 2131428610);
                                    if (imageFour != null) {
                                        i = 2131428611;
                                        ImageView imageFive = (ImageView) ViewBindings.findChildViewById(rootView, 2131428611);
                                        if (imageFive != null) {
                                            i = 2131429044;
                                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, 2131429044);
                                            if (coordinatorLayout != null) {
                                                i = 2131429719;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131429719);
                                                if (toolbar != null) {
                                                    i = 2131429978;
                                                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131429978);
                                                    if (titleText != null) {
                                                        i = 2131430174;
                                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131430174);
                                                        if (subtitleText != null) {
                                                            i = 2131430214;
                                                            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, 2131430214);
                                                            if (footerText != null) {
                                                                i = 2131430397;
                                                                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, 2131430397);
                                                                if (viewPager != null) {
                                                                    // The root is cast only here, after all children are
                                                                    // found; a root that is not a FrameLayout throws
                                                                    // ClassCastException.
                                                                    return new CollapsingPagerBinding((FrameLayout) rootView, appBarLayout, fab, collapsingToolbar, contentLayout, imageOne, imageTwo, imageThree, imageFour, imageFive, coordinatorLayout, toolbar, titleText, subtitleText, footerText, viewPager);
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
        // Reached only when some lookup returned null. The remaining lookups are skipped, so one
        // call reports at most the first missing view. getResourceName turns i into its resource
        // name for the message and throws Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
