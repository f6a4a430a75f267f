/*
 * Supplies grid layout-animation parameters for RecyclerView children so a
 * GridLayoutAnimationController can stagger them by row and column. When both an adapter and a
 * GridLayoutManager are set, each child's row and column come from its index counted back from the
 * last child. Otherwise the default RecyclerView behaviour is used.
 */
package com.dramevio.travelace.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AnimatedGridRecyclerView extends RecyclerView {

    public AnimatedGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index,
                                                   int count) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();

        if (adapter != null && layoutManager instanceof GridLayoutManager) {
            // Reuses parameters already attached to the child's layout params and creates and
            // stores them only on first use, so later passes update the same object.
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters)
                    params.layoutAnimationParameters;

            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            animationParams.count = count;
            animationParams.index = index;
            final int columns = ((GridLayoutManager) layoutManager).getSpanCount();
            animationParams.columnsCount = columns;
            // Ceiling division, so a partly filled row still counts: count 7 with 3 columns gives
            // (7 + 2) / 3 = 3 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Positions are counted from the last item so the grid animates from the bottom-right corner
            final int invertedIndex = count - 1 - index;
            // Example with count 7 and 3 columns: index 6 maps to row 2, column 2, and index 0
            // maps to row 0, column 2, so the short row is the top one and lines up with the right
            // edge.
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;

        } else {
            // Without an adapter or a grid layout manager there is no span count to use, so the
            // default parameters apply.
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
