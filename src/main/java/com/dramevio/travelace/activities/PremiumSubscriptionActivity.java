/*
 * Shows the premium subscription screen and handles the purchase of one of three subscription
 * plans through the Play Billing client. onCreate builds the UI and starts the client connection;
 * the separate connection listener then loads prices and wires the plan buttons back to
 * launchBillingFlow. Purchase results arrive in onResponse, and from owned-purchase queries, and
 * go to processPurchase. That method verifies the signature and acknowledges the purchase if
 * needed before recordPurchasedPlan stores the plan and shows success. Price display and the
 * billing flow both use the last subscription offer of a product, so the price shown and the offer
 * bought come from the same offer.
 */
package com.dramevio.travelace.activities;

import app.travel.PrefsUtils;

import app.adapters.TipsAdapter;

import billing.PurchaseVerifier;
import billing.SkuDetailsListener;

import app.util.SnackbarUtils;
import app.util.AppUtils;
import app.util.FontUtils;
import app.util.AlertHelper;
import app.util.GroupUtils;
import util.ImageLoaderHolder;

import app.ui.binding.PremiumSubscriptionBinding;

import app.dialog.PolicyDialog;
import app.dialog.AlertDialogFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import com.dramevio.travelace.R;

import com.google.common.collect.ImmutableList;

import app.logging.Logger;

import java.util.List;

/**
 * Registered as the billing client's purchase listener, so onResponse receives the results of
 * every billing flow launched from this screen.
 */
public class PremiumSubscriptionActivity extends AppCompatActivity implements SkuDetailsListener {

	private PremiumSubscriptionBinding binding;
	private TipsAdapter planAdapter;
	private BillingClient billingClient;
	/**
	 * Counts billing service disconnects; the connection listener reads and increments it to limit
	 * reconnect attempts to three.
	 */
	private int retryCount = 0;
	/**
	 * Set only once a known plan has been recorded; the back handler reads it to return RESULT_OK
	 * to the caller.
	 */
	private boolean purchaseCompleted;

	public static void start(Context context) {
		context.startActivity(new Intent(context, PremiumSubscriptionActivity.class));
	}

