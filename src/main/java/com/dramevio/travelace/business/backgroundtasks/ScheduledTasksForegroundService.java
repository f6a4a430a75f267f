/*
 * Keeps a foreground service running that hosts a receiver for scheduled-task broadcasts, runs the
 * scheduled task runner on each start and then re-arms the alarms. Static helpers register
 * Firestore listeners for chat messages and for social notifications. Unread chat messages are
 * grouped per sender into one replaceable notification whose expanded text grows by one line per
 * message. Other notifications are counted per type and posted under a fixed id for each type. A
 * counted wake lock keeps the CPU awake until every sender-profile lookup in a batch has answered.
 * Listener registrations are static, so start and stop calls pair across the whole process.
 */
package com.dramevio.travelace.business.backgroundtasks;

import app.util.TimeFormatter;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelPeersChatInstanceActivity;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessages;
import com.dramevio.travelace.business.firestore.travelpeers.NotificationQueries;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessage;
import com.dramevio.travelace.business.firestore.travelpeers.Notification2;
import com.dramevio.travelace.business.receivers.ScheduledTasksBroadcastReceiver;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.DocumentReference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScheduledTasksForegroundService extends Service {
    /**
     * Shared by every service instance and by the static start and stop methods. Null means no
     * listener is registered, which the start methods check so they do not register twice.
     */
    private static ListenerRegistration chatListenerRegistration, notificationListenerRegistration;
    /**
     * Set at most once per service instance by setupForeground and unregistered in onDestroy.
     */
    private ScheduledTasksBroadcastReceiver receiver;

    /**
     * Returns a new partial wake lock that is already held with a 10-minute timeout, so the CPU is
     * let go even if release is never reached. Returns null when PowerManager is unavailable.
     */
    private static PowerManager.WakeLock acquireNewWakeLock(@NonNull Context context) {
        PowerManager.WakeLock wakeLock = null;
        PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.dramevio.travelace:ta_wakelock");
            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        }
        return wakeLock;
    }

    /**
     * Decrements the shared counter and releases the lock only at zero. With two unread messages
     * the counter goes from 1 to 3; the two callbacks and the call after the loop bring it back to
     * 0 in any order. The isHeld check skips locks whose timeout has already expired.
     */
    private static void releaseIfDone(@Nullable PowerManager.WakeLock wakeLock, int[] pending) {
        if (--pending[0] == 0 && wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }

    /**
     * Returns the list stored under type with the notification appended, or a new one-element
     * list. A new list is not stored in the map, so the caller must put the result back.
     */
    private static List addToList(Map newMessagesMap, Notification2 notification, String type) {
        List list = (List) newMessagesMap.get(type);
        if (list == null) list = new ArrayList();
        list.add(notification);
        return list;
    }

    /**
     * Matches a notification from buildMessageNotification only when doc has the same hashCode as
     * that message's sender reference. Both use the TravelPeers_Messenger tag with the reference's
     * hashCode as id.
     */
    public static void cancelMessageNotification(Context context, @NonNull DocumentReference doc) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancel("TravelPeers_Messenger", doc.hashCode());
        }
    }

    /**
     * Posts an untagged notification under id, so posting again with the same id replaces the
     * earlier one. A tap opens MainActivity with the showTravelWall call-to-action, and cnt is
     * shown as the notification number.
     */
    private static void showNotification(Context context, int id, String msg, int cnt) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setAction("callToAction");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("callToAction", "showTravelWall");

        // Every intent built here is identical, so request code 0 with FLAG_UPDATE_CURRENT reuses
        // one PendingIntent for all of these notifications.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "ForegroundServiceChannel")
                .setContentTitle("TravelPeers Notifications")
                .setContentText(msg)
                .setSubText("TravelPeers")
                .setNumber(cnt)
                .setSmallIcon(R.drawable.ic_info_outline_24dp)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCategory(Notification.CATEGORY_SOCIAL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.notify(id, notificationBuilder.build());
        }
    }

    /**
     * Creating a channel whose id already exists updates that channel instead of adding another,
     * which lets setupForeground run this on every start. On Android 8 and later, this channel's
     * low importance, not a builder's setPriority, decides how its notifications are shown.
     */
    private void createServiceNotificationChannel() {
        NotificationChannel serviceChannel = new NotificationChannel(
                "ForegroundServiceChannel",
                "TravelAce Foreground Service",
                NotificationManager.IMPORTANCE_LOW
        );
        // On the lock screen, notifications on this channel show only a redacted form.
        serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(serviceChannel);
    }

    /**
     * Builds a back stack with MainActivity on the travel wall and, when the sender is known, that
     * user's chat screen on top, so Back from the chat lands on the main screen. Without a
     * profile, a tap opens only the travel wall.
     */
    private static PendingIntent buildContentIntent(Context context, @Nullable UserProfile remoteUser) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setAction("callToAction");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("callToAction", "showTravelWall");

        TaskStackBuilder taskBuilder = TaskStackBuilder.create(context);
        taskBuilder.addNextIntent(notificationIntent);

        if (remoteUser != null) {
            Intent intent = new Intent(context, TravelPeersChatInstanceActivity.class);
            // The chat screen receives the Firestore document id of the sender's profile
            // reference.
            intent.putExtra("chatWithUserRefId", remoteUser.getReference().getId());
            taskBuilder.addNextIntent(intent);
        }

        return taskBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Package-visible pass-throughs to the private helpers; the listener callbacks in this class
     * call these.
     */
    static PowerManager.WakeLock acquireWakeLock(Context context) {
        return acquireNewWakeLock(context);
    }

    static List appendToList(Map map, Notification2 notification2, String type) {
        return addToList(map, notification2, type);
    }

    static void postNotification(Context context, int id, String msg, int cnt) {
        showNotification(context, id, msg, cnt);
    }

    /**
     * Returns the line appended to the sender's expanded text, not a notification id.
     */
    static String showMessageNotification(Context context, ChatMessage msg, String summary, String latest, @Nullable UserProfile remoteUser, int cnt) {
        return buildMessageNotification(context, msg, summary, latest, remoteUser, cnt);
    }

    static String summarizeMessage(Map previousMessagesMap, String userId, ChatMessage message) {
        return summarizeAndStoreLatest(previousMessagesMap, userId, message);
    }

    /**
     * Registers the chat listener once per process while signed in; further calls do nothing until
     * stopChatListener clears the registration. Each delivered batch gets fresh summary, count and
     * latest maps, so grouping spans only one batch.
     */
    public static void startChatListener(Context context) {
        if (chatListenerRegistration == null && FirestoreManager.isSignedIn()) {
            timber.log.Timber.d("registering listener for new chat messages (foreground service) %s", FirestoreManager.currentUser);

            chatListenerRegistration = ChatMessages.listenForNewChatMessages(new FirestoreManager.Callback<List>() {
                @Override
                public void onSuccess(List results) {
                    // Taken lazily on the first unread message, so a batch of only seen messages
                    // never takes a lock.
                    PowerManager.WakeLock wakeLock = null;
                    Map<String, String> summary = new HashMap<>();
                    Map<String, Integer> count = new HashMap<>();
                    Map<String, ChatMessage> latest = new HashMap<>();
                    // Starts at 1 for the loop itself and gains one per unread message. It is an
                    // array so the anonymous callbacks can change it.
                    final int[] pending = {1};

                    timber.log.Timber.d("received message(s)");

                    List<ChatMessage> chatMessages = results;
                    for (ChatMessage message : chatMessages) {
                        if (!message.seen) {
                            // show notification
                            if (wakeLock == null) wakeLock = acquireWakeLock(context);
                            final PowerManager.WakeLock heldLock = wakeLock;
                            pending[0]++;

                            String userId = message.fromUser.getId();
                            // Both outcomes post the same notification. On failure the profile is
                            // null, so the title falls back to a generic name and a tap opens only
                            // the travel wall.
                            UserProfile.get(userId, new FirestoreManager.Callback<UserProfile>() {
                                @Override
                                public void onSuccess(final UserProfile remoteUser) {
                                    // The earlier lines of this sender in this batch; empty for
                                    // the first message.
                                    String oldSummary = summary.containsKey(userId) ? summary.get(userId) : "";
                                    String latestMessage = summarizeMessage(latest, userId, message);
                                    // Running count per sender, shown as the notification number;
                                    // the third message from one sender posts 3.
                                    int cnt = (count.containsKey(userId) ? count.get(userId) : 0) + 1;

                                    count.put(userId, cnt);

                                    // Posts again under the same tag and sender-based id,
                                    // replacing that sender's notification; its expanded text
                                    // becomes oldSummary plus this message's line.
                                    String sum = showMessageNotification(context, message, oldSummary, latestMessage, remoteUser, cnt);
                                    summary.put(userId, oldSummary + sum);
                                    releaseIfDone(heldLock, pending);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    String oldSummary = summary.containsKey(userId) ? summary.get(userId) : "";
                                    String latestMessage = summarizeMessage(latest, userId, message);
                                    int cnt = (count.containsKey(userId) ? count.get(userId) : 0) + 1;

                                    count.put(userId, cnt);

                                    String sum = showMessageNotification(context, message, oldSummary, latestMessage, null, cnt);
                                    summary.put(userId, oldSummary + sum);
                                    releaseIfDone(heldLock, pending);
                                }
                            });
                        }
                    }

                    // Drops the loop's own count. With no unread messages the lock is null and
                    // nothing is released.
                    releaseIfDone(wakeLock, pending);
                }

                @Override
                public void onFailure(String msg) {}
            });
        }
    }

    /**
     * Registers the notification listener once per process while signed in. Each batch is grouped
     * by type, and types outside the four cases are dropped. Each type present gets one
     * notification with its count under a fixed id: 1000 for chat requests, 1001 for new
     * followers, 1002 for follower requests and 1003 for comment mentions. That notification
     * replaces the type's previous one.
     */
    public static void startNotificationListener(Context context) {
        if (notificationListenerRegistration == null && FirestoreManager.isSignedIn()) {
            timber.log.Timber.d("registering listener for new requests (foreground service) %s", FirestoreManager.currentUser);

            notificationListenerRegistration = NotificationQueries.listenForNewNotifications(new FirestoreManager.SimpleCallback<List>() {
                @Override
                public void onSuccess(List results) {
                    Map<String, List> newMessagesMap = new HashMap<>();

                    if (results.size() > 0) {
                        for (Notification2 notification2 : (List<Notification2>) results) {
                            switch (notification2.type) {
                                case "chat_request":
                                    // The result must be put back because appendToList does not
                                    // store a newly created list.
                                    newMessagesMap.put("chat_request", appendToList(newMessagesMap, notification2, "chat_request"));
                                    break;

                                case "comment_mention":
                                    newMessagesMap.put("comment_mention", appendToList(newMessagesMap, notification2, "comment_mention"));
                                    break;

                                case "new_follower":
                                    newMessagesMap.put("new_follower", appendToList(newMessagesMap, notification2, "new_follower"));
                                    break;

                                case "new_follower_request":
                                    newMessagesMap.put("new_follower_request", appendToList(newMessagesMap, notification2, "new_follower_request"));
                                    break;
                            }
                        }
                    }

                    if (!newMessagesMap.isEmpty()) {
                        Set<String> newTypes = newMessagesMap.keySet();
                        // HashMap key order is unspecified, so the order in which types are posted
                        // can vary between batches.
                        for (String type : newTypes) {
                            switch (type) {
                                case "chat_request": {
                                    List list = newMessagesMap.get(type);
                                    // Three chat requests give "You have 3 new chat request(s)"
                                    // with number 3.
                                    String msg = "You have " + list.size() + " new chat request(s)";
                                    postNotification(context, 1000, msg, list.size());
                                    break;
                                }

                                case "comment_mention": {
                                    List list = newMessagesMap.get(type);
                                    String msg = "You have " + list.size() + " new comment mention(s)";
                                    postNotification(context, 1003, msg, list.size());
                                    break;
                                }

                                case "new_follower": {
                                    List list = newMessagesMap.get(type);
                                    String msg = "You have " + list.size() + " new follower(s)";
                                    postNotification(context, 1001, msg, list.size());
                                    break;
                                }

                                case "new_follower_request": {
                                    List list = newMessagesMap.get(type);
                                    String msg = "You have " + list.size() + " new follower request(s)";
                                    postNotification(context, 1002, msg, list.size());
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds one sender's message notification and returns the new line, time then text then a
     * newline, for the caller to append to that sender's summary. The expanded text is summary
     * plus this line, and the collapsed text is latest. When a profile is given, posting waits for
     * the picture callback and may happen after this returns.
     */
    private static String buildMessageNotification(Context context, ChatMessage message, String summary, String latest, @Nullable final UserProfile remoteUser, int cnt) {
        String fullMessage = summary;

        PendingIntent contentIntent = buildContentIntent(context, remoteUser);

        String tempMessage = TimeFormatter.formatTime(message.dateTime.getTime()) + ": ";
        // type 0 is plain text, type 1 a shared trip, anything else a generic message
        if (message.messageType == 0) {
            // Message content is decoded only for plain text; other types get a fixed sentence
            // naming the sender.
            tempMessage += ChatMessages.decodeMessage(message);
        } else if (message.messageType == 1) {
            tempMessage += (remoteUser != null ? remoteUser.username : "A user") + " has just shared a trip with you";
        } else {
            tempMessage += (remoteUser != null ? remoteUser.username : "A user") + " has sent you a message";
        }
        tempMessage += "\n";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "ForegroundServiceChannel")
                .setContentTitle(remoteUser == null ? "TravelAce User" : remoteUser.username)
                .setContentText(latest)
                .setSubText("TravelPeers Messenger")
                .setNumber(cnt)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_profile_default))
                .setSmallIcon(R.drawable.ic_messenger)
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(fullMessage + tempMessage));

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (remoteUser == null) {
            // The fixed tag plus the sender reference's hashCode give each sender one slot, so a
            // new message replaces that sender's notification.
            if (mNotificationManager != null) mNotificationManager.notify("TravelPeers_Messenger", message.fromUser.hashCode(), notificationBuilder.build());
        } else {
            // The notification is posted on both success and failure; on success the builder's
            // large icon is swapped for the profile picture first.
            remoteUser.getUserProfilePic(context, new FirestoreManager.Callback<Drawable>() {
                @Override
                public void onSuccess(Drawable drawable) {
                    notificationBuilder.setLargeIcon(((BitmapDrawable) drawable).getBitmap());
                    if (mNotificationManager != null) mNotificationManager.notify("TravelPeers_Messenger", message.fromUser.hashCode(), notificationBuilder.build());
                }

                @Override
                public void onFailure(String msg) {
                    if (mNotificationManager != null) mNotificationManager.notify("TravelPeers_Messenger", message.fromUser.hashCode(), notificationBuilder.build());
                }
            });
        }

        return tempMessage;
    }

    /**
     * Promotes the service to the foreground and registers the scheduled-task receiver. It runs
     * from onCreate and again on each onStartCommand. The receiver guard limits registration to
     * once per instance, while the channel and foreground notification are set up again on every
     * call.
     */
    private void setupForeground() {
        createServiceNotificationChannel();

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, "ForegroundServiceChannel")
                .setContentText("TravelAce Notification Center")
                .setSmallIcon(R.drawable.ic_schedule_24dp)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentIntent(pendingIntent)
                .build();
        // The notification id comes from NotificationChannels.IdGenerator on every call.
        startForeground(NotificationChannels.IdGenerator.nextId(), notification);

        // A second call reaches this return, so the receiver is registered only once and onDestroy
        // has exactly one registration to undo.
        if (receiver != null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dramevio.travelace.IA_DAILY_TASKS");
        filter.addAction("com.dramevio.travelace.BREAKFAST_ALARM");
        filter.addAction("com.dramevio.travelace.FLIGHT_INFO");
        filter.addAction("com.dramevio.travelace.IA_NEXT_ACTIVITY_ALARM");

        // On API 33 and later, RECEIVER_NOT_EXPORTED lets only this app's own broadcasts reach the
        // receiver; older versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            receiver = new ScheduledTasksBroadcastReceiver();
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            receiver = new ScheduledTasksBroadcastReceiver();
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Removes and clears the registration so startChatListener can register again; if nothing is
     * registered it only logs.
     */
    public static void stopChatListener() {
        timber.log.Timber.d("unregister new chat messages listener");
        if (chatListenerRegistration != null) chatListenerRegistration.remove();
        chatListenerRegistration = null;
    }

    public static void stopNotificationListener() {
        timber.log.Timber.d("unregister new notifications listener");
        if (notificationListenerRegistration != null) notificationListenerRegistration.remove();
        notificationListenerRegistration = null;
    }

    /**
     * Keeps the newest message per sender in the map and returns its time and raw text. If 10:05
     * is stored and a 10:00 message arrives, the 10:05 text is returned and the map is unchanged.
     * If the new message is at 10:10, it is stored and its text is returned.
     */
    private static String summarizeAndStoreLatest(Map latestMessageMap, String userId, ChatMessage newMessage) {
        String summary;
        if (latestMessageMap.containsKey(userId)) {
            ChatMessage latest = (ChatMessage) latestMessageMap.get(userId);
            // The comparison is strict, so a message with the same time as the stored one replaces
            // it.
            if (latest.dateTime.after(newMessage.dateTime)) {
                summary = TimeFormatter.formatTime(latest.dateTime.getTime()) + ": ";
                summary += latest.message;
            } else {
                summary = TimeFormatter.formatTime(newMessage.dateTime.getTime()) + ": ";
                summary += newMessage.message;
                latestMessageMap.put(userId, newMessage);
            }
        } else {
            summary = TimeFormatter.formatTime(newMessage.dateTime.getTime()) + ": ";
            summary += newMessage.message;
            latestMessageMap.put(userId, newMessage);
        }

        return summary;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        timber.log.Timber.d("in onCreate");

        setupForeground();
    }

    @Override
    public void onDestroy() {
        // Only the chat listener is removed here; the notification listener's static registration
        // is left as it is.
        if (chatListenerRegistration != null) chatListenerRegistration.remove();
        chatListenerRegistration = null;
        // The receiver was set by setupForeground during onCreate, so there is a registration to
        // undo.
        unregisterReceiver(receiver);
        // Passing true also removes the foreground notification.
        stopForeground(true);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timber.log.Timber.d("in onStartCommand");

        setupForeground();

        // The runner and alarm scheduling run off the main thread, while onStartCommand returns at
        // once.
        new ScheduledTasksAsyncTask(this, intent).execute();

        // With START_STICKY the system may recreate the service after killing it and call
        // onStartCommand with a null intent, which is then passed to the runner.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(getApplicationContext(),
                getClass());
        restartServiceIntent.setPackage(getPackageName());

        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(),
                1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(
                Context.ALARM_SERVICE);
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Runs the scheduled task runner with the start intent and then re-arms all alarms, off the
     * main thread. The context is held weakly, so if it has been collected before the task runs,
     * nothing happens.
     */
    public static class ScheduledTasksAsyncTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference contextRef;
        private final Intent intent;

        public ScheduledTasksAsyncTask(Context context, Intent intent) {
            super();
            this.contextRef = new WeakReference(context);
            this.intent = intent;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Context context = (Context) contextRef.get();
            if (context == null) return null;

            new ScheduledTaskRunner(context, intent).run();
            ScheduledTaskRunner.AlarmScheduler.scheduleAllTasks(context);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // No work follows completion.
            super.onPostExecute(aVoid);
        }
    }
}
