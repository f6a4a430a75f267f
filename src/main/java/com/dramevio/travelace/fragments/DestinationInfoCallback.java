/*
 * Handles the result of reverse geocoding the destination and, once a country name is known,
 * starts every country-based lookup: rank, currency rate, internet speed, driving side, plug
 * sockets, water quality, travel advisory and travel costs. Each lookup has its own callback or
 * lambda that writes into the package-visible views and fields of TravelDestinationInfoFragment,
 * so they finish independently and in any order. The helpers ending in OnUi hop to the UI thread
 * before touching views and return silently when the fragment has no host. On geocoding failure
 * the country name falls back, a snackbar is shown and none of the lookups start.
 */
package com.dramevio.travelace.fragments;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dramevio.travelace.activities.TravelDestinationActivity;

import data.CountryRankLookup;
import data.InternetSpeedTask;
import data.WaterQualityLookup;

import app.util.SnackbarUtils;
import utils.ViewUtils2;
import app.util.AppUtils;

import api.CurrencyService;
import api.GeocodingService;
import api.TravelAdvisoryService;
import api.TravelCostsService;

class DestinationInfoCallback implements GeocodingService.Callback {

    final TravelDestinationInfoFragment fragment;
    final TravelDestinationActivity activity;

    DestinationInfoCallback(TravelDestinationInfoFragment fragment, TravelDestinationActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String placeName, String country, String limitedCountry) {
        // Results arriving after the host activity is gone are dropped before any view is touched.
        if (!AppUtils.isActivityAlive(activity)) return;
        timber.log.Timber.d("Geocoder Results country/travelDest.country: %s, %s", fragment.destination.countryName, country);

        // A geocoded country wins; the destination's own country name is used only when geocoding
        // returned null.
        country = country != null ? country : fragment.destination.countryName;//Use deduced or fallback to received from travelDestination
        if (country != null) {
            // Stored for getCountryName so other code can read the resolved country.
            fragment.countryName = country;
            //get country rank
            new CountryRankLookup().fetch(country, this::showCountryRankOnUi);

            String localCurrency = ViewUtils2.getLocalCurrency();
            String destCurrency = CurrencyService.getCurrencyCode(country);//get the destination currency

            // Stored before the rate request so CurrencyRateCallback can append it to the
            // displayed rate.
            fragment.currencyCode = CurrencyService.getCurrencySymbol(country);
            // When both currencies match, no rate is fetched and the fragment's budgetMultiplier
            // stays unset.
            if (localCurrency.equalsIgnoreCase(destCurrency)) {
                fragment.tvCurrency.setText(localCurrency);
                fragment.currencyShimmer.showOriginal();
            } else {//show conversion rate
                CurrencyService.fetchExchangeRate(destCurrency,
                        new CurrencyRateCallback(this, localCurrency, destCurrency, country));
            }

            new InternetSpeedTask(country, new InternetSpeedCallback(this))
                    .execute();

            new TravelDestinationInfoFragment.DrivingSideTask(fragment.getContext(), this::showDrivingSideOnUi).execute(country);
            // country is reassigned above, so the lambda needs this unchanged copy to capture it.
            String socketCountry = country;
            new TravelDestinationInfoFragment.SocketLookupTask(fragment.getContext(), socketInfo -> showSockets(socketCountry, socketInfo)).execute(country);

            //fetch water quality
            new WaterQualityLookup().fetch(country, this::showWaterQualityOnUi);

            // Advisory and costs need a country code; without one the costs section is disabled
            // and hidden.
            fragment.countryCode = GeocodingService.getCountryCode(country);
            if (fragment.countryCode != null) {
                // The costs service must exist before loadTravelCosts runs, because that method
                // shows a snackbar and returns while it is null. Index 1 selects the Mid-Range
                // style and "2" is only a log tag.
                TravelAdvisoryService.fetchAdvisory(fragment.countryCode, new TravelAdvisoryCallback(this));

                // Initiate service call
                fragment.costsService = new TravelCostsService();
                // Send the request
                fragment.loadTravelCosts(1, "2");
            } else {
                fragment.costsPieChart.setNoDataText("Country code not found");
                fragment.spSpendingStyle.setEnabled(false);
                fragment.rvCosts.setVisibility(View.GONE);
            }
        } else {
            // country missing
            fragment.spSpendingStyle.setEnabled(false);
            fragment.rvCosts.setVisibility(View.GONE);
        }
    }

    private void showCountryRankOnUi(CountryRankLookup.Result result) {
        // getActivity is null once the fragment is detached, so the result is dropped.
        Activity host = fragment.getActivity();
        if (host == null) return;
        host.runOnUiThread(() -> showCountryRank(result));
    }

    private void showCountryRank(CountryRankLookup.Result result) {
        fragment.tvCountryRank.setText(Html.fromHtml(result.getSummary()));
    }

    private void showDrivingSideOnUi(String result) {
        //show driving side
        fragment.tvDrivingSide.post(() -> showDrivingSide(result));
    }

    private void showDrivingSide(String result) {
        // A null result means no line of the driving-side asset matched, or the context was gone;
        // the row is then hidden.
        if (result != null) {
            fragment.tvDrivingSide.setText("Drive on the " + result);
            fragment.drivingSideShimmer.showOriginal();
        } else {
            fragment.ll_drivingSide.setVisibility(View.GONE);
        }
    }

    private void showSockets(String country, TravelDestinationInfoFragment.SocketInfo result) {
        // No socket data, or a detached fragment, hides the socket row entirely.
        if (result == null || fragment.getContext() == null) {
            fragment.ll_socketInfo.setVisibility(View.GONE);
        } else {
            for (char socketType : result.socketTypes) {
                ImageView iv = new ImageView(fragment.getContext());
                int socketIcon = TravelDestinationInfoFragment.SocketInfo.getSocketIconRes(socketType);
                // Types without a drawable map to -1 and get no icon, though buildSocketSummary
                // still lists them in the text.
                if (socketIcon != -1) {
                    iv.setImageResource(socketIcon);
                    // Each icon is 42dp square with an 8dp start margin, converted to pixels.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(42), AppUtils.dpToPx(42));
                    layoutParams.setMarginStart(AppUtils.dpToPx(8));
                    iv.setLayoutParams(layoutParams);
                    fragment.ll_socketInfoHolder.addView(iv);
                }
            }

            fragment.tvSocketInfo.setText(TravelDestinationInfoFragment.SocketInfo.buildSocketSummary(result, country));
        }
    }

    private void showWaterQualityOnUi(WaterQualityLookup.Result result) {
        Activity host = fragment.getActivity();
        if (host == null) return;
        host.runOnUiThread(() -> showWaterQuality(result));
    }

    private void showWaterQuality(WaterQualityLookup.Result result) {
        //show water quality
        fragment.tvWaterQuality.setText(Html.fromHtml(result.getSummary()));
        fragment.waterQualityShimmer.showOriginal();
    }

    @Override
    public void onFailure(String errMsg) {
        if (!AppUtils.isActivityAlive(activity)) return;

        //fall back to the country received with the travel destination
        fragment.countryName = fragment.destination.countryName;

        SnackbarUtils.showShortSnackbar(activity, "Failed to deduct country from destination. Are you offline?");
    }
}
