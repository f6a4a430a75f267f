/*
 * Binds a screen layout whose root is a FrameLayout to typed references for thirty-six required
 * child views of many widget types. inflate builds the tree from a layout resource and hands it to
 * bind. bind looks up every child beneath the root in ascending ID order, then either passes all
 * of them to the private constructor or throws naming the first missing one. The binding keeps no
 * state beyond these final references, and getRoot returns the root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Every public field is final, non-null and assigned only in the private constructor, which only
 * bind calls, so a caller gets either a binding with all thirty-six views or an exception, never a
 * partial one.
 */
public final class MainScreenBinding2 implements ViewBinding {
    /**
     * bind checks this view first, so a layout missing it reports this ID even if other views are
     * also absent.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * The six MaterialButton fields are looked up in declaration order, firstButton through
     * sixthButton; because they share one type, a mismatched ID would still cast and bind the
     * wrong button.
     */
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final MaterialButton thirdButton;
    @NonNull
    public final MaterialButton fourthButton;
    @NonNull
    public final MaterialButton fifthButton;
    @NonNull
    public final MaterialButton sixthButton;
    /**
     * An androidx ConstraintLayout; the cast in bind fails if the view at this ID is any other
     * layout class.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Typed as the Material CollapsingToolbarLayout, so the view at this ID must be that class or
     * a subclass.
     */
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * A MaterialCardView nested inside the layout, unlike CardItemBinding7 where a
     * MaterialCardView is the root.
     */
    @NonNull
    public final MaterialCardView headerCard;
    /**
     * frameOne through frameFour share the FrameLayout type, the same type as the root, yet each
     * is found beneath the root by its own ID rather than being the root itself.
     */
    @NonNull
    public final FrameLayout frameOne;
    @NonNull
    public final FrameLayout frameTwo;
    @NonNull
    public final FrameLayout frameThree;
    @NonNull
    public final FrameLayout frameFour;
    /**
     * The second ConstraintLayout field; it and contentLayout share a type, so only their distinct
     * IDs in bind keep them apart.
     */
    @NonNull
    public final ConstraintLayout footerLayout;
    /**
     * A ConstraintLayout Group helper: setting its visibility changes the visibility of the views
     * it references, and it draws nothing itself.
     */
    @NonNull
    public final Group contentGroup;
    /**
     * Five ImageView fields, iconOne to iconFive, checked in that order between contentGroup and
     * linearLayout.
     */
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final ImageView iconFive;
    /**
     * Typed as the AppCompat LinearLayoutCompat, not android.widget.LinearLayout, so a plain
     * LinearLayout at this ID would fail the cast.
     */
    @NonNull
    public final LinearLayoutCompat linearLayout;
    /**
     * A CoordinatorLayout nested under the FrameLayout root, found by ID like the other children
     * rather than serving as the root.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * The AppCompat Toolbar class, not android.widget.Toolbar; the cast in bind requires the
     * former.
     */
    @NonNull
    public final Toolbar toolbar;
    /**
     * Ten TextView fields, textOne to textTen, found last in bind; a MaterialTextView at any of
     * these IDs also passes the cast, since it extends TextView.
     */
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textFive;
    @NonNull
    public final TextView textSix;
    @NonNull
    public final TextView textSeven;
    @NonNull
    public final TextView textEight;
    @NonNull
    public final TextView textNine;
    @NonNull
    public final TextView textTen;
    /**
     * Private and exposed only through getRoot; bind casts the view it receives to FrameLayout
     * before storing it here.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Takes the root plus thirty-six views in the same order as the arguments in bind, which
     * follows the lookup order. With many parameters of the same type, a reordered argument would
     * compile and assign the wrong views.
     */
    private MainScreenBinding2(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton, @NonNull MaterialButton fourthButton, @NonNull MaterialButton fifthButton, @NonNull MaterialButton sixthButton, @NonNull ConstraintLayout contentLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull MaterialCardView headerCard, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull FrameLayout frameThree, @NonNull FrameLayout frameFour, @NonNull ConstraintLayout footerLayout, @NonNull Group contentGroup, @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull ImageView iconFive, @NonNull LinearLayoutCompat linearLayout, @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar, @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight, @NonNull TextView textNine, @NonNull TextView textTen) {
        // The assignments only store references and do no checks; bind has already rejected every
        // null before calling the constructor.
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.contentLayout = contentLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.headerCard = headerCard;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.footerLayout = footerLayout;
        this.contentGroup = contentGroup;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.linearLayout = linearLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
    }

