/*
 * Feeds a RecyclerView of chat messages held in one list, using a right-hand layout for messages
 * sent by the current user and a left-hand layout for all others. prependMessage puts single
 * messages at the head, and addMessages puts batches at the tail. updateMessage swaps one message
 * in place with a payload, so only its text and card colour are rebound. Each holder keeps the
 * profile, listener and view type it was created with, so setUser must be called before rows are
 * created and bound.
 */
package com.dramevio.travelace.business.adapters;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.n_2;
import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessage;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessages;

import i4.DateTimeUtils;
import app.util.TimeFormatter;
import app.util.GroupUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageListItemAdapter extends RecyclerView.Adapter<ChatMessageListItemAdapter.ViewHolder> {
    private Activity activity;
    private List<ChatMessage> messages;
    private UserProfile user;
    private n_2 glide;
    /**
     * Eighty percent of the screen width in pixels; a 1080 px wide screen gives (int) 864.0 = 864.
     */
    private int maxWidth;

    private MessageClickListener listener;

    public ChatMessageListItemAdapter(Activity activity, MessageClickListener listener) {
        this.activity = activity;
        messages = new ArrayList<>();
        this.listener = listener;
        glide = Glide.with(activity);
        maxWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        // Derived from the message's id, so a row's id stays with its message while prepends shift
        // positions.
        return messages.get(position).getId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for messages sent by the current user, 1 for all others
        return messages.get(position).fromUser.equals(FirestoreManager.currentUser.getReference()) ?
                0 : 1;
    }

    /**
     * Every existing row moves down one position; notifyItemInserted(0) reports that shift without
     * rebinding those rows.
     */
    public void prependMessage(ChatMessage message) {
        messages.add(0, message);
        notifyItemInserted(0);
    }

    public void addMessages(List<ChatMessage> messages) {
        int oldSize = this.messages.size();
        this.messages.addAll(messages);
        // Here messages is the parameter, which shadows the field, so the count is the batch size:
        // 10 existing rows plus 5 new ones notifies positions 10 to 14.
        notifyItemRangeInserted(oldSize, messages.size());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Any non-empty payload, such as the one updateMessage sends, takes the partial path. An
        // empty list goes to super, which calls the two-argument bind for a full rebind.
        if(payloads.size() > 0) {
            // only refresh the message text and card colour
            holder.bindMessageText(messages.get(position));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 (another sender) inflates the left layout, and 0 inflates the right one.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.layout_left_chat_message_row :
                R.layout.layout_right_chat_message_row, parent, false);

        // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed width above the cap is
        // reduced.
        if(((RecyclerView.LayoutParams) view.getLayoutParams()).width > maxWidth) {
            // cap the row width at 80% of the screen width
            ((RecyclerView.LayoutParams) view.getLayoutParams()).width = maxWidth;
        }


        GroupUtils.setupView(view);

        // The current user and listener are copied into the holder here, so a later setUser does
        // not reach holders that already exist.
        return new ViewHolder(view, glide, viewType, user, listener);
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        ImageView ivChatUser;
        @BindView
        TextView tvChatMessage;
        @BindView
        TextView tvTimestamp;
        @BindView
        CardView cvMessage;

        /**
         * Set on each bind so a click reports the message the row shows now, not the one it showed
         * before recycling.
         */
        private ChatMessage message;
        private n_2 glide;
        private final int viewType;
        private final UserProfile user;

        public ViewHolder(View v, n_2 glide, int viewType, UserProfile user, MessageClickListener listener) {
            super(v);
            ButterKnife.bind(this, v);
            this.glide = glide;
            this.user = user;
            this.viewType = viewType;

            itemView.setOnClickListener((clickView) -> {
                onItemClick(listener, clickView);
            });
        }

        private void onItemClick(MessageClickListener listener, View v) {
            listener.onMessageClick(message);
        }

        public void bind(ChatMessage message) {
            this.message = message;

            // A message from the profile held in user shows that profile's picture, and every
            // other message shows the current user's picture. user must be non-null by this point.
            if(message.fromUser.equals(user.getReference())) {
                user.loadUserProfilePicCircleCrop(ivChatUser, false);
            } else {
                FirestoreManager.currentUser.loadUserProfilePicCircleCrop(ivChatUser, false);
            }

            // Messages sent today show only the time; any other day shows the date instead.
            long time = message.dateTime.getTime();
            tvTimestamp.setText(TimeFormatter.isToday(time) ? TimeFormatter.formatTime(time) :
                    DateTimeUtils.formatDate(time));
            bindMessageText(message);
        }

        public void bindMessageText(ChatMessage message) {
            tvChatMessage.setText(Html.fromHtml(ChatMessages.decodeMessage(message)));

            // messageType 1 gets the accent colour on either side. Other types use purple on other
            // senders' rows and light blue on the user's own.
            if(message.messageType != 1) {
                cvMessage.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), viewType == 1 ?
                        R.color.md_purple_300 : R.color.md_light_blue_500));
            } else {
                cvMessage.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(),
                        R.color.colorAccent));
            }
        }
    }

    public void updateMessage(ChatMessage message) {
        // Linear scan by id: only the first match is replaced, and an id not in the list changes
        // nothing.
        for(int i = 0; i < messages.size(); i++) {
            if(messages.get(i).getId().equals(message.getId())) {
                messages.set(i, message);
                // Passing the message text as payload sends the rebind down the partial path, so
                // the avatar and timestamp stay as they are.
                notifyItemChanged(i, message.message);
                return;
            }
        }
    }

    /**
     * Receives the message bound to the tapped row.
     */
    public interface MessageClickListener {
        void onMessageClick(ChatMessage message);
    }
}
