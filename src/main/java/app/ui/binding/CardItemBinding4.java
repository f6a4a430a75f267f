/*
 * Wraps the card_item layout, whose root is a CardView, and holds direct references to its image
 * and title child views. Callers either inflate the layout through inflate, which hands the new
 * root to bind, or pass an existing view to bind. bind looks up both children and fails with a
 * NullPointerException naming the missing ID.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding4 implements ViewBinding {

	@NonNull
	private final CardView rootView;

	@NonNull
	public final ImageView archiveImg;

	@NonNull
	public final TextView archiveTitle;

	private CardItemBinding4(@NonNull CardView rootView, @NonNull ImageView archiveImg,
			@NonNull TextView archiveTitle) {
		this.rootView = rootView;
		this.archiveImg = archiveImg;
		this.archiveTitle = archiveTitle;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToRoot false returns the layout's own root rather than parent, so
		// bind receives the CardView, while parent still supplies layout params. When
		// attachToParent is true, parent must be non-null or addView throws.
		View root = inflater.inflate(R.layout.card_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardItemBinding4 bind(@NonNull View rootView) {
		// On the first missing child view, break out with its ID for the error message.
		int id;
		missingId: {
			id = R.id.archiveImg;
			ImageView archiveImg = ViewBindings.findChildViewById(rootView, id);
			if (archiveImg == null) {
				break missingId;
			}

			id = R.id.archiveTitle;
			TextView archiveTitle = ViewBindings.findChildViewById(rootView, id);
			if (archiveTitle == null) {
				break missingId;
			}

			return new CardItemBinding4((CardView) rootView, archiveImg, archiveTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
