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
	protected int B() {
		// Snap to start
		return -1;
	}

	public void scrollToCenter(int position) {
		p(position);
		recyclerView.getLayoutManager().X1(this);
	}

	@Override
	public PointF a(int targetPosition) {
		return ((LinearLayoutManager) recyclerView.getLayoutManager()).c(targetPosition);
	}
}
