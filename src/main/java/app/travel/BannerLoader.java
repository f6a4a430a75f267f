/*
 * Fills a main-screen banner with trip notification panels. load shows the progress bar on the
 * calling thread. A one-shot background executor then runs queryItems, which reads every trip from
 * AppDatabase and collects active, upcoming and ended notices through TripNotifications. The list
 * is posted to the main looper, where bindItems inflates one panel per notice and reports the
 * count to the listener. The activity and screen are held weakly, and the detached flag, set by
 * showLoading when the banner is missing, makes the query return nothing.
 */
package app.travel;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.database.AppDatabase;

import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BannerLoader
{
    /**
     * Receives the number of notices after a bind. It also fires when nothing was drawn because
     * the screen or its banner was gone.
     */
    public interface LoadedListener
    {
        void onLoaded(int itemCount);
    }

    /**
     * Weak references let the activity and screen be reclaimed while a query runs, so each use
     * calls get() and stops on null.
     */
    private final WeakReference activityRef;
    private final WeakReference viewRef;
    private final LoadedListener callback;
    private final Handler handler;
    /**
     * showLoading sets this when the screen has no mainBanner, and nothing resets it. From then on
     * queryItems returns null for this loader, so bindItems exits without calling the listener.
     */
    private boolean detached = false;

    public BannerLoader(MainActivity activity, ViewGroup view, LoadedListener listener)
    {
        activityRef = new WeakReference(activity);
        viewRef = new WeakReference(view);
        callback = listener;
        // Bound to the main looper, so bindItems, posted from the worker thread, touches views on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs on the worker thread. It returns null, not an empty list, when detached or when the
     * activity is gone, and bindItems treats null as nothing to do.
     */
    private List<TripNotifications.TripNotification> queryItems()
    {
        if(detached)
            return null;
        MainActivity activity = (MainActivity) activityRef.get();
        if(activity == null)
            return null;

        List<TripNotifications.TripNotification> itemList = new ArrayList();
        List trips = AppDatabase.TripPlanDao.listAllTrips();

        // The three calls run in this order over one shared list, and bindItems adds panels in
        // list order.
        TripNotifications.addActiveTripNotices(activity, trips, itemList);
        TripNotifications.addUpcomingTripNotices(activity, trips, itemList);
        TripNotifications.addEndedTripNotices(activity, trips, itemList);

        return itemList;
    }

    /**
     * Runs on the main thread. With no screen or no mainBanner it still reports items.size() to
     * the listener but draws nothing. With no activity it returns without reporting.
     */
    private void bindItems(List<TripNotifications.TripNotification> items)
    {
        if(items == null)
            return;

        MainActivity activity = (MainActivity) activityRef.get();
        if(activity == null)
            return;

        ViewGroup screen = (ViewGroup) viewRef.get();
        if(screen == null)
        {
            if(callback != null)
                callback.onLoaded(items.size());
            return;
        }

        LinearLayout banner = (LinearLayout) screen.findViewById(R.id.mainBanner);
        if(banner == null)
        {
            if(callback != null)
                callback.onLoaded(items.size());
            return;
        }

        // Clears panels from an earlier load, so repeated loads don't stack.
        banner.removeAllViews();

        TextView noUpcomingEventsMsg = (TextView) screen.findViewById(R.id.noUpcomingEvents);
        // The empty-state text shows only for an empty list. For example, zero notices leaves it
        // VISIBLE and the banner empty.
        noUpcomingEventsMsg.setVisibility(!items.isEmpty() ? View.GONE : View.VISIBLE);

        for(TripNotifications.TripNotification itm : items)
        {
            LinearLayout panel = (LinearLayout) activity.getLayoutInflater().inflate(
                    R.layout.trip_notification_panel, banner, false
            );

            ((TextView) panel.findViewById(R.id.message)).setText(Html.fromHtml(itm.text, Html.FROM_HTML_MODE_LEGACY));
            ((ImageView) panel.findViewById(R.id.icon)).setImageResource(itm.resId);

            TextView opt1 = (TextView) panel.findViewById(R.id.action1);
            // Intents are offset by one from options. intents[0] opens the whole panel, options[0]
            // launches intents[1] and options[1] launches intents[2], so a notice with two options
            // needs three intents.
            if(itm.options.length > 0)
            {
                opt1.setText(itm.options[0]);
                opt1.setOnClickListener(v -> activity.startActivity(itm.intents[1]));

                TextView opt2 = (TextView) panel.findViewById(R.id.action2);
                // With exactly one option only the second action view is removed, and the divider
                // stays.
                if(itm.options.length > 1)
                {
                    opt2.setText(itm.options[1]);
                    opt2.setOnClickListener(v -> activity.startActivity(itm.intents[2]));
                }
                else
                    panel.removeView(opt2);
            }
            else
            {
                // With no options both action views and the divider are removed, leaving a panel
                // that only reacts to its own click.
                panel.removeView(opt1);
                panel.removeView(panel.findViewById(R.id.action2));
                panel.removeView(panel.findViewById(R.id.butonsDivider));
            }

            panel.setOnClickListener(v -> activity.startActivity(itm.intents[0]));

            banner.addView(panel);
        }

        // The progress bar is hidden only on this full path. The early returns above leave it as
        // showLoading set it.
        ProgressBar progressBar = (ProgressBar) screen.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        if(callback != null)
            callback.onLoaded(items.size());
    }

    /**
     * Runs on the calling thread before the query is queued.
     */
    private void showLoading()
    {
        ViewGroup screen = (ViewGroup) viewRef.get();
        if(screen == null)
            return;

        LinearLayout banner = screen.findViewById(R.id.mainBanner);
        if(banner == null)
        {
            detached = true;
            return;
        }

        ProgressBar bar = screen.findViewById(R.id.progress_bar);
        if(bar != null)
            bar.setVisibility(View.VISIBLE);
    }

    public void load()
    {
        showLoading();

        // A fresh single-thread executor is made per call. Calling shutdown right after execute
        // lets the queued task finish and then ends the thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() ->
        {
            List<TripNotifications.TripNotification> items = queryItems();
            handler.post(() -> bindItems(items));
        });
        executorService.shutdown();
    }
}
