/*
 * Messages are kept newest first, because addMessage and addPlaceholder insert at index 0. Each
 * Message built with the two-argument constructor gets a unique, increasing timestamp. That
 * timestamp is both its stable id and its equality key, so updateMessage and removeMessage find
 * the row by timestamp. A message with null text is a loading placeholder, drawn as an hourglass
 * with no body or time. updateMessage sends the new text as a payload so that only the body is
 * redrawn; with no payload, the whole holder is bound again.
 */
package app.adapters;

import androidx.core.content.res.ResourcesCompat;
import app.transform.ColorTransformation;

import app.util.TimeFormatter;
import util.ImageLoaderHolder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.FirestoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter displaying a list of chat messages in a RecyclerView, supporting outgoing and incoming message bubbles.
 */
public class MessageAdapter extends RecyclerView.Adapter {

    private final List messages = new ArrayList();
    private final MessageListener listener;
    /**
     * Upper bound for the bubble width, 80% of the screen width: 864 px on a screen 1080 px wide.
     */
    private final int maxWidth;

    public MessageAdapter(Activity activity, MessageListener listener) {
        this.listener = listener;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.maxWidth = (int) (metrics.widthPixels * 0.8f);
        // The ids are message timestamps, distinct for every Message made through nextTimestamp.
        setHasStableIds(true);
    }

    /**
     * Adds a message to the top of the list.
     */
    public void addMessage(Message message) {
        messages.add(0, message);
        notifyItemInserted(0);
    }

    /**
     * Adds an empty placeholder message to display loading indicators.
     */
    public void addPlaceholder() {
        // Null text marks the placeholder. removePlaceholder removes the first message with null
        // text, which is the newest such one because entries go in at index 0.
        messages.add(0, new Message(null, false));
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        return ((Message) messages.get(position)).getTimestamp();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 means outgoing and 1 means incoming. onCreateViewHolder picks the layout from this
        // value, so a holder only ever shows one direction.
        return ((Message) messages.get(position)).isOutgoing() ? 0 : 1;
    }

    /**
     * Clears all messages.
     */
    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void bindMessage(MessageHolder holder, int position) {
        holder.bind((Message) messages.get(position));
    }

    /**
     * Payloads come from updateMessage and carry the new text, so a non-empty payload means the
     * text is not null and renderBody can run. The holder's message is refreshed too, so clicks
     * report the new instance. With no payload, the base class calls the two-argument
     * onBindViewHolder, which does a full bind.
     */
    public void bindPartial(MessageHolder holder, int position, List payloads) {
        if (!payloads.isEmpty()) {
            holder.message = (Message) messages.get(position);
            holder.renderBody((Message) messages.get(position));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                viewType == 1 ? R.layout.list_item_message_incoming : R.layout.list_item_message_outgoing,
                parent, false);

        // Ограничиваем ширину бабла.
        if (itemView.getLayoutParams().width > maxWidth) {
            itemView.getLayoutParams().width = maxWidth;
        }

        return new MessageHolder(itemView, listener);
    }

