/*
 * Lists city names as cards of one fixed width and reports the tapped city's name through
 * CityClickListener. The width is computed once in the constructor from the screen metrics and
 * handed to every holder, and stable ids come from each name's hash.
 */
package app.adapters;

import app.ui.binding.CityItemBinding;

import android.app.Activity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {
    public interface CityClickListener{
        void onCityClick(String city);
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        private final CityItemBinding binding;
        private String city;

        public CityViewHolder(CityItemBinding b, int cardWidth, CityClickListener listener) {
            super(b.getRoot());
            binding = b;
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = cardWidth;
            itemView.setLayoutParams(params);

            // The lambda reads the city field at click time, so a recycled holder reports whatever
            // setCity last stored. Before the first bind it would pass null.
            itemView.setOnClickListener(v -> listener.onCityClick(city));
        }

        public void setCity(String city) {
            this.city = city;
            // The name is rendered as HTML, so markup in it is displayed rather than shown
            // literally. The raw string is what the click listener receives.
            binding.cityText.setText(Html.fromHtml(city));
        }
    }

    private final List cities;
    private final int cardWidth;
    private final CityClickListener listener;

    public CityAdapter(Activity activity, List cities, CityClickListener listener) {
        this.cities = cities;
        this.listener = listener;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        // 250 dp is converted to pixels, for example 250 × density 2.0 = 500 px.
        float cardWidthDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, dm);
        // Cards never get wider than the screen; fall back to three quarters of it
        if (cardWidthDp > width) {
            // For example, a 400 px screen with a 500 px card gives 300 px.
            this.cardWidth = (int) (width * .75f);
        }

        else
            this.cardWidth = (int) cardWidthDp;

        // Ids come from hashing the name in getItemId, so equal names, or names whose hashes
        // collide, share one id.
        setHasStableIds(true);
    }

    public void bindItem(CityViewHolder h, int pos) {
        h.setCity((String)cities.get(pos));
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(CityItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), cardWidth, listener);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public long getItemId(int i) {
        return ((String)cities.get(i)).hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int p) {
        bindItem((CityViewHolder) h, p);
    }
}
