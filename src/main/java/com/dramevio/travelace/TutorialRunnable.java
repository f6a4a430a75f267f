/*
 * Builds and starts the seven-step walk-through of the main screen. run returns at once if the
 * activity is no longer alive, closes the drawer, then builds one styled target per step, each
 * with an id equal to its page number. The targets go into a TapTargetSequence in that order with
 * a TutorialCallback, which reacts to ids 4, 5 and 7 and uses the same list to resume after a
 * cancel.
 */
package com.dramevio.travelace;

import app.util.AppUtils;
import app.util.TipHelper;

import android.graphics.Rect;
import android.text.Html;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.Arrays;
import java.util.List;

class TutorialRunnable implements Runnable
{
	final MainActivity mainActivity;
	/**
	 * Screen bounds for step 4, which highlights an area rather than a view.
	 */
	final Rect anchor;

	TutorialRunnable(MainActivity mainActivity, Rect anchor)
	{
		this.mainActivity = mainActivity;
		this.anchor = anchor;
	}

	@Override
	public void run()
	{
		// Checked first because every target below reads views from the activity.
		if (!AppUtils.isActivityAlive(mainActivity)) return;
		// The sequence starts with the drawer shut; the callback opens it again after step 4.
		if (MainActivity.getDrawer(mainActivity).isDrawerOpen()) {
			MainActivity.getDrawer(mainActivity).closeDrawer();
		}

		// Step 1 points at the header view. Html.fromHtml with flags 0 (legacy mode) turns each
		// step's markup into styled text, and formatPageIndex gets the step's number and the total
		// of seven.
		TapTarget step1 = TipHelper.styleTapTarget(mainActivity, TapTarget
				.forView(MainActivity.getBinding(mainActivity).headerView,
					"Hi Traveler \ud83e\uddf3!",
					Html.fromHtml(
						 "In this brief walk-through," +
							"<br><br>" +
							"<b>1.</b> you will learn about the most important features" +
							"<br><br>" +
							"<b>2.</b> create your first trip." +
							"<br><br><small><b><i>" +
							"\u2022 Tap on the <u>center</u> to proceed;" +
							"<br>or<br>\u2022 tap outside the circle to cancel walk-through" +
							"</i></b></small>"
							+ TipHelper.formatPageIndex(1, 7), 0)))
				.targetRadius(100).id(1);

		// Step 2 reads the portal fragment's search bar, so that fragment and its views must exist
		// by the time run is called.
		TapTarget step2 = TipHelper.styleTapTarget(mainActivity, TapTarget
				.forView(mainActivity.getMainPortalFragment().getSearchBar(),
						"Enter destination or place",
						Html.fromHtml("Your planning starts here! This magic search bar \ud83d\udd0d allows you to input a destination of your choice or a place you want to research on. So, for instance, you might want to start planning a trip to <b>Paris \ud83d\uddfc</b> or get place info on <b>Niagara Falls \ud83d\udca6</b>.<br><br>" + TipHelper.formatPageIndex(2, 7), 0)))
				.targetRadius(110).id(2);

		// Step 3 sets no radius, so whatever styleTapTarget or the library default gives is used.
		TapTarget step3 = TipHelper.styleTapTarget(mainActivity, TapTarget
				.forView(mainActivity.getMainPortalFragment().getRecommenderButton(),
						"Can\u2019t pick your next adventure?",
						Html.fromHtml("Let our AI-powered recommender find your perfect travel destination \ud83c\udfaf in just minutes!<br><br>" + TipHelper.formatPageIndex(3, 7), 0)))
				.id(3);

		// Step 4 uses forBounds with the anchor rectangle instead of a view; once it is passed,
		// TutorialCallback opens the drawer.
		TapTarget step4 = TipHelper.styleTapTarget(mainActivity, TapTarget
				.forBounds(anchor,
					"Creating & Saving Trips",
					Html.fromHtml("You can choose to create a new trip or load a saved trip \ud83d\udcbe. Trips that you create are saved in <u><b>My Trips</b></u>." + TipHelper.formatPageIndex(4, 7), 0)))
				.targetRadius(135).id(4);

		// Step 5 targets the toolbar's navigation icon, drawn untinted and with a shadow; once it
		// is passed, TutorialCallback closes the drawer.
		TapTarget step5 = TipHelper.styleTapTarget(mainActivity, TapTarget
				.forToolbarNavigationIcon(MainActivity.getBinding(mainActivity).toolbar,
					"Navigation Drawer \u2630",
					Html.fromHtml("In here you have tools which you can access such as <b>Place Search</b>, <b>Search Accommodation</b>, <b>Currency Converter</b> and many others. You may access this drawer and explore its productive tools \ud83d\udee0\ufe0f and other items at any time." + TipHelper.formatPageIndex(5, 7), 0)))
				.tintTarget(false).drawShadow(true).id(5);

		// Step 6 covers the whole bottom navigation bar.
		TapTarget step6 = TipHelper.styleTapTarget(mainActivity, TapTarget
				.forView(MainActivity.getBinding(mainActivity).bottomNavigation,
					"Main Tabs",
					Html.fromHtml("These tabs put TravelAce\u2019s top features right at your fingertips:<br><br><b>1. Portal \ud83d\udeaa</b> Create or access your saved trips, discover places, destinations and much more..<br><br><b>2. Active Trip \ud83d\uddfa\ufe0f</b> When a trip becomes active, it shows up here.<br><br><b>( \u2795 ) Center button</b> Create a new trip.<br><br><b>3. Nearby \ud83e\udded</b> Gives you a quick overview of what's nearby in terms of Places of Interest, Eateries &amp; Cafes.<br><br><b>4. Notifications \ud83d\udd14</b> Any important notifications will be organized in here.<br><br>" + TipHelper.formatPageIndex(6, 7), 0)))
				.targetRadius(120).id(6);

		// Step 7 points at the first child of the new-trip button group, so that group needs at
		// least one child; passing it makes TutorialCallback start a new trip.
		TapTarget step7 = TipHelper.styleTapTarget(mainActivity, TapTarget
				.forView(mainActivity.getMainPortalFragment().getNewTripButtons().getChildAt(0),
						"It's your turn!",
						Html.fromHtml("Time to create your first trip.<br>Go ahead and tap on the <b><u>New Trip</u></b> button to get started." + TipHelper.formatPageIndex(7, 7), 0)))
				.targetRadius(120).id(7);

		// This order is the order shown. After a cancel, the callback finds a step by id and
		// resumes from its index in this list.
		List listOfTargets = Arrays.asList(step1, step2, step3, step4, step5, step6, step7);

		// The callback gets the list so it can build a shorter sequence from it after a cancel.
		TutorialCallback callback = new TutorialCallback(this, listOfTargets);
		new TapTargetSequence(mainActivity)
				.targets(listOfTargets)
				.listener(callback)
				.start();
	}
}
