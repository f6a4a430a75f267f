/*
 * Robolectric tests for the in-app browser screen. Each WebViewActivity test builds the activity
 * from an intent carrying the "url" extra. It then clicks the screen's buttons and reads back what
 * Robolectric's shadows recorded: the URL last loaded into the WebView, the clipboard's primary
 * clip, and the intents the activity started. One test calls the WebView client directly to see
 * which links stay in the page and which leave as an ACTION_VIEW intent. Another checks that
 * TravelGuideWebActivity loads the same built search URL after it is recreated.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dramevio.travelace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app browser as AppUtils.openWebView starts it, with the "url" extra. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String URL = "http://127.0.0.1:9/notices";

    /**
     * setup() runs the whole create-to-resume lifecycle, so the views exist when a test reads
     * them. Each call builds a fresh activity, so tests share nothing through it.
     */
    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", URL);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlAndCopiesSharesAndOpensIt() {
        WebViewActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow remembers the argument of the last loadUrl call, so equality proves the "url"
        // extra reached the WebView unchanged.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.imageOne_04a0).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Item 0 of the primary clip is read directly; if the click set no clip, this fails with a
        // NullPointerException rather than an assertion message.
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.emptyView).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // intents started after this one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser, so the URL is checked as EXTRA_TEXT of the intent the
        // chooser wraps under EXTRA_INTENT.
        assertEquals(URL, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // No browser is installed on this host: the page opens in the in-app browser again.
        activity.findViewById(R.id.imageTwo_04f6).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(URL, opened.getStringExtra("url"));
    }

    @Test
    public void aTravelGuideLoadsTheSamePageAfterTheDeviceTurns() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The plain Activity only records the intent startGuide sends. The expected URL is the
        // base "...Search?q=" plus "new-york" plus "&ssrc=A": the city lower-cased with its space
        // replaced by the "-" argument, then each array entry appended after "&".
        TravelGuideWebActivity.startGuide(from, "New York", "Trip Advisor", "https://www.tripadvisor.com/Search?q=", "-", new String[]{"ssrc=A"});
        org.robolectric.android.controller.ActivityController<TravelGuideWebActivity> guide =
                Robolectric.buildActivity(TravelGuideWebActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // recreate() destroys and rebuilds the activity as a configuration change does, so
        // guide.get() returns the new instance whose WebView is checked.
        guide.recreate();
        assertEquals("https://www.tripadvisor.com/Search?q=new-york&ssrc=A",
                shadowOf((WebView) guide.get().findViewById(R.id.webElement)).getLastLoadedUrl());
    }

    @Test
    public void onlyWebLinksStayInTheBrowser() {
        WebViewActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        // The client comes from the shadow so shouldOverrideUrlLoading can be called directly,
        // with no real navigation.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // false means the WebView loads the https link itself. true for mailto means the activity
        // handled it, and the ACTION_VIEW intent it started carries the mailto URI unchanged as
        // its data.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://127.0.0.1:9/next"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:team@example.org"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("mailto:team@example.org", out.getDataString());
    }
}
