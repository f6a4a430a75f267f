/*
 * Binds a settings panel whose root is a LinearLayout: three buttons, a search input with its
 * TextInputLayout, three rows, two sliders, four text views and a ViewStub. Both inflate overloads
 * build the view from a fixed layout resource and pass it to bind. bind can also wrap a view
 * inflated elsewhere. It looks children up in field order and throws on the first missing one, so
 * a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SettingsPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final MaterialButton applyButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final MaterialButton resetButton;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final LinearLayout thirdRow;

    /**
     * Each slider is bound as a separate widget; this class holds both but does not relate their
     * values.
     */
    @NonNull
    public final Slider minSlider;

    @NonNull
    public final Slider maxSlider;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView captionText;

    /**
     * A ViewStub removes itself from the hierarchy when it is inflated, so this reference does not
     * lead to the inflated content. Binding a view whose stub was already inflated can also fail
     * at its lookup.
     */
    @NonNull
    public final ViewStub optionalStub;

    /**
     * Private, so instances come only from bind, after every view has been found and null-checked.
     */
    private SettingsPanelBinding(
            @NonNull LinearLayout root,
            @NonNull MaterialButton applyButton,
            @NonNull ImageButton closeButton,
            @NonNull MaterialButton resetButton,
            @NonNull TextInputEditText searchInput,
            @NonNull LinearLayout firstRow,
            @NonNull LinearLayout topBar,
            @NonNull LinearLayout thirdRow,
            @NonNull Slider minSlider,
            @NonNull Slider maxSlider,
            @NonNull TextInputLayout inputLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView valueText,
            @NonNull TextView captionText,
            @NonNull ViewStub optionalStub) {
        this.root = root;
        this.applyButton = applyButton;
        this.closeButton = closeButton;
        this.resetButton = resetButton;
        this.searchInput = searchInput;
        this.firstRow = firstRow;
        this.topBar = topBar;
        this.thirdRow = thirdRow;
        this.minSlider = minSlider;
        this.maxSlider = maxSlider;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.optionalStub = optionalStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the layout_ attributes on the layout's root
        // element are not applied against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsPanelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout resource ID is fixed here, so both inflate overloads always build the same
        // layout.
        int layoutId = 2131623988;

        // attachToRoot stays false so the inflater returns the new view rather than parent; a
        // non-null parent still supplies layout params.
        View view = inflater.inflate(layoutId, parent, false);
        // If attachToParent is true, parent must be non-null; the view is attached before bind
        // runs, so it stays attached if bind throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SettingsPanelBinding bind(@NonNull View view) {
        // findChildViewById returns null when no descendant has the ID, and the exception names
        // the missing resource. This ID is also the one TextInputDialogBinding uses for its
        // firstButton, so a layout change to that ID affects both bindings.
        MaterialButton applyButton = ViewBindings.findChildViewById(view, 2131427604);
        if (applyButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427604));
        }

        ImageButton closeButton = ViewBindings.findChildViewById(view, 2131427631);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427631));
        }

        MaterialButton resetButton = ViewBindings.findChildViewById(view, 2131427688);
        if (resetButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427688));
        }

        TextInputEditText searchInput = ViewBindings.findChildViewById(view, 2131428176);
        if (searchInput == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428176));
        }

        LinearLayout firstRow = ViewBindings.findChildViewById(view, 2131428765);
        if (firstRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428765));
        }

        LinearLayout topBar = ViewBindings.findChildViewById(view, 2131428775);
        if (topBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428775));
        }

        LinearLayout thirdRow = ViewBindings.findChildViewById(view, 2131428892);
        if (thirdRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428892));
        }

        // The two sliders are checked separately, so a layout that has only one of them still
        // throws at whichever lookup fails.
        Slider minSlider = ViewBindings.findChildViewById(view, 2131429556);
        if (minSlider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429556));
        }

        Slider maxSlider = ViewBindings.findChildViewById(view, 2131429557);
        if (maxSlider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429557));
        }

        TextInputLayout inputLayout = ViewBindings.findChildViewById(view, 2131429691);
        if (inputLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429691));
        }

        TextView titleText = ViewBindings.findChildViewById(view, 2131429938);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429938));
        }

        TextView subtitleText = ViewBindings.findChildViewById(view, 2131429950);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429950));
        }

        TextView valueText = ViewBindings.findChildViewById(view, 2131429989);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429989));
        }

        TextView captionText = ViewBindings.findChildViewById(view, 2131430045);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131430045));
        }

        // This is the last lookup, so a missing stub is only reported when all fifteen earlier
        // views were present.
        ViewStub optionalStub = ViewBindings.findChildViewById(view, 2131430431);
        if (optionalStub == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131430431));
        }

        // The cast to LinearLayout runs only after every lookup has succeeded, so a root of
        // another type throws ClassCastException here.
        return new SettingsPanelBinding(
            (LinearLayout) view,
            applyButton,
            closeButton,
            resetButton,
            searchInput,
            firstRow,
            topBar,
            thirdRow,
            minSlider,
            maxSlider,
            inputLayout,
            titleText,
            subtitleText,
            valueText,
            captionText,
            optionalStub);
    }
}
