/*
 * Drives the loading UI of a WebPageFragment from WebView callbacks. It suppresses every
 * JavaScript alert, confirm and prompt. On progress updates it shows, advances and hides the
 * progress bar, and at 100 it enables or disables the navigation buttons from the WebView's back
 * and forward history. It reaches the fragment's views through the fragment's binding, so it works
 * only while that binding is set.
 */
package trip.planner.ui;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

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
        // Cancelling and returning true means no dialog is shown; the page's confirm then yields
        // false and its prompt null.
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
        // The visibility check makes this branch run once per load, at the first update below 100.
        if (progress < 100 && webPage.binding.progression.getVisibility() == View.GONE)
        {
            webPage.binding.progression.setVisibility(View.VISIBLE);
            webPage.binding.btnDesactivado3.setEnabled(false);
        }

        webPage.binding.progression.setProgress(progress);

        // Listeners are reattached after every completed load, each call replacing the previous
        // one. btnDesactivado2 reloads the last URL built by loadPage, and only when there is back
        // history and that URL is set.
        if (progress == 100)
        {
            webPage.binding.progression.setVisibility(View.GONE);
            webPage.binding.btnDesactivado3.setEnabled(true);

            if (webPage.binding.webElement.canGoBack())
            {
                webPage.binding.btnBack.setEnabled(true);
                webPage.binding.btnBack.setOnClickListener(v ->
                        webPage.binding.webElement.goBack());

                if (webPage.getCurrentUrl() != null)
                {
                    webPage.binding.btnDesactivado2.setEnabled(true);
                    webPage.binding.btnDesactivado2.setOnClickListener(v ->
                            webPage.binding.webElement.loadUrl(webPage.getCurrentUrl()));
                }
            } else
            {
                webPage.binding.btnBack.setEnabled(false);
                webPage.binding.btnDesactivado2.setEnabled(false);
            }

            if (webPage.binding.webElement.canGoForward())
            {
                webPage.binding.btnDesactivado.setEnabled(true);
                webPage.binding.btnDesactivado.setOnClickListener(v ->
                        webPage.binding.webElement.goForward());
            } else webPage.binding.btnDesactivado.setEnabled(false);
        }
    }
}
