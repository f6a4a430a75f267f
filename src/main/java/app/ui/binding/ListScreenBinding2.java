/*
 * Holds typed references for the list_screen layout: a ConstraintLayout root with an action
 * button, an empty-state card and text, an input field, a progress bar, a recycler view, a
 * swipe-refresh layout, a toolbar, two plain views and a view stub. inflate builds the view tree
 * and passes its root to bind. bind looks up all twelve children in declaration order and either
 * returns a fully populated holder or throws naming the first ID it could not find. Every field is
 * final and non-null once construction succeeds.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final CardView cardEmpty;

    @NonNull
    public final EditText checkInput;

    @NonNull
    public final ContentLoadingProgressBar progression;

    @NonNull
    public final RecyclerView recyclerInformationList;

    @NonNull
    public final SwipeRefreshLayout refreshList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView txtEmpty;

    @NonNull
    public final TextView txtLabel;

    /**
     * Typed only as View, so bind accepts whatever view class carries the view2 ID; for this field
     * and view3 the type cast in bind cannot fail.
     */
    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    /**
     * Refers to the stub found at bind time. The field is final, so it is not updated if the stub
     * is later replaced by its inflated layout.
     */
    @NonNull
    public final ViewStub viewStub;

    private ListScreenBinding2(@NonNull ConstraintLayout rootView,
            @NonNull Button actionButton, @NonNull CardView cardEmpty,
            @NonNull EditText checkInput, @NonNull ContentLoadingProgressBar progression,
            @NonNull RecyclerView recyclerInformationList,
            @NonNull SwipeRefreshLayout refreshList, @NonNull Toolbar toolbar,
            @NonNull TextView txtEmpty, @NonNull TextView txtLabel, @NonNull View view2,
            @NonNull View view3, @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cardEmpty = cardEmpty;
        this.checkInput = checkInput;
        this.progression = progression;
        this.recyclerInformationList = recyclerInformationList;
        this.refreshList = refreshList;
        this.toolbar = toolbar;
        this.txtEmpty = txtEmpty;
        this.txtLabel = txtLabel;
        this.view2 = view2;
        this.view3 = view3;
        this.viewStub = viewStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the returned root is detached and has no parent-derived
        // layout params. attachToParent is false, so addView is never reached with the null
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout root, which bind
        // needs, instead of parent. parent is still used to build layout params, and attaching
        // happens separately through addView.
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding2 bind(@NonNull View rootView) {
        // On the first missing child view, break out with its ID for the error message.
        int id;
        // id is reassigned before each lookup, so when a check breaks out it still holds the ID
        // just tried. A layout lacking both txtEmpty and viewStub reports txtEmpty because it is
        // checked first.
        missingId: {
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.cardEmpty;
            CardView cardEmpty = ViewBindings.findChildViewById(rootView, id);
            if (cardEmpty == null) {
                break missingId;
            }

            id = R.id.checkInput;
            EditText checkInput = ViewBindings.findChildViewById(rootView, id);
            if (checkInput == null) {
                break missingId;
            }

            id = R.id.progression;
            ContentLoadingProgressBar progression = ViewBindings.findChildViewById(rootView, id);
            if (progression == null) {
                break missingId;
            }

            id = R.id.recyclerInformationList;
            RecyclerView recyclerInformationList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerInformationList == null) {
                break missingId;
            }

            id = R.id.refreshList;
            SwipeRefreshLayout refreshList = ViewBindings.findChildViewById(rootView, id);
            if (refreshList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtEmpty;
            TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
            if (txtEmpty == null) {
                break missingId;
            }

            id = R.id.txtLabel;
            TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtLabel == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.viewStub;
            ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
            if (viewStub == null) {
                break missingId;
            }

            // Reached only after all twelve lookups return non-null. The root cast requires a
            // ConstraintLayout; otherwise ClassCastException is thrown instead of the missing-view
            // error.
            return new ListScreenBinding2((ConstraintLayout) rootView, actionButton, cardEmpty,
                    checkInput, progression, recyclerInformationList, refreshList, toolbar,
                    txtEmpty, txtLabel, view2, view3, viewStub);
        }
        // The ID is resolved to its resource name so the error shows the layout entry it belongs
        // to rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
