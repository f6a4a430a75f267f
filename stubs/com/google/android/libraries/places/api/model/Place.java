// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
// serves: autocomplete and place details answered through the Places web service (the
// replacement server in stubs/ when the setting travelace.serviceBaseUrl points there).
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Place implements Parcelable {
    /**
     * Only these ten constants exist, far fewer than the SDK's Place.Field, so code naming any
     * other field will not compile against this stub.
     */
    public enum Field {
        ID, NAME, DISPLAY_NAME, LAT_LNG, LOCATION, VIEWPORT, TYPES, ADDRESS, FORMATTED_ADDRESS, ADDRESS_COMPONENTS
    }

    private String id, name, address;
    private LatLng location;
    private LatLngBounds viewport;
    private final List<String> types = new ArrayList<>();
    private final List<AddressComponent> components = new ArrayList<>();

    private Place() {}

    /** A place from a Places web service result. */
    public static Place fromJson(JSONObject o) throws JSONException {
        // The SDK's Place has no such JSON reader and is built through Place.builder(); here each
        // place comes from a web service result, with every parsed value filled in whatever fields
        // were asked for.
        Place p = new Place();
        p.id = o.optString("place_id", null);
        p.name = o.optString("name", null);
        p.address = o.optString("formatted_address", null);
        JSONObject g = o.optJSONObject("geometry");
        if (g != null) {
            JSONObject l = g.getJSONObject("location");
            p.location = new LatLng(l.getDouble("lat"), l.getDouble("lng"));
            JSONObject v = g.optJSONObject("viewport");
            if (v != null) {
                JSONObject sw = v.getJSONObject("southwest"), ne = v.getJSONObject("northeast");
                p.viewport = new LatLngBounds(new LatLng(sw.getDouble("lat"), sw.getDouble("lng")), new LatLng(ne.getDouble("lat"), ne.getDouble("lng")));
            }
        }
        JSONArray t = o.optJSONArray("types");
        if (t != null) for (int i = 0; i < t.length(); i++) p.types.add(t.getString(i));
        JSONArray c = o.optJSONArray("address_components");
        if (c != null) {
            for (int i = 0; i < c.length(); i++) {
                JSONObject ac = c.getJSONObject(i);
                List<String> ty = new ArrayList<>();
                JSONArray at = ac.optJSONArray("types");
                if (at != null) for (int k = 0; k < at.length(); k++) ty.add(at.getString(k));
                p.components.add(new AddressComponent(ac.optString("long_name"), ac.optString("short_name"), ty));
            }
        }
        return p;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDisplayName() { return name; }
    public String getAddress() { return address; }
    public String getFormattedAddress() { return address; }
    public LatLng getLatLng() { return location; }
    public LatLng getLocation() { return location; }
    public LatLngBounds getViewport() { return viewport; }
    public List<String> getPlaceTypes() { return types; }
    public AddressComponents getAddressComponents() { return components.isEmpty() ? null : new AddressComponents(components); }

    @Override public String toString() { return "Place{" + id + ", " + name + "}"; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeParcelable(location, flags);
        dest.writeParcelable(viewport, flags);
        dest.writeStringList(types);
        dest.writeInt(components.size());
        for (AddressComponent ac : components) {
            dest.writeString(ac.getName());
            dest.writeString(ac.getShortName());
            dest.writeStringList(ac.getTypes());
        }
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override public Place createFromParcel(Parcel in) {
            Place p = new Place();
            p.id = in.readString();
            p.name = in.readString();
            p.address = in.readString();
            p.location = in.readParcelable(LatLng.class.getClassLoader());
            p.viewport = in.readParcelable(LatLngBounds.class.getClassLoader());
            in.readStringList(p.types);
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                String name = in.readString(), shortName = in.readString();
                List<String> ty = new ArrayList<>();
                in.readStringList(ty);
                p.components.add(new AddressComponent(name, shortName, ty));
            }
            return p;
        }

        @Override public Place[] newArray(int size) { return new Place[size]; }
    };
}
