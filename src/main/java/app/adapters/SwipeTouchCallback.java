/*
 * Handles swipe and drag gestures for a RecyclerView and forwards each swipe, with the row's
 * adapter position, to a SwipeListener. For journal entry rows, drawing, clearing and selection
 * are applied to the holder's content view instead of the whole item view, so only that inner view
 * follows the finger. Other holders get no swipe drawing at all, because the default item-view
 * drawing is never called.
 */
package app.adapters;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeTouchCallback extends ItemTouchHelper.SimpleCallback {

    private final SwipeListener listener;

    /**
     * Receives the swiped holder, the direction flag reported by ItemTouchHelper and the holder's
     * position at swipe time.
     */
    public interface SwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int adapterPosition);
    }

    /**
     * Creates a callback with the given drag and swipe directions that forwards
     * swipe events to the provided listener.
     *
     * @param dragDirs bitmask of drag directions
     * @param swipeDirs bitmask of swipe directions
     * @param listener callback notified when an item is swiped
     */
    public SwipeTouchCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    // Always allowed.
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    // Forwards the swipe together with the item's adapter position.
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getBindingAdapterPosition returns RecyclerView.NO_POSITION when the holder has no
        // current position, so listeners must check for it before indexing.
        listener.onSwiped(viewHolder, direction, viewHolder.getBindingAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof JournalEntryAdapter.JournalEntryViewHolder) {
            View contentView = ((JournalEntryAdapter.JournalEntryViewHolder) viewHolder).getContentView();
            // Translates only the content view by dX and dY, leaving the rest of the item view in
            // place beneath it.
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(canvas, recyclerView, contentView, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof JournalEntryAdapter.JournalEntryViewHolder) {
            View contentView = ((JournalEntryAdapter.JournalEntryViewHolder) viewHolder).getContentView();
            ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(canvas, recyclerView, contentView, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof JournalEntryAdapter.JournalEntryViewHolder) {
            View contentView = ((JournalEntryAdapter.JournalEntryViewHolder) viewHolder).getContentView();
            // Resets the content view once the swipe ends or is cancelled, so a recycled holder
            // does not keep its offset.
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(contentView);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the selection is cleared; instanceof is false for null, so that
        // call does nothing here.
        if (viewHolder instanceof JournalEntryAdapter.JournalEntryViewHolder) {
            View contentView = ((JournalEntryAdapter.JournalEntryViewHolder) viewHolder).getContentView();
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(contentView);
        }
    }
}
