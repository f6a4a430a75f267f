package trip.planner.ui;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the page's progress bar and navigation buttons from WebView load progress.
 */
class PageChromeClient extends WebChromeClient
{
    final WebPageFragment webPage;

    PageChromeClient(WebPageFragment fragment)
    {
        this.webPage = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        // Cancelling and returning true suppresses every JavaScript alert, confirm and prompt, so
        // the page sees them as dismissed.
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
    {
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
    {
        result.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress)
    {
        // Once a load begins, the bar is shown and reload is disabled until progress reaches 100.
        if (progress < 100 && webPage.binding.progressBar.getVisibility() == View.GONE)
        {
            webPage.binding.progressBar.setVisibility(View.VISIBLE);
            webPage.binding.fourthImageButton.setEnabled(false);
        }

        webPage.binding.progressBar.setProgress(progress);

        // Button states are refreshed only when a load completes, from the WebView's current
        // history.
        if (progress == 100)
        {
            webPage.binding.progressBar.setVisibility(View.GONE);
            webPage.binding.fourthImageButton.setEnabled(true);

            if (webPage.binding.webView.canGoBack())
            {
                webPage.binding.firstImageButton.setEnabled(true);
                webPage.binding.firstImageButton.setOnClickListener(view1 ->
                        webPage.binding.webView.goBack());

                // Reload-to-start needs the URL that loadPage built, and it is only offered once
                // there is back history.
                if (webPage.getCurrentUrl() != null)
                {
                    webPage.binding.thirdImageButton.setEnabled(true);
                    webPage.binding.thirdImageButton.setOnClickListener(view1 ->
                            webPage.binding.webView.loadUrl(webPage.getCurrentUrl()));
                }
            } else
            {
                webPage.binding.firstImageButton.setEnabled(false);
                webPage.binding.thirdImageButton.setEnabled(false);
            }

            if (webPage.binding.webView.canGoForward())
            {
                webPage.binding.secondImageButton.setEnabled(true);
                webPage.binding.secondImageButton.setOnClickListener(view1 ->
                        webPage.binding.webView.goForward());
            } else webPage.binding.secondImageButton.setEnabled(false);
        }
    }
}
