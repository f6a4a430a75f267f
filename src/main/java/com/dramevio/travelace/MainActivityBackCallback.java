/*
 * Decides what the back button does on the main screen, in priority order: ignore it during the
 * tutorial, close an open drawer, return the pager to its first page, otherwise require a second
 * press to exit.
 */
package com.dramevio.travelace;

import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

class MainActivityBackCallback extends OnBackPressedCallback
{
	final MainActivity mainActivity;

	MainActivityBackCallback(MainActivity mainActivity, boolean enabled)
	{
		super(enabled);
		this.mainActivity = mainActivity;
	}

	@Override
	public void handleOnBackPressed()
	{
		// While the tutorial is showing, back is consumed and does nothing.
		if (MainActivity.isTutorialShowing(mainActivity)) return;
		if (MainActivity.getDrawer(mainActivity).isDrawerOpen()) {
			MainActivity.getDrawer(mainActivity).closeDrawer();
		}
		else if (MainActivity.getBinding(mainActivity).viewPager.getCurrentItem() != 0) {
			// Back from any other page goes straight to page 0 rather than one page back.
			MainActivity.getBinding(mainActivity).viewPager.setCurrentItem(0);
		}
		else {
			// The flag marks a recent back press here. A second back within 2000 ms
			// finishes the activity.
			if (MainActivity.isBackPressedOnce(mainActivity)) {
				mainActivity.finish();
				return;
			}
			// The flag is set before the toast and cleared by a task posted on the root view, so
			// the exit window lasts while that task is pending.
			MainActivity.setBackPressedOnce(mainActivity, true);
			Toast.makeText(mainActivity, "Press back again to exit", Toast.LENGTH_SHORT).show();
			MainActivity.getBinding(mainActivity).getRoot().postDelayed(
				() -> MainActivity.setBackPressedOnce(MainActivityBackCallback.this.mainActivity, false), 2000);
		}
	}

}
