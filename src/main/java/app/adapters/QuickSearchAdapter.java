/*
 * Lists saved quick searches, keyed by each search's id, with at most one row marked as selected.
 * Tapping a row toggles that selection and redraws the rows affected. Each row shows the search
 * name, radius, approximate result count, category and a static map of the search location. A
 * select button reports the id to the listener, and a delete button, after a yes/no dialog,
 * removes the search from the database and then from the list.
 */
package app.adapters;

import app.database.AppDatabase;
import app.database.TravelDbHelper.QuickSearch;
import app.imagery.PlacesHelper.StaticMaps;
import app.ui.binding.QuickSearchBinding;
import app.util.AlertHelper;
import util.ImageLoaderHolder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

public class QuickSearchAdapter extends RecyclerView.Adapter {

	private final OnSearchSelectedListener listener;
	private final List searches;
	/**
	 * Adapter position of the selected row, or -1 when no row is selected.
	 */
	private int selectedPosition = -1;

	public QuickSearchAdapter(List list, OnSearchSelectedListener onsearchselectedlistener) {
		searches = list;
		listener = onsearchselectedlistener;
		setHasStableIds(true);
	}

	/**
	 * Removes the first search with the given id and clears the selection; an id that is not in
	 * the list changes nothing. If another row was selected, it is redrawn at its shifted
	 * position: with row 5 selected and row 2 removed, row 4 is redrawn.
	 */
	private void removeById(long id) {
		for (int i = 0; i < searches.size(); i++) {
			if (((QuickSearch) searches.get(i)).id == id) {
				searches.remove(i);
				int previousSelection = selectedPosition;
				selectedPosition = -1;
				notifyItemRemoved(i);
				if (previousSelection != -1 && previousSelection != i)
					notifyItemChanged(previousSelection > i ? previousSelection - 1 : previousSelection);
				return;
			}
		}
	}

	@Override
	public int getItemCount() {
		return searches.size();
	}

	@Override
	public long getItemId(int i) {
		return ((QuickSearch) searches.get(i)).id;
	}

	public void bindViewHolder(QuickSearchViewHolder viewholder, int i) {
		QuickSearch quicksearch = (QuickSearch) searches.get(i);
		boolean isSelected;
		if (selectedPosition == i)
			isSelected = true;
		else
			isSelected = false;
		viewholder.bind(isSelected, quicksearch, listener, new OnSearchDeleteListener() {

			// Reached only after the user confirms in the dialog. The database entry is deleted
			// first, then the list entry.
			public void onDelete(long id) {
				AppDatabase.SearchDao.delete(id);
				removeById(id);
			}
		});

		viewholder.itemView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// Reads the holder's position at click time rather than the bound index, which can
				// be stale after rows above it are removed.
				if (selectedPosition == viewholder.getBindingAdapterPosition())
					selectedPosition = -1;
				else {
					// Selecting a different row redraws the previously selected row so that its
					// indicator is hidden.
					int previousSelection = selectedPosition;
					selectedPosition = viewholder.getBindingAdapterPosition();
					notifyItemChanged(previousSelection);
				}
				// The clicked row is redrawn whether it was just selected or just deselected.
				notifyItemChanged(viewholder.getBindingAdapterPosition());
			}
		});
	}

	@Override
	public QuickSearchViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
		return new QuickSearchViewHolder(QuickSearchBinding.inflate(LayoutInflater.from(viewgroup.getContext()), viewgroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
	{
		bindViewHolder((QuickSearchViewHolder) viewholder, i);
	}

	public static class QuickSearchViewHolder extends RecyclerView.ViewHolder {

		private final QuickSearchBinding binding;

		public QuickSearchViewHolder(QuickSearchBinding quicksearchbinding) {
			super(quicksearchbinding.getRoot());
			binding = quicksearchbinding;
		}

		public void bind(boolean isSelected, QuickSearch quicksearch, OnSearchSelectedListener onsearchselectedlistener,
				OnSearchDeleteListener onsearchdeletelistener) {
			binding.titleText.setText(quicksearch.searchName);
			// Shows up to two decimals with trailing zeros dropped: 2.5 shows as 2.5, 3.0 as 3 and
			// 1.256 as 1.26.
			binding.distanceText.setText((new DecimalFormat("0.##")).format(quicksearch.radius));
			binding.resultsText.setText(Html.fromHtml((new StringBuilder("<i><small>approx</small></i> ")).append(quicksearch.numResults).append(" results").toString()));
			// -1 means restaurants. Any other value is an ordinal into SearchCategory; a value
			// past the end throws ArrayIndexOutOfBoundsException.
			if (quicksearch.searchType == -1) {
				binding.categoryText.setText("Restaurants");
			} else {
				switch (SearchCategory.values()[quicksearch.searchType]) {
				case TOP_ATTRACTIONS:
					binding.categoryText.setText("Top Attractions");
					break;

				case POIS:
					binding.categoryText.setText("Points of Interests");
					break;

				case FOOD_BEVERAGES:
					binding.categoryText.setText("Food & Beverages");
					break;

				case SHOPPING:
					binding.categoryText.setText("Shopping");
					break;

				case ACCOMMODATIONS:
					binding.categoryText.setText("Accommodations");
					break;

				case TRANSPORT:
					binding.categoryText.setText("Transport");
					break;

				case ANYTHING:
					binding.categoryText.setText("Search Anything");
					break;
				}
			}

			// Cleared so a recycled row does not show the previous search's map while the new one
			// loads.
			binding.image.setImageDrawable(null);
			if (binding.image.getWidth() == 0) {
				// the map size is only known once the view has been laid out
				binding.image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// The listener removes itself on its first callback, so each bind loads
						// the map once.
						binding.image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						// The map URL is built from the image's laid-out width and height.
						ImageLoaderHolder.loadImage(StaticMaps.buildStaticMapUrl(quicksearch.getLatLng(), binding.image.getWidth(), binding.image.getHeight(), 10, StaticMaps.getMapTypeName(quicksearch.mapTypeUsed)), binding.image);
					}
				});
			}
			else {
				ImageLoaderHolder.loadImage(StaticMaps.buildStaticMapUrl(quicksearch.getLatLng(), binding.image.getWidth(), binding.image.getHeight(), 10, StaticMaps.getMapTypeName(quicksearch.mapTypeUsed)), binding.image);
			}

			binding.selectButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					onsearchselectedlistener.onSelected(quicksearch.id);
				}
			});

			binding.deleteButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					// Only choosing Yes deletes the search by id through the listener.
					AlertHelper.buildYesNoDialog(itemView.getContext(), "Delete Quick Search", (new StringBuilder(
							"Are you sure you want to delete the selected quick search '<b>")).append(quicksearch.searchName).append("</b>'?").toString(),
							"Yes", (dialog, action) -> onsearchdeletelistener.onDelete(quicksearch.id)).show();
				}
			});

			binding.selectedIndicator.setVisibility(isSelected ? View.VISIBLE : View.GONE);
		}

	}

	/**
	 * Stored search types are ordinals of this enum, so reordering or inserting constants changes
	 * which category saved searches show.
	 */
	public static enum SearchCategory {
		TOP_ATTRACTIONS, POIS, FOOD_BEVERAGES,
		SHOPPING, ACCOMMODATIONS,
		TRANSPORT, ANYTHING
	}

	public interface OnSearchDeleteListener {

		void onDelete(long id);
	}

	public interface OnSearchSelectedListener {

		void onSelected(long id);
	}

}
