/*
 * Inflates a layout rooted at a FrameLayout and binds fifteen required descendants as final
 * fields: an AppBarLayout, an ExtendedFloatingActionButton, a CollapsingToolbarLayout, a
 * ConstraintLayout, five ImageViews, a CoordinatorLayout, a Toolbar, three TextViews and a
 * ViewPager2. inflate forwards to inflateWithParent with no parent. That method inflates
 * unattached, adds the root to the parent only on request, then calls bind. bind resolves the
 * children by ID one after another and builds the binding only if none is missing; otherwise it
 * throws with the first absent ID.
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
 * An instance can only come from bind, so all fifteen public fields are non-null and live inside
 * the tree returned by getRoot.
 */
public final class ToolbarPagerBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ConstraintLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * The root stays private and is returned by getRoot, typed as the FrameLayout that bind casts
     * it to.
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
     * The parameter order follows bind's lookup order, with titleText before toolbar. The five
     * ImageView and three TextView parameters share types, so moving any of them still compiles
     * but attaches fields to the wrong views. titleText, subtitleText and footerText are the
     * easiest to mix up.
     */
    private ToolbarPagerBinding(FrameLayout rootView, AppBarLayout appBarLayout, ExtendedFloatingActionButton extendedFloatingActionButton, CollapsingToolbarLayout collapsingToolbarLayout, ConstraintLayout contentLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, CoordinatorLayout coordinatorLayout, TextView textView, Toolbar toolbar, TextView textView2, TextView textView3, ViewPager2 viewPager2) {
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
        this.titleText = textView;
        this.toolbar = toolbar;
        this.subtitleText = textView2;
        this.footerText = textView3;
        this.viewPager = viewPager2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    public static ToolbarPagerBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the parent is never used, so the root is
        // inflated without a container's layout parameters.
        return inflateWithParent(inflater, null, false);
    }

    public static ToolbarPagerBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned view is the layout root that bind must
        // receive; attaching would return the parent instead. The add below is therefore done by
        // hand, and passing attachToParent as true with a null parent fails at addView.
        View root = inflater.inflate(2131623969, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarPagerBinding bind(View rootView) {
        // i is updated before every lookup so it always holds the ID being searched. If the
        // titleText lookup returns null, for example, i still holds that ID and the nested checks
        // fall through to the error.
        int i = 2131427491;
        // findChildViewById returns null when no view under rootView has the ID. A view found with
        // another type fails at this cast with ClassCastException instead.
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
                                                i = 2131429672;
                                                // titleText is looked up here, after
                                                // coordinatorLayout and before toolbar, and the
                                                // constructor takes it in that same position.
                                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131429672);
                                                if (titleText != null) {
                                                    i = 2131429719;
                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131429719);
                                                    if (toolbar != null) {
                                                        i = 2131430174;
                                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131430174);
                                                        if (subtitleText != null) {
                                                            i = 2131430214;
                                                            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, 2131430214);
                                                            if (footerText != null) {
                                                                i = 2131430397;
                                                                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, 2131430397);
                                                                if (viewPager != null) {
                                                                    // The root is cast last; a root that is not a
                                                                    // FrameLayout throws ClassCastException after all
                                                                    // children were found.
                                                                    return new ToolbarPagerBinding((FrameLayout) rootView, appBarLayout, fab, collapsingToolbar, contentLayout, imageOne, imageTwo, imageThree, imageFour, imageFive, coordinatorLayout, titleText, toolbar, subtitleText, footerText, viewPager);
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
        // Reached only after a null lookup. Later views are never searched, so one call reports
        // only the first missing view. getResourceName turns i into a resource name for the
        // message and throws Resources.NotFoundException if i is unknown.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
