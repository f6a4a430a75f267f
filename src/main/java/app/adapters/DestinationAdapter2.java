/*
 * Shows media items as image cards and lets callers hide or show them by media type (count 0 is a
 * photo, 1 a video). The full list and a filtered copy are kept side by side, and every filter
 * change or addition rebuilds the copy from the full list and redraws all cards. Each card starts
 * a Coil request for its image and becomes clickable only once that request succeeds; a click then
 * opens MediaResourceDialog with the filtered list. Recycled cards have their request disposed, so
 * a late result is not drawn into a reused view.
 */
package app.adapters;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

import coil.util.CoilUtils;

import app.dialog.MediaResourceDialog;
import app.travel.ImageUriPair;
import app.ui.binding.ImageCardBinding;
import app.util.AppUtils;
import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.activities.TravelDestinationActivity;

import java.util.ArrayList;
import java.util.List;

public class DestinationAdapter2 extends RecyclerView.Adapter {
	private final Activity activity;
	/**
	 * The caller's own list, not a copy, so items inserted by addDestinations are also seen by the
	 * caller and through getDestinations.
	 */
	private final List destinations;
	private final List activeFilters;
	private List visibleDestinations;
	
	public DestinationAdapter2(TravelDestinationActivity activity, List list) {
		destinations = list;
		this.activity = activity;
		// Holds every item until the first applyFilters call, even items whose count is neither 0
		// nor 1.
		visibleDestinations = new ArrayList(list);
		activeFilters = new ArrayList();
		// media types shown by default: 0 = photo, 1 = video
		activeFilters.add(Integer.valueOf(0));
		activeFilters.add(Integer.valueOf(1));
		setHasStableIds(true);
	}

	private void applyFilters() {
		visibleDestinations.clear();
		for (ImageUriPair item : (List<ImageUriPair>) destinations) {
			// Items whose count is neither 0 nor 1 match no case and are never shown.
			switch (item.count) {
			case 0:
				if (activeFilters.contains(0))
					visibleDestinations.add(item);
				break;

			case 1:
				if (activeFilters.contains(1))
					visibleDestinations.add(item);
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void addFilter(int i) {
		activeFilters.add(Integer.valueOf(i));
		applyFilters();
	}

	public void addDestinations(List list) {
		// Each new item goes in at the index AppUtils.randomInt returns for the current size, and
		// the size grows after each insert.
		for (ImageUriPair imageuripair : (List<ImageUriPair>) list)
			destinations.add(AppUtils.randomInt(destinations.size()), imageuripair);

		// The visible list is rebuilt with the active filters applied.
		applyFilters();
	}

	@Override
	public int getItemCount() {
		return visibleDestinations.size();
	}

	@Override
	public long getItemId(int i) {
		ImageUriPair imageuripair = (ImageUriPair) visibleDestinations.get(i);
		Uri uri;
		// Photos are keyed by primaryUri and videos by fallbackUri, which is the same URI each
		// card loads.
		if (imageuripair.count == 0)
			uri = imageuripair.primaryUri;
		else
			uri = imageuripair.fallbackUri;
		return uri.hashCode();
	}

	public List getDestinations() {
		return destinations;
	}

	public void bindViewHolder(DestinationViewHolder destinationviewholder, int i) {
		// Passes the live filtered list, which applyFilters later clears and refills in place.
		destinationviewholder.bind(activity, (ImageUriPair) visibleDestinations.get(i),
				visibleDestinations);
	}

	@Override
	public DestinationViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
	{
		return new DestinationViewHolder(ImageCardBinding.inflate(LayoutInflater.from(viewgroup.getContext()), viewgroup, false));
	}

	public void releaseViewHolder(DestinationViewHolder destinationviewholder) {
		// Cancels any pending request for this view before its drawable is cleared.
		CoilUtils.dispose(destinationviewholder.binding.firstImage);
		destinationviewholder.binding.firstImage.setImageDrawable(null);
	}

	public void removeFilter(int i) {
		// Duplicates are allowed. Adding 0 twice and removing it once still leaves photos shown,
		// because List.remove(Object) drops only the first match.
		activeFilters.remove(Integer.valueOf(i));
		applyFilters();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
	{
		bindViewHolder((DestinationViewHolder) viewholder, i);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder viewholder)
	{
		releaseViewHolder((DestinationViewHolder) viewholder);
	}

	public static class DestinationViewHolder extends RecyclerView.ViewHolder {

		private final ImageCardBinding binding;

		public DestinationViewHolder(ImageCardBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			FontUtils.applyTypeface(itemView);
		}

		public void bind(final Activity activity, final ImageUriPair item,
				final List items) {
			binding.secondImage.setVisibility(item.count == 1 ? View.VISIBLE : View.GONE);
			// Cleared first so a recycled card cannot open the previous item's dialog before its
			// new image has loaded.
			itemView.setOnClickListener(null);
			ImageLoaderHolder.loadImage(2131231660, binding.firstImage);
			
			ImageRequest request = new ImageRequest.Builder(activity)
					.data(item.count == 0 ? item.primaryUri : item.fallbackUri)
					.placeholder(2131231243)
					.error(2131231660)
					.crossfade(true)
					.target(binding.firstImage)
					.listener(new ImageRequest.Listener() {

						@Override
						public void onSuccess(ImageRequest request,
								SuccessResult result) {
							itemView.setOnClickListener(view -> MediaResourceDialog
									.showResource(activity, item,
											(ArrayList<ImageUriPair>) items));

							ImageRequest.Listener.super.onSuccess(request, result);
						}
					}).build();
			ImageLoaderHolder.getLoader().enqueue(request);
		}
	}
}
