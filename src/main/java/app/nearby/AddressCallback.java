/*
 * Receives the reverse-geocode result for NearbyFragment and shows or hides its title line. Each
 * view change is posted to titleText so it runs on the UI thread, and the binding is read again
 * through NearbyFragment.getBinding on every call rather than kept.
 */
package app.nearby;

import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;

import app.imagery.GeocodingHelper;

import app.logging.Logger;

class AddressCallback implements GeocodingHelper.ReverseGeocodeCallback {

        @Override
        public void onResult(String address, String strippedAddress, String title) {
            NearbyFragment.getBinding(fragment).titleText.post(() -> {
                TransitionManager.beginDelayedTransition(NearbyFragment.getBinding(fragment).getRoot());
                NearbyFragment.getBinding(fragment).titleText.setVisibility(View.VISIBLE);
                // The title is shown at normal size, followed by strippedAddress inside two nested
                // small tags, so the address renders two steps smaller.
                NearbyFragment.getBinding(fragment).titleText.setText(Html.fromHtml(title + " <small><small>" +
                        strippedAddress + "</small></small>", Html.FROM_HTML_MODE_LEGACY));
            });
        }

        @Override
        public void onFailure(String reason) {
            Logger.d(reason);
            NearbyFragment.getBinding(fragment).titleText.post(() -> {
                NearbyFragment.getBinding(fragment).titleText.setVisibility(View.GONE);
            });
        }

        final NearbyFragment fragment;

        AddressCallback(NearbyFragment fragment) {
            this.fragment = fragment;
        }
    }
