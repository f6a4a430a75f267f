/*
 * Gives typed access to the views of the filter_panel layout, so callers use fields instead of
 * repeated id lookups. inflate builds the view tree from R.layout.filter_panel, adds it to the
 * parent if asked, then passes the root to bind. bind searches the root for each required id in a
 * fixed order and stops at the first id it cannot find, throwing a NullPointerException that names
 * that id. Only when every lookup succeeds does bind cast the root to NestedScrollView and hand
 * all the views to the private constructor. The result is that every instance holds non-null
 * references, each set once, and no state beyond them.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding, so getRoot exposes the top view of the inflated tree. The only
 * constructor is private, so bind and inflate are the only ways to get an instance. A returned
 * instance has passed every null check in bind, so no public field is ever null. The views still
 * belong to their view hierarchy. The binding only holds references to them and does not detach,
 * recycle or release anything.
 */
public final class FilterPanelBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. Its static type is NestedScrollView, so the top
     * view handed to bind must be a NestedScrollView, or the cast at construction throws a
     * ClassCastException after all the id lookups have already passed.
     */
    private final NestedScrollView rootView;

    /**
     * Looked up under R.id.inputName. It is the first lookup in bind, so a layout without it fails
     * before any other view is checked. The field holds the MaterialAutoCompleteTextView itself,
     * not the TextInputLayout that may wrap it, which is held separately in inputLayout.
     */
    public final MaterialAutoCompleteTextView inputName;
    /**
     * Five MaterialButtons, each found under the R.id constant of the same name. Their lookups in
     * bind follow this declaration order. If two of these ids are missing, the error names
     * btnReset before btnApply, and so on down the list.
     */
    public final MaterialButton btnReset;
    public final MaterialButton btnApply;
    public final MaterialButton btnCancel;
    public final MaterialButton btnSelectCategories;
    public final MaterialButton btnClearCategories;
    /**
     * Two ChipGroups found by id. The binding only stores them. It sets no selection mode and
     * attaches no listeners, so checking behaviour comes entirely from the layout attributes and
     * from whatever code uses these fields.
     */
    public final ChipGroup firstChipGroup;
    public final ChipGroup secondChipGroup;
    /**
     * Sixteen Chip fields whose names match their R.id constants exactly, spellings included.
     * Renaming an id in the layout removes the old R.id constant, so the lookup in bind stops
     * compiling until the constant and this field are renamed together. Whether these chips sit
     * inside firstChipGroup or secondChipGroup is not visible from here, because bind searches the
     * whole tree under the root rather than inside either group.
     */
    public final Chip customFirstChip;
    public final Chip customSecondChip;
    public final Chip customThirdChip;
    public final Chip customForthChip;
    public final Chip customFifthChip;
    public final Chip customSixthChip;
    public final Chip customSeventchChip;
    public final Chip customEightChip;
    public final Chip customNinthChip;
    public final Chip customTenthChip;
    public final Chip customEleventhChip;
    public final Chip customTwelvethChip;
    public final Chip customThirteenthChip;
    public final Chip customForthteenthChip;
    public final Chip customFifthteenthChip;
    public final Chip customSixthteenthChip;
    /**
     * The card and the text input layout are looked up independently of the views they may
     * contain. Holding a reference to a container here does not also bind its children. Each child
     * needed by callers has its own field and its own lookup.
     */
    public final MaterialCardView cardView;
    public final TextInputLayout inputLayout;
    /**
     * A FrameLayout and a FlexboxLayout, the latter from the flexbox library. Both are required by
     * bind like every other field, so removing either from the layout makes bind throw even if no
     * caller uses them.
     */
    public final FrameLayout formFrameLayout;
    public final FlexboxLayout formFlexboxLayout;
    /**
     * Three ConstraintLayout Group helpers. A Group is itself a View, so findChildViewById can
     * find it by id. Setting a Group's visibility applies that visibility to every view it
     * references, which can override visibility set directly on those views.
     */
    public final Group group1;
    public final Group group2;
    public final Group group3;
    /**
     * Sixteen ImageViews found under R.id.img1 through R.id.img16. The number in each field name
     * matches the number in its id. Nothing here sets images or click handling on them.
     */
    public final ImageView img1;
    public final ImageView img2;
    public final ImageView img3;
    public final ImageView img4;
    public final ImageView img5;
    public final ImageView img6;
    public final ImageView img7;
    public final ImageView img8;
    public final ImageView img9;
    public final ImageView img10;
    public final ImageView img11;
    public final ImageView img12;
    public final ImageView img13;
    public final ImageView img14;
    public final ImageView img15;
    public final ImageView img16;
    /**
     * A ConstraintLayout and a LinearLayout, bound by the ids of the same names. Like every field
     * here, each is a required lookup, and a missing one aborts bind.
     */
    public final ConstraintLayout formConstraintLayout;
    public final LinearLayout formLinearLayout;
    /**
     * Seven ConstraintLayouts, mainLayout1 through mainLayout7, looked up in numeric order. If
     * several are absent, the exception names the lowest-numbered one.
     */
    public final ConstraintLayout mainLayout1;
    public final ConstraintLayout mainLayout2;
    public final ConstraintLayout mainLayout3;
    public final ConstraintLayout mainLayout4;
    public final ConstraintLayout mainLayout5;
    public final ConstraintLayout mainLayout6;
    public final ConstraintLayout mainLayout7;
    /**
     * Two LinearLayouts bound in numeric order after the mainLayout lookups. That position
     * determines which id the error reports when more than one view is missing.
     */
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    /**
     * Unlike most fields, these names do not match their ids. radioButton1 is bound to
     * R.id.radio_traveling_single, radioButton2 to radio_travelling_with_couple, radioButton3 to
     * radio_travelling_with_family, radioButton4 to radio_travelling_with_friends and radioButton5
     * to radio_travelling_with_family_and_friends. Code that relies on the numbered fields depends
     * on this mapping in bind.
     */
    public final RadioButton radioButton1;
    public final RadioButton radioButton2;
    public final RadioButton radioButton3;
    public final RadioButton radioButton4;
    public final RadioButton radioButton5;
    /**
     * Bound to R.id.radio_group, not to an id named radioGroup. A RadioGroup keeps at most one of
     * its direct RadioButton children checked. The binding adds no check-change listener of its
     * own.
     */
    public final RadioGroup radioGroup;
    /**
     * Two separate Slider views. This class sets no listeners and no bounds on them, so any rule
     * linking the start value to the end value has to be enforced by the code that reads these
     * fields.
     */
    public final Slider sliderStart;
    public final Slider sliderEnd;
    /**
     * Twenty-four TextViews, addCarMainLayoutTv1 through addCarMainLayoutTv24, each found under
     * the R.id constant of the same name. They are declared as plain TextView, so only the
     * TextView API is available on them without a cast.
     */
    public final TextView addCarMainLayoutTv1;
    public final TextView addCarMainLayoutTv2;
    public final TextView addCarMainLayoutTv3;
    public final TextView addCarMainLayoutTv4;
    public final TextView addCarMainLayoutTv5;
    public final TextView addCarMainLayoutTv6;
    public final TextView addCarMainLayoutTv7;
    public final TextView addCarMainLayoutTv8;
    public final TextView addCarMainLayoutTv9;
    public final TextView addCarMainLayoutTv10;
    public final TextView addCarMainLayoutTv11;
    public final TextView addCarMainLayoutTv12;
    public final TextView addCarMainLayoutTv13;
    public final TextView addCarMainLayoutTv14;
    public final TextView addCarMainLayoutTv15;
    public final TextView addCarMainLayoutTv16;
    public final TextView addCarMainLayoutTv17;
    public final TextView addCarMainLayoutTv18;
    public final TextView addCarMainLayoutTv19;
    public final TextView addCarMainLayoutTv20;
    public final TextView addCarMainLayoutTv21;
    public final TextView addCarMainLayoutTv22;
    public final TextView addCarMainLayoutTv23;
    public final TextView addCarMainLayoutTv24;
    /**
     * Five views held with the base View type, so only the View API is available on them without a
     * cast. Any concrete widget class in the layout with these ids satisfies the lookup.
     */
    public final View numberPlatePrefixDivider;
    public final View numberPlateSuffixDivider;
    public final View addCarTextDivider3;
    public final View addCarTextDivider4;
    public final View addCarTextDivider5;

    /**
     * Private, so only bind creates instances, and only after all lookups have returned non-null.
     * Arguments are matched by position. Many parameters share a type, such as sixteen Chips,
     * sixteen ImageViews and twenty-four TextViews. Swapping two of the same type in bind's call
     * would still compile but would silently bind each field to the other's view. The parameter
     * list, the call in bind and the field list therefore have to stay in the same order.
     */
    private FilterPanelBinding(NestedScrollView rootView, MaterialAutoCompleteTextView inputName, MaterialButton btnReset, MaterialButton btnApply, MaterialButton btnCancel, MaterialButton btnSelectCategories, MaterialButton btnClearCategories, ChipGroup firstChipGroup, ChipGroup secondChipGroup, Chip customFirstChip, Chip customSecondChip, Chip customThirdChip, Chip customForthChip, Chip customFifthChip, Chip customSixthChip, Chip customSeventchChip, Chip customEightChip, Chip customNinthChip, Chip customTenthChip, Chip customEleventhChip, Chip customTwelvethChip, Chip customThirteenthChip, Chip customForthteenthChip, Chip customFifthteenthChip, Chip customSixthteenthChip, MaterialCardView cardView, TextInputLayout inputLayout, FrameLayout formFrameLayout, FlexboxLayout formFlexboxLayout, Group group1, Group group2, Group group3, ImageView img1, ImageView img2, ImageView img3, ImageView img4, ImageView img5, ImageView img6, ImageView img7, ImageView img8, ImageView img9, ImageView img10, ImageView img11, ImageView img12, ImageView img13, ImageView img14, ImageView img15, ImageView img16, ConstraintLayout formConstraintLayout, LinearLayout formLinearLayout, ConstraintLayout mainLayout1, ConstraintLayout mainLayout2, ConstraintLayout mainLayout3, ConstraintLayout mainLayout4, ConstraintLayout mainLayout5, ConstraintLayout mainLayout6, ConstraintLayout mainLayout7, LinearLayout linearLayout1, LinearLayout linearLayout2, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioGroup radioGroup, Slider sliderStart, Slider sliderEnd, TextView addCarMainLayoutTv1, TextView addCarMainLayoutTv2, TextView addCarMainLayoutTv3, TextView addCarMainLayoutTv4, TextView addCarMainLayoutTv5, TextView addCarMainLayoutTv6, TextView addCarMainLayoutTv7, TextView addCarMainLayoutTv8, TextView addCarMainLayoutTv9, TextView addCarMainLayoutTv10, TextView addCarMainLayoutTv11, TextView addCarMainLayoutTv12, TextView addCarMainLayoutTv13, TextView addCarMainLayoutTv14, TextView addCarMainLayoutTv15, TextView addCarMainLayoutTv16, TextView addCarMainLayoutTv17, TextView addCarMainLayoutTv18, TextView addCarMainLayoutTv19, TextView addCarMainLayoutTv20, TextView addCarMainLayoutTv21, TextView addCarMainLayoutTv22, TextView addCarMainLayoutTv23, TextView addCarMainLayoutTv24, View numberPlatePrefixDivider, View numberPlateSuffixDivider, View addCarTextDivider3, View addCarTextDivider4, View addCarTextDivider5) {
        // Plain stores with no null checks, which rely on bind having rejected every null before
        // this call. Each field is final, so after this constructor returns no field of the
        // binding can be pointed at another view.
        this.rootView = rootView;
        this.inputName = inputName;
        this.btnReset = btnReset;
        this.btnApply = btnApply;
        this.btnCancel = btnCancel;
        this.btnSelectCategories = btnSelectCategories;
        this.btnClearCategories = btnClearCategories;
        this.firstChipGroup = firstChipGroup;
        this.secondChipGroup = secondChipGroup;
        // The sixteen chip assignments follow the ordinal order of the field names. This matches
        // the order of the parameters and of the arguments passed from bind, which keeps each chip
        // paired with the view found under its own id.
        this.customFirstChip = customFirstChip;
        this.customSecondChip = customSecondChip;
        this.customThirdChip = customThirdChip;
        this.customForthChip = customForthChip;
        this.customFifthChip = customFifthChip;
        this.customSixthChip = customSixthChip;
        this.customSeventchChip = customSeventchChip;
        this.customEightChip = customEightChip;
        this.customNinthChip = customNinthChip;
        this.customTenthChip = customTenthChip;
        this.customEleventhChip = customEleventhChip;
        this.customTwelvethChip = customTwelvethChip;
        this.customThirteenthChip = customThirteenthChip;
        this.customForthteenthChip = customForthteenthChip;
        this.customFifthteenthChip = customFifthteenthChip;
        this.customSixthteenthChip = customSixthteenthChip;
        this.cardView = cardView;
        this.inputLayout = inputLayout;
        this.formFrameLayout = formFrameLayout;
        this.formFlexboxLayout = formFlexboxLayout;
        this.group1 = group1;
        this.group2 = group2;
        this.group3 = group3;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.img5 = img5;
        this.img6 = img6;
        this.img7 = img7;
        this.img8 = img8;
        this.img9 = img9;
        this.img10 = img10;
        this.img11 = img11;
        this.img12 = img12;
        this.img13 = img13;
        this.img14 = img14;
        this.img15 = img15;
        this.img16 = img16;
        this.formConstraintLayout = formConstraintLayout;
        this.formLinearLayout = formLinearLayout;
        this.mainLayout1 = mainLayout1;
        this.mainLayout2 = mainLayout2;
        this.mainLayout3 = mainLayout3;
        this.mainLayout4 = mainLayout4;
        this.mainLayout5 = mainLayout5;
        this.mainLayout6 = mainLayout6;
        this.mainLayout7 = mainLayout7;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        // radioButton1 through radioButton5 receive whatever bind found under the radio_* ids, in
        // the order listed at the field declarations, not views found under ids named radioButton1
        // to radioButton5.
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.radioButton5 = radioButton5;
        this.radioGroup = radioGroup;
        this.sliderStart = sliderStart;
        this.sliderEnd = sliderEnd;
        // Twenty-four TextView assignments in numeric order. Because they all share one type, only
        // the consistent ordering across the field list, the parameter list and bind's argument
        // list keeps addCarMainLayoutTvN tied to the view with id addCarMainLayoutTvN.
        this.addCarMainLayoutTv1 = addCarMainLayoutTv1;
        this.addCarMainLayoutTv2 = addCarMainLayoutTv2;
        this.addCarMainLayoutTv3 = addCarMainLayoutTv3;
        this.addCarMainLayoutTv4 = addCarMainLayoutTv4;
        this.addCarMainLayoutTv5 = addCarMainLayoutTv5;
        this.addCarMainLayoutTv6 = addCarMainLayoutTv6;
        this.addCarMainLayoutTv7 = addCarMainLayoutTv7;
        this.addCarMainLayoutTv8 = addCarMainLayoutTv8;
        this.addCarMainLayoutTv9 = addCarMainLayoutTv9;
        this.addCarMainLayoutTv10 = addCarMainLayoutTv10;
        this.addCarMainLayoutTv11 = addCarMainLayoutTv11;
        this.addCarMainLayoutTv12 = addCarMainLayoutTv12;
        this.addCarMainLayoutTv13 = addCarMainLayoutTv13;
        this.addCarMainLayoutTv14 = addCarMainLayoutTv14;
        this.addCarMainLayoutTv15 = addCarMainLayoutTv15;
        this.addCarMainLayoutTv16 = addCarMainLayoutTv16;
        this.addCarMainLayoutTv17 = addCarMainLayoutTv17;
        this.addCarMainLayoutTv18 = addCarMainLayoutTv18;
        this.addCarMainLayoutTv19 = addCarMainLayoutTv19;
        this.addCarMainLayoutTv20 = addCarMainLayoutTv20;
        this.addCarMainLayoutTv21 = addCarMainLayoutTv21;
        this.addCarMainLayoutTv22 = addCarMainLayoutTv22;
        this.addCarMainLayoutTv23 = addCarMainLayoutTv23;
        this.addCarMainLayoutTv24 = addCarMainLayoutTv24;
        // The five divider views are stored with the base View type, matching their fields. These
        // are the last parameters of the constructor and the last arguments in bind's call.
        this.numberPlatePrefixDivider = numberPlatePrefixDivider;
        this.numberPlateSuffixDivider = numberPlateSuffixDivider;
        this.addCarTextDivider3 = addCarTextDivider3;
        this.addCarTextDivider4 = addCarTextDivider4;
        this.addCarTextDivider5 = addCarTextDivider5;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower return type NestedScrollView, so callers get
     * scroll-view methods without casting.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the same object that was passed to bind, not a copy or a newly inflated view.
        // Repeated calls return that one instance.
        return rootView;
    }

    /**
     * Creates the view tree for R.layout.filter_panel and binds it in one step. When
     * attachToParent is true, parent must be non-null, because the method calls parent.addView on
     * it. When attachToParent is false, parent may be null, and the new tree is returned detached
     * for the caller to place.
     */
    @NonNull
    public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot set to false, even when the caller asked to attach.
        // Passing parent still lets LayoutInflater build layout params suited to that parent for
        // the new root. The return value is then the inflated root itself rather than the parent,
        // which is the view bind needs.
        View root = inflater.inflate(R.layout.filter_panel, parent, false);
        // Attachment is done here by hand after inflation. It uses the layout params produced at
        // inflation time and adds the root as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional addView. If a required view is missing, the
        // NullPointerException from bind leaves inflate, and a root that was already added to
        // parent stays attached there.
        return bind(root);
    }

    /**
     * Binds an already inflated tree whose top view is rootView. It returns a binding only if
     * every required id resolves under rootView and rootView is a NestedScrollView. Otherwise it
     * throws, a NullPointerException for the first missing id or a ClassCastException for a root
     * of the wrong type, and never returns a partial binding.
     */
    @NonNull
    public static FilterPanelBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress and is updated just before each search. When a
        // lookup returns null, control skips every remaining nested check and reaches the throw
        // with id still holding the failed id. For example, if inputName and btnReset are found
        // but btnApply is not, id ends at R.id.btnApply and the message names btnApply.
        int id;
            id = R.id.inputName;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when nothing carries the id. Its generic result is cast at this
            // assignment. If the view with this id is of another class, a ClassCastException is
            // thrown here rather than a null being returned. If two views share an id, the first
            // match found in child order is used.
            MaterialAutoCompleteTextView inputName = ViewBindings.findChildViewById(rootView, R.id.inputName);
            if (inputName != null) {
                // The five buttons are checked one after another. Each check nests the rest of the
                // method inside it, so a missing button ends the lookups there and later ids are
                // never searched.
                id = R.id.btnReset;
                MaterialButton btnReset = ViewBindings.findChildViewById(rootView, R.id.btnReset);
                if (btnReset != null) {
                    id = R.id.btnApply;
                    MaterialButton btnApply = ViewBindings.findChildViewById(rootView, R.id.btnApply);
                    if (btnApply != null) {
                        id = R.id.btnCancel;
                        MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, R.id.btnCancel);
                        if (btnCancel != null) {
                            id = R.id.btnSelectCategories;
                            MaterialButton btnSelectCategories = ViewBindings.findChildViewById(rootView, R.id.btnSelectCategories);
                            if (btnSelectCategories != null) {
                                id = R.id.btnClearCategories;
                                MaterialButton btnClearCategories = ViewBindings.findChildViewById(rootView, R.id.btnClearCategories);
                                if (btnClearCategories != null) {
                                    // Both chip groups must exist before any chip is searched for.
                                    // Their order here decides that firstChipGroup is the one
                                    // reported when both are missing.
                                    id = R.id.firstChipGroup;
                                    ChipGroup firstChipGroup = ViewBindings.findChildViewById(rootView, R.id.firstChipGroup);
                                    if (firstChipGroup != null) {
                                        id = R.id.secondChipGroup;
                                        ChipGroup secondChipGroup = ViewBindings.findChildViewById(rootView, R.id.secondChipGroup);
                                        if (secondChipGroup != null) {
                                            // Sixteen chip lookups follow, first through
                                            // sixteenth. Each is a full search from rootView, so a
                                            // chip is found wherever it sits in the tree, not only
                                            // inside a chip group.
                                            id = R.id.customFirstChip;
                                            Chip customFirstChip = ViewBindings.findChildViewById(rootView, R.id.customFirstChip);
                                            if (customFirstChip != null) {
                                                id = R.id.customSecondChip;
                                                Chip customSecondChip = ViewBindings.findChildViewById(rootView, R.id.customSecondChip);
                                                if (customSecondChip != null) {
                                                    id = R.id.customThirdChip;
                                                    Chip customThirdChip = ViewBindings.findChildViewById(rootView, R.id.customThirdChip);
                                                    if (customThirdChip != null) {
                                                        id = R.id.customForthChip;
                                                        Chip customForthChip = ViewBindings.findChildViewById(rootView, R.id.customForthChip);
                                                        if (customForthChip != null) {
                                                            id = R.id.customFifthChip;
                                                            Chip customFifthChip = ViewBindings.findChildViewById(rootView, R.id.customFifthChip);
                                                            if (customFifthChip != null) {
                                                                id = R.id.customSixthChip;
                                                                Chip customSixthChip = ViewBindings.findChildViewById(rootView, R.id.customSixthChip);
                                                                if (customSixthChip != null) {
                                                                    id = R.id.customSeventchChip;
                                                                    Chip customSeventchChip = ViewBindings.findChildViewById(rootView, R.id.customSeventchChip);
                                                                    if (customSeventchChip != null) {
                                                                        id = R.id.customEightChip;
                                                                        Chip customEightChip = ViewBindings.findChildViewById(rootView, R.id.customEightChip);
                                                                        if (customEightChip != null) {
                                                                            id = R.id.customNinthChip;
                                                                            Chip customNinthChip = ViewBindings.findChildViewById(rootView, R.id.customNinthChip);
                                                                            if (customNinthChip != null) {
                                                                                id = R.id.customTenthChip;
                                                                                Chip customTenthChip = ViewBindings.findChildViewById(rootView, R.id.customTenthChip);
                                                                                if (customTenthChip != null) {
                                                                                    id = R.id.customEleventhChip;
                                                                                    Chip customEleventhChip = ViewBindings.findChildViewById(rootView, R.id.customEleventhChip);
                                                                                    if (customEleventhChip != null) {
                                                                                        id = R.id.customTwelvethChip;
                                                                                        Chip customTwelvethChip = ViewBindings.findChildViewById(rootView, R.id.customTwelvethChip);
                                                                                        if (customTwelvethChip != null) {
                                                                                            id = R.id.customThirteenthChip;
                                                                                            Chip customThirteenthChip = ViewBindings.findChildViewById(rootView, R.id.customThirteenthChip);
                                                                                            if (customThirteenthChip != null) {
                                                                                                id = R.id.customForthteenthChip;
                                                                                                Chip customForthteenthChip = ViewBindings.findChildViewById(rootView, R.id.customForthteenthChip);
                                                                                                if (customForthteenthChip != null) {
                                                                                                    id = R.id.customFifthteenthChip;
                                                                                                    Chip customFifthteenthChip = ViewBindings.findChildViewById(rootView, R.id.customFifthteenthChip);
                                                                                                    if (customFifthteenthChip != null) {
                                                                                                        id = R.id.customSixthteenthChip;
                                                                                                        Chip customSixthteenthChip = ViewBindings.findChildViewById(rootView, R.id.customSixthteenthChip);
                                                                                                        if (customSixthteenthChip != null) {
                                                                                                            // The card and the text input layout are searched
                                                                                                            // from rootView like every other view, not from each
                                                                                                            // other. A view nested inside the card is still
                                                                                                            // found by its own lookup.
                                                                                                            id = R.id.cardView;
                                                                                                            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
                                                                                                            if (cardView != null) {
                                                                                                                id = R.id.inputLayout;
                                                                                                                TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.inputLayout);
                                                                                                                if (inputLayout != null) {
                                                                                                                    id = R.id.formFrameLayout;
                                                                                                                    FrameLayout formFrameLayout = ViewBindings.findChildViewById(rootView, R.id.formFrameLayout);
                                                                                                                    if (formFrameLayout != null) {
                                                                                                                        // FlexboxLayout extends ViewGroup, so the same
                                                                                                                        // generic lookup and cast apply to it as to the
                                                                                                                        // framework layouts.
                                                                                                                        id = R.id.formFlexboxLayout;
                                                                                                                        FlexboxLayout formFlexboxLayout = ViewBindings.findChildViewById(rootView, R.id.formFlexboxLayout);
                                                                                                                        if (formFlexboxLayout != null) {
                                                                                                                            // Groups are found like ordinary views. The helper
                                                                                                                            // views they reference are separate entries with
                                                                                                                            // their own lookups, so a Group being present does
                                                                                                                            // not ensure those views exist.
                                                                                                                            id = R.id.group1;
                                                                                                                            Group group1 = ViewBindings.findChildViewById(rootView, R.id.group1);
                                                                                                                            if (group1 != null) {
                                                                                                                                id = R.id.group2;
                                                                                                                                Group group2 = ViewBindings.findChildViewById(rootView, R.id.group2);
                                                                                                                                if (group2 != null) {
                                                                                                                                    id = R.id.group3;
                                                                                                                                    Group group3 = ViewBindings.findChildViewById(rootView, R.id.group3);
                                                                                                                                    if (group3 != null) {
                                                                                                                                        // Sixteen ImageView lookups in numeric order. If
                                                                                                                                        // img3 and img7 are both missing, the exception
                                                                                                                                        // names img3, because the search stops at the first
                                                                                                                                        // null.
                                                                                                                                        id = R.id.img1;
                                                                                                                                        ImageView img1 = ViewBindings.findChildViewById(rootView, R.id.img1);
                                                                                                                                        if (img1 != null) {
                                                                                                                                            id = R.id.img2;
                                                                                                                                            ImageView img2 = ViewBindings.findChildViewById(rootView, R.id.img2);
                                                                                                                                            if (img2 != null) {
                                                                                                                                                id = R.id.img3;
                                                                                                                                                ImageView img3 = ViewBindings.findChildViewById(rootView, R.id.img3);
                                                                                                                                                if (img3 != null) {
                                                                                                                                                    id = R.id.img4;
                                                                                                                                                    ImageView img4 = ViewBindings.findChildViewById(rootView, R.id.img4);
                                                                                                                                                    if (img4 != null) {
                                                                                                                                                        id = R.id.img5;
                                                                                                                                                        ImageView img5 = ViewBindings.findChildViewById(rootView, R.id.img5);
                                                                                                                                                        if (img5 != null) {
                                                                                                                                                            id = R.id.img6;
                                                                                                                                                            ImageView img6 = ViewBindings.findChildViewById(rootView, R.id.img6);
                                                                                                                                                            if (img6 != null) {
                                                                                                                                                                id = R.id.img7;
                                                                                                                                                                ImageView img7 = ViewBindings.findChildViewById(rootView, R.id.img7);
                                                                                                                                                                if (img7 != null) {
                                                                                                                                                                    id = R.id.img8;
                                                                                                                                                                    ImageView img8 = ViewBindings.findChildViewById(rootView, R.id.img8);
                                                                                                                                                                    if (img8 != null) {
                                                                                                                                                                        id = R.id.img9;
                                                                                                                                                                        ImageView img9 = ViewBindings.findChildViewById(rootView, R.id.img9);
                                                                                                                                                                        if (img9 != null) {
                                                                                                                                                                            id = R.id.img10;
                                                                                                                                                                            ImageView img10 = ViewBindings.findChildViewById(rootView, R.id.img10);
                                                                                                                                                                            if (img10 != null) {
                                                                                                                                                                                id = R.id.img11;
                                                                                                                                                                                ImageView img11 = ViewBindings.findChildViewById(rootView, R.id.img11);
                                                                                                                                                                                if (img11 != null) {
                                                                                                                                                                                    id = R.id.img12;
                                                                                                                                                                                    ImageView img12 = ViewBindings.findChildViewById(rootView, R.id.img12);
                                                                                                                                                                                    if (img12 != null) {
                                                                                                                                                                                        id = R.id.img13;
                                                                                                                                                                                        ImageView img13 = ViewBindings.findChildViewById(rootView, R.id.img13);
                                                                                                                                                                                        if (img13 != null) {
                                                                                                                                                                                            id = R.id.img14;
                                                                                                                                                                                            ImageView img14 = ViewBindings.findChildViewById(rootView, R.id.img14);
                                                                                                                                                                                            if (img14 != null) {
                                                                                                                                                                                                id = R.id.img15;
                                                                                                                                                                                                ImageView img15 = ViewBindings.findChildViewById(rootView, R.id.img15);
                                                                                                                                                                                                if (img15 != null) {
                                                                                                                                                                                                    id = R.id.img16;
                                                                                                                                                                                                    ImageView img16 = ViewBindings.findChildViewById(rootView, R.id.img16);
                                                                                                                                                                                                    if (img16 != null) {
                                                                                                                                                                                                        // The form ConstraintLayout and LinearLayout are
                                                                                                                                                                                                        // checked before any mainLayout. That order decides
                                                                                                                                                                                                        // which id the error names when both kinds are
                                                                                                                                                                                                        // missing.
                                                                                                                                                                                                        id = R.id.formConstraintLayout;
                                                                                                                                                                                                        ConstraintLayout formConstraintLayout = ViewBindings.findChildViewById(rootView, R.id.formConstraintLayout);
                                                                                                                                                                                                        if (formConstraintLayout != null) {
                                                                                                                                                                                                            id = R.id.formLinearLayout;
                                                                                                                                                                                                            LinearLayout formLinearLayout = ViewBindings.findChildViewById(rootView, R.id.formLinearLayout);
                                                                                                                                                                                                            if (formLinearLayout != null) {
                                                                                                                                                                                                                // Seven ConstraintLayout lookups, mainLayout1
                                                                                                                                                                                                                // through mainLayout7. A view with one of these ids
                                                                                                                                                                                                                // that is not a ConstraintLayout fails with a
                                                                                                                                                                                                                // ClassCastException at its assignment, not with the
                                                                                                                                                                                                                // missing-view message.
                                                                                                                                                                                                                id = R.id.mainLayout1;
                                                                                                                                                                                                                ConstraintLayout mainLayout1 = ViewBindings.findChildViewById(rootView, R.id.mainLayout1);
                                                                                                                                                                                                                if (mainLayout1 != null) {
                                                                                                                                                                                                                    id = R.id.mainLayout2;
                                                                                                                                                                                                                    ConstraintLayout mainLayout2 = ViewBindings.findChildViewById(rootView, R.id.mainLayout2);
                                                                                                                                                                                                                    if (mainLayout2 != null) {
                                                                                                                                                                                                                        id = R.id.mainLayout3;
                                                                                                                                                                                                                        ConstraintLayout mainLayout3 = ViewBindings.findChildViewById(rootView, R.id.mainLayout3);
                                                                                                                                                                                                                        if (mainLayout3 != null) {
                                                                                                                                                                                                                            id = R.id.mainLayout4;
                                                                                                                                                                                                                            ConstraintLayout mainLayout4 = ViewBindings.findChildViewById(rootView, R.id.mainLayout4);
                                                                                                                                                                                                                            if (mainLayout4 != null) {
                                                                                                                                                                                                                                id = R.id.mainLayout5;
                                                                                                                                                                                                                                ConstraintLayout mainLayout5 = ViewBindings.findChildViewById(rootView, R.id.mainLayout5);
                                                                                                                                                                                                                                if (mainLayout5 != null) {
                                                                                                                                                                                                                                    id = R.id.mainLayout6;
                                                                                                                                                                                                                                    ConstraintLayout mainLayout6 = ViewBindings.findChildViewById(rootView, R.id.mainLayout6);
                                                                                                                                                                                                                                    if (mainLayout6 != null) {
                                                                                                                                                                                                                                        id = R.id.mainLayout7;
                                                                                                                                                                                                                                        ConstraintLayout mainLayout7 = ViewBindings.findChildViewById(rootView, R.id.mainLayout7);
                                                                                                                                                                                                                                        if (mainLayout7 != null) {
                                                                                                                                                                                                                                            // The two LinearLayouts come last among the layout
                                                                                                                                                                                                                                            // containers. A failure here means every earlier
                                                                                                                                                                                                                                            // container was already found.
                                                                                                                                                                                                                                            id = R.id.linearLayout1;
                                                                                                                                                                                                                                            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, R.id.linearLayout1);
                                                                                                                                                                                                                                            if (linearLayout1 != null) {
                                                                                                                                                                                                                                                id = R.id.linearLayout2;
                                                                                                                                                                                                                                                LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linearLayout2);
                                                                                                                                                                                                                                                if (linearLayout2 != null) {
                                                                                                                                                                                                                                                    // The radio buttons are searched by their radio_*
                                                                                                                                                                                                                                                    // ids but stored in variables numbered 1 to 5. The
                                                                                                                                                                                                                                                    // id written into the error message is the radio_*
                                                                                                                                                                                                                                                    // resource, so a report names ids such as
                                                                                                                                                                                                                                                    // radio_travelling_with_friends rather than
                                                                                                                                                                                                                                                    // radioButton4.
                                                                                                                                                                                                                                                    id = R.id.radio_traveling_single;
                                                                                                                                                                                                                                                    RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, R.id.radio_traveling_single);
                                                                                                                                                                                                                                                    if (radioButton1 != null) {
                                                                                                                                                                                                                                                        id = R.id.radio_travelling_with_couple;
                                                                                                                                                                                                                                                        RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, R.id.radio_travelling_with_couple);
                                                                                                                                                                                                                                                        if (radioButton2 != null) {
                                                                                                                                                                                                                                                            id = R.id.radio_travelling_with_family;
                                                                                                                                                                                                                                                            RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, R.id.radio_travelling_with_family);
                                                                                                                                                                                                                                                            if (radioButton3 != null) {
                                                                                                                                                                                                                                                                id = R.id.radio_travelling_with_friends;
                                                                                                                                                                                                                                                                RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, R.id.radio_travelling_with_friends);
                                                                                                                                                                                                                                                                if (radioButton4 != null) {
                                                                                                                                                                                                                                                                    id = R.id.radio_travelling_with_family_and_friends;
                                                                                                                                                                                                                                                                    RadioButton radioButton5 = ViewBindings.findChildViewById(rootView, R.id.radio_travelling_with_family_and_friends);
                                                                                                                                                                                                                                                                    if (radioButton5 != null) {
                                                                                                                                                                                                                                                                        // The RadioGroup is looked up after its buttons. So
                                                                                                                                                                                                                                                                        // when a layout lacks both a button and the group,
                                                                                                                                                                                                                                                                        // the error names the button.
                                                                                                                                                                                                                                                                        id = R.id.radio_group;
                                                                                                                                                                                                                                                                        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, R.id.radio_group);
                                                                                                                                                                                                                                                                        if (radioGroup != null) {
                                                                                                                                                                                                                                                                            // Both sliders are required and are found
                                                                                                                                                                                                                                                                            // independently. Neither is checked against the
                                                                                                                                                                                                                                                                            // other, and their values are not read here.
                                                                                                                                                                                                                                                                            id = R.id.sliderStart;
                                                                                                                                                                                                                                                                            Slider sliderStart = ViewBindings.findChildViewById(rootView, R.id.sliderStart);
                                                                                                                                                                                                                                                                            if (sliderStart != null) {
                                                                                                                                                                                                                                                                                id = R.id.sliderEnd;
                                                                                                                                                                                                                                                                                Slider sliderEnd = ViewBindings.findChildViewById(rootView, R.id.sliderEnd);
                                                                                                                                                                                                                                                                                if (sliderEnd != null) {
                                                                                                                                                                                                                                                                                    // Twenty-four TextView lookups in numeric order. A
                                                                                                                                                                                                                                                                                    // view with one of these ids that is some TextView
                                                                                                                                                                                                                                                                                    // subclass, such as a Button, still satisfies the
                                                                                                                                                                                                                                                                                    // assignment.
                                                                                                                                                                                                                                                                                    id = R.id.addCarMainLayoutTv1;
                                                                                                                                                                                                                                                                                    TextView addCarMainLayoutTv1 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv1);
                                                                                                                                                                                                                                                                                    if (addCarMainLayoutTv1 != null) {
                                                                                                                                                                                                                                                                                        id = R.id.addCarMainLayoutTv2;
                                                                                                                                                                                                                                                                                        TextView addCarMainLayoutTv2 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv2);
                                                                                                                                                                                                                                                                                        if (addCarMainLayoutTv2 != null) {
                                                                                                                                                                                                                                                                                            id = R.id.addCarMainLayoutTv3;
                                                                                                                                                                                                                                                                                            TextView addCarMainLayoutTv3 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv3);
                                                                                                                                                                                                                                                                                            if (addCarMainLayoutTv3 != null) {
                                                                                                                                                                                                                                                                                                id = R.id.addCarMainLayoutTv4;
                                                                                                                                                                                                                                                                                                TextView addCarMainLayoutTv4 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv4);
                                                                                                                                                                                                                                                                                                if (addCarMainLayoutTv4 != null) {
                                                                                                                                                                                                                                                                                                    id = R.id.addCarMainLayoutTv5;
                                                                                                                                                                                                                                                                                                    TextView addCarMainLayoutTv5 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv5);
                                                                                                                                                                                                                                                                                                    if (addCarMainLayoutTv5 != null) {
                                                                                                                                                                                                                                                                                                        id = R.id.addCarMainLayoutTv6;
                                                                                                                                                                                                                                                                                                        TextView addCarMainLayoutTv6 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv6);
                                                                                                                                                                                                                                                                                                        if (addCarMainLayoutTv6 != null) {
                                                                                                                                                                                                                                                                                                            id = R.id.addCarMainLayoutTv7;
                                                                                                                                                                                                                                                                                                            TextView addCarMainLayoutTv7 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv7);
                                                                                                                                                                                                                                                                                                            if (addCarMainLayoutTv7 != null) {
                                                                                                                                                                                                                                                                                                                id = R.id.addCarMainLayoutTv8;
                                                                                                                                                                                                                                                                                                                TextView addCarMainLayoutTv8 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv8);
                                                                                                                                                                                                                                                                                                                if (addCarMainLayoutTv8 != null) {
                                                                                                                                                                                                                                                                                                                    id = R.id.addCarMainLayoutTv9;
                                                                                                                                                                                                                                                                                                                    TextView addCarMainLayoutTv9 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv9);
                                                                                                                                                                                                                                                                                                                    if (addCarMainLayoutTv9 != null) {
                                                                                                                                                                                                                                                                                                                        id = R.id.addCarMainLayoutTv10;
                                                                                                                                                                                                                                                                                                                        TextView addCarMainLayoutTv10 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv10);
                                                                                                                                                                                                                                                                                                                        if (addCarMainLayoutTv10 != null) {
                                                                                                                                                                                                                                                                                                                            id = R.id.addCarMainLayoutTv11;
                                                                                                                                                                                                                                                                                                                            TextView addCarMainLayoutTv11 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv11);
                                                                                                                                                                                                                                                                                                                            if (addCarMainLayoutTv11 != null) {
                                                                                                                                                                                                                                                                                                                                id = R.id.addCarMainLayoutTv12;
                                                                                                                                                                                                                                                                                                                                TextView addCarMainLayoutTv12 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv12);
                                                                                                                                                                                                                                                                                                                                if (addCarMainLayoutTv12 != null) {
                                                                                                                                                                                                                                                                                                                                    id = R.id.addCarMainLayoutTv13;
                                                                                                                                                                                                                                                                                                                                    TextView addCarMainLayoutTv13 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv13);
                                                                                                                                                                                                                                                                                                                                    if (addCarMainLayoutTv13 != null) {
                                                                                                                                                                                                                                                                                                                                        id = R.id.addCarMainLayoutTv14;
                                                                                                                                                                                                                                                                                                                                        TextView addCarMainLayoutTv14 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv14);
                                                                                                                                                                                                                                                                                                                                        if (addCarMainLayoutTv14 != null) {
                                                                                                                                                                                                                                                                                                                                            id = R.id.addCarMainLayoutTv15;
                                                                                                                                                                                                                                                                                                                                            TextView addCarMainLayoutTv15 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv15);
                                                                                                                                                                                                                                                                                                                                            if (addCarMainLayoutTv15 != null) {
                                                                                                                                                                                                                                                                                                                                                id = R.id.addCarMainLayoutTv16;
                                                                                                                                                                                                                                                                                                                                                TextView addCarMainLayoutTv16 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv16);
                                                                                                                                                                                                                                                                                                                                                if (addCarMainLayoutTv16 != null) {
                                                                                                                                                                                                                                                                                                                                                    id = R.id.addCarMainLayoutTv17;
                                                                                                                                                                                                                                                                                                                                                    TextView addCarMainLayoutTv17 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv17);
                                                                                                                                                                                                                                                                                                                                                    if (addCarMainLayoutTv17 != null) {
                                                                                                                                                                                                                                                                                                                                                        id = R.id.addCarMainLayoutTv18;
                                                                                                                                                                                                                                                                                                                                                        TextView addCarMainLayoutTv18 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv18);
                                                                                                                                                                                                                                                                                                                                                        if (addCarMainLayoutTv18 != null) {
                                                                                                                                                                                                                                                                                                                                                            id = R.id.addCarMainLayoutTv19;
                                                                                                                                                                                                                                                                                                                                                            TextView addCarMainLayoutTv19 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv19);
                                                                                                                                                                                                                                                                                                                                                            if (addCarMainLayoutTv19 != null) {
                                                                                                                                                                                                                                                                                                                                                                id = R.id.addCarMainLayoutTv20;
                                                                                                                                                                                                                                                                                                                                                                TextView addCarMainLayoutTv20 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv20);
                                                                                                                                                                                                                                                                                                                                                                if (addCarMainLayoutTv20 != null) {
                                                                                                                                                                                                                                                                                                                                                                    id = R.id.addCarMainLayoutTv21;
                                                                                                                                                                                                                                                                                                                                                                    TextView addCarMainLayoutTv21 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv21);
                                                                                                                                                                                                                                                                                                                                                                    if (addCarMainLayoutTv21 != null) {
                                                                                                                                                                                                                                                                                                                                                                        id = R.id.addCarMainLayoutTv22;
                                                                                                                                                                                                                                                                                                                                                                        TextView addCarMainLayoutTv22 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv22);
                                                                                                                                                                                                                                                                                                                                                                        if (addCarMainLayoutTv22 != null) {
                                                                                                                                                                                                                                                                                                                                                                            id = R.id.addCarMainLayoutTv23;
                                                                                                                                                                                                                                                                                                                                                                            TextView addCarMainLayoutTv23 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv23);
                                                                                                                                                                                                                                                                                                                                                                            if (addCarMainLayoutTv23 != null) {
                                                                                                                                                                                                                                                                                                                                                                                id = R.id.addCarMainLayoutTv24;
                                                                                                                                                                                                                                                                                                                                                                                TextView addCarMainLayoutTv24 = ViewBindings.findChildViewById(rootView, R.id.addCarMainLayoutTv24);
                                                                                                                                                                                                                                                                                                                                                                                if (addCarMainLayoutTv24 != null) {
                                                                                                                                                                                                                                                                                                                                                                                    // The five dividers are looked up as plain View, so
                                                                                                                                                                                                                                                                                                                                                                                    // any widget with these ids passes. These are the
                                                                                                                                                                                                                                                                                                                                                                                    // final lookups before construction.
                                                                                                                                                                                                                                                                                                                                                                                    id = R.id.numberPlatePrefixDivider;
                                                                                                                                                                                                                                                                                                                                                                                    View numberPlatePrefixDivider = ViewBindings.findChildViewById(rootView, R.id.numberPlatePrefixDivider);
                                                                                                                                                                                                                                                                                                                                                                                    if (numberPlatePrefixDivider != null) {
                                                                                                                                                                                                                                                                                                                                                                                        id = R.id.numberPlateSuffixDivider;
                                                                                                                                                                                                                                                                                                                                                                                        View numberPlateSuffixDivider = ViewBindings.findChildViewById(rootView, R.id.numberPlateSuffixDivider);
                                                                                                                                                                                                                                                                                                                                                                                        if (numberPlateSuffixDivider != null) {
                                                                                                                                                                                                                                                                                                                                                                                            id = R.id.addCarTextDivider3;
                                                                                                                                                                                                                                                                                                                                                                                            View addCarTextDivider3 = ViewBindings.findChildViewById(rootView, R.id.addCarTextDivider3);
                                                                                                                                                                                                                                                                                                                                                                                            if (addCarTextDivider3 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                id = R.id.addCarTextDivider4;
                                                                                                                                                                                                                                                                                                                                                                                                View addCarTextDivider4 = ViewBindings.findChildViewById(rootView, R.id.addCarTextDivider4);
                                                                                                                                                                                                                                                                                                                                                                                                if (addCarTextDivider4 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                    id = R.id.addCarTextDivider5;
                                                                                                                                                                                                                                                                                                                                                                                                    View addCarTextDivider5 = ViewBindings.findChildViewById(rootView, R.id.addCarTextDivider5);
                                                                                                                                                                                                                                                                                                                                                                                                    if (addCarTextDivider5 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                        // Reached only when all the lookups above returned
                                                                                                                                                                                                                                                                                                                                                                                                        // non-null. The cast of rootView to NestedScrollView
                                                                                                                                                                                                                                                                                                                                                                                                        // happens only here, so a root of the wrong type is
                                                                                                                                                                                                                                                                                                                                                                                                        // detected only after every id has been found. The
                                                                                                                                                                                                                                                                                                                                                                                                        // arguments must stay in the constructor's parameter
                                                                                                                                                                                                                                                                                                                                                                                                        // order, because same-typed neighbours would
                                                                                                                                                                                                                                                                                                                                                                                                        // otherwise swap silently.
                                                                                                                                                                                                                                                                                                                                                                                                        return new FilterPanelBinding((NestedScrollView) rootView, inputName, btnReset, btnApply, btnCancel, btnSelectCategories, btnClearCategories, firstChipGroup, secondChipGroup, customFirstChip, customSecondChip, customThirdChip, customForthChip, customFifthChip, customSixthChip, customSeventchChip, customEightChip, customNinthChip, customTenthChip, customEleventhChip, customTwelvethChip, customThirteenthChip, customForthteenthChip, customFifthteenthChip, customSixthteenthChip, cardView, inputLayout, formFrameLayout, formFlexboxLayout, group1, group2, group3, img1, img2, img3, img4, img5, img6, img7, img8, img9, img10, img11, img12, img13, img14, img15, img16, formConstraintLayout, formLinearLayout, mainLayout1, mainLayout2, mainLayout3, mainLayout4, mainLayout5, mainLayout6, mainLayout7, linearLayout1, linearLayout2, radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioGroup, sliderStart, sliderEnd, addCarMainLayoutTv1, addCarMainLayoutTv2, addCarMainLayoutTv3, addCarMainLayoutTv4, addCarMainLayoutTv5, addCarMainLayoutTv6, addCarMainLayoutTv7, addCarMainLayoutTv8, addCarMainLayoutTv9, addCarMainLayoutTv10, addCarMainLayoutTv11, addCarMainLayoutTv12, addCarMainLayoutTv13, addCarMainLayoutTv14, addCarMainLayoutTv15, addCarMainLayoutTv16, addCarMainLayoutTv17, addCarMainLayoutTv18, addCarMainLayoutTv19, addCarMainLayoutTv20, addCarMainLayoutTv21, addCarMainLayoutTv22, addCarMainLayoutTv23, addCarMainLayoutTv24, numberPlatePrefixDivider, numberPlateSuffixDivider, addCarTextDivider3, addCarTextDivider4, addCarTextDivider5);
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
        // Reached when any lookup returned null. getResourceName turns the stored id into text of
        // the form package:id/btnApply, so the message names the first view missing from the tree
        // rather than a bare number. The same id is never reported twice, because the search stops
        // at the first failure.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
