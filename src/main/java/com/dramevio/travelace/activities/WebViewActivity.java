/*
 * Shows the page from the "url" string extra in a WebView. The header shows the URL at first and
 * the page title once loading finishes. Swipe to refresh reloads the page, and the header icons
 * copy, share or open the URL in a browser. All three use the starting URL, not the page currently
 * on screen. Network links stay in the WebView; other schemes are handed to other apps.
 */
package com.dramevio.travelace.activities;

import app.ui.binding.WebPageBinding2;
import app.util.AppUtils;
import app.util.FontUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class WebViewActivity extends AppCompatActivity {
    private WebPageBinding2 binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        binding = WebPageBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The top inset goes to the header, the bottom inset to the refresh layout and the side
        // insets to the root, so content clears the system bars while the header keeps its own
        // left, right and bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            binding.linearLayout.setPadding(binding.linearLayout.getPaddingLeft(),
                    systemBars.top,
                    binding.linearLayout.getPaddingRight(),
                    binding.linearLayout.getPaddingBottom());
            binding.refreshLayout.setPadding(0, 0, 0,
                    systemBars.bottom);
            v.setPadding(systemBars.left, 0, systemBars.right, 0);

            return WindowInsetsCompat.CONSUMED;
        });

        FontUtils.applyToActivity(this);

        String pageUrl = getIntent().getStringExtra("url");

        // The spinner shows from the start until onPageFinished turns it off.
        binding.refreshLayout.setRefreshing(true);
        binding.textView.setText(pageUrl);
        binding.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 15; Pixel 8) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/123.0.0.0 Mobile Safari/537.36");
        // JavaScript and DOM storage are turned on so pages that use scripts or web storage work.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            // load errors are ignored
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            // The older overload is overridden too, because older Android versions call this one
            // instead.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Replaces the URL in the header with the page title.
                binding.textView.setText(view.getTitle());
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https URLs return false, so the WebView loads them itself. A link such
                // as mailto: or tel: goes to ACTION_VIEW instead.
                if (URLUtil.isNetworkUrl(url))
                    return false;

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(WebViewActivity.this, "No suitable apps found to execute your request", Toast.LENGTH_SHORT).show();
                }

                // true tells the WebView not to load the URL itself.
                return true;
            }
        });
        // load page
        binding.webView.loadUrl(pageUrl);

        // copy url to clipboard
        binding.imageOne.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard != null) {
                // Copies the starting URL, not the page currently shown.
                ClipData clip = ClipData.newPlainText("URL", pageUrl);
                clipboard.setPrimaryClip(clip);
            } else {
                Toast.makeText(WebViewActivity.this, "Failed to copy url to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        // share url
        binding.imageThree.setOnClickListener(view ->
                AppUtils.shareLink(WebViewActivity.this, "Share Url", pageUrl));

        // open page in browser
        binding.imageTwo.setOnClickListener(view ->
                AppUtils.openInBrowser(WebViewActivity.this, pageUrl));

        // refresh page
        binding.refreshLayout.setOnRefreshListener(() ->
                binding.webView.reload());
        // Slides the screen in from the left and the previous one out to the right.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
