/*
 * Shows a web guide for a destination in a WebView, at an address made of a base URL, the
 * URL-encoded lower-cased destination name and any extra "&" arguments. startGuide passes the
 * launch values as extras, and onCreate reads them from saved state or the intent. loadGuide then
 * builds and loads the address, or shows an offline view with a retry button. A chrome client
 * cancels page dialogs and drives the progress bar and the back, forward, guide and reload buttons
 * from the WebView's history.
 */
package com.dramevio.travelace.activities;

import com.dramevio.travelace.R;

import app.util.AppUtils;
import app.util.FontUtils;
import app.util.NetworkUtils;
import app.util.GroupUtils;

import app.ui.binding.WebPageBinding;

import timber.log.Timber;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class TravelGuideWebActivity extends AppCompatActivity {
	private WebPageBinding binding;
	private String destinationName;
	private String title;
	private String url;
	private String whiteReplacement;
	private String[] args;
	private String currentUrl;
	
	/**
	 * Each value goes in as an extra under its own field name, which onCreate reads back under the
	 * same key.
	 */
	public static void startGuide(Activity activity, String destinationName, String title, String url, String whiteReplacement, String[] args) {
		Intent intent = new Intent(activity, TravelGuideWebActivity.class);
		intent.putExtra("destinationName", destinationName);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("whiteReplacement", whiteReplacement);
		intent.putExtra("args", args);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = WebPageBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		GroupUtils.showSystemBars(TravelGuideWebActivity.this);
		FontUtils.applyToActivity(TravelGuideWebActivity.this);

		setSupportActionBar(binding.toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_navigate_before_white_24dp);
		}

		// Saved state wins over the intent so a recreated activity reloads the same guide.
		if (savedInstanceState != null) {
			destinationName = savedInstanceState.getString("destinationName");
			title = savedInstanceState.getString("title");
			url = savedInstanceState.getString("url");
			whiteReplacement = savedInstanceState.getString("whiteReplacement");
			args = savedInstanceState.getStringArray("args");
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				destinationName = intent.getStringExtra("destinationName");
				title = intent.getStringExtra("title");
				url = intent.getStringExtra("url");
				whiteReplacement = intent.getStringExtra("whiteReplacement");
				args = intent.getStringArrayExtra("args");
			}
		}

		// The fourth button reloads whatever page is showing, unlike the fifth, which rebuilds the
		// guide address.
		binding.fourthButton.setOnClickListener(p1 -> binding.webView.reload());

		// JavaScript and DOM storage are enabled, and pages are laid out in wide-viewport overview
		// mode under a fixed mobile browser user-agent.
		binding.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 15; Pixel 8) AppleWebKit/537.36 " + "(KHTML, like Gecko) Chrome/123.0.0.0 Mobile Safari/537.36");
		binding.webView.getSettings().setJavaScriptEnabled(true);
		binding.webView.getSettings().setUseWideViewPort(true);
		binding.webView.getSettings().setLoadWithOverviewMode(true);
		binding.webView.getSettings().setDomStorageEnabled(true);
		binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		binding.webView.setWebViewClient(new WebViewClient());
		binding.webView.setWebChromeClient(new ChromeClient());

		// The url field keeps the base address; currentUrl takes the full built address once a load starts.
		loadGuide(url, whiteReplacement, destinationName, args);

		binding.fifthButton.setOnClickListener(view -> loadGuide(url, whiteReplacement, destinationName, args));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.guide_menu, menu);
		FontUtils.applyTypeface(binding.toolbar);
		binding.toolbar.setTitle(Html.fromHtml(title));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home goes back and share opens currentUrl in a browser; both still fall through to the
		// superclass.
		if (id == android.R.id.home) {
			onBackPressed();
		} else if (id == R.id.share_menu_item) {
			AppUtils.openInBrowser(TravelGuideWebActivity.this, currentUrl);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// currentUrl is not saved; loadGuide rebuilds it from these values after recreation.
		super.onSaveInstanceState(outState);

		outState.putString("destinationName", destinationName);
		outState.putString("title", title);
		outState.putString("url", url);
		outState.putString("whiteReplacement", whiteReplacement);
		outState.putStringArray("args", args);
	}

	/**
	 * The parameters shadow the fields, so the replacements below change only local copies and a
	 * retry starts from the original values. With whiteReplacement null, URLEncoder turns spaces
	 * into "+". Worked: base B, name "New York", whiteReplacement "-" and args {"p=1"} give B +
	 * "new-york&p=1", and any spaces in B are replaced as well.
	 */
	public void loadGuide(String url, String whiteReplacement, String destinationName, String[] args) {
		if (NetworkUtils.isNetworkAvailable(TravelGuideWebActivity.this)) {
			binding.titleView.setVisibility(View.GONE);
			binding.fifthButton.setVisibility(View.GONE);

			if (whiteReplacement != null) {
				url = url.replace(" ", whiteReplacement);
				destinationName = destinationName.replace(" ", whiteReplacement);
			}

			try {
				destinationName = destinationName.toLowerCase(Locale.ROOT);
				String encodedName = URLEncoder.encode(destinationName, "utf-8");

				StringBuilder builder = new StringBuilder();
				builder.append(url);
				builder.append(encodedName);

				if (args != null) {
					for (String arg : args) {
						builder.append("&");
						builder.append(arg);
					}
				}

				binding.webView.loadUrl(builder.toString());
				// currentUrl takes the full built address; the url field keeps the base address.
				Timber.d("Loading Page: %s [%s]", currentUrl = builder.toString(), destinationName);
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(TravelGuideWebActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			binding.titleView.setVisibility(View.VISIBLE);
			binding.fifthButton.setVisibility(View.VISIBLE);
			// Offline, sharing opens the base address.
			currentUrl = this.url;
		}
	}

	private class ChromeClient extends WebChromeClient {
		/**
		 * Alert, confirm and prompt dialogs are cancelled and marked handled, so the page never
		 * shows them.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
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
			// While a page loads, the bar is shown and reload is disabled. At 100 the bar hides,
			// reload comes back and the back and forward buttons follow the WebView history. The
			// third button, which reloads the built guide address, is enabled only when there is
			// back history and currentUrl is set.
			if (newProgress < 100 && binding.progressBar.getVisibility() == View.GONE) {
				binding.progressBar.setVisibility(View.VISIBLE);
				binding.fourthButton.setEnabled(false);
			}

			binding.progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				binding.progressBar.setVisibility(View.GONE);
				binding.fourthButton.setEnabled(true);

				if (binding.webView.canGoBack()) {
					binding.firstButton.setEnabled(true);
					binding.firstButton.setOnClickListener(v -> binding.webView.goBack());
					if (currentUrl != null) {
						binding.thirdButton.setEnabled(true);
						binding.thirdButton.setOnClickListener(v -> binding.webView.loadUrl(currentUrl));
					}
				} else {
					binding.firstButton.setEnabled(false);
					binding.thirdButton.setEnabled(false);
				}

				if (binding.webView.canGoForward()) {
					binding.secondButton.setEnabled(true);
					binding.secondButton.setOnClickListener(v -> binding.webView.goForward());
				} else {
					binding.secondButton.setEnabled(false);
				}
			}
		}
	}
}
