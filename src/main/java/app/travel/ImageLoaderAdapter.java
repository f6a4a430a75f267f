package app.travel;

import request.ImageRequest;

import util.ImageLoaderHolder;

import disposal.ImageCleaner;

import imageloader.ImageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class ImageLoaderAdapter implements ImageLoader.Loader
{

	/**
	 * No placeholder is produced here. load uses whatever placeholder its caller passes.
	 */
	@Override
	public Drawable loadPlaceholder(Context ctx, String baseUrl)
	{
		return null;
	}

	@Override
	public void load(ImageView imageView, Uri uri, Drawable placeholder, String baseUrl)
	{
		// A new request is built and submitted on every call. baseUrl is not used.
		ImageLoaderHolder.getLoader().a(new ImageRequest.ImageRequestBuilder(imageView.getContext()).g(uri)
				.b(false).c(true)
				.q(placeholder).D(imageView)
				.d());
	}

	@Override
	public void clear(ImageView imageView)
	{
		ImageCleaner.clean(imageView);
	}
}
