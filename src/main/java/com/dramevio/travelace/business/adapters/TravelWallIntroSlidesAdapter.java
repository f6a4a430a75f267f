/*
 * Pages through a fixed set of four intro slides, each with a background image, a foreground image
 * and HTML-formatted title and text. The slides are built once per adapter instance and the item
 * count is their number. Binding a position copies that slide's images and parsed text into the
 * reused holder.
 */
package com.dramevio.travelace.business.adapters;

import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import java.util.Arrays;
import java.util.List;

public class TravelWallIntroSlidesAdapter extends RecyclerView.Adapter<TravelWallIntroSlidesAdapter.ViewHolder> {

    /**
     * Plain value holder: two image ids passed to ImageLoaderHolder and two strings containing
     * simple HTML such as bold and line-break tags.
     */
    public static class Slide2 {
        public int backgroundImageRes;
        public int imageRes;
        public String title;
        public String text;

        public Slide2(int backgroundImageRes, int imageRes, String title, String text) {
            this.backgroundImageRes = backgroundImageRes;
            this.imageRes = imageRes;
            this.title = title;
            this.text = text;
        }
    }

    /**
     * Arrays.asList gives a fixed-size list, so slides cannot be added or removed at run time;
     * list order is the order the slides appear.
     */
    private final List slides = Arrays.asList(
            new Slide2(2131232276, 2131231591, "Introducing <b>TravelPeers</b><br><small>by TravelAce</small>", "Welcome to TravelPeers! A totally new concept which has been integrated as part of <b>TravelAce</b> with one goal - to bring travelers around the world closer together"),
            new Slide2(2131232277, 2131231592, "Share Amazing Travel Content", "<b>TravelPeers</b> is giving the opportunity to travelers alike to post travel content and create a traveling atmosphere to inspire others."),
            new Slide2(2131232278, 2131231593, "Safe Traveling Related Content","<b>TravelPeers</b> is bringing this opportunity for everyone. However, we need to ensure a safe environment for everyone and we will continuously monitor the content that is shared. Only travel related content will be permitted."),
            new Slide2(2131232279, 2131231594, "Let's Start Posting!","We can't wait for your amazing travel stuff you will be sharing on <b>TravelPeers</b>. So what are you waiting for? Start posting already!")
    );


    @NonNull
    @Override
    public TravelWallIntroSlidesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(2131624382, parent, false);

        // Apply typeface changes
        FontUtils.applyTypeface(v);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelWallIntroSlidesAdapter.ViewHolder holder, int position) {
        // Position maps straight to the list index, from 0 to 3.
        holder.bindSlide((Slide2)slides.get(position));
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivBackgroundImage) ImageView ivBackgroundImage;
        @BindView(R.id.ivImage) ImageView ivImage;
        @BindView(R.id.tvSlideTitle) TextView tvSlideTitle;
        @BindView(R.id.tvSlideText) TextView tvSlideText;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Both images are loaded on every bind, so a reused holder never keeps the previous
         * slide's pictures.
         */
        public void bindSlide(Slide2 slide2) {
            ImageLoaderHolder.loadImage(slide2.imageRes, ivImage);
            ImageLoaderHolder.loadImage(slide2.backgroundImageRes, ivBackgroundImage);
            // Html.fromHtml turns the tags into styled text, e.g. the first title renders its bold
            // part in bold and the line after the break in a smaller size.
            tvSlideTitle.setText(Html.fromHtml(slide2.title));
            tvSlideText.setText(Html.fromHtml(slide2.text));
        }
    }


}
