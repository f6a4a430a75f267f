/*
 * Connects the drawer library's image hooks to the app's shared Coil loader. set queues a load
 * into the view, and cancel disposes it.
 */
package app.travel;

import coil.request.ImageRequest;
import coil.util.CoilUtils;

import util.ImageLoaderHolder;

import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class ImageLoaderAdapter extends AbstractDrawerImageLoader
{

	/**
	 * No placeholder is produced here. set uses whatever placeholder its caller passes.
	 */
	@Override
	public Drawable placeholder(Context ctx, String baseUrl)
	{
		return null;
	}

	@Override
	public void set(ImageView imageView, Uri uri, Drawable placeholder, String baseUrl)
	{
		// Hardware bitmaps are turned off and the image crossfades in. The caller's placeholder
		// shows until the load completes.
		ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(imageView.getContext()).data(uri)
				.allowHardware(false).crossfade(true)
				.placeholder(placeholder).target(imageView)
				.build());
	}

	@Override
	public void cancel(ImageView imageView)
	{
		CoilUtils.dispose(imageView);
	}
}
