/*
 * Turns an inflated list layout into a ContentListBinding by looking up sixteen required children
 * of a ConstraintLayout root, one of which is handed to TypeFilterBinding.bind to build a nested
 * binding. The one-argument inflate delegates to the three-argument form with no parent; that form
 * inflates and passes the new view to bind, which can also be called on a view inflated elsewhere.
 * Lookups run in a fixed order and stop at the first miss, so a layout lacking several children
 * reports only the earliest one in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the child views of one inflated list screen, plus a nested TypeFilterBinding. All
 * children, including the stub, must be present, and the root must be a ConstraintLayout.
 */
public final class ContentListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayoutCompat headerLayout;

    @NonNull
    public final LinearLayout sectionOne;

    @NonNull
    public final LinearLayout sectionTwo;

    @NonNull
    public final LinearLayout sectionThree;

    /**
     * Holds the nested binding object rather than the included View; how it exposes that view is
     * defined by TypeFilterBinding.
     */
    @NonNull
    public final TypeFilterBinding includedItem;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * A ViewStub replaces itself in its parent when inflated, so after that this final field still
     * refers to the detached stub rather than to the inflated content.
     */
    @NonNull
    public final ViewStub emptyStub;

    private ContentListBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull MaterialButton actionButton,
        @NonNull ImageView imageFirst,
        @NonNull ImageView imageSecond,
        @NonNull LinearLayout layoutFirst,
        @NonNull LinearLayoutCompat headerLayout,
        @NonNull LinearLayout sectionOne,
        @NonNull LinearLayout sectionTwo,
        @NonNull LinearLayout sectionThree,
        @NonNull TypeFilterBinding includedItem,
        @NonNull LinearLayout footerLayout,
        @NonNull ContentLoadingProgressBar progressBar,
        @NonNull FragmentContainerView fragmentContainer,
        @NonNull RecyclerView recyclerView,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull ViewStub emptyStub
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.layoutFirst = layoutFirst;
        this.headerLayout = headerLayout;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.includedItem = includedItem;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.fragmentContainer = fragmentContainer;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyStub = emptyStub;
    }

    /**
     * Returns the same object bind received, typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ContentListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the inflater has no parent to build layout
        // parameters from, and the returned root is not in any hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is always false here; a parent passed in only supplies layout parameters,
        // and attaching happens below via addView, which needs parent to be non-null.
        View root = inflater.inflate(2131624015, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Called after any attach, so a missing child throws while the root is already inside the
        // parent.
        return bind(root);
    }

    /**
     * Because each result type comes from the assigned variable, a child with a matching id but
     * another class throws ClassCastException at its assignment rather than the missing-id
     * exception.
     */
    @NonNull
    public static ContentListBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first id not found is reported.
        int id;
        missingId: {
            id = 2131427749;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131428470;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = 2131428471;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = 2131428800;
            LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            // The same id is bound as toolbar in DetailPanelBinding.
            id = 2131428815;
            LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131428766;
            LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
            if (sectionOne == null) {
                break missingId;
            }

            id = 2131428867;
            LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
            if (sectionTwo == null) {
                break missingId;
            }

            // The same id is bound as sectionOne in DetailPanelBinding.
            id = 2131428892;
            LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
            if (sectionThree == null) {
                break missingId;
            }

            id = 2131429026;
            // This is looked up as a plain View because it is passed to TypeFilterBinding.bind
            // rather than stored itself.
            View includedItem = ViewBindings.findChildViewById(rootView, id);
            if (includedItem == null) {
                break missingId;
            }
            // The nested binding is built as soon as its view is found, before the remaining
            // children are checked; an exception from TypeFilterBinding.bind is not caught here
            // and leaves this method without reaching the missing-id message.
            TypeFilterBinding binding_includedItem = TypeFilterBinding.bind(includedItem);

            // From here on id is reassigned again, so a later miss reports its own id, not the
            // included item's.
            id = 2131429027;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131429256;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131429269;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = 2131429404;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131430007;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131430209;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The stub must be present at bind time; DashboardBinding2 treats a stub under this
            // same id as optional.
            id = 2131430431;
            ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
            if (emptyStub == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ContentListBinding((ConstraintLayout) rootView, actionButton, imageFirst,
                imageSecond, layoutFirst, headerLayout, sectionOne, sectionTwo, sectionThree,
                binding_includedItem, footerLayout, progressBar, fragmentContainer, recyclerView,
                titleText, subtitleText, emptyStub);
        }
        // Reached only through a break. For example, with every child present except footerLayout,
        // the nested binding has already been built, id holds the footerLayout id, and the message
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
