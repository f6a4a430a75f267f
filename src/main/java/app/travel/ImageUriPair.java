/*
 * A Parcelable holder of two image URIs and a count, so the three values can travel together
 * through a Parcel.
 */
package app.travel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageUriPair implements Parcelable
{
	public static final Parcelable.Creator<ImageUriPair> CREATOR = new Parcelable.Creator<ImageUriPair>() 
																	{
																		@Override
																		public ImageUriPair createFromParcel(Parcel source) 
																		{
																			return new ImageUriPair(source);
																		}

																		@Override
																		public ImageUriPair[] newArray(int size) 
																		{
																			return new ImageUriPair[size];
																		}
																	};
										
  public								Uri 			primaryUri,
  														fallbackUri;
  public								int				count;
	
	public ImageUriPair(Uri pri, Uri fall, int cnt)
	{
		primaryUri = pri;
		fallbackUri = fall;
		
		count = cnt;
	}
	
	public Uri getPreferredUri()
	{
		// The fallback wins whenever it is set. With both URIs set this returns fallbackUri, and
		// only a null fallback yields primaryUri, which may itself be null.
		return fallbackUri == null ? primaryUri : fallbackUri;
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// Writes primary, then fallback, then count. The Parcel constructor must read in that same
		// order. Null URIs come back as null.
		dest.writeParcelable(primaryUri, flags);
		dest.writeParcelable(fallbackUri, flags);
		dest.writeInt(count);
	}

	  protected ImageUriPair(Parcel in) 
	  {
	    primaryUri = in.readParcelable(Uri.class.getClassLoader());
	    fallbackUri = in.readParcelable(Uri.class.getClassLoader());
	    count = in.readInt();
	  }
}
