package com.dramevio.travelace.business.adapters;

import coil.request.CachePolicy;
import coil.request.ImageRequest;

import coil.size.Scale;

import coil.util.CoilUtils;

import app.util.AppUtils;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.WallPost;
import com.dramevio.travelace.dialogs.ReportAbusiveContentDialog;

import java.util.List;

/**
 * Recycler view adapter to display user posts on his/her travel peers profile page
 */

public class PeersProfilePostsAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * Held by reference; removePost mutates it directly.
     */
    private final List<WallPost> posts;
    /**
     * Passed to each holder so a confirmed delete can remove the row from this adapter.
     */
    private final PostDeleteListener deleteListener = post -> removePost(post);
    private final int itemWidth;

    public PeersProfilePostsAdapter(Activity activity, List<WallPost> posts) {
        this.activity = activity;
        this.posts = posts;

        // width dynamically set according to screen width
        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        // Three equal square cells minus 1dp each for a gap, e.g. 1080px wide at 3px per dp gives
        // 360 - 3 = 357px.
        itemWidth = display.widthPixels / 3 - AppUtils.dpToPx(1);
    }

    /**
     * Removes the post from the adapter data and notifies changes
     * @param post The WallPost object to remove
     */
    private void removePost(WallPost post) {
        // Matching is by equals; -1 means the post is already gone, so nothing is removed or
        // notified.
        int index = posts.indexOf(post);
        if(index != -1) {
            posts.remove(post);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public long getItemId(int position) {
        return posts.get(position).getReference().getId().hashCode();
    }

    public void bindItem(ViewHolder holder, int position) {
        // The cast requires the constructor's Activity to be a FragmentActivity; another Activity
        // throws ClassCastException here.
        holder.bind((FragmentActivity) activity, itemWidth, posts.get(position), deleteListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_view_post, viewGroup, false);
        FontUtils.applyTypeface(itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleItem((ViewHolder) holder);
    }

    /* Calls ImageCleaner on the recycled item view */
    public void recycleItem(ViewHolder holder) {
        // Runs the base recycling first, then ImageCleaner releases images held by the recycled
        // cell.
        super.onViewRecycled(holder);
        CoilUtils.dispose(holder.itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_photo)
        ImageView ivPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Binds the post information to the appropriate views, loads post image
         * sets menu click listeners to open appropriate menu options.
         * @param activity Context activity
         * @param size The ImageView width or height size in pixels
         * @param post The WallPost object
         * @param deleteListener Callback for post deletion
         */
        public void bind(FragmentActivity activity, int size, WallPost post, PeersProfilePostsAdapter.PostDeleteListener deleteListener) {

            // resize the ImageView and cell size based on columns
            itemView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // The placeholder is shown first so a recycled cell does not keep the last post's
            // image while the content loads.
            ImageLoaderHolder.loadImage(R.drawable.image_placeholder, ivPhoto);

            // load the media content of the post
            itemView.setTag(post);
            ContentManagement.MediaContent.getMediaContentUri(post, (uri, isFile, bitmap) -> {
                // With a null uri no request is made and the placeholder stays.
                if(uri != null && post.equals(itemView.getTag())) {
                    ImageRequest request = new ImageRequest.Builder(activity)
                            .data(uri).memoryCachePolicy(CachePolicy.ENABLED).scale(Scale.FILL).target(ivPhoto).build();
                    ImageLoaderHolder.getLoader().enqueue(request);
                }
            });

            // open the menu on long click
            itemView.setOnLongClickListener(view -> {
                showPostMenu(activity, itemView, post, deleteListener);
                // Returning true consumes the long click so no normal click follows.
                return true;
            });
        }

        /**
         * Shows the menu options for the user capable of deleting his post, and report inappropriate post.
         * Menu is shown on long click on a post item
         * @param activity Context activity
         * @param view The view to attach the menu over
         * @param post The WallPost object
         * @param deleteListener Callback for deleting post
         */
        public void showPostMenu(FragmentActivity activity, View view, WallPost post, PeersProfilePostsAdapter.PostDeleteListener deleteListener) {
            final PopupMenu menu = new PopupMenu(activity, view, Gravity.END);
            menu.getMenuInflater().inflate(R.menu.post_options, menu.getMenu());

            // force show menu icons.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                menu.setForceShowIcon(true);
            }

            // if signed in user is author, hide the report content option
            if(post.isSignedInProfileTheAuthor())
                menu.getMenu().getItem(1).setVisible(false);

            menu.show();
            menu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.option_report:
                        // show the report abusive content dialog
                        ReportAbusiveContentDialog.newInstance(0,
                                post.getReference().getId()).show(activity.getSupportFragmentManager(), "Report Abusive Content");
                        break;

                    case R.id.option_delete:
                        // show the delete post dialog
                        AlertHelper.buildYesNoDialog(activity, "Delete Post", "Are you sure you want to delete this post?<br><br><small>All related content including comments will also be deleted. Post is not recoverable after deletion.</small>",
                                "DELETE", (dialog, which) ->
                                        post.delete(new DeletePostCallback(ViewHolder.this, deleteListener, post))).show();
                        break;
                }
                return true;
            });
        }
    }

    /** Post delete callback */
    interface PostDeleteListener {

        /**
         * Callback to notify that the post has been deleted.
         * @param post The deleted post object
         */
        void onPostDeleted(WallPost post);
    }
}
