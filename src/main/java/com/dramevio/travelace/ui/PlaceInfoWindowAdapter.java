/*
 * Supplies a Google Maps info window for markers whose tag is a PlaceMarker, showing the tagged
 * itinerary activity's photo, name, types, start and end times and rating. One layout is inflated
 * in the constructor and refilled by fillInfoWindow on every request, so each call overwrites what
 * the previous marker showed. Markers with any other tag, or none, get null, which leaves them to
 * the map's default window.
 */
package com.dramevio.travelace.ui;

import com.dramevio.travelace.R;

import app.itinerary.Itinerary;

import app.util.FontUtils;
import app.util.TimeFormatter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

public class PlaceInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	private final View view;
	
	public PlaceInfoWindowAdapter(Context context) {
		// The context must be an Activity or the cast throws; the view is inflated without a
		// parent because the map measures and draws it itself.
		view = ((Activity) context).getLayoutInflater().inflate(R.layout.info_window, null);
	}


	@Override
	public View getInfoContents(Marker marker) {
		// Only markers tagged with a PlaceMarker get this window
		if(marker.getTag()==null || !(marker.getTag() instanceof PlaceMarker))
			return null;
		fillInfoWindow(marker);
		return view;

    }

	@Override
	public View getInfoWindow(Marker marker) {
		if(marker.getTag()==null || !(marker.getTag() instanceof PlaceMarker))
			return null;
		fillInfoWindow(marker);
		return view;
	}
	
	/**
	 * Assumes the tag is a PlaceMarker, which both callers check first; the photo and rating are
	 * hidden with GONE rather than left blank, so a reused view shows nothing stale from an
	 * earlier marker.
	 */
	private void fillInfoWindow(Marker marker) {
		FontUtils.applyTypeface(view);
		PlaceMarker placeMarker = (PlaceMarker) marker.getTag();
		ImageView imageView = view.findViewById(R.id.badge);
		if (placeMarker.bitmap!=null) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Shows a new mutable RGB_565 copy, which has no alpha channel, rather than the
			// marker's own bitmap.
			imageView.setImageBitmap(placeMarker.bitmap.copy(Bitmap.Config.RGB_565, true));
			imageView.setVisibility(View.VISIBLE);
		}
		else
			imageView.setVisibility(View.GONE);
		
		TextView titleTextView = view.findViewById(R.id.text_view_title);
		titleTextView.setText(Html.fromHtml("<b>"+placeMarker.item.name+"</b><br>" +
				"<small>"+placeMarker.getItem().getTypesText()+"</small>",Html.FROM_HTML_MODE_LEGACY));

		TextView startTextView = view.findViewById(R.id.text_view_start);
		startTextView.setText(TimeFormatter.formatTime(placeMarker.item.getStartTime()));

		TextView endTextView = view.findViewById(R.id.text_view_end);
		endTextView.setText(TimeFormatter.formatTime(placeMarker.item.getEndTime()));

		if(placeMarker.item.hasRating()) {
			TextView rating_tv = view.findViewById(R.id.text_view_rating);
			// Rating in bold, then the count in small italics: a rating of 4.5 from 120 users
			// reads "4.5 (120 total ratings)".
			rating_tv.setText(Html.fromHtml("<b>" + placeMarker.item.rating + "</b> " +
					"<small><i>(" + placeMarker.item.userRatingsTotal + " total ratings)</i></small>", Html.FROM_HTML_MODE_LEGACY));
			rating_tv.setVisibility(View.VISIBLE);
		}else{
			view.findViewById(R.id.text_view_rating).setVisibility(View.GONE);
		}

	}


	/**
	 * Links a map marker to one itinerary activity and an index; the bitmap may be null or set
	 * later with setBitmap, and while it is null the window omits the photo.
	 */
	public static class PlaceMarker{
		private Bitmap bitmap;
		private final Itinerary.Activity2 item;
		private final int index;

		public PlaceMarker(Itinerary.Activity2 item, int index) {
			this.bitmap = null;
			this.item = item;
			this.index = index;
		}

		public PlaceMarker(Itinerary.Activity2 item, int index, Bitmap bitmap) {
			this.bitmap = bitmap;
			this.item = item;
			this.index = index;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public Itinerary.Activity2 getItem() {
			return item;
		}

		public int getIndex() {
			return index;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}
	


}
