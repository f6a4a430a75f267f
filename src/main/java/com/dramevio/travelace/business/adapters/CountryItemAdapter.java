/*
 * Lists every name from a CountryList built once in the constructor, with stable ids taken from
 * each name's hash. Each row maps its key to a display name and loads that country's flag from a
 * URL through Glide. When tapped, it reports the display name to the listener.
 */
package com.dramevio.travelace.business.adapters;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import app.util.CountryFlags;
import i4.CountryList;
import app.util.FontUtils;
import app.util.GroupUtils;

public class CountryItemAdapter extends RecyclerView.Adapter<CountryItemAdapter.ViewHolder> {
    private final CountryList countries;
    private final CountrySelectionListener listener;

    public CountryItemAdapter(Context context, CountrySelectionListener listener) {
        countries = new CountryList(context);

        this.listener = listener;

        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // Count, ids and binding all index the same getCountryNames array, so that array must keep
        // its order and length while the list is shown.
        return countries.getCountryNames().length;
    }

    @Override
    public long getItemId(int position) {
        return countries.getCountryNames()[position].hashCode();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(countries.getCountryNames()[position], countries, listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_country_item, parent, false);

        FontUtils.applyTypeface(view);
        return new ViewHolder(view);
    }

    public interface CountrySelectionListener {
        void onCountrySelected(String country);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView tvCountry;
        @BindView
        ImageView ivCountryFlag;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        private static void onItemClick(CountrySelectionListener listener, String name, View v) {
            listener.onCountrySelected(name);
        }

        /**
         * uniqueCountry is the key from getCountryNames; the name returned by getCountryName is
         * both displayed and passed to the listener.
         */
        public void bind(String uniqueCountry, CountryList countries, CountrySelectionListener listener) {
            String country = countries.getCountryName(uniqueCountry);

            String flagUrl = CountryFlags.getFlagUrl(countries, country);

            // Glide.with(view) ties the load to that view's lifecycle, and into replaces any
            // request still pending from the row's previous bind.
            Glide.with(ivCountryFlag)
                    .load(flagUrl)
                    .into(ivCountryFlag);
            tvCountry.setText(country);

            // Replaced on every bind so a recycled row reports its current country.
            itemView.setOnClickListener((view) -> onItemClick(listener, country, view));
        }
    }
}
