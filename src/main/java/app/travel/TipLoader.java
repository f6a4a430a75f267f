package app.travel;

import app.util.AppUtils;
import app.util.GroupUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.cardview.widget.CardView;

import com.dramevio.travelace.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TipLoader extends AsyncTask<Void, Void, Pair<String, String>> {

	private static final HashMap<String, TipSpec> TIP_SPECS = new HashMap<>();
	private static final int TIP_COUNT;

	static {
		TIP_SPECS.put("tip1.html", new TipSpec(2));
		TIP_SPECS.put("tip2.html", new TipSpec(0));
		TIP_SPECS.put("tip3.html", new TipSpec(1));
		TIP_SPECS.put("tip4.html", new TipSpec(0));
		TIP_SPECS.put("tip5.html", new TipSpec(0));
		TIP_SPECS.put("tip6.html", new TipSpec(1));
		TIP_SPECS.put("tip7.html", new TipSpec(1));
		TIP_SPECS.put("tip8.html", new TipSpec(0));
		TIP_SPECS.put("tip9.html", new TipSpec(0));
		TIP_SPECS.put("tip10.html", new TipSpec(1));
		TIP_SPECS.put("tip11.html", new TipSpec(1));
		TIP_SPECS.put("tip12.html", new TipSpec(0));
		TIP_SPECS.put("tip13.html", new TipSpec(1));
		TIP_SPECS.put("tip14.html", new TipSpec(0));

		TIP_COUNT = TIP_SPECS.size();

	}
	private WeakReference<Context> contextRef;
	private WeakReference<CardView> cardRef;

	private boolean cancelled = false;

	public TipLoader(Context context, CardView card) {
		this.contextRef = new WeakReference<>(context);
		this.cardRef = new WeakReference<>(card);
	}

	@Override
	protected Pair<String, String> doInBackground(Void... params) {

		if (cancelled) return null;

		Context context = contextRef.get();

		if (context == null) return null;


		try {

			// Pick tips at random until one is found that the user has not dismissed
			// and that fits the number of trips created

			// Try to get an html file name
			List<String> checked = new ArrayList<>();
			String tipFileName = "";
			do {

				// Pick a file
				tipFileName = "tip" + (AppUtils.randomInt(TIP_COUNT) + 1) + ".html";

				// We've tried it before for this instance of the method call
				if (checked.contains(tipFileName)) continue;

				// If the user has dismissed the tip, try another one
				if (PrefsUtils.getBoolean("MAIN_ACTIVITY_TIPS_tip_" + tipFileName, false)) {

					// If every tip has been ruled out, then don't show any!
					checked.add(tipFileName);
					if (checked.size() == TIP_COUNT) {
						return null;
					} else {
						continue;
					}
				}

				// Let's check that if this tip is okay to show to the user for their
				// number of trips created
				TipSpec spec = TIP_SPECS.get(tipFileName);

				// If it is, use it, otherwise try another one
				if (PrefsUtils.getInt("numTripsCreated", 0) >= spec.minTrips) {
					break;
				} else {
					// We've tried it before for this instance of the method call
					checked.add(tipFileName);

					// If every tip has been ruled out, then don't show any!
					if (checked.size() == TIP_COUNT) {
						return null;
					}
				}

			} while (true);

			StringBuilder finalText = new StringBuilder();

			StringBuilder sb = new StringBuilder();
			String line;

			try (InputStream is = context.getAssets().open("tips/" + tipFileName);
				 InputStreamReader isr = new InputStreamReader(is);
				 BufferedReader br = new BufferedReader(isr)) {
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
			}

			finalText.append(sb.toString());

			return new Pair<>(tipFileName, finalText.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Pair<String, String> tip) {
		showTip(tip);
	}

	protected void showTip(final Pair<String, String> tip) {

		if (tip == null) return;

		final CardView card = cardRef.get();

		if (card == null) return;

		WebView wv = (WebView) card.findViewById(R.id.webView1);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.setScrollbarFadingEnabled(false);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		wv.loadDataWithBaseURL("file:///android_asset/tips/" + tip.first, tip.second, "text/html; charset=UTF-8", "UTF-8", null);
		wv.setVisibility(View.VISIBLE);

		final CheckBox never = (CheckBox) card.findViewById(R.id.checkBox1);

		never.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					PrefsUtils.saveBoolean("MAIN_ACTIVITY_TIPS_tip_" + tip.first, true);
				}
			}
		});

		never.setVisibility(View.VISIBLE);

		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				GroupUtils.animateIn(card);
			}
		});

		card.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
	}

	@Override
	protected void onPreExecute() {
		// Prevent the execution if the view is null
		if (cardRef.get() == null) {
			cancelled = true;
		}
	}

	private static class TipSpec {
		public int minTrips;

		public TipSpec(int minTrips) {
			this.minTrips = minTrips;
		}

	}

}
