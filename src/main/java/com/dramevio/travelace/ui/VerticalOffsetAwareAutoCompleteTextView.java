/*
 * Moves the autocomplete dropdown above its parent view when the visible window area below the
 * parent is shorter than the dropdown. The offset is recomputed from the parent's current
 * on-screen position each time the dropdown is shown.
 */
package com.dramevio.travelace.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public class VerticalOffsetAwareAutoCompleteTextView extends MaterialAutoCompleteTextView {
    public VerticalOffsetAwareAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private int computeDropDownOffset(View view) {
        Rect visibleDisplayFrame = new Rect();
        view.getWindowVisibleDisplayFrame(visibleDisplayFrame);
        int screenHeight = view.getContext().getResources().getDisplayMetrics().heightPixels;
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        // Space is measured from the parent's bottom edge on screen to the bottom of the visible
        // display frame.
        int availableSpaceBelow = visibleDisplayFrame.bottom - (viewLocation[1] + view.getHeight());
        int dropDownHeight = getDropDownHeight();

        if (availableSpaceBelow < dropDownHeight) {
            // Shifts the dropdown up by its own height plus the parent's height; for example, a
            // 300px dropdown under a 100px parent gives an offset of -400.
            return -dropDownHeight - view.getHeight();
        } else return 0;
    }

    @Override
    public void showDropDown() {
        View parentView = (View) getParent();
        setDropDownVerticalOffset(computeDropDownOffset(parentView));
        super.showDropDown();
    }
}
