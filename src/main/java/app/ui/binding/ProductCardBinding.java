/*
 * Binds the product card layout, whose root is a CardView containing an inner card, two images and
 * two text views. bind resolves the five children in a fixed order and returns a holder only when
 * all are present; otherwise it throws naming the first missing ID. inflate builds the layout and
 * delegates to bind.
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

/**
 * ViewBinding para `view_product_card.xml`.
 * Permite acceder a los elementos del layout.
 */
public final class ProductCardBinding implements ViewBinding {

	@NonNull
	private final CardView rootView;

	// Elementos internos del layout
	@NonNull
	public final CardView productCardInner;

	@NonNull
	public final ImageView productIcon;

	@NonNull
	public final ImageView archiveImg;

	@NonNull
	public final TextView productName;

	@NonNull
	public final TextView archiveTitle;

	private ProductCardBinding(
		@NonNull CardView rootView,
		@NonNull CardView productCardInner,
		@NonNull ImageView productIcon,
		@NonNull ImageView archiveImg,
		@NonNull TextView productName,
		@NonNull TextView archiveTitle
	) {
		this.rootView = rootView;
		this.productCardInner = productCardInner;
		this.productIcon = productIcon;
		this.archiveImg = archiveImg;
		this.productName = productName;
		this.archiveTitle = archiveTitle;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return rootView;
	}

	@NonNull
	public static ProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflation never attaches, so the returned view is the card root that bind casts. When
		// attachToParent is true, the one-line addView requires a non-null parent.
		View root = inflater.inflate(R.layout.view_product_card, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	@NonNull
	public static ProductCardBinding bind(@NonNull View rootView) {
		// On the first missing child view, break out with its ID for the error message.
		int id;
		// Checks stop at the first null. With productIcon and archiveTitle both absent, id holds
		// R.id.productIcon when the block is left.
		missingId: {
			id = R.id.productCardInner;
			CardView productCardInner = ViewBindings.findChildViewById(rootView, id);
			if (productCardInner == null) {
				break missingId;
			}

			id = R.id.productIcon;
			ImageView productIcon = ViewBindings.findChildViewById(rootView, id);
			if (productIcon == null) {
				break missingId;
			}

			id = R.id.archiveImg;
			ImageView archiveImg = ViewBindings.findChildViewById(rootView, id);
			if (archiveImg == null) {
				break missingId;
			}

			id = R.id.productName;
			TextView productName = ViewBindings.findChildViewById(rootView, id);
			if (productName == null) {
				break missingId;
			}

			id = R.id.archiveTitle;
			TextView archiveTitle = ViewBindings.findChildViewById(rootView, id);
			if (archiveTitle == null) {
				break missingId;
			}

			// The root cast requires a CardView. The inner card found earlier is a child of the
			// root, not the root itself.
			return new ProductCardBinding(
				(CardView) rootView,
				productCardInner,
				productIcon,
				archiveImg,
				productName,
				archiveTitle
			);
		}
		// The message uses the resource name of the ID, not its integer value.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
