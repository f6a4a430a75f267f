/*
 * Holds typed references to the views of one card layout whose root is a MaterialCardView. inflate
 * creates the layout from a resource ID and passes its root to bind, and bind can also be called
 * on a view inflated elsewhere. bind looks up each of the 44 required child views in a fixed order
 * and builds the binding only after every lookup has returned a view. The first missing ID ends
 * the search with a NullPointerException naming that resource. All references are final, so a
 * binding keeps pointing at the views that were present when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the detail card layout. */
public final class DetailCardBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as a MaterialCardView rather
     * than a plain View, so callers get card methods without casting.
     */
    private final com.google.android.material.card.MaterialCardView rootView;
    /**
     * Set from the view with ID 2131427948 inside the card. Like every public field here, it is
     * final and non-null once a binding exists, because bind throws rather than leave any lookup
     * unfilled.
     */
    public final ConstraintLayout headerLayout;
    /**
     * Found second in bind, right after headerLayout. If the header is missing, the search stops
     * before this lookup runs, so this view's absence is not reported in that case.
     */
    public final FrameLayout frameLayout;
    /**
     * The fourteen image fields are filled from fourteen distinct IDs in the order declared here.
     * The ordinal names mark their position in that lookup order; nothing in this class ties them
     * to a place on screen.
     */
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final ImageView sixthImage;
    public final ImageView seventhImage;
    public final ImageView eighthImage;
    public final ImageView ninthImage;
    public final ImageView tenthImage;
    public final ImageView eleventhImage;
    public final ImageView twelfthImage;
    public final ImageView thirteenthImage;
    public final ImageView fourteenthImage;
    /**
     * The row fields are LinearLayouts. The first ten are looked up one after another, and the
     * eleventh only after footerLayout, matching the field order.
     */
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final LinearLayout fifthRow;
    public final LinearLayout sixthRow;
    public final LinearLayout seventhRow;
    public final LinearLayout eighthRow;
    public final LinearLayout ninthRow;
    public final LinearLayout tenthRow;
    /**
     * Looked up between tenthRow and eleventhRow. If it is missing, neither the row after it nor
     * any text view is looked up.
     */
    public final ConstraintLayout footerLayout;
    public final LinearLayout eleventhRow;
    /**
     * Sixteen text fields make up the last group bind resolves. A failure anywhere earlier means
     * none of them is looked up at all.
     */
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;
    public final TextView eighthText;
    public final TextView ninthText;
    public final TextView tenthText;
    public final TextView eleventhText;
    public final TextView twelfthText;
    public final TextView thirteenthText;
    public final TextView fourteenthText;
    public final TextView fifteenthText;
    public final TextView sixteenthText;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The constructor checks nothing and only stores references. Many parameters share a
     * type, so a swapped argument in bind would still compile and would silently store the wrong
     * view in a field.
     */
    private DetailCardBinding(com.google.android.material.card.MaterialCardView rootView,
                              ConstraintLayout headerLayout, FrameLayout frameLayout,
                              ImageView firstImage, ImageView secondImage,
                              ImageView thirdImage, ImageView fourthImage,
                              ImageView fifthImage, ImageView sixthImage,
                              ImageView seventhImage, ImageView eighthImage,
                              ImageView ninthImage, ImageView tenthImage,
                              ImageView eleventhImage, ImageView twelfthImage,
                              ImageView thirteenthImage, ImageView fourteenthImage,
                              LinearLayout firstRow, LinearLayout secondRow,
                              LinearLayout thirdRow, LinearLayout fourthRow,
                              LinearLayout fifthRow, LinearLayout sixthRow,
                              LinearLayout seventhRow, LinearLayout eighthRow,
                              LinearLayout ninthRow, LinearLayout tenthRow,
                              ConstraintLayout footerLayout, LinearLayout eleventhRow,
                              TextView firstText, TextView secondText, TextView thirdText,
                              TextView fourthText, TextView fifthText, TextView sixthText,
                              TextView seventhText, TextView eighthText, TextView ninthText,
                              TextView tenthText, TextView eleventhText, TextView twelfthText,
                              TextView thirteenthText, TextView fourteenthText,
                              TextView fifteenthText, TextView sixteenthText) {
        // This is the same object bind received, cast to the card type, not a view found by ID.
        this.rootView = rootView;
        // Each public field is final, so after construction a binding cannot be pointed at other
        // views; binding a new hierarchy means calling bind again.
        this.headerLayout = headerLayout;
        this.frameLayout = frameLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.eighthImage = eighthImage;
        this.ninthImage = ninthImage;
        this.tenthImage = tenthImage;
        this.eleventhImage = eleventhImage;
        this.twelfthImage = twelfthImage;
        this.thirteenthImage = thirteenthImage;
        this.fourteenthImage = fourteenthImage;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.eighthRow = eighthRow;
        this.ninthRow = ninthRow;
        this.tenthRow = tenthRow;
        // Assignments match by name, so their order here has no effect. Only the parameter order
        // must agree with the argument order in bind.
        this.footerLayout = footerLayout;
        this.eleventhRow = eleventhRow;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.twelfthText = twelfthText;
        this.thirteenthText = thirteenthText;
        this.fourteenthText = fourteenthText;
        this.fifteenthText = fifteenthText;
        this.sixteenthText = sixteenthText;
    }

    /**
     * Uses Java's covariant return on the ViewBinding override to give the narrower card type.
     * Repeated calls return the same instance.
     */
    @Override
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates the card layout and binds it in one step. When attachToParent is true, parent must
     * be non-null because addView is called on it directly. The result is bound either way.
     */
    public static DetailCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params for the
        // card from parent, while the returned View stays the card itself. With attachToRoot true,
        // inflate would return parent, and bind would then treat parent as the card.
        View root = inflater.inflate(2131624059, parent, false);
        if (attachToParent) {
            // addView with no params argument keeps the layout params the view already carries,
            // here the ones LayoutInflater built from parent.
            parent.addView(root);
        }
        // Binding runs after attachment, so if a required view is missing, the card is already in
        // parent when the NullPointerException is thrown.
        return bind(root);
    }

    /**
     * Resolves each required child of view by ID, with one null check per lookup, so the
     * constructor is reached only when all 44 are present. It returns a new binding on every call,
     * so two calls on one view give two objects that share the same views.
     */
    public static DetailCardBinding bind(View view) {
        // Declared outside the nested checks and overwritten just before each lookup. After a
        // failed lookup it still holds the ID that failed, which is what the final throw reports.
        int id;
        // The lookups run in the same order as the constructor parameters and the field
        // declarations, which makes the long argument list at the end easy to check against both.
        id = 2131427948;
        // ViewBindings.findChildViewById returns null when no view with this ID is found under
        // view. Because its return type is generic, a view of another class under this ID fails
        // with ClassCastException at this assignment instead of returning null.
        ConstraintLayout headerLayout = ViewBindings.findChildViewById(view, id);
        // None of the nested tests has an else branch. A null at any depth skips everything inside
        // it and falls through all the closing braces straight to the throw at the end.
        if (headerLayout != null) {
            // Runs only when headerLayout was found. When both views are absent, the message names
            // the header's ID, never the frame's.
            id = 2131428339;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                // Worked case: if firstImage is missing, id was just set to 2131428538, the test
                // below fails, and the throw reports the resource name for 2131428538. frameLayout
                // and headerLayout were found, but those local references are discarded.
                id = 2131428538;
                ImageView firstImage = ViewBindings.findChildViewById(view, id);
                if (firstImage != null) {
                    id = 2131428542;
                    ImageView secondImage = ViewBindings.findChildViewById(view, id);
                    if (secondImage != null) {
                        id = 2131428566;
                        ImageView thirdImage = ViewBindings.findChildViewById(view, id);
                        if (thirdImage != null) {
                            id = 2131428573;
                            ImageView fourthImage = ViewBindings.findChildViewById(view, id);
                            if (fourthImage != null) {
                                // Each lookup is independent of the others; the nesting only
                                // orders them. Reordering steps changes which missing view is
                                // reported first, but not which hierarchies bind accepts.
                                id = 2131428609;
                                ImageView fifthImage = ViewBindings.findChildViewById(view, id);
                                if (fifthImage != null) {
                                    id = 2131428619;
                                    ImageView sixthImage = ViewBindings.findChildViewById(view, id);
                                    if (sixthImage != null) {
                                        // The ID is set right before its lookup. If a step's
                                        // assignment and lookup fall out of step, the error
                                        // message names the wrong resource.
                                        id = 2131428620;
                                        ImageView seventhImage = ViewBindings.findChildViewById(view, id);
                                        if (seventhImage != null) {
                                            id = 2131428624;
                                            ImageView eighthImage = ViewBindings.findChildViewById(view, id);
                                            if (eighthImage != null) {
                                                id = 2131428632;
                                                ImageView ninthImage = ViewBindings.findChildViewById(view, id);
                                                if (ninthImage != null) {
                                                    id = 2131428633;
                                                    ImageView tenthImage = ViewBindings.findChildViewById(view, id);
                                                    if (tenthImage != null) {
                                                        id = 2131428634;
                                                        ImageView eleventhImage = ViewBindings.findChildViewById(view, id);
                                                        if (eleventhImage != null) {
                                                            id = 2131428635;
                                                            ImageView twelfthImage = ViewBindings.findChildViewById(view, id);
                                                            if (twelfthImage != null) {
                                                                // By this depth, twelve earlier image lookups have
                                                                // succeeded. The same pattern of setting id, looking
                                                                // up and testing for null repeats to the end.
                                                                id = 2131428649;
                                                                ImageView thirteenthImage = ViewBindings.findChildViewById(view, id);
                                                                if (thirteenthImage != null) {
                                                                    id = 2131428678;
                                                                    ImageView fourteenthImage = ViewBindings.findChildViewById(view, id);
                                                                    if (fourteenthImage != null) {
                                                                        // First row lookup, reached only after all fourteen
                                                                        // images were found.
                                                                        id = 2131428802;
                                                                        LinearLayout firstRow = ViewBindings.findChildViewById(view, id);
                                                                        if (firstRow != null) {
                                                                            id = 2131428806;
                                                                            LinearLayout secondRow = ViewBindings.findChildViewById(view, id);
                                                                            if (secondRow != null) {
                                                                                id = 2131428866;
                                                                                LinearLayout thirdRow = ViewBindings.findChildViewById(view, id);
                                                                                if (thirdRow != null) {
                                                                                    id = 2131428873;
                                                                                    LinearLayout fourthRow = ViewBindings.findChildViewById(view, id);
                                                                                    if (fourthRow != null) {
                                                                                        id = 2131428887;
                                                                                        LinearLayout fifthRow = ViewBindings.findChildViewById(view, id);
                                                                                        if (fifthRow != null) {
                                                                                            id = 2131428897;
                                                                                            LinearLayout sixthRow = ViewBindings.findChildViewById(view, id);
                                                                                            if (sixthRow != null) {
                                                                                                id = 2131428911;
                                                                                                LinearLayout seventhRow = ViewBindings.findChildViewById(view, id);
                                                                                                if (seventhRow != null) {
                                                                                                    id = 2131428939;
                                                                                                    LinearLayout eighthRow = ViewBindings.findChildViewById(view, id);
                                                                                                    if (eighthRow != null) {
                                                                                                        id = 2131428947;
                                                                                                        LinearLayout ninthRow = ViewBindings.findChildViewById(view, id);
                                                                                                        if (ninthRow != null) {
                                                                                                            id = 2131428969;
                                                                                                            LinearLayout tenthRow = ViewBindings.findChildViewById(view, id);
                                                                                                            if (tenthRow != null) {
                                                                                                                // footerLayout is read here, between tenthRow and
                                                                                                                // eleventhRow, the same place it holds among the
                                                                                                                // constructor parameters.
                                                                                                                id = 2131428997;
                                                                                                                ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                if (footerLayout != null) {
                                                                                                                    id = 2131429028;
                                                                                                                    LinearLayout eleventhRow = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (eleventhRow != null) {
                                                                                                                        // Text lookups begin here, and sixteen more nested
                                                                                                                        // levels follow. In total, bind performs up to 44
                                                                                                                        // lookups and creates at most one binding.
                                                                                                                        id = 2131429774;
                                                                                                                        TextView firstText = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (firstText != null) {
                                                                                                                            id = 2131429820;
                                                                                                                            TextView secondText = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (secondText != null) {
                                                                                                                                id = 2131429898;
                                                                                                                                TextView thirdText = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (thirdText != null) {
                                                                                                                                    id = 2131429899;
                                                                                                                                    TextView fourthText = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (fourthText != null) {
                                                                                                                                        id = 2131429900;
                                                                                                                                        TextView fifthText = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (fifthText != null) {
                                                                                                                                            id = 2131429905;
                                                                                                                                            TextView sixthText = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (sixthText != null) {
                                                                                                                                                id = 2131429919;
                                                                                                                                                TextView seventhText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (seventhText != null) {
                                                                                                                                                    id = 2131429936;
                                                                                                                                                    TextView eighthText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (eighthText != null) {
                                                                                                                                                        id = 2131429992;
                                                                                                                                                        TextView ninthText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (ninthText != null) {
                                                                                                                                                            id = 2131430015;
                                                                                                                                                            TextView tenthText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (tenthText != null) {
                                                                                                                                                                id = 2131430073;
                                                                                                                                                                TextView eleventhText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (eleventhText != null) {
                                                                                                                                                                    id = 2131430107;
                                                                                                                                                                    TextView twelfthText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (twelfthText != null) {
                                                                                                                                                                        id = 2131430201;
                                                                                                                                                                        TextView thirteenthText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (thirteenthText != null) {
                                                                                                                                                                            id = 2131430275;
                                                                                                                                                                            TextView fourteenthText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (fourteenthText != null) {
                                                                                                                                                                                id = 2131430285;
                                                                                                                                                                                TextView fifteenthText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (fifteenthText != null) {
                                                                                                                                                                                    // Last required view. Only when this one is found
                                                                                                                                                                                    // does execution reach the constructor.
                                                                                                                                                                                    id = 2131430287;
                                                                                                                                                                                    TextView sixteenthText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    // If this test fails, id holds 2131430287 and the
                                                                                                                                                                                    // throw below names that resource.
                                                                                                                                                                                    if (sixteenthText != null) {
                                                                                                                                                                                        // The cast to MaterialCardView happens only after
                                                                                                                                                                                        // all children are found. A root of another type
                                                                                                                                                                                        // therefore fails with ClassCastException rather
                                                                                                                                                                                        // than the missing-view message, and only for
                                                                                                                                                                                        // hierarchies that contain every required ID.
                                                                                                                                                                                        return new DetailCardBinding((com.google.android.material.card.MaterialCardView) view,
                                                                                                                                                                                                headerLayout, frameLayout, firstImage, secondImage,
                                                                                                                                                                                                thirdImage, fourthImage, fifthImage, sixthImage,
                                                                                                                                                                                                seventhImage, eighthImage, ninthImage, tenthImage,
                                                                                                                                                                                                eleventhImage, twelfthImage, thirteenthImage,
                                                                                                                                                                                                fourteenthImage, firstRow, secondRow, thirdRow,
                                                                                                                                                                                                fourthRow, fifthRow, sixthRow, seventhRow, eighthRow,
                                                                                                                                                                                                ninthRow, tenthRow, footerLayout, eleventhRow,
                                                                                                                                                                                                firstText, secondText, thirdText, fourthText,
                                                                                                                                                                                                fifthText, sixthText, seventhText, eighthText,
                                                                                                                                                                                                ninthText, tenthText, eleventhText, twelfthText,
                                                                                                                                                                                                thirteenthText, fourteenthText, fifteenthText,
                                                                                                                                                                                                sixteenthText);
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
        // Reached only after some lookup returned null. getResourceName turns id into its resource
        // name for the message, and itself throws Resources.NotFoundException if id is not a valid
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(
                                        id)));
    }
}
