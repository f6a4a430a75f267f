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
		// Snap to start
		return -1;
	}

	public void scrollToCenter(int position) {
		setTargetPosition(position);
		recyclerView.getLayoutManager().startSmoothScroll(this);
	}

	@Override
	public PointF computeScrollVectorForPosition(int targetPosition) {
		return ((LinearLayoutManager) recyclerView.getLayoutManager()).computeScrollVectorForPosition(targetPosition);
	}
}
