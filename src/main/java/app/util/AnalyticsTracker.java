package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.util.TypedValue;

import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;

import java.util.List;
import java.util.Random;

/**
 * Map helpers of the app's screens: markers (plain, coloured, lettered, numbered), their info
 * windows, and camera moves.
 */
public final class AnalyticsTracker {

    private static final Random RANDOM = new Random();

    private AnalyticsTracker() {
    }

    /**
     * Adds a marker with the title; with randomIcon the pin gets a random colour, else the default
     * one.
     */
    public static Marker addMarker(GoogleMap map, LatLng position, String title, boolean randomIcon) {
        MarkerOptions options = new MarkerOptions().position(position).title(title);
        if (randomIcon) {
            options.icon(BitmapDescriptorFactory.defaultMarker(RANDOM.nextInt(360)));
        }
        return map.addMarker(options);
    }

    /** Adds a marker with the title whose pin has the hue (0..360), draggable or not. */
    public static Marker addMarker(GoogleMap map, LatLng position, String title, float hue, boolean draggable) {
        return map.addMarker(new MarkerOptions().position(position).title(title).draggable(draggable)
                .icon(BitmapDescriptorFactory.defaultMarker(hue)));
    }

    /** Adds a marker whose pin is a circle of the colour ("#RRGGBB") showing the letter. */
    public static Marker addLabeledMarker(Context context, GoogleMap map, LatLng position, char label, String title, String color) {
        return map.addMarker(new MarkerOptions().position(position).title(title)
                .icon(BitmapDescriptorFactory.fromBitmap(labelIcon(context.getResources(), String.valueOf(label), color))));
    }

    /** A lettered marker drawn at the screen's density. */
    public static Marker addLabeledMarker(GoogleMap map, LatLng position, char label, String title, String color) {
        return map.addMarker(new MarkerOptions().position(position).title(title)
                .icon(BitmapDescriptorFactory.fromBitmap(labelIcon(Resources.getSystem(), String.valueOf(label), color))));
    }

    /** Adds a marker whose pin is a circle of the colour ("#RRGGBB") showing the number. */
    public static Marker addNumberedMarker(Context context, GoogleMap map, LatLng position, int number, String title, String color) {
        return map.addMarker(new MarkerOptions().position(position).title(title)
                .icon(BitmapDescriptorFactory.fromBitmap(labelIcon(context.getResources(), String.valueOf(number), color))));
    }

    /** A numbered marker whose info window also shows the snippet. */
    public static Marker addNumberedMarker(Context context, GoogleMap map, LatLng position, int number, String title, String snippet, String color) {
        return map.addMarker(new MarkerOptions().position(position).title(title).snippet(snippet)
                .icon(BitmapDescriptorFactory.fromBitmap(labelIcon(context.getResources(), String.valueOf(number), color))));
    }

    /** Shows the marker's info window (called once the camera has reached it). */
    public static void showMarkerInfo(GoogleMap map, Marker marker) {
        marker.showInfoWindow();
    }

    public static void removeMarker(GoogleMap map, Marker marker) {
        marker.remove();
    }

    /** Moves the camera to the position at the zoom level. */
    public static void moveCamera(GoogleMap map, LatLng position, float zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
    }

    /** Moves the camera so the bounds fill the map, less the padding (px) on each side. */
    public static void moveCameraToBounds(GoogleMap map, LatLngBounds bounds, int padding) {
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    /** The smallest bounds holding the whole circle. */
    public static LatLngBounds getCircleBounds(Circle circle) {
        return boundsAround(circle.getCenter(), circle.getRadius());
    }

    /** The centre of the bounds holding all the locations. */
    public static LatLng centerOf(List<LatLng> locations) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng location : locations) {
            builder.include(location);
        }
        return builder.build().getCenter();
    }

    /** Whether the device's location is switched off, so no position can be had. */
    public static boolean isLocationDisabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null || !LocationManagerCompat.isLocationEnabled(manager);
    }

    public static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /** The bounds of the square of the given half-side (metres) centred on the position. */
    public static LatLngBounds boundsAround(LatLng center, double radius) {
        return new LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(center, radius, 0))
                .include(SphericalUtil.computeOffset(center, radius, 90))
                .include(SphericalUtil.computeOffset(center, radius, 180))
                .include(SphericalUtil.computeOffset(center, radius, 270))
                .build();
    }

    private static Bitmap labelIcon(Resources resources, String text, String color) {
        float density = resources.getDisplayMetrics().density;
        int size = Math.round(32 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - density, fill);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
        border.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 2 * density, border);
        Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setColor(Color.WHITE);
        label.setFakeBoldText(true);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, resources.getDisplayMetrics()));
        Rect textBounds = new Rect();
        label.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, size / 2f, size / 2f + textBounds.height() / 2f, label);
        return bitmap;
    }
}
