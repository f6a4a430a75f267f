/*
 * Binds an inflated dashboard layout with a LinearLayout root to sixteen required children and one
 * optional ViewStub. inflate creates the view, optionally adds it to the parent, and hands it to
 * bind; bind can also take a view inflated elsewhere. The required lookups stop at the first miss
 * and report its id, while the stub lookup runs last and yields null when absent, so the stub
 * never causes the exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DashboardBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final ImageView imageFourth;

    @NonNull
    public final ImageView imageFifth;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView labelFirst;

    @NonNull
    public final TextView labelSecond;

    @NonNull
    public final TextView labelThird;

    @NonNull
    public final View dividerFirst;

    @NonNull
    public final View dividerSecond;

    @NonNull
    public final View dividerThird;

    /**
     * The only nullable field: bind stores null when the layout has no stub under its id, so
     * callers must check it before calling inflate on it. ContentListBinding and
     * DetailPanelBinding require a stub under the same id.
     */
    @Nullable
    public final ViewStub emptyStub;

    /**
     * Receives emptyStub as possibly null; nothing here replaces it with a default.
     */
    private DashboardBinding2(
        @NonNull LinearLayout rootLayout,
        @NonNull MaterialButton primaryButton,
        @NonNull MaterialButton secondaryButton,
        @NonNull ConstraintLayout contentLayout,
        @NonNull MaterialCardView card,
        @NonNull ImageView imageFirst,
        @NonNull ImageView imageSecond,
        @NonNull ImageView imageThird,
        @NonNull ImageView imageFourth,
        @NonNull ImageView imageFifth,
        @NonNull RecyclerView recyclerView,
        @NonNull TextView labelFirst,
        @NonNull TextView labelSecond,
        @NonNull TextView labelThird,
        @NonNull View dividerFirst,
        @NonNull View dividerSecond,
        @NonNull View dividerThird,
        @Nullable ViewStub emptyStub
    ) {
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.card = card;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.recyclerView = recyclerView;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
        this.dividerThird = dividerThird;
        this.emptyStub = emptyStub;
    }

    /**
     * Same object bind received, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Parent, when given, only supplies layout parameters during inflation; with attachToParent
     * true the view is then added via addView, which requires a non-null parent.
     */
    @NonNull
    public static DashboardBinding2 inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(2131624149, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind follows the attach, so a missing child throws after the root is already in the
        // parent.
        return bind(root);
    }

    /**
     * A child with a matching id but a different class throws ClassCastException at its
     * assignment, because each result type comes from the assigned variable.
     */
    @NonNull
    public static DashboardBinding2 bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first id not found is reported.
        int id;
        missingId: {
            id = 2131427787;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = 2131427788;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = 2131427950;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131428090;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // The five images are checked in field order; if the third is absent, the fourth and
            // fifth are never looked up and the error names the third.
            id = 2131428686;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = 2131428687;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = 2131428688;
            ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            id = 2131428689;
            ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
            if (imageFourth == null) {
                break missingId;
            }

            id = 2131428690;
            ImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
            if (imageFifth == null) {
                break missingId;
            }

            id = 2131429470;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131430216;
            TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
            if (labelFirst == null) {
                break missingId;
            }

            id = 2131430217;
            TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
            if (labelSecond == null) {
                break missingId;
            }

            id = 2131430218;
            TextView labelThird = ViewBindings.findChildViewById(rootView, id);
            if (labelThird == null) {
                break missingId;
            }

            id = 2131430338;
            View dividerFirst = ViewBindings.findChildViewById(rootView, id);
            if (dividerFirst == null) {
                break missingId;
            }

            id = 2131430339;
            View dividerSecond = ViewBindings.findChildViewById(rootView, id);
            if (dividerSecond == null) {
                break missingId;
            }

            // Last required lookup; once it passes, no path leads to the missing-id exception.
            id = 2131430340;
            View dividerThird = ViewBindings.findChildViewById(rootView, id);
            if (dividerThird == null) {
                break missingId;
            }

            // The stub is optional and may be null.
            ViewStub emptyStub = ViewBindings.findChildViewById(rootView, 2131430431);

            // The optional stub lookup above never assigns id, so id still holds the last required
            // id, which does not matter because the throw is unreachable once the block gets this
            // far. A root that is not a LinearLayout throws ClassCastException here.
            return new DashboardBinding2((LinearLayout) rootView, primaryButton, secondaryButton,
                contentLayout, card, imageFirst, imageSecond, imageThird, imageFourth, imageFifth,
                recyclerView, labelFirst, labelSecond, labelThird, dividerFirst, dividerSecond,
                dividerThird, emptyStub);
        }
        // Reached only through a break. For example, with every view present except labelSecond,
        // labelFirst is bound, id holds the labelSecond id, and the message names that resource;
        // the stub is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
