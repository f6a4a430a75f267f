/*
 * Smooth-scrolls a RecyclerView so that a chosen adapter position ends up centred in the list's
 * visible area, rather than snapped to an edge.
 */
package app.travel;

import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenteringScroller extends LinearSmoothScroller {
	private final RecyclerView recyclerView;

	public CenteringScroller(RecyclerView recyclerView) {
		super(recyclerView.getContext());
		this.recyclerView = recyclerView;
	}

	@Override
	protected int getVerticalSnapPreference() {
		// Not used for positioning; calculateDtToFit always centers
		return -1;
	}

	@Override
	public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
		// Returns the distance from the view's centre to the box's centre. For example, a box of
		// 0..1000 has its centre at 500 and a view at 100..300 has its centre at 200, so the
		// result is 300 and the view moves 300 px forward. Odd sizes lose half a pixel to integer
		// division.
		return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
	}

	public void scrollToCenter(int position) {
		setTargetPosition(position);
		// Reuses this scroller instance and its target position.
		recyclerView.getLayoutManager().startSmoothScroll(this);
	}

	@Override
	public PointF computeScrollVectorForPosition(int targetPosition) {
		// The cast needs a LinearLayoutManager. Otherwise the call throws ClassCastException. The
		// vector gives the direction to scroll while the target view is not yet laid out.
		return ((LinearLayoutManager) recyclerView.getLayoutManager()).computeScrollVectorForPosition(targetPosition);
	}
}