    /**
     * Returns the exact view that was passed to bind, that is, the whole layout rather than any
     * one child, so the caller can place it in a hierarchy.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the root is created detached, and its layout_* attributes
        // are not resolved into LayoutParams until some parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent, when non-null, supply LayoutParams for
        // the root without adding it; the next lines attach it explicitly when requested.
        View root = inflater.inflate(2131623974, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a child is missing the exception is thrown after the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts any view but needs the FrameLayout root of this layout, or a root with the same
     * child IDs and types; passing a child view or another layout's root ends in an exception.
     */
    @NonNull
    public static MainScreenBinding2 bind(@NonNull View rootView) {
        // id is updated before each of the thirty-six lookups, so when one returns null the throw
        // at the end still has that view's ID. The IDs rise at every step, and the nesting means a
        // failure skips all later lookups.
        int id = 2131427491;
        // findChildViewById searches beneath rootView, not rootView itself, and the cast throws
        // ClassCastException if the view found has another type.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = 2131427598;
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = 2131427667;
                MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = 2131427708;
                    MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (thirdButton != null) {
                        id = 2131427732;
                        MaterialButton fourthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (fourthButton != null) {
                            id = 2131427796;
                            MaterialButton fifthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                            if (fifthButton != null) {
                                id = 2131427799;
                                MaterialButton sixthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                if (sixthButton != null) {
                                    // After the six buttons come contentLayout, collapsingToolbar
                                    // and headerCard; a miss at any of them skips every later
                                    // lookup.
                                    id = 2131427945;
                                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (contentLayout != null) {
                                        id = 2131427960;
                                        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (collapsingToolbar != null) {
                                            id = 2131428047;
                                            MaterialCardView headerCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                                            if (headerCard != null) {
                                                // The four FrameLayout lookups run back to back;
                                                // since they share one type, which frame each field
                                                // receives depends only on the ID set before it.
                                                id = 2131428322;
                                                FrameLayout frameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (frameOne != null) {
                                                    id = 2131428323;
                                                    FrameLayout frameTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (frameTwo != null) {
                                                        id = 2131428324;
                                                        FrameLayout frameThree = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (frameThree != null) {
                                                            id = 2131428326;
                                                            FrameLayout frameFour = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (frameFour != null) {
                                                                id = 2131428346;
                                                                ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (footerLayout != null) {
                                                                    id = 2131428368;
                                                                    // Casting to Group requires the ConstraintLayout
                                                                    // helper class at this ID; the helper is found by ID
                                                                    // like any other view.
                                                                    Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                    if (contentGroup != null) {
                                                                        // Five ImageView lookups follow. For example, if
                                                                        // only iconThree is absent, iconOne and iconTwo are
                                                                        // found, the check on iconThree fails with id set to
                                                                        // 2131428515, and the remaining lookups never run.
                                                                        id = 2131428473;
                                                                        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (iconOne != null) {
                                                                            id = 2131428514;
                                                                            ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (iconTwo != null) {
                                                                                id = 2131428515;
                                                                                ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (iconThree != null) {
                                                                                    id = 2131428577;
                                                                                    ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (iconFour != null) {
                                                                                        id = 2131428609;
                                                                                        ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (iconFive != null) {
                                                                                            id = 2131428788;
                                                                                            LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (linearLayout != null) {
                                                                                                id = 2131429044;
                                                                                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (coordinatorLayout != null) {
                                                                                                    id = 2131429467;
                                                                                                    // RecyclerView and NestedScrollView are looked up as
                                                                                                    // plain children; bind does not configure either and
                                                                                                    // only stores the references.
                                                                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (recyclerView != null) {
                                                                                                        id = 2131429514;
                                                                                                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (scrollView != null) {
                                                                                                            id = 2131429719;
                                                                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (toolbar != null) {
                                                                                                                id = 2131429781;
                                                                                                                // The ten TextView lookups close the chain; a
                                                                                                                // missing textTen, the last check, is reported only
                                                                                                                // when all thirty-five earlier views exist.
                                                                                                                TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (textOne != null) {
                                                                                                                    id = 2131429906;
                                                                                                                    TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (textTwo != null) {
                                                                                                                        id = 2131429976;
                                                                                                                        TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (textThree != null) {
                                                                                                                            id = 2131430108;
                                                                                                                            TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (textFour != null) {
                                                                                                                                id = 2131430174;
                                                                                                                                TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (textFive != null) {
                                                                                                                                    id = 2131430209;
                                                                                                                                    TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (textSix != null) {
                                                                                                                                        id = 2131430214;
                                                                                                                                        TextView textSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (textSeven != null) {
                                                                                                                                            id = 2131430219;
                                                                                                                                            TextView textEight = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (textEight != null) {
                                                                                                                                                // textNine and textTen are the final two checks; if
                                                                                                                                                // both are missing, the message names textNine's ID,
                                                                                                                                                // 2131430286, because it is checked first.
                                                                                                                                                id = 2131430286;
                                                                                                                                                TextView textNine = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (textNine != null) {
                                                                                                                                                    id = 2131430296;
                                                                                                                                                    TextView textTen = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (textTen != null) {
                                                                                                                                                        // All thirty-six lookups succeeded here. The root is
                                                                                                                                                        // cast to FrameLayout, so bind also requires that
                                                                                                                                                        // root type, and the arguments follow the
                                                                                                                                                        // constructor's parameter order.
                                                                                                                                                        return new MainScreenBinding2((FrameLayout) rootView, appBarLayout, firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton, contentLayout, collapsingToolbar, headerCard, frameOne, frameTwo, frameThree, frameFour, footerLayout, contentGroup, iconOne, iconTwo, iconThree, iconFour, iconFive, linearLayout, coordinatorLayout, recyclerView, scrollView, toolbar, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen);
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
                    }
                }
            }
        }
        // Reached whenever any check fails, since every failed if falls through to here.
        // getResourceName turns id into the view's resource name, for example naming 2131427598
        // when appBarLayout exists but firstButton does not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
