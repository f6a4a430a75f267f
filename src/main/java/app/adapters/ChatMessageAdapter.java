/*
 * Shows a chat thread in a RecyclerView from an in-memory list of ChatMessage objects that callers
 * grow with prependMessage or appendMessages and patch with updateMessage. Each message gets view
 * type 0 when the signed-in user sent it and 1 otherwise, and that type picks both the inflated
 * layout and, through the holder's side field, the card colour. updateMessage sends the new text
 * as a change payload, so the payload bind path redraws only text and colour instead of reloading
 * the avatar and time. setPeer has to run before holders are created, because each holder keeps
 * the peer it was built with.
 */
package app.adapters;

import app.util.TimeFormatter;
import app.util.FontUtils;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessage;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessages;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter {

   /**
    * Raw list of ChatMessage; index 0 is the first position shown, which is where prependMessage
    * puts new messages.
    */
   private final List messages = new ArrayList();

   private final OnMessageClickListener listener;

   /**
    * Width cap for a message card, 80% of the screen width in pixels; on a 1080-pixel screen that
    * is (int) 864.0 = 864.
    */
   private final int maxWidth;

   /**
    * Read only when holders are created; changing it later does not reach holders already built.
    */
   private UserProfile peer;

   public ChatMessageAdapter(Activity activity, OnMessageClickListener listener) {

      this.listener = listener;
      this.maxWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8F);

      // Stable ids come from getItemId, so every message needs a non-null id.
      this.setHasStableIds(true);
   }

   public void prependMessage(ChatMessage message) {

      this.messages.add(0, message);

      // Only position 0 is announced, so existing items shift down by one without a full rebind.
      this.notifyItemInserted(0);
   }

   public void appendMessages(List messages) {

      int oldSize = this.messages.size();

      this.messages.addAll(messages);

      // The range starts at the old size: with 3 messages held and 2 added, positions 3 and 4 are
      // announced; an empty list announces a range of zero.
      this.notifyItemRangeInserted(oldSize, messages.size());
   }

   public long getItemId(int position) {

      ChatMessage message = (ChatMessage) this.messages.get(position);

      // The id string's hashCode is the stable id RecyclerView uses to match items across changes.
      return message.getId().hashCode();
   }

   public int getItemViewType(int position) {

      ChatMessage message = (ChatMessage) this.messages.get(position);

      // Type 0 means the sender equals the current user's reference and 1 means anyone else;
      // onCreateViewHolder and the holder's side field both read this value.
      return !message.fromUser.equals(FirestoreManager.currentUser.getReference()) ? 1 : 0;
   }

   public void bindMessage(MessageViewHolder holder, int position) {

      ChatMessage message = (ChatMessage) this.messages.get(position);

      holder.bind(message);
   }

   public void bindPayload(MessageViewHolder holder, int position, List payloads) {

      // A non-empty payload list comes from notifyItemChanged with a payload, as sent by
      // updateMessage, so only the text and card colour are redrawn.
      if (!payloads.isEmpty()) {

         ChatMessage message = (ChatMessage) this.messages.get(position);

         holder.bindText(message);

      } else {

         // With no payloads the base adapter falls back to the two-argument onBindViewHolder,
         // which runs a full bindMessage.
         super.onBindViewHolder(holder, position, payloads);
      }
   }

   @Override
   public MessageViewHolder onCreateViewHolder(ViewGroup parent, int type) {

      int layoutId = type == 1 ? R.layout.item_travel_chat : R.layout.item_travel_message;

      Context context = parent.getContext();
      LayoutInflater inflater = LayoutInflater.from(context);
      View view = inflater.inflate(layoutId, parent, false);

      // Only a pixel width larger than the cap is shrunk; MATCH_PARENT and WRAP_CONTENT are
      // negative constants and pass through unchanged.
      if (view.getLayoutParams().width > this.maxWidth) {
         view.getLayoutParams().width = this.maxWidth;
      }

      FontUtils.applyTypeface(view);

      return new MessageViewHolder(view, type, this.peer, this.listener);
   }

   public int getItemCount() {
      return this.messages.size();
   }

   public void setPeer(UserProfile peer) {
      this.peer = peer;
   }

   /**
    * Linear search by id; the first match is replaced and true returned, while false means no
    * message with that id is held and nothing changes.
    */
   public boolean updateMessage(ChatMessage updated) {

      for (int i = 0; i < this.messages.size(); ++i) {

         ChatMessage original = (ChatMessage) this.messages.get(i);

         if (original.getId().equals(updated.getId())) {

            this.messages.set(i, updated);

            // The message text is the payload; RecyclerView treats a null payload as a request for
            // a full rebind.
            this.notifyItemChanged(i, updated.message);

            return true;
         }

      }
      return false;
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      this.bindMessage((ChatMessageAdapter.MessageViewHolder) holder, position);
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {

      this.bindPayload((ChatMessageAdapter.MessageViewHolder) holder, position, payloads);
   }

   public interface OnMessageClickListener {

      void onMessageClick(ChatMessage message);
   }

   public static class MessageViewHolder extends RecyclerView.ViewHolder {

      private final CardView card;
      private final ImageView avatar;
      private final TextView bodyView;
      private final TextView timeView;
      private final int side;
      private final UserProfile peer;
      /**
       * The message from the last bind; the click listener reads it at click time, so a recycled
       * holder reports the message it shows now.
       */
      private ChatMessage message;

      public MessageViewHolder(View itemView, int side, UserProfile peer, OnMessageClickListener listener) {
         super(itemView);

         this.card = (CardView) itemView.findViewById(R.id.card);
         this.avatar = (ImageView) itemView.findViewById(R.id.avatar);
         this.bodyView = (TextView) itemView.findViewById(R.id.message);
         this.timeView = itemView.findViewById(R.id.time);

         this.peer = peer;
         this.side = side;

         itemView.setOnClickListener(view -> {
            listener.onMessageClick(this.message);
         });
      }

      public void bind(ChatMessage message) {

         this.message = message;

         // The avatar follows the sender: the peer's picture when the peer sent it, otherwise the
         // signed-in user's; peer must be non-null here.
         if (message.fromUser.equals(this.peer.getReference())) {
            this.peer.loadUserProfilePicCircleCrop(this.avatar, false);
         } else {
            FirestoreManager.currentUser.loadUserProfilePicCircleCrop(this.avatar, false);
         }

         long dateTime = message.dateTime.getTime();

         // A time from today shows as clock time only; any other day also shows day and month.
         this.timeView.setText(TimeFormatter.isToday(dateTime) ? TimeFormatter.formatTime(dateTime) : TimeFormatter.formatDayMonthTime(dateTime));

         this.bindText(message);
      }

      public void bindText(ChatMessage message) {

         this.bodyView.setText(Html.fromHtml(ChatMessages.decodeMessage(message)));

         // messageType 1 gets its own colour on either side; other types use the secondary colour
         // for side 1 (messages from others) and dark gray for side 0.
         if (message.messageType == 1) {

            this.card.setCardBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), R.color.pinkLipstick));

         } else {

            int color = this.side == 1 ? R.color.secondaryColor : R.color.grayDark;

            this.card.setCardBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), color));
         }
      }
   }
}
