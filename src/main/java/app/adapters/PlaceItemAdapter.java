/*
 * Lists places by name in a RecyclerView and reports the id of a tapped place through
 * OnPlaceClickListener. PlaceItem holds an id and a name and can be sent in a Parcel, writing and
 * reading the two fields in the same order. The item ids double as RecyclerView stable ids.
 */
package app.adapters;

import app.util.FontUtils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;

import java.util.List;

public class PlaceItemAdapter extends RecyclerView.Adapter {

   /**
    * The caller's list is stored as given, not copied, so the caller's changes show once a notify
    * call is made.
    */
   private final List items;
   private final OnPlaceClickListener listener;

   public PlaceItemAdapter(List items, OnPlaceClickListener listener) {

      this.items = items;
      this.listener = listener;

      // Stable ids come straight from PlaceItem.id, so ids must be unique within the list.
      this.setHasStableIds(true);
   }

   public long getItemId(int position) {

      PlaceItem item = (PlaceItem) this.items.get(position);

      return item.id;
   }

   public void bindItem(PlaceViewHolder holder, int position) {

      PlaceItem item = (PlaceItem) this.items.get(position);

      holder.bind(item);
   }

   @Override
   public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int type) {

      Context context = parent.getContext();
      LayoutInflater inflater = LayoutInflater.from(context);
      View view = inflater.inflate(R.layout.item_place, parent, false);

      FontUtils.applyTypeface(view);

      return new PlaceViewHolder(view, this.listener);
   }

   public int getItemCount() {
      return this.items.size();
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((PlaceViewHolder) holder, position);
   }

   public interface OnPlaceClickListener {

      void onPlaceClick(long id);
   }

   public static class PlaceViewHolder extends RecyclerView.ViewHolder {

      TextView nameView;
      private PlaceItem item;

      public PlaceViewHolder(View itemView, OnPlaceClickListener listener) {
         super(itemView);

         this.nameView = itemView.findViewById(R.id.name);

         // Reports the id of the item from the last bind, read at click time.
         itemView.setOnClickListener(view -> {
            listener.onPlaceClick(this.item.id);
         });
      }

      public void bind(PlaceItem item) {

         this.item = item;

         this.nameView.setText(item.name);
      }
   }

   public static class PlaceItem implements Parcelable {

      /**
       * Rebuilds items through the Parcel constructor.
       */
      public static final Parcelable.Creator<PlaceItem> CREATOR = new Parcelable.Creator() {

         public PlaceItem createFromParcel(Parcel parcel) {
            return new PlaceItem(parcel);
         }

         public PlaceItem[] newArray(int size) {
            return new PlaceItem[size];
         }
      };

      public long id;
      public String name;

      public PlaceItem(long id, String name) {

         this.id = id;
         this.name = name;
      }

      public int describeContents() {
         return 0;
      }

      /**
       * Fields are written id then name; the Parcel constructor reads them in the same order, and
       * both must change together.
       */
      public void writeToParcel(Parcel out, int flags) {
         out.writeLong(this.id);
         out.writeString(this.name);
      }

      public PlaceItem(Parcel parcel) {
         this.id = parcel.readLong();
         this.name = parcel.readString();
      }
   }
}
