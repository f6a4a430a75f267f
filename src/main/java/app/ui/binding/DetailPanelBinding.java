/*
 * Binds an inflated panel layout with a LinearLayout root to ten required children, the last a
 * ViewStub that must be present. The one-argument inflate delegates with no parent; the
 * three-argument form inflates, optionally attaches, and calls bind. Several ids here are the same
 * ones ContentListBinding uses, though some are bound under different field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class DetailPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * Looked up with the same id ContentListBinding binds as headerLayout.
     */
    @NonNull
    public final LinearLayoutCompat toolbar;

    /**
     * Looked up with the same id ContentListBinding binds as sectionThree.
     */
    @NonNull
    public final LinearLayout sectionOne;

    @NonNull
    public final LinearLayout sectionTwo;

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
     * Required here, unlike in DashboardBinding2, where a stub with the same id may be absent;
     * after the stub is inflated it is no longer in the hierarchy, but this field still refers to
     * it.
     */
    @NonNull
    public final ViewStub emptyStub;

    private DetailPanelBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull MaterialButton actionButton,
        @NonNull LinearLayoutCompat toolbar,
        @NonNull LinearLayout sectionOne,
        @NonNull LinearLayout sectionTwo,
        @NonNull ContentLoadingProgressBar progressBar,
        @NonNull FragmentContainerView fragmentContainer,
        @NonNull RecyclerView recyclerView,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull ViewStub emptyStub
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.progressBar = progressBar;
        this.fragmentContainer = fragmentContainer;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyStub = emptyStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout parameters from a parent and no attaching; the returned root
        // is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailPanelBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Parent only supplies layout parameters here; attaching is a separate addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131624016, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing child throws with the root already in the
        // parent.
        return bind(root);
    }

    /**
     * A view with a matching id but another class throws ClassCastException at its assignment
     * instead of the missing-id exception.
     */
    @NonNull
    public static DetailPanelBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first id not found is reported.
        int id;
        missingId: {
            id = 2131427752;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131428815;
            LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131428892;
            LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
            if (sectionOne == null) {
                break missingId;
            }

            id = 2131428780;
            LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
            if (sectionTwo == null) {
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

            id = 2131429446;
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

            id = 2131430431;
            ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
            if (emptyStub == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new DetailPanelBinding((LinearLayout) rootView, actionButton, toolbar,
                sectionOne, sectionTwo, progressBar, fragmentContainer, recyclerView, titleText,
                subtitleText, emptyStub);
        }
        // Reached only through a break. For example, if the progress bar is missing, the four
        // earlier children were found, id holds the progress bar id, and the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
