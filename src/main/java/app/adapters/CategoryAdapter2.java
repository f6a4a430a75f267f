/*
 * Shows one card per spending category with an icon, the formatted amount and, once a total is
 * known, the amount's share of that total. The adapter holds parallel lists of titles and amounts
 * indexed by adapter position, and onBindViewHolder passes each pair plus the shared currency and
 * total to the holder's bindCategory. The total can arrive later through setExchangeRate, which
 * stores it once and rebinds every row so the share text appears. A static position-keyed cache
 * lets bindCategory skip the background request and the title lookup for any position that has an
 * entry.
 */
package app.adapters;

import coil.request.CachePolicy;
import coil.request.ImageRequest;

import coil.transform.CircleCropTransformation;

import app.imagery.CurrencyUtils;
import app.ui.binding.CardItemBinding8;
import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter {

    /**
     * Static, so entries outlive any one adapter and are shared by all of them. Keys are row
     * positions, not titles: an entry stored at position 3 is used for whatever title is bound at
     * position 3.
     */
    private static final SparseArray iconCache = new SparseArray<>();

    /**
     * Parallel to amounts. The item count comes from amounts, so titles needs at least as many
     * entries or bindItem throws IndexOutOfBoundsException.
     */
    private final List titles;
    private final List amounts;
    private final String currency;
    /**
     * Nullable. While it is null the share text is hidden.
     */
    private Float total;

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final CardItemBinding8 binding;

        public CategoryViewHolder(CardItemBinding8 b) {
            super(b.getRoot());
            binding = b;
            FontUtils.applyTypeface(itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindCategory(String title, float amount, String currency, Float total, int position) {
            // A cache hit loads the cached value into imageView1 with a placeholder. It skips both
            // the background request and the title switch.
            if(CategoryAdapter2.getIconCache().get(position) != null){
                ImageLoaderHolder.loadImageWithPlaceholder(CategoryAdapter2.getIconCache().get(position), binding.imageView1, 2131231927);
            } else {
                // The background goes into imageView2, separate from the icon in imageView1, so
                // the two images are layered independently.
                ImageRequest.Builder b = new ImageRequest.Builder(binding.imageView2.getContext())
                    .data(2131230949)
                    .target(binding.imageView2)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .memoryCacheKey(position % 2 == 0 ? "bg_style_3_circle" : "bg_style_3");

                // Only even positions add CircleCropTransformation to the background request, so rows alternate.
                if (position % 2 == 0)
                    b.transformations(new CircleCropTransformation());

                ImageLoaderHolder.getLoader().enqueue(b.build());

                int imageRef;
                // Titles match exactly and case-sensitively. Any other spelling falls to the
                // default icon, and a null title makes the String switch throw
                // NullPointerException.
                switch (title){
                    case "All Inclusive Tour or Cruise":
                        imageRef = 2131231068;
                        break;
                    case "Intercity Transportation":
                        imageRef = 2131231061;
                        break;
                    case "Scams, Robberies, and Mishaps":
                        imageRef = 2131231060;
                        break;
                    case "Living Expenses":
                        imageRef = 2131231057;
                        break;
                    case "Conference Fees":
                        imageRef = 2131231054;
                        break;
                    case "International Transportation":
                        imageRef = 2131231062;
                        break;
                    case "Health Care":
                        imageRef = 2131231059;
                        break;
                    case "Communication":
                        imageRef = 2131231053;
                        break;
                    case "Food":
                        imageRef = 2131231058;
                        break;
                    case "Visas":
                        imageRef = 2131231069;
                        break;
                    case "Water":
                        imageRef = 2131231070;
                        break;
                    case "Accommodation":
                        imageRef = 2131231050;
                        break;
                    case "Charitable Donations":
                        imageRef = 2131231055;
                        break;
                    case "Souvenirs":
                        imageRef = 2131231066;
                        break;
                    case "Local Transportation":
                        imageRef = 2131231063;
                        break;
                    case "Alcohol":
                        imageRef = 2131231052;
                        break;
                    case "Entertainment":
                        imageRef = 2131231056;
                        break;
                    case "Tips and Handouts":
                        imageRef = 2131231067;
                        break;
                    default:
                        imageRef = 2131231064;
                }

                binding.imageView1.setImageResource(imageRef);
            }
            // The amount is always shown with its currency symbol. Only the share line below
            // depends on total.
            binding.textView2.setText(CurrencyUtils.formatCurrencyWithSymbol(amount, currency));

            if(total != null){
                // The share is a plain ratio: an amount of 25 with a total of 200 gives 0.125,
                // which goes to formatCurrency unchanged. A zero total does not throw, because
                // float division yields Infinity or NaN.
                binding.textView3.setText(CurrencyUtils.formatCurrency(amount/total));
                binding.textView3.setVisibility(View.VISIBLE);
            } else
                binding.textView3.setVisibility(View.GONE);

            binding.textView1.setText(title);
        }
    }

    public CategoryAdapter2(List titles, List amounts, String currency, Float total) {
        this.titles = titles;
        this.amounts = amounts;
        this.currency = currency;
        this.total = total;
    }

    public void bindItem(CategoryViewHolder h, int pos) {
        // The casts require titles to hold Strings and amounts to hold Floats. A null amount
        // throws NullPointerException when it is unboxed into the float parameter.
        h.bindCategory((String)titles.get(pos), (Float)amounts.get(pos), currency, total, pos);
    }

    @Override
    public int getItemCount() {
        // The count is taken from amounts, not titles.
        return amounts.size();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(CardItemBinding8.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * This takes effect only while no total is set, so once a total is stored later calls change
     * nothing. Passing null leaves the total unset but still rebinds every row.
     */
    public void setExchangeRate(Float total){
        if(this.total == null) {
            this.total = total;
            notifyDataSetChanged();
        }
    }

    static SparseArray getIconCache(){
        return iconCache;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int p) {
        // The cast is valid because onCreateViewHolder only ever creates CategoryViewHolder.
        bindItem((CategoryViewHolder) h, p);
    }
}