    /**
     * Removes a message from the list.
     */
    public void removeMessage(Message message) {
        // Matches by timestamp through Message.equals and removes only the first match.
        for (int i = 0; i < messages.size(); i++) {
            if (((Message) messages.get(i)).equals(message)) {
                messages.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Removes the placeholder (message with null text).
     */
    public void removePlaceholder() {
        for (int i = 0; i < messages.size(); i++) {
            if (((Message) messages.get(i)).getText() == null) {
                messages.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Updates the message text.
     */
    public void updateMessage(Message message) {
        // The stored instance is replaced by the argument, which must share the timestamp of the
        // message shown, for example one built with the three-argument constructor. A null text
        // gives a null payload, and RecyclerView then binds the row fully, which draws the
        // placeholder.
        for (int i = 0; i < messages.size(); i++) {
            if (((Message) messages.get(i)).equals(message)) {
                messages.set(i, message);
                notifyItemChanged(i, Message.readText(message));
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((MessageHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindPartial((MessageHolder) holder, position, payloads);
    }

    /**
     * Click listener interface for message views.
     */
    public interface MessageListener {
        void onMessageClick(Message message);
        void onMessageDelete(Message message);
    }

    /**
     * ViewHolder for a chat message bubble.
     */
    public static class MessageHolder extends RecyclerView.ViewHolder {
        private final TextView body;
        private final TextView timeView;
        private final ImageView avatar;
        private final ImageView statusIcon;
        private final ImageView actionButton;
        /**
         * Holds the color read from colorMessageCircle, passed to ColorTransformation to tint the
         * default avatars.
         */
        private final int avatarSize;
        /**
         * The current message, set in bind and bindPartial; the click listeners read it when the
         * click happens.
         */
        private Message message;

        public MessageHolder(View itemView, MessageListener listener) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            body = (TextView) itemView.findViewById(R.id.body);
            timeView = (TextView) itemView.findViewById(R.id.time);
            statusIcon = (ImageView) itemView.findViewById(R.id.pinImage);
            actionButton = (ImageView) itemView.findViewById(R.id.deleteText);
            avatarSize = ResourcesCompat.getColor(itemView.getResources(), R.color.colorMessageCircle, null);

            itemView.setOnClickListener(v -> listener.onMessageClick(message));
            // The null checks here and in bind allow a layout that lacks the delete view or the
            // status icon.
            if (actionButton != null) {
                actionButton.setOnClickListener(v -> listener.onMessageDelete(message));
            }
        }

        public void bind(Message message) {
            this.message = message;

            // Аватар
            if (message.readOutgoing(message)) {
                UserProfile user = FirestoreManager.currentUser;
                if (user != null) {
                    user.loadUserProfilePicCircleCrop(avatar, false);
                } else {
                    ImageLoaderHolder.loadImageWithTransformations(R.drawable.ic_person_unknown, avatar, new ColorTransformation(avatarSize));
                }
            } else {
                ImageLoaderHolder.loadImageWithTransformations(R.drawable.ic_person_bot_white, avatar, new ColorTransformation(avatarSize));
            }

            // Иконка статуса (загрузка)
            if (statusIcon != null) {
                // Placeholders show a white-filtered hourglass; a recycled holder whose message
                // has text hides it.
                if (message.getText() == null) {
                    statusIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    ImageLoaderHolder.loadImage(R.drawable.baseline_hourglass_empty_white_18, statusIcon);
                    statusIcon.setVisibility(View.VISIBLE);
                } else {
                    statusIcon.setVisibility(View.GONE);
                }
            }

            // Логика плейсхолдера загрузки
            if (message.getText() == null) {
                timeView.setVisibility(View.GONE);
                body.setVisibility(View.GONE);
                if (actionButton != null) actionButton.setVisibility(View.GONE);
            } else {
                long time = message.getTimestamp();
                // A message from today shows only the time; older ones show the day, month and
                // time.
                String timeStr = TimeFormatter.isToday(time) ? TimeFormatter.formatTime(time) : TimeFormatter.formatDayMonthTime(time);

                timeView.setText(timeStr);
                renderBody(message);

                timeView.setVisibility(View.VISIBLE);
                body.setVisibility(View.VISIBLE);

                // Показываем кнопку удаления только для входящих сообщений
                if (!message.isOutgoing()) {
                    if (actionButton != null) actionButton.setVisibility(View.VISIBLE);
                }
            }
        }

        public void renderBody(Message message) {
            // The auto-link mask is set before setText, because links are added when the text is
            // set.
            body.setLinksClickable(true);
            body.setLinkTextColor(itemView.getResources().getColor(R.color.selectColorDark, null));
            body.setAutoLinkMask(Linkify.WEB_URLS);
            // Outgoing text swaps paragraph tags for spans, so legacy mode adds no blank lines
            // around them. getText must not be null here.
            String text = message.isOutgoing() ? message.getText().replace("<p>", "<span>").replace("</p>", "</span>") : message.getText();
            body.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * Model class representing a chat message.
     */
    public static class Message {
        private static long lastTimestamp;
        private final long timestamp;
        private final boolean outgoing;
        private String text;

        public Message(String text, boolean outgoing) {
            this.text = text;
            this.outgoing = outgoing;
            this.timestamp = nextTimestamp();
        }

        /**
         * Synchronized so that messages created at the same moment on different threads still
         * differ. Each value is at least one above the last: two messages in millisecond 5000 get
         * 5000 and 5001.
         */
        private static synchronized long nextTimestamp() {
            lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
            return lastTimestamp;
        }

        /**
         * Takes the timestamp as given and does not advance lastTimestamp, so a caller can build a
         * message equal to an existing one for updateMessage.
         */
        public Message(String text, boolean outgoing, long timestamp) {
            this.text = text;
            this.outgoing = outgoing;
            this.timestamp = timestamp;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public boolean isOutgoing() {
            return outgoing;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality uses the timestamp alone and ignores text and direction.
            return obj instanceof Message && ((Message) obj).timestamp == this.timestamp;
        }

        /**
         * Static reader of the outgoing flag; bind calls it through an instance.
         */
        static boolean readOutgoing(Message message) {
            return message.outgoing;
        }

        static String readText(Message message) {
            return message.text;
        }
    }
}
