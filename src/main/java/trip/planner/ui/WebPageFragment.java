/*
 * Base for destination pages that show web content in a WebView. loadPage builds a URL from a base
 * and an entity name, loads it and remembers it as currentUrl, or shows an offline message when
 * there is no network; both paths show a button that opens a URL in the browser. onCreateView
 * restores the destination and enables JavaScript. It installs a WebViewClient that toasts load
 * errors, and a PageChromeClient that drives the progress bar and navigation buttons through this
 * fragment's binding.
 */
package trip.planner.ui;

import app.ui.binding.MediaPageBinding;

import app.util.AdLoader;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.util.FontUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dramevio.travelace.activities.TravelDestinationActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import app.logging.Logger;

public abstract class WebPageFragment extends BaseDestinationFragment
{
    protected MediaPageBinding binding;
    /**
     * Last URL built by loadPage; PageChromeClient reads it to wire a reload button. Stays null
     * until a page loads online.
     */
    private String currentUrl = null;

    String getCurrentUrl()
    {
        return currentUrl;
    }

    private void setupToolbar()
    {
        AdLoader.loadInflatedAd(binding.videoResource);
    }

    private void showExternalLink(String url)
    {
        if (getContext() == null)
            return;

        binding.imageV.setOnClickListener(view ->
                AppUtils.openInBrowser(getContext(), url));
        binding.imageV.setVisibility(View.VISIBLE);
    }

    public void setupTouchHandling()
    {
        // The WebView handles the event first, and only when it consumes it is the host asked
        // through disallowPagerIntercept. The host must be a TravelDestinationActivity.
        binding.webElement.setOnTouchListener((view, event) ->
        {
            boolean intercept = binding.webElement.onTouchEvent(event);

            if (intercept)
                ((TravelDestinationActivity) getActivity()).disallowPagerIntercept();

            return intercept;
        });
    }

    public void loadTitledPage(String baseUrl, String separator)
    {
        loadPage(baseUrl, separator, travelDestination.cityName, null);
    }

    /**
     * entityName must be non-null. Spaces in both base and name become the separator, then the
     * name is lowercased and URL-encoded: with separator "_" the name "New York" becomes
     * "new_york", and with no separator "new+york". Each modifier is appended after an "&", so
     * {"a=1","b=2"} adds "&a=1&b=2".
     */
    public void loadPage(String baseUrl, String separator, String entityName, String[] modifiers)
    {
        if (NetworkUtils.isNetworkAvailable(getContext()))
        {
            binding.txtTitle.setVisibility(View.GONE);
            binding.btnNormal.setVisibility(View.GONE);

            if (separator != null)
            {
                baseUrl = baseUrl.replace(" ", separator);
                entityName = entityName.replace(" ", separator);
            }

            try
            {
                String itemEnc = entityName.toLowerCase(Locale.ROOT);
                String itemEncoded = URLEncoder.encode(itemEnc, "utf-8");

                StringBuilder url = new StringBuilder();
                url.append(baseUrl);
                url.append(itemEncoded);

                if (modifiers != null)
                {
                    for (String parameter : modifiers)
                    {
                        url.append("&");
                        url.append(parameter);
                    }
                }

                String string = url.toString();
                binding.webElement.loadUrl(string);
                this.currentUrl = string;

                Logger.d("Loading Page: %s [%s]", string, itemEnc);

                showExternalLink(string);
            } catch (UnsupportedEncodingException e)
            {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else
        {
            // Offline, the browser link uses only baseUrl, without the entity name.
            binding.txtTitle.setVisibility(View.VISIBLE);
            binding.btnNormal.setVisibility(View.VISIBLE);
            showExternalLink(baseUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = MediaPageBinding.inflate(inflater, container, false);
        this.container = binding.getRoot();
        FontUtils.applyTypeface(this.container);
        binding.imageV.setVisibility(View.GONE);

        // Saved state wins over arguments, so a recreated fragment uses its saved destination.
        if (savedInstanceState != null)
            travelDestination = savedInstanceState.getParcelable("travelDestination");
        else
        {
            Bundle argBundle = getArguments();

            if (argBundle != null)
                travelDestination = argBundle.getParcelable("travelDestination");
        }

        setupToolbar();

        binding.btnDesactivado3.setOnClickListener(view ->
                binding.webElement.reload());

        binding.webElement.getSettings().setJavaScriptEnabled(true);
        binding.webElement.getSettings().setUseWideViewPort(true);
        binding.webElement.getSettings().setLoadWithOverviewMode(true);
        binding.webElement.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                Toast.makeText(view.getContext(), description, Toast.LENGTH_SHORT).show();
            }

            // This overload toasts only main-frame failures, so failed images or scripts on a page
            // raise no toast.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError error)
            {
                if (req.isForMainFrame())
                    Toast.makeText(view.getContext(), error.getDescription(), Toast.LENGTH_SHORT).show();
            }
        });

        binding.webElement.setWebChromeClient(new PageChromeClient(this));
        return binding.getRoot();
    }
}
