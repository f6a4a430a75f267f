/*
 * Takes the reverse-geocode result for one file card and writes the card's title and short date
 * and time. It keeps the holder and the item it was made for. Each handler posts its work to the
 * title view, so the text is set on the main thread. It writes only if the holder's boundItem is
 * still that same item, so a recycled card never gets another file's place name. When the lookup
 * fails, the journal title is used.
 */
package app.adapters;

import app.imagery.GeocodingHelper;

import app.util.TimeFormatter;

import android.text.Html;

class FileHolderCallback implements GeocodingHelper.ReverseGeocodeCallback {
    final FileAdapter.FileHolder holder;
    final FileAdapter.FileItem item;

    FileHolderCallback(FileAdapter.FileHolder holder, FileAdapter.FileItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onResult(String addr, String country, String city) {
        FileAdapter.FileHolder.getBinding(this.holder).titleView.post(() -> {
            // Identity check: the holder may have been bound to another file while the lookup ran.
            if (holder.boundItem != item) {
                return;
            }
            // Trace: a null city with a country gives the country; a null city and a null country
            // give the journal title; every other case keeps the city.
            String title = city;
            // A known city shows. With a country, a null city gives the country,
            // and an empty title falls back to the journal title below.
            if (city == null && country == null) {
                title = FileAdapter.FileItem.readInfo(item).title;
            } else if (country != null) {
                title = city == null ? country : city;
            }
            if (title.isEmpty()) {
                title = FileAdapter.FileItem.readInfo(item).title;
            }
            // Same markup as the no-location branch of FileHolder.bind: the title, a line break,
            // then the date in small text.
            FileAdapter.FileHolder.getBinding(holder).titleView.setText(Html.fromHtml(title + "<br><small>" + TimeFormatter.formatShortDateTime(FileAdapter.FileItem.readInfo(item).entryDate) + "</small>", Html.FROM_HTML_MODE_COMPACT));
        });
    }

    @Override
    public void onFailure(String error) {
        FileAdapter.FileHolder.getBinding(this.holder).titleView.post(() -> {
            // Same identity check as in onResult, so a failure that arrives late is ignored.
            if (holder.boundItem == item) {
                FileAdapter.FileHolder.getBinding(holder).titleView.setText(Html.fromHtml(FileAdapter.FileItem.readInfo(item).title + "<br><small>" + TimeFormatter.formatShortDateTime(FileAdapter.FileItem.readInfo(item).entryDate) + "</small>", Html.FROM_HTML_MODE_COMPACT));
            }
        });
    }
}
