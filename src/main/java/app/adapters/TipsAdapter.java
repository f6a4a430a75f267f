/*
 * Shows a fixed list of eleven feature tips, each card with an icon loaded through Coil, a title
 * and an HTML description. highlight(index) marks one position and asks for it to be rebound. The
 * next bind of that position tints the card and runs a grow-then-shrink animation, then clears the
 * mark so later binds show the card normally. Stable ids are the hashCodes of the tip titles.
 */
package app.adapters;

import coil.request.ImageRequest;

import coil.size.Scale;

import app.ui.binding.ListItemBinding;

import util.ImageLoaderHolder;
import app.util.FontUtils;

import com.dramevio.travelace.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class TipsAdapter extends RecyclerView.Adapter {

    /**
     * Plain data for one tip; description may contain HTML such as <b>, which bind renders with
     * Html.fromHtml.
     */
    public static class TipItem {
        public int iconRes;
        public String title;
        public String description;

        public TipItem(int iconRes, String title, String description) {
            this.iconRes = iconRes;
            this.title = title;
            this.description = description;
        }
    }

    public static class TipViewHolder extends RecyclerView.ViewHolder {

        private final ListItemBinding binding;
        /**
         * Card color read from the freshly inflated layout, used to undo the highlight tint when
         * the holder is rebound to an ordinary tip.
         */
        private final ColorStateList defaultBackground;

        public TipViewHolder(ListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultBackground = ((CardView) itemView).getCardBackgroundColor();

            FontUtils.applyTypeface(itemView);
        }

        public void bind(TipItem item, boolean highlight) {
            // The icon is a drawable resource id, and Scale.FIT fits the whole drawable within
            // categoryIcon.
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(itemView.getContext())
                    .data(item.iconRes)
                    .scale(Scale.FIT)
                    .target(binding.categoryIcon)
                    .build());

            binding.categorySettingsName.setText(item.title);
            binding.categorySettingsDesc.setText(Html.fromHtml(item.description));

            // When highlight is false, the card's original background color is restored.
            if (highlight) {
                ((CardView) itemView).setCardBackgroundColor(
                        androidx.core.content.res.ResourcesCompat.getColor(
                                itemView.getContext().getResources(),
                                R.color.colorButtonLight,
                                null
                        )
                );

                // Grows to 1.75 times over 600 ms while accelerating, then shrinks back to 1 over
                // another 600 ms while slowing, 1.2 s in all; withEndAction starts the shrink only
                // after the grow has finished.
                itemView.animate()
                        .scaleX(1.75f).scaleY(1.75f)
                        .setInterpolator(new AccelerateInterpolator())
                        .setDuration(600).withEndAction(() -> {
                            itemView.animate()
                                    .scaleX(1).scaleY(1)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .setDuration(600)
                                    .start();
                        }).start();
            } else {
                ((CardView) itemView).setCardBackgroundColor(defaultBackground);
            }
        }

    }


    /**
     * Built in the constructor and never resized, so getItemCount is always its length.
     */
    private final TipItem[] tips;
    /**
     * Position to highlight at its next bind, or -1 for none; set by highlight and cleared by
     * bindTip.
     */
    private int highlightedIndex;

    /**
     * Records the index and asks for that row to be rebound; a second call before the bind
     * replaces the mark, so only the last index gets highlighted.
     */
    public void highlight(int index) {
        highlightedIndex = index;
        notifyItemChanged(highlightedIndex);
    }

    public TipsAdapter(Context context) {
        // Two descriptions come from string resources, which is the only use of the context; it is
        // not kept.
        this.tips = new TipItem[] {
            new TipItem(
                    R.drawable.ic_setting_travels, "Need More Travel Plans?",
                    "Create up to <b>5 travel plans</b> per month in your travel diary"
            ),
            new TipItem(
                    R.drawable.ic_financial_report, "Track Your Travel Expenses",
                    "Know how much you're spending through an elaborately designed travel expenses manager for all your travel plans"
            ),
            new TipItem(
                    R.drawable.ic_car_navigation, "Directions & Traveling Times",
                    "Get exact travel times and distances with routes shown on the map between places, instead of straight lines"
            ),
            new TipItem(
                    R.drawable.ic_geographical_location, "Travel Destinations Guide",
                    "Find information about travel destinations around the world such as " +
                            "Things to Do, Climate Information, Costs and much more.."
            ),
            new TipItem(
                    R.drawable.ic_locate, "Place Search Tool",
                    "Use the powerful Place Search tool to quickly find places on the go, right where you are without any search limits"
            ),
            new TipItem(
                    R.drawable.ic_widget, "Widgets? Why Not!*",
                    "View your travel plans information from the convenience of your home screen"
            ),
            new TipItem(
                    R.drawable.ic_telegram, "Share Travel Information with You & Your Friends",
                    context.getString(R.string.pro_sharing_desc)
            ),
            new TipItem(
                    R.drawable.ic_pdf, "Export your Travel Plans in PDF format",
                    context.getString(R.string.pro_pdf_export_desc)
            ),
            new TipItem(
                    R.drawable.ic_money_bag, "Change Currency",
                    "Change the currency symbol to be used throughout the app to your local currency"
            ),
            new TipItem(
                    R.drawable.ic_ai, "Advanced AI Assistant",
                    "Integrate even more advanced and unlimited AI into your travel planning: from itinerary generation" +
                            " to travel tips, live chat with AI and other recommendations"
            ),
            new TipItem(
                    R.drawable.ic_diamond, "Ads Free",
                    "Last but not least: No more ads - Get rid of annoying ads and enjoy a smooth app experience"
            )
        };

        setHasStableIds(true);
        highlightedIndex = -1;
    }

    public void bindTip(TipViewHolder holder, int position) {
        // The first bind of the marked position consumes the mark: after highlight(3), row 3 binds
        // with true and highlightedIndex goes back to -1, so scrolling it away and back binds it
        // plainly.
        if (highlightedIndex == position) {
            holder.bind(tips[position], true);
            highlightedIndex = -1;
        }
        else {
            holder.bind(tips[position], false);
        }
    }

    @Override
    public int getItemCount() {
        return tips.length;
    }

    @Override
    public long getItemId(int position) {
        // The title hash serves as the stable id; every title in the array is different.
        return tips[position].title.hashCode();
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TipViewHolder(
                ListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTip((TipViewHolder) holder, position);
    }
}
