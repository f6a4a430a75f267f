/*
 * Robolectric tests for the packing checklist screen. Each test resets the database, inserts a
 * one-day trip and opens the screen with that trip's id, then drives its views and checks both the
 * rows shown and what the checklist DAO has saved. Items are inserted through the DAO before the
 * screen is built, so the screen loads them when it is created. The list is measured and laid out
 * by hand so its rows exist as children that can be clicked. The paid state lives in preferences
 * shared across tests, so the @After method puts every test back to unpaid.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase;
import app.database.TravelDbHelper.ChecklistItem;

import com.dramevio.travelace.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The packing checklist, started as the trip screen starts it (launchFromActivity: an Intent with
 * "tripPlanId"): items shown with their saved state, a suggestion chip added as an item, an item
 * checked, and the result the trip screen reads on back; sharing the list sends the unpaid user to
 * the paywall.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckListActivityTest {

    /**
     * The trip that every item in a test belongs to; setUp gives it a fresh value each time.
     */
    private long tripId;

    @Before
    public void setUp() {
        // Empties the database so that counts such as countByTrip == 1 start from zero in each
        // test.
        AppDatabase.reset();
        long start = TripsFixture.startOfToday();
        // The trip ends one DAY after today's midnight.
        tripId = TripsFixture.insertTrip("Lisbon", start, start + TripsFixture.DAY);
    }

    @After
    public void unpaidAgain() {
        // PrefsUtils keeps its preferences past a test: a purchase recorded here reaches no other test
        app.travel.PrefsUtils.Subscription.recordCancellation();
    }

    /**
     * setup() runs create, start and resume with the extra. The first test calls this twice to
     * open the screen a second time on the same database.
     */
    private ActivityController<CheckListActivity> start() {
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        return Robolectric.buildActivity(CheckListActivity.class, intent).setup();
    }

    /**
     * Measuring and then laying the list out in a 1000 x 2000 box makes the adapter bind rows as
     * children. After this, getChildAt(0) is the first item's row.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.itemList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void checkingAnItemIsKeptAndShownOnTheNextOpen() {
        // Keeps the Passport row id so its checked flag can be read back after the clicks.
        long passport = AppDatabase.ChecklistDao.insert(tripId, "Passport");
        AppDatabase.ChecklistDao.insert(tripId, "Sunscreen");

        CheckListActivity activity = start().get();
        RecyclerView list = list(activity);
        // The two inserted items give two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        CheckBox first = list.getChildAt(0).findViewById(R.id.checkBox);
        // the rows and the title read on the screen's background (GroupUtils.loadActivityBackground)
        ShadowLooper.idleMainLooper();
        // The idle just before this lets the screen's background be set. The colour is then read
        // from the content view's GradientDrawable, and 4.5 is the text contrast ratio each label
        // must reach against it.
        int background = ((GradientDrawable) activity.findViewById(android.R.id.content).getBackground()).getColor().getDefaultColor();
        // Checks both the first row's checkbox label and the empty-state text.
        for (TextView text : new TextView[]{first, activity.findViewById(R.id.emptyText)}) {
            assertTrue(ColorUtils.calculateContrast(text.getCurrentTextColor(), background) >= 4.5);
        }
        // The click has to save at once: the DAO is read straight after it, with no idling in
        // between.
        first.performClick();
        assertTrue(AppDatabase.ChecklistDao.findById(passport).checked);

        // A second launch reads the saved state back, so the first row's box must come up already
        // checked.
        CheckListActivity again = start().get();
        CheckBox reopened = list(again).getChildAt(0).findViewById(R.id.checkBox);
        assertTrue(reopened.isChecked());

        // Clicking again clears the flag, so a toggle is saved in both directions.
        reopened.performClick();
        assertFalse(AppDatabase.ChecklistDao.findById(passport).checked);
    }

    @Test
    public void suggestionChipAddsItemAndBackReportsTheCount() {
        ActivityController<CheckListActivity> controller = start();
        CheckListActivity activity = controller.get();
        // The footer holds the suggestion chips. The first chip is the first child of its first
        // child group.
        ViewGroup footer = activity.findViewById(R.id.footerLayout_0667);
        // The chip count before the click. A chip that has been used is removed, so the count must
        // drop by one.
        int chips = footer.getChildCount();
        TextView chip = (TextView) ((ViewGroup) footer.getChildAt(0)).getChildAt(0);
        chip.performClick();
        // Lets the insert and the chip removal, which are posted to the main looper, finish.
        ShadowLooper.idleMainLooper();

        assertEquals(chips - 1, footer.getChildCount());
        assertEquals(1, AppDatabase.ChecklistDao.countByTrip(tripId));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itemList).getVisibility());

        // Back sets RESULT_OK with "itemCount" set to the number of items, which is 1 here.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertEquals(1, org.robolectric.Shadows.shadowOf(activity).getResultIntent().getIntExtra("itemCount", 0));
    }

    @Test
    public void sharingTheListIsPremiumOnly() {
        AppDatabase.ChecklistDao.insert(tripId, "Passport");
        CheckListActivity activity = start().get();
        list(activity);
        // A precondition that holds because the @After method records a cancellation after every
        // test.
        assertFalse(app.travel.PrefsUtils.Subscription.isPurchaseValid());

        activity.findViewById(R.id.emptyView).performClick();   // the share button
        // The paywall is started in place of the share sheet.
        Intent paywall = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumSubscriptionActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(6, paywall.getIntExtra("highlightFeature", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPaidUsersSharedPictureAndTheShareIconReadOnTheScreensBackground() throws Exception {
        // A monthly purchase lets the share go through. The @After method undoes it.
        app.travel.PrefsUtils.Subscription.recordPurchase("SUBSCRIPTION_PLAN_MONTHLY");
        AppDatabase.ChecklistDao.insert(tripId, "Passport");
        CheckListActivity activity = start().get();
        View content = activity.findViewById(android.R.id.content);
        // The background is applied later, so the test waits until it is set.
        PlacesFixture.await(() -> content.getBackground() != null);
        int background = ((GradientDrawable) content.getBackground()).getColor().getDefaultColor();

        // the share icon as drawn (its image is partly transparent): its darkest pixel reads at 3:1
        View icon = activity.findViewById(R.id.emptyView);
        // The icon is drawn onto a bitmap already filled with the background colour, so its
        // transparent pixels show the background rather than black.
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(drawn).drawColor(background);
        icon.draw(new Canvas(drawn));
        // Starts at 1, which is white, and keeps the lowest luminance found over every pixel.
        double darkest = 1;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                darkest = Math.min(darkest, ColorUtils.calculateLuminance(drawn.getPixel(x, y)));
            }
        }
        // The contrast ratio, (lighter + 0.05) / (darker + 0.05), with the background as the
        // lighter side. For example, a background luminance of 0.9 and a darkest pixel of 0.25
        // give 0.95 / 0.30, about 3.17, which passes.
        assertTrue((ColorUtils.calculateLuminance(background) + 0.05) / (darkest + 0.05) >= 3);

        icon.performClick();
        // The started activity is a chooser that wraps the send intent in EXTRA_INTENT. Its
        // EXTRA_STREAM is the content Uri of the image.
        Intent send = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Bitmap shared = BitmapFactory.decodeStream(activity.getContentResolver()
                .openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)));
        // the JPEG carries the screen's light background, not black
        assertTrue(ColorUtils.calculateContrast(shared.getPixel(shared.getWidth() - 2, shared.getHeight() - 2), background) < 1.1);
    }

    @Test
    public void deletingAnItemRemovesItFromTheTrip() {
        // A single item, so the first child is its row.
        AppDatabase.ChecklistDao.insert(tripId, "Adapters");
        CheckListActivity activity = start().get();
        RecyclerView list = list(activity);
        list.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        // The row must be gone both from the DAO and from the adapter.
        assertEquals(0, AppDatabase.ChecklistDao.countByTrip(tripId));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h640dp")
    public void theLastRowsDeleteButtonScrollsClearOfTheAddButton() {
        // 14 items on a 320 x 640 dp screen; the test then scrolls to the last one, at position
        // 13.
        for (int i = 0; i < 14; i++) {
            AppDatabase.ChecklistDao.insert(tripId, "Item " + i);
        }
        CheckListActivity activity = start().get();
        RecyclerView list = activity.findViewById(R.id.itemList);
        list.scrollToPosition(13);
        ShadowLooper.idleMainLooper();
        android.graphics.Rect delete = new android.graphics.Rect(), add = new android.graphics.Rect();
        list.findViewHolderForAdapterPosition(13).itemView.findViewById(R.id.deleteButton).getGlobalVisibleRect(delete);
        activity.findViewById(R.id.actionButton_03b5).getGlobalVisibleRect(add);
        // The last row's delete button and the add button must not overlap on screen, so the
        // delete button can still be tapped.
        assertFalse(android.graphics.Rect.intersects(delete, add));
    }
}
