package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppUtils;

import com.dramevio.travelace.R;

import com.dramevio.travelace.stubs.LocalServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rate label of a trip card (its country's currency against the app currency) and the
 * converter it opens. The converter, opened as CurrencyConverterActivity.launch opens it (extras
 * "baseCurrency" and "exchangeCurrency"), converts through the rate service (the replacement
 * server: 1 USD = 0.92 EUR, 150 JPY) and rounds the result to three places; swapping the two
 * currencies converts the typed amount the other way.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterActivityTest {

    @BeforeClass
    public static void startServices() throws Exception {
        LocalServices.start();
    }

    private static String waitForResult(CurrencyConverterActivity activity, TextView result) throws Exception {
        PlacesFixture.await(() -> result.getText().length() != 0 && !result.getText().toString().startsWith("Getting"));
        return result.getText().toString();
    }

    private static TextView resultView(View root) {
        return root.findViewById(R.id.textView3_09cc);
    }

    @Test
    public void convertsTheTypedAmountAtTheServiceRateRoundedToThreePlaces() throws Exception {
        Intent intent = new Intent().putExtra("baseCurrency", "EUR").putExtra("exchangeCurrency", "JPY");
        CurrencyConverterActivity activity =
                Robolectric.buildActivity(CurrencyConverterActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitForResult(activity, resultView(root));

        // The keypad: the pre-filled amount is selected, so the first key replaces it.
        for (int key : new int[] {R.id.button1, R.id.button2_00e7, R.id.button13, R.id.button3, R.id.button4}) {
            root.findViewById(key).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals("12.34", ((EditText) root.findViewById(R.id.inputText)).getText().toString());

        // 150 / 0.92 JPY per EUR, times 12.34, rounded to three places.
        double expected = AppUtils.roundDouble(150.0 / 0.92 * 12.34, 3);
        String shown = waitForResult(activity, resultView(root));
        assertTrue(shown, shown.contains(String.valueOf(expected)));
    }

    @Test
    public void theAmountIsPrefixedWithTheSymbolOfTheCurrencyItIsOpenedWith() throws Exception {
        // as a trip card opens it for a US dollar user and a trip in France
        Intent intent = new Intent().putExtra("baseCurrency", "USD").putExtra("exchangeCurrency", "EUR");
        CurrencyConverterActivity activity =
                Robolectric.buildActivity(CurrencyConverterActivity.class, intent).setup().get();
        waitForResult(activity, resultView(activity.getWindow().getDecorView()));

        assertEquals("$ ", CurrencyConverterActivity.getBinding(activity).inputlayout.getPrefixText().toString());
    }

    @Test
    public void swappingTheCurrenciesConvertsTheTypedAmountBack() throws Exception {
        Intent intent = new Intent().putExtra("baseCurrency", "EUR").putExtra("exchangeCurrency", "JPY");
        CurrencyConverterActivity activity =
                Robolectric.buildActivity(CurrencyConverterActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitForResult(activity, resultView(root));
        for (int key : new int[] {R.id.button1, R.id.button2_00e7}) {
            root.findViewById(key).performClick();
        }
        ShadowLooper.idleMainLooper();

        root.findViewById(R.id.imageButton_01c7).performClick();

        // Now JPY to EUR: 0.92 / 150 EUR per JPY, times 12.
        String shown = waitForResult(activity, resultView(root));
        assertTrue(shown, shown.contains(String.valueOf(AppUtils.roundDouble(0.92 / 150 * 12, 3))));
        assertTrue(shown, shown.startsWith("\u00a5") || shown.contains("JPY") || shown.contains("12.0"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp") // a phone's height, so the trip tab's page is on screen
    public void aTripCardShowsTheRateOfItsCountrysCurrencyAndOpensTheConverter() throws Exception {
        app.database.AppDatabase.reset();
        long start = TripsFixture.startOfToday();
        TripsFixture.insertTrip("Paris", start, start + TripsFixture.DAY);   // in France: EUR
        // The app currency set to US dollars (a premium user's choice; the first one is the peso).
        String[] currencies = org.robolectric.RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.currency_entries);
        int usd = 0;
        while (!currencies[usd].startsWith("USD")) usd++;
        app.travel.PrefsUtils.saveInt("selectedCurrency", app.imagery.CurrencyUtils.getCurrencyId(usd));
        MyTripsActivity trips = Robolectric.buildActivity(MyTripsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyTripsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        PlacesFixture.find(trips.getWindow().getDecorView(), androidx.viewpager2.widget.ViewPager2.class)
                .get(0).setCurrentItem(1, false);   // the Active tab
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        androidx.recyclerview.widget.RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : trips.getSupportFragmentManager().getFragments()) {
            if (f instanceof trip.planner.ui.ActiveTripsFragment && f.requireView().isAttachedToWindow()) {
                list = PlacesFixture.find(f.requireView(), androidx.recyclerview.widget.RecyclerView.class).get(0);
            }
        }
        // The card is bound again as the list settles; the label is read from the card shown.
        androidx.recyclerview.widget.RecyclerView cards = list;
        PlacesFixture.await(() -> {
            cards.measure(0, 0);
            cards.layout(0, 0, 1080, 4000);
            return cards.getChildAt(0) != null
                    && ((TextView) cards.getChildAt(0).findViewById(R.id.descriptionText)).getText().toString().contains("Convert");
        });
        TextView label = list.getChildAt(0).findViewById(R.id.descriptionText);

        assertEquals("1 USD = 0.92 EUR Convert", label.getText().toString());
        label.performClick();
        Intent converter = org.robolectric.Shadows.shadowOf(trips).getNextStartedActivity();
        assertEquals(CurrencyConverterActivity.class.getName(), converter.getComponent().getClassName());
        assertEquals("USD", converter.getStringExtra("baseCurrency"));
        assertEquals("EUR", converter.getStringExtra("exchangeCurrency"));
    }

    @Test
    public void roundingKeepsThreePlaces() {
        assertEquals(9.25, AppUtils.roundDouble(0.925 * 10, 3), 0.0);
        assertEquals(0.333, AppUtils.roundDouble(1.0 / 3, 3), 0.0);
        assertEquals("1.50", CurrencyConverterActivity.formatAmount(1.5));
        assertEquals("1.234", CurrencyConverterActivity.formatAmount(1.234));
    }

    @Test
    public void choosingAnotherAppCurrencyIsConfirmedSavedAndReported() {
        ChangeCurrencyActivity activity =
                Robolectric.buildActivity(ChangeCurrencyActivity.class, new Intent()).setup().get();
        android.widget.ListView list = activity.findViewById(R.id.listView);
        // a row as laid out has room to read and to tap: the screen's width, 48dp tall, its name
        // 16dp from the edge
        float dp = activity.getResources().getDisplayMetrics().density;
        assertEquals(activity.getWindow().getDecorView().getWidth(), list.getChildAt(0).getWidth());
        assertTrue(list.getChildAt(0).getHeight() >= 48 * dp);
        assertTrue(list.getChildAt(0).findViewById(R.id.currency_label).getLeft() >= 16 * dp);
        int position = 29; // not the default currency (98)
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();

        com.afollestad.materialdialogs.MaterialDialog confirm =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();

        assertEquals(app.imagery.CurrencyUtils.getCurrencyId(position),
                app.travel.PrefsUtils.getInt("selectedCurrency", 98));
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
