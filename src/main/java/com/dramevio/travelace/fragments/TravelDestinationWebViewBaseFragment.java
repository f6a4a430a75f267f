/*
 * Shows a web page in an embedded WebView, built from a base URL plus an encoded search text, and
 * keeps the back, forward, home and reload buttons in step with the page's load progress.
 * onCreateView inflates and binds the layout, reads the destination from saved state or arguments,
 * and inflates an optional ad. It also installs a WebViewClient that toasts load errors and a
 * WebChromeClient that suppresses JavaScript dialogs and drives the progress bar and navigation
 * buttons. loadDestinationPage and loadPage use the bound views, so they only work after
 * onCreateView. loadPage stores the composed URL in currentUrl, which the home button later
 * reloads.
 */
package com.dramevio.travelace.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.google.android.gms.ads.AdView;

import app.App;
import util.AdUtils;
import app.util.NetworkUtils;
import app.util.GroupUtils;
import app.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public abstract class TravelDestinationWebViewBaseFragment extends BaseFragment {
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivOpenExternal)
    ImageView ivOpenExternal;
    @BindView(R.id.tvNoInternetConnection)
    TextView tvNoInternetConnection;
    @BindView(R.id.btnRetry)
    TextView btnRetry;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btnReload)
    Button btnReload;
    @BindView(R.id.btnHome)
    Button btnHome;
    @BindView(R.id.btnForward)
    Button btnForward;
    @BindView(R.id.btnBack)
    Button btnBack;
    /**
     * URL last handed to loadUrl by loadPage, and the target of the home button; it stays null
     * until the first load while connected, and until then the home button is never enabled.
     */
    private String currentUrl = null;
    /**
     * Inflated ad view, or null in ad-free mode, when the stub is missing, or when loading failed;
     * onDestroyView destroys it and clears it.
     */
    private AdView adView = null;

    /**
     * Gives the event to the WebView itself and notifies the host only when the WebView consumed
     * it; the result tells the touch listener whether the event was handled. The host must be a
     * TravelDestinationActivity or the cast throws.
     */
    private boolean handleWebViewTouch(View view, MotionEvent event) {
        boolean handleState = webView.onTouchEvent(event);
        if (handleState) {
            ((TravelDestinationActivity) getActivity()).onWebViewTouched();
        }
        return handleState;
    }

    private void reloadPage(View v) {
        webView.reload();
    }

    private void openInExternalBrowser(String url, View v) {
        AppUtils.openInBrowser(getContext(), url);
    }

    private void inflateAdView(ViewGroup rootView) {
        // No ad is shown in the ad-free mode
        if (App.AdsConfig.isAdFree())
            return;

        // A ViewStub can be inflated only once and is replaced in the hierarchy afterwards, so
        // after a failed load a later call finds no stub and inflates nothing.
        if (adView == null) {
            ViewStub adViewStub = (ViewStub) rootView.findViewById(R.id.vs_adView);
            if (adViewStub != null) {
                adView = (AdView) adViewStub.inflate();
                // On failure the field is cleared so onDestroyView does not destroy it, while the
                // inflated view stays in the layout.
                if (!AdUtils.loadAd(adView))
                    adView = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_popular_destination_web_view, container, false);
        ButterKnife.bind(this, rootView);

        GroupUtils.applyStyle(rootView);

        ivOpenExternal.setVisibility(View.GONE);
        // Saved state wins over the fragment arguments, so a recreated fragment restores the
        // destination it saved rather than the one it was created with.
        Bundle args = null;
        if (savedInstanceState != null)
            args = savedInstanceState;
        else
            args = getArguments();

        if (args != null)
            travelDestination = args.getParcelable("travelDestination");

        inflateAdView(rootView);

        btnReload.setOnClickListener(this::reloadPage);
        // JavaScript is enabled, and a wide viewport with overview mode zooms pages out to fit the
        // screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            // Older callback, which reports every failure with its description.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(view.getContext(), description, Toast.LENGTH_SHORT).show();
            }

            // This callback also fires for images, scripts and other subresources; only main-frame
            // failures are toasted, so a single broken resource does not raise a message.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                if (req.isForMainFrame())
                    Toast.makeText(view.getContext(), rerr.getDescription(), Toast.LENGTH_SHORT).show();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            private void goBack(View v) {
                webView.goBack();
            }
            private void loadHomePage(View v) {
                webView.loadUrl(currentUrl);
            }
            private void goForward(View v) {
                webView.goForward();
            }

            // JavaScript dialogs are suppressed
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Cancelling and returning true marks the dialog as handled, so nothing is shown
                // and the page sees the user's cancel: confirm yields false and prompt yields
                // null.
                result.cancel();
                return true;
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.cancel();
                return true;
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar appears on the first value below 100 of a new load, and reload stays
                // disabled until 100 arrives; the GONE check avoids repeating this. For 10, 45,
                // 100 the first call shows the bar, the second only updates it and the last hides
                // it.
                if (newProgress < 100 && pb.getVisibility() == View.GONE) {
                    pb.setVisibility(View.VISIBLE);
                    btnReload.setEnabled(false);
                }

                pb.setProgress(newProgress);
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                    btnReload.setEnabled(true);
                }

                // Back button
                if (newProgress == 100 && webView.canGoBack()) {
                    btnBack.setEnabled(true);
                    // Listeners are set again on each completed load; each call replaces the
                    // previous listener.
                    btnBack.setOnClickListener(this::goBack);
                    if (currentUrl != null) {
                        btnHome.setEnabled(true);
                        btnHome.setOnClickListener(this::loadHomePage);
                    }
                }
                else if (newProgress == 100) {
                    btnBack.setEnabled(false);
                    btnHome.setEnabled(false);
                }

                // Go Next button
                if (newProgress == 100 && webView.canGoForward()) {
                    btnForward.setEnabled(true);
                    btnForward.setOnClickListener(this::goForward);
                }
                else if (newProgress == 100) {
                    btnForward.setEnabled(false);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
    }

    /**
     * When the fragment is detached getContext is null, and the button then gets no listener and
     * stays hidden.
     */
    private void showOpenExternalButton(String url) {
        if (getContext() != null) {
            ivOpenExternal.setOnClickListener(v -> {
                openInExternalBrowser(url, v);
            });
            ivOpenExternal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Touch forwarding is not set up in onCreateView; it takes effect only once this is called.
     */
    public void setupTouchListener() {
        webView.setOnTouchListener(this::handleWebViewTouch);
    }

    public void loadDestinationPage(String homeUrl, String encodingDelimiter) {
        // Searches for the destination's place name with no extra parameters; travelDestination
        // must already be set from arguments or saved state.
        loadPage(homeUrl, encodingDelimiter, travelDestination.placeName, null);
    }

    /**
     * Builds homeUrl plus the encoded search text, so homeUrl must end where the search value
     * belongs. Example with delimiter "+" and text "New York": spaces become "New+York",
     * lowercasing gives "new+york", and encoding turns it into "new%2Byork". With a null
     * delimiter, "new york" is encoded as "new+york".
     */
    public void loadPage(String homeUrl, String encodingDelimiter, String defaultSearchText, String[] additionalParms) {
        if (NetworkUtils.isConnected(getContext())) {
            tvNoInternetConnection.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            if (encodingDelimiter != null) {
                homeUrl = homeUrl.replace(" ", encodingDelimiter);
                // Both strings must be non-null when a delimiter is given.
                defaultSearchText = defaultSearchText.replace(" ", encodingDelimiter);
            }
            try {
                // Lowercasing uses the root locale.
                defaultSearchText = defaultSearchText.toLowerCase(Locale.ROOT);

                // The search text is encoded but additionalParms are not. Each is appended after
                // "&" exactly as passed.
                String urlParam = URLEncoder.encode(defaultSearchText, "utf-8");
                StringBuilder pageUrl = new StringBuilder();
                pageUrl.append(homeUrl).append(urlParam);
                if (additionalParms != null) {
                    for (String parm : additionalParms) {
                        pageUrl.append("&").append(parm);
                    }
                }

                webView.loadUrl(pageUrl.toString());
                // Recorded only after loadUrl is issued, so the home button returns to this search
                // page.
                currentUrl = pageUrl.toString();
                timber.log.Timber.d("Loading Page: %s [%s]", currentUrl, defaultSearchText);
                showOpenExternalButton(currentUrl);
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // While offline, the external browser is offered the bare homeUrl, without the search
            // text appended.
            tvNoInternetConnection.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
            showOpenExternalButton(homeUrl);
        }
    }
}
