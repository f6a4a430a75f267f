/*
 * Pauses and resumes the header slideshow of a FeaturedViewHolder in response to its pager's page
 * events. Scroll callbacks record the drag state and the slide in view back on the holder. Each
 * page selection stops the auto-advance and schedules a restart three seconds later.
 */
package app.adapters;

import app.ui.binding.FeaturedBinding;

import app.util.AppUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

class SlideshowPageListener extends ViewPager2.OnPageChangeCallback {

    final TravelDestinationAdapter.FeaturedViewHolder holder;
    final FeaturedBinding binding;
    final Activity activity;

    SlideshowPageListener(TravelDestinationAdapter.FeaturedViewHolder holder, FeaturedBinding binding, Activity activity) {
        this.holder = holder;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // stop the slideshow when the user starts dragging
        if (holder.getScrollState() != ViewPager2.SCROLL_STATE_DRAGGING && binding.pager.getScrollState() == ViewPager2.SCROLL_STATE_DRAGGING) {
            holder.pauseSlideshow();
        }
        // The stored state lets the next callback see only the change into dragging, so
        // pauseSlideshow runs once per drag rather than on every scroll frame.
        holder.setScrollState(binding.pager.getScrollState());
        // track the current view for play/pause
        holder.setCurrentSlide((SlideshowAdapter.MediaViewHolder) ((RecyclerView) binding.pager.getChildAt(0)).findViewHolderForAdapterPosition(position));
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Stopping clears the holder's autoPlayHandler, which is what lets the delayed check below
        // find it null and restart.
        holder.pauseSlideshow();
        // wake up the loop later
        Handler handler = new Handler(Looper.getMainLooper());
        // Every selection queues its own delayed task, whether a swipe or the auto-advance's own
        // setCurrentItem caused it.
        handler.postDelayed(() -> {
            // restart only if the activity is alive and nothing restarted it meanwhile
            if (AppUtils.isActivityAlive(activity) && holder.getAutoPlayHandler() == null) {
                holder.restartSlideshow();
            }
        }, 3000);
    }

}