	public static void startWithHighlight(Context context, int featureIndex) {
		Intent intent = new Intent(context, PremiumSubscriptionActivity.class);
		intent.putExtra("highlightFeature", featureIndex);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the binding lets delayed UI work, such as the feature scroll, detect that the
		// screen is gone; endConnection releases the billing service connection for this screen.
		binding = null;
		if (billingClient != null) {
			billingClient.endConnection();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = PremiumSubscriptionBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		FontUtils.applyToActivity(this);
		GroupUtils.showSystemBars(this);

		// Shown until the connection listener finishes setup or gives up after its retries.
		setProgressVisible(true);

		setupBillingClient();
		ImageLoaderHolder.loadImage(R.drawable.img_banner_ad_2, binding.headerImage);

		// The stored preference gives an immediate status line before the billing service answers;
		// a purchase recorded later replaces the text.
		if (PrefsUtils.Subscription.isPurchaseValid()) {
			showSubscriptionStatus("Your subscription is active");
		}

		// Premium features RecyclerView
		binding.featuresRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		binding.featuresRecyclerView.setHasFixedSize(true);
		planAdapter = new TipsAdapter(this);
		binding.featuresRecyclerView.setItemViewCacheSize(10);
		binding.featuresRecyclerView.setAdapter(planAdapter);

		// Scroll to highlighted feature if provided
		int highlightIndex = getIntent().getIntExtra("highlightFeature", -1);
		// -1 is the default meaning no highlight was requested, as start() does not set the extra.
		if (highlightIndex != -1) {
			scrollToFeature(highlightIndex);
		}

		binding.contactSupportButton.setOnClickListener(v -> AppUtils.sendEmail(this, "support@contact.example", "Contact Wayfarer Team", "Premium Support Request"));
		binding.privacyPolicyButton.setOnClickListener(v -> {
			PolicyDialog dialog = PolicyDialog.newInstance(PolicyDialog.PolicyType.PRIVACY_POLICY);
			dialog.show(getSupportFragmentManager(), "Privacy Policy");
		});
		binding.closeButton.setOnClickListener(v -> finish());

		// The back press is handled here so the caller learns of a purchase; the close button
		// calls finish directly and sets no result.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if (purchaseCompleted) {
					Intent resultIntent = new Intent();
					resultIntent.putExtra("requestType", "premiumSubscription");
					setResult(RESULT_OK, resultIntent);
				}
				finish();
			}
		});
	}

	private void setupBillingClient() {
		// Pending purchases are enabled only for one-time products, and automatic service
		// reconnection is turned on in addition to the listener's own retries.
		billingClient = BillingClient.newBuilder(this).setListener(this)
				.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
				.enableAutoServiceReconnection()
				.build();

		// A new listener is created for each connection; it keeps this activity and calls back
		// into it through the static accessors below.
		billingClient.startConnection(new BillingConnectionListener(this));
	}

	@Override
	public void onResponse(BillingResult billingResult, List<Purchase> purchases) {
		// A null purchase list with an OK code is treated like an error and goes to the last
		// branch.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			for (Purchase purchase : purchases) {
				processPurchase(purchase);
			}
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
			SnackbarUtils.showShortSnackbar(PremiumSubscriptionActivity.this, "Subscription is already owned");
			// Re-queries owned subscriptions so an already-owned plan that is still unacknowledged
			// gets processed and recorded; no callback is needed here.
			queryActivePurchases(null);
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
			SnackbarUtils.showShortSnackbar(PremiumSubscriptionActivity.this, "Purchase cancelled by user");
		} else {
			Logger.debug("PremiumSubscriptionActivity >> " + billingResult.getDebugMessage());
			SnackbarUtils.showShortSnackbar(PremiumSubscriptionActivity.this, "Failed to execute purchase flow");
		}
	}

	private void processPurchase(Purchase purchase) {
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			// Verification runs before acknowledgement, so a purchase whose signature fails is
			// neither acknowledged nor recorded.
			if (!PurchaseVerifier.verify(purchase.getOriginalJson(), purchase.getSignature())) {
				SnackbarUtils.showShortSnackbar(this, "Error: Invalid Purchase!");
				return;
			}

			// Purchases that are already acknowledged skip the acknowledge call but are still
			// recorded, so repeated queries record the plan again.
			if (!purchase.isAcknowledged()) {
				AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();
				// The plan is recorded only after a successful acknowledgement; on any other code
				// nothing is shown or stored.
				billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						recordPurchasedPlan(purchase);
					}
				});
			} else {
				recordPurchasedPlan(purchase);
			}
		} else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
			AlertHelper.showMessage(this, "Notification", "Your purchase is pending. Please complete your transaction to finish the purchase.");
		} else {
			AlertHelper.showMessage(this, "Notification", "Purchase is unspecified.");
		}
	}

	private void recordPurchasedPlan(Purchase purchase) {
		String subscriptionPlanType = null;
		List<String> products = purchase.getProducts();
		if (!products.isEmpty()) {
			String productId = products.get(0);
			// Only the first product ID is mapped; for example "premium_subscription_yearly_a"
			// becomes "SUBSCRIPTION_PLAN_YEARLY", and an unknown or empty product list leaves the
			// plan null.
			subscriptionPlanType = switch (productId) {
				case "premium_subscription_monthly_a" -> "SUBSCRIPTION_PLAN_MONTHLY";
				case "premium_subscription_biannual_a" -> "SUBSCRIPTION_PLAN_BIANNUAL";
				case "premium_subscription_yearly_a" -> "SUBSCRIPTION_PLAN_YEARLY";
				default -> null;
			};
		}
		// With a null plan nothing is stored and purchaseCompleted stays false, so back press
		// returns no result.
		if (subscriptionPlanType != null) {
			purchaseCompleted = true;
			PrefsUtils.Subscription.recordPurchase(subscriptionPlanType);
			showPurchaseSuccess(subscriptionPlanType);
		}
	}

	private void launchBillingFlow(ProductDetails productDetails) {
		// Blocks a second purchase while the stored subscription is valid, before any billing call
		// is made.
		if (PrefsUtils.Subscription.isPurchaseValid()) {
			AlertHelper.showMessage(this, "Purchase Subscription", "You are already subscribed to a subscription plan. If you think this is showing in error, please contact support@contact.example");
			return;
		}
		List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
		if (subscriptionOfferDetails != null) {
			// Uses the last offer, the same one findPaidPricingPhase reads the displayed price
			// from.
			String offerToken = subscriptionOfferDetails.get(subscriptionOfferDetails.size() - 1).getOfferToken();
			ImmutableList<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(
					BillingFlowParams.ProductDetailsParams.newBuilder()
							.setOfferToken(offerToken)
							.setProductDetails(productDetails)
							.build()
			);
			BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();

			// Only the launch result is checked here; the purchase outcome itself arrives later in
			// onResponse.
			BillingResult responseCode = billingClient.launchBillingFlow(this, billingFlowParams);
			if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
				SnackbarUtils.showShortSnackbar(this, "Something went wrong. Please try again later");
			}
		} else {
			SnackbarUtils.showShortSnackbar(this, "Something went wrong. Please try again later");
		}
	}

	private void scrollToFeature(int featureIndex) {
		// The one-second delay gives the list time to lay out its rows before one is measured.
		binding.featuresRecyclerView.postDelayed(() -> {
			// Scroll so that the feature row is in view
			if (binding == null) {
				return;
			}
			// getChildAt indexes the rows currently laid out, so an index beyond them returns null
			// and the scroll is skipped.
			View featureRow = binding.featuresRecyclerView.getChildAt(featureIndex);
			if (featureRow == null) {
				return;
			}
			// The row's Y is relative to the list, so the list's own Y is added to get the offset
			// inside the scroll view.
			float toScrollToPosition = binding.featuresRecyclerView.getY() + featureRow.getY();
			binding.scrollView.smoothScrollTo(0, (int) toScrollToPosition);

			// Highlight the feature after scrolling
			new Handler(Looper.getMainLooper()).postDelayed(() -> {
				// Runs 700 ms after the smooth scroll starts so the highlight appears once the row
				// is in view.
				planAdapter.highlight(featureIndex);
			}, 700);
		}, 1000);
	}

	/**
	 * Tells the connection listener whether the owned-purchase query succeeded, so it knows
	 * whether to load plan prices.
	 */
	interface PurchaseVerifyCallback {
		void onResult(boolean success);
	}

	private void setProgressVisible(boolean visible) {
		binding.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void showSubscriptionStatus(String message) {
		binding.subscriptionStatusText.setText(message);
		binding.subscriptionStatusText.setVisibility(View.VISIBLE);
	}

	private void showPurchaseSuccess(String subPlan) {
		// The stored plan constant is turned into a display name used in both the dialog and the
		// status line.
		String subPlanName = PrefsUtils.Subscription.planName(subPlan);
		GroupUtils.sprayKonfetti(this);
		AlertDialogFragment.showAlertWithIcon(this,"Subscription Purchased Successful","<b><big>&#127881; Congrats! &#127881;</big></b><br>"+"Your app has been upgraded to premium with a <u>"+subPlanName+".</u>" + " You can now start enjoying all the premium features of this app while planning and doing your traveling!"+"<br><br><small><i>An app restart may be required to get rid of ads.</i></small>",R.drawable.ic_craft_icon);
		showSubscriptionStatus("You are subscribed with a " + subPlanName);
	}

	private double getProductPriceValue(ProductDetails productDetails) {
		// Converts micro-units to a currency amount, for example 59_990_000 micros becomes 59.99;
		// it is 0 when no paid phase exists.
		return getPhasePriceMicros(productDetails) / 1_000_000.0f;
	}

	static String getProductFormattedPrice(ProductDetails productDetails) {
		return getPhaseFormattedPrice(productDetails);
	}
	static String getProductCurrencyCode(ProductDetails productDetails) {
		return getPhaseCurrencyCode(productDetails);
	}

	/**
	 * Each of the three phase getters falls back when no paid phase exists: "N/A" for the text, 0
	 * for the amount and "" for the currency code.
	 */
	private static String getPhaseFormattedPrice(ProductDetails productDetails) {
		ProductDetails.PricingPhase pricingPhase = findPaidPricingPhase(productDetails);
		if (pricingPhase == null) {
			return "N/A";
		}

		return pricingPhase.getFormattedPrice();
	}

	private static long getPhasePriceMicros(ProductDetails productDetails) {
		ProductDetails.PricingPhase pricingPhase = findPaidPricingPhase(productDetails);
		if (pricingPhase == null) {
			return 0;
		}

		return pricingPhase.getPriceAmountMicros();
	}

	private static String getPhaseCurrencyCode(ProductDetails productDetails) {
		ProductDetails.PricingPhase pricingPhase = findPaidPricingPhase(productDetails);
		if (pricingPhase == null) {
			return "";
		}
		return pricingPhase.getPriceCurrencyCode();
	}

	// First pricing phase with a non-zero price in the last subscription offer
	private static ProductDetails.PricingPhase findPaidPricingPhase(ProductDetails productDetails) {
		// For example, a last offer with a free trial phase of 0 micros followed by a 4_990_000
		// micros phase returns the second phase, and a last offer with only free phases returns
		// null.
		List<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = productDetails.getSubscriptionOfferDetails();
		List<ProductDetails.PricingPhase> pricingPhases =
				subscriptionOffers.get(subscriptionOffers.size() -
						1).getPricingPhases().getPricingPhaseList();

		for (ProductDetails.PricingPhase phase : pricingPhases) {
			if (phase.getPriceAmountMicros() != 0) {
				return phase;
			}
		}
		return null;
	}

	/**
	 * A null callback is allowed, as onResponse passes one when the item is already owned.
	 */
	private void queryActivePurchases(@Nullable PremiumSubscriptionActivity.PurchaseVerifyCallback callback) {
		QueryPurchasesParams queryPurchaseParams = QueryPurchasesParams.newBuilder()
				.setProductType(BillingClient.ProductType.SUBS)
				.build();

		billingClient.queryPurchasesAsync(queryPurchaseParams, (billingResult, purchases) -> {
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				// Only unacknowledged purchases are processed here; acknowledged ones are assumed
				// to be recorded already.
				for (Purchase purchase : purchases) {
					if (!purchase.isAcknowledged()) {
						processPurchase(purchase);
					}
				}
				// Success is reported for any OK response, even when the purchase list is empty.
				if (callback != null) {
					callback.onResult(true);
				}
			} else if (callback != null) {
				callback.onResult(false);
			}
		});
	}

	/**
	 * These static package-level accessors let the connection listener read and change this
	 * activity's private state and call its private methods.
	 */
	static void setProgressVisibleFor(PremiumSubscriptionActivity activity, boolean visible) {
		activity.setProgressVisible(visible);
	}

	static void queryActivePurchasesFor(PremiumSubscriptionActivity activity, PremiumSubscriptionActivity.PurchaseVerifyCallback callback) {
		activity.queryActivePurchases(callback);
	}

	static BillingClient getBillingClient(PremiumSubscriptionActivity activity) {
		return activity.billingClient;
	}

	static int getRetryCount(PremiumSubscriptionActivity activity) {
		return activity.retryCount;
	}

	static void setRetryCount(PremiumSubscriptionActivity activity, int retryCount) {
		activity.retryCount = retryCount;
	}

	static double getProductPriceValueFor(PremiumSubscriptionActivity activity, ProductDetails productDetails) {
		return activity.getProductPriceValue(productDetails);
	}

	static void launchBillingFlowFor(PremiumSubscriptionActivity activity, ProductDetails productDetails) {
		activity.launchBillingFlow(productDetails);
	}
	static PremiumSubscriptionBinding getBinding(PremiumSubscriptionActivity activity) {
		return activity.binding;
	}
}
