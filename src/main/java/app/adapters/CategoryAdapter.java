/*
 * Shows one row per country name from CountryFlags in a RecyclerView, each row holding a flag
 * image and the name with its code suffix removed. The adapter calls provider.getCountryNames()
 * afresh for the item count, the ids and each bind, so all three rely on that call returning the
 * same ordering. A row click passes the cleaned name stored by the holder's last bind to the
 * CategoryListener.
 */
package app.adapters;

import app.ui.binding.CategoryItemBinding;

import app.util.CountryFlags;
import util.ImageLoaderHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CategoryAdapter extends RecyclerView.Adapter {

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final CategoryItemBinding binding;
        /**
         * Holds the cleaned name from the most recent bind and is null until then; the click
         * listener reads it when clicked, so a click reports whatever row the holder currently
         * shows.
         */
        private String selected;

        public CategoryViewHolder(CategoryItemBinding binding, CategoryListener listener) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(v -> {
                listener.onCategorySelected(selected);
            });
        }

        public void bind(String name, CountryFlags provider) {
            // The suffix is removed first so the flag lookup, the displayed text and the value
            // reported on click all use the same cleaned name.
            selected = provider.removeCodeSuffix(name);
            ImageLoaderHolder.loadImage(provider.getFlagUrlForName(selected), binding.flagView);
            binding.nameView.setText(selected);
        }
    }

    public interface CategoryListener {
        void onCategorySelected(String category);
    }

    private final CountryFlags provider;
    private final CategoryListener listener;

    public CategoryAdapter(Context context, CategoryListener listener) {
        this.provider = new CountryFlags(context);
        this.listener = listener;

        setHasStableIds(true);
    }

    public void bindItem(CategoryViewHolder holder, int position) {
        holder.bind(provider.getCountryNames()[position], provider);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(CategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), listener);
    }

    @Override
    public int getItemCount() {
        return provider.getCountryNames().length;
    }

    @Override
    public long getItemId(int position) {
        // The id is the hashCode of the raw name, suffix included, so stable ids depend on each
        // raw name hashing to its own value.
        return provider.getCountryNames()[position].hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CategoryViewHolder) holder, position);
    }

}
