/*
 * Fills a list with currency names through an ArrayAdapter, reusing row views via a holder kept in
 * each view's tag. Each row is compared with the selected currency id stored in PrefsUtils under
 * "selectedCurrency" and is shown bold, with a check mark and a grey background when it matches.
 */
package app.adapters;

import app.imagery.CurrencyUtils;

import app.travel.PrefsUtils;

import com.dramevio.travelace.R;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CurrencyAdapter extends ArrayAdapter {

    public CurrencyAdapter(Context context, List items) {
        super(context, R.layout.list_currency, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CurrencyViewHolder holder;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in the tag.
        if (convertView == null) {
            holder = new CurrencyViewHolder(); // creates a new view holder
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_currency,
                    parent, false);

            holder.container = (LinearLayout) convertView.findViewById(R.id.currency_item);
            holder.label = (TextView) convertView.findViewById(R.id.currency_label);
            holder.check = (ImageView) convertView.findViewById(R.id.currency_check);

            convertView.setTag(holder);
        } else {
            holder = (CurrencyViewHolder) convertView.getTag();
        }

        String currency = (String) getItem(position);
        // Read on every getView call, so a changed preference shows once the list redraws; 98 is
        // used when nothing is stored.
        int selectedCurrencyCode = PrefsUtils.getInt("selectedCurrency", 98);

        // The position is turned into a currency id by CurrencyUtils, so the item order must line
        // up with that mapping.
        if (selectedCurrencyCode == CurrencyUtils.getCurrencyId(position)) {
            holder.label.setText(Html.fromHtml("<b>" + currency + "</b>"));
            holder.check.setVisibility(View.VISIBLE);
            holder.container.setBackgroundColor(0x99DDDDDD);
        } else {
            // Both branches set the label, check mark and background, since a recycled row may
            // still carry the other state.
            holder.label.setText(currency);
            holder.check.setVisibility(View.GONE);
            holder.container.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    public static class CurrencyViewHolder {

        public TextView label;
        public LinearLayout container;
        public ImageView check;

    }
}
