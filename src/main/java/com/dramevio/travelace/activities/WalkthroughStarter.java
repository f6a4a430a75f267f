/*
 * Builds and starts a seven-step tap-target tour of the trip creator; NewTripActivity posts it to
 * the main looper two seconds after launch when the continueShowcase extra is present. The tab bar
 * is highlighted once, each of its three custom tab views once, and three steps point at a
 * logo-sized rectangle centred on screen because they describe no particular view. Each target
 * gets TipHelper's shared styling, a page index out of seven in its text and a numeric id that
 * WalkthroughExitListener matches to resume after a cancel. Once started, the activity's
 * walkthrough flag is set.
 */
package com.dramevio.travelace.activities;

import com.dramevio.travelace.R;

import app.util.AppUtils;
import app.util.TipHelper;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.Display;

import androidx.core.content.ContextCompat;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.Arrays;
import java.util.List;

class WalkthroughStarter implements Runnable {

    final NewTripActivity activity;

    WalkthroughStarter(NewTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The run happens two seconds after posting, so the activity may have been closed by then.
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }

        Rect dummyBounds = new Rect();

        Point point = new Point();
        Drawable dummyDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_travel_ace_logo);

        int screenWidth, screenHeight;
        // From Android 11 the size comes from the current window metrics; earlier versions use the
        // default display, whose size methods are deprecated from 11 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect rect = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            screenWidth = rect.width();
            screenHeight = rect.height();
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }

        // centre the dummy bounds on the screen
        dummyBounds.set(0, 0, dummyDrawable.getIntrinsicWidth(), dummyDrawable.getIntrinsicHeight());
        // The rectangle keeps the logo's intrinsic size and is offset to the screen centre: for a
        // 1080 by 2160 screen and a 96 by 96 logo it spans 492 to 588 across and 1032 to 1128
        // down.
        dummyBounds.offset((screenWidth / 2) - (dummyDrawable.getIntrinsicWidth() / 2), (screenHeight / 2) - (dummyDrawable.getIntrinsicHeight() / 2));

        TapTarget welcomeTarget = TapTarget.forBounds(dummyBounds, "Welcome to the Trip Creator",
                Html.fromHtml("In here, you will be personalizing your trip. To do that you will need to enter some details such as:<br><br>" +
                        "&bull; \ud83d\udcc5 dates of your trip,<br>" +
                        "&bull; \ud83d\udecc location(s) of stay,<br>" +
                        "&bull; \ud83d\uddfd places you are willing to visit,<br>" +
                        "&bull; \ud83d\udeb4 activities you'd like to do<br>" +
                        "&bull; \ud83d\udcdd and other trip preferences." +
                        "<br><br>" +
                        "These details will help the trip generator to create a better plan of your trip." + TipHelper.formatPageIndex(1, 7), Html.FROM_HTML_MODE_LEGACY));

        // Only the welcome and final targets are set not cancelable; the middle steps keep the
        // library default, where a tap outside the circle reaches onSequenceCanceled.
        welcomeTarget = TipHelper.styleTapTarget(activity, welcomeTarget).cancelable(false).icon(dummyDrawable).id(1);

        TapTarget tabsTarget = TapTarget.forView(NewTripActivity.getBinding(activity).tabLayout, "The 3 Stages",
                Html.fromHtml("To simplify matters, your trip goes through 3 different stages as shown in these tabs." + TipHelper.formatPageIndex(2, 7), Html.FROM_HTML_MODE_LEGACY));

        tabsTarget = TipHelper.styleTapTarget(activity, tabsTarget).cancelable(false).targetRadius(90).id(2);

        // Relies on populateTabs having set each tab's custom view in onCreate, which runs before
        // this delayed task.
        TapTarget planTarget = TapTarget.forView(NewTripActivity.getBinding(activity).tabLayout.getTabAt(0).getCustomView(), "1. Plan Your Trip",
                Html.fromHtml("This is where you begin to personalize your trip and help <b>TravelAce</b> get to know better where you wish to go and what would you like to do. " + TipHelper.formatPageIndex(3, 7), Html.FROM_HTML_MODE_LEGACY));

        planTarget = TipHelper.styleTapTarget(activity, planTarget).id(3);

        TapTarget tripTarget = TapTarget.forView(NewTripActivity.getBinding(activity).tabLayout.getTabAt(1).getCustomView(), "2. Your Trip",
                Html.fromHtml(
                        "<b>Voil\u00e0!</b> .. your generated trip \ud83d\uddfa\ufe0f will be found under this tab!<br><br>" +
                                "You will be able to explore and modify the trip places/activities in this tab. This section provides a user friendly interface where you get to know which places have been chosen for each day of your trip. You can modify the trip as you please, such as adding/replacing/removing an activity." + "<br><br>" + "Spoiler - you can insert or replace existing activities using <b>\u2728 Suggest Attractions</b>" + TipHelper.formatPageIndex(4, 7), Html.FROM_HTML_MODE_LEGACY));

        tripTarget = TipHelper.styleTapTarget(activity, tripTarget).id(4);

        TapTarget saveTarget = TapTarget.forView(NewTripActivity.getBinding(activity).tabLayout.getTabAt(2).getCustomView(), "3. Save Trip",
                Html.fromHtml("After generating your itinerary, don\u2019t forget to save \ud83d\udcbe your trip. You don't have to worry about the selected activities." + "<br><br>" + "The saved trip is definitely <i>not final</i> and can be modified later. Just give your trip a title and you can later access it from <b><u>My Trips</u></b> in the main portal." + TipHelper.formatPageIndex(5, 7), Html.FROM_HTML_MODE_LEGACY));
        saveTarget = TipHelper.styleTapTarget(activity, saveTarget).id(5);

        TapTarget createTarget = TapTarget.forBounds(dummyBounds, "Create Trip",
                Html.fromHtml("After you have entered all the details to personalize your trip's preferences, hit the <b>Generate Trip \u2699\ufe0f</b> button on the last step to start generating your trip." + TipHelper.formatPageIndex(6, 7), Html.FROM_HTML_MODE_LEGACY));

        createTarget = TipHelper.styleTapTarget(activity, createTarget).icon(dummyDrawable).id(6);

        TapTarget finishTarget = TapTarget.forBounds(dummyBounds, "Give it a go!",
                Html.fromHtml("Try generating your first trip after closing this tip." + "<br><br>" + "Each step guides you to input specific details required for the trip and don't forget to save it at the end. All saved trips can be re-accessed from <b><u>My Trips</u></b> from main portal." + "<br><br>" + "With this tip, we shall conclude this briefing. If you have any queries, please refer to the guides and facebook page!" + "<br><br>" + "<big><b>Happy Planning &amp; Bon Voyage!</b><br>\u2708\ufe0f \ud83e\uddf3 &#x1F3DD; &#x1F389;</big>" + "<br><br></b>The TravelAce Team</b>" + TipHelper.formatPageIndex(7, 7), Html.FROM_HTML_MODE_LEGACY));

        finishTarget = TipHelper.styleTapTarget(activity, finishTarget).cancelable(false).icon(dummyDrawable).id(7);

        // The list order is the order shown, and the ids must stay unique because resuming after a
        // cancel matches on them.
        List<TapTarget> targets = Arrays.asList(welcomeTarget, tabsTarget, planTarget, tripTarget, saveTarget, createTarget, finishTarget);
        TapTargetSequence sequence = new TapTargetSequence(activity).targets(targets).listener(new WalkthroughExitListener(WalkthroughStarter.this, targets));

        sequence.start();

        // Set after start, so a back press during the tour closes the activity without prompts.
        NewTripActivity.setWalkthroughActive(activity, true);
    }
}
