/*
 * Bottom sheet listing place categories; tapping one reports its PlaceFilterType pair to the
 * FilterListener and closes the sheet. Each pair holds a display label first and a type string
 * second. NONE is null, so the listener receives null when the no-filter option is tapped.
 */
package app.dialog;

import app.util.FontUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PlaceFilterBottomSheet extends BottomSheetDialogFragment {
    /**
     * Constants declared in an annotation type are implicitly public, static and final. Some
     * second values list more than one type separated by a semicolon, e.g. "park;amusement_park".
     */
    public @interface PlaceFilterType {
        Pair NONE = null;
        Pair LODGING = new Pair<>("Accommodation", "lodging");
        Pair AQUARIUM = new Pair<>("Aquarium", "aquarium");
        Pair CAFE = new Pair<>("Cafe's", "cafe");
        Pair FOOD_DRINK = new Pair<>("Food & Drink", "food;restaurant");
        Pair BARS = new Pair<>("Bars", "bar");
        Pair MUSEUMS = new Pair<>("Museums", "museum");
        Pair PARKS = new Pair<>("Parks", "park;amusement_park");
        Pair ZOOS = new Pair<>("Zoos", "zoo");
    }

    /**
     * Set only through createWithListener, so it is null for a sheet created any other way; every
     * click handler checks for that.
     */
    private FilterListener listener;

    private static PlaceFilterBottomSheet createWithListener(FilterListener listener) {
        var some = new PlaceFilterBottomSheet();
        some.listener = listener;
        return some;
    }

    /**
     * context must be a FragmentActivity. The sheet is shown with that activity's support fragment
     * manager under a fixed tag.
     */
    public static void show(Context context, FilterListener listener) {
        createWithListener(listener).show(((FragmentActivity)context).getSupportFragmentManager(), "Place Filter Selection Bottom Sheet");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate, before the dialog is built, so the sheet uses it.
        this.setStyle(STYLE_NORMAL, 2132083003);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        var view = inflater.inflate(2131624186, container, false);
        FontUtils.applyTypeface(view);
        // Every option follows the same pattern: notify the listener if present, then dismiss.
        // This first option sends NONE, which is null.
        view.findViewById(2131427594).setOnClickListener(v -> {
            if (this.listener != null) this.listener.onFilterSelected(PlaceFilterType.NONE);
            this.dismiss();
        });

        view.findViewById(2131427575).setOnClickListener(v -> {
            if (this.listener != null) this.listener.onFilterSelected(PlaceFilterType.LODGING);
            this.dismiss();
        });

        view.findViewById(2131427596).setOnClickListener(v -> {
            if (this.listener != null) this.listener.onFilterSelected(PlaceFilterType.AQUARIUM);
            this.dismiss();
        });

        view.findViewById(2131427603).setOnClickListener(v -> {
            if (this.listener != null) this.listener.onFilterSelected(PlaceFilterType.CAFE);
            this.dismiss();
        });

        view.findViewById(2131427600).setOnClickListener(v -> {
            if (this.listener != null) this.listener.onFilterSelected(PlaceFilterType.BARS);
            this.dismiss();
        });

        view.findViewById(2131427658).setOnClickListener(v -> {
            if (this.listener != null) this.listener.onFilterSelected(PlaceFilterType.FOOD_DRINK);
            this.dismiss();
        });

        view.findViewById(2131427706).setOnClickListener(v -> {
            if (this.listener != null) this.listener.onFilterSelected(PlaceFilterType.MUSEUMS);
            this.dismiss();
        });

        view.findViewById(2131427720).setOnClickListener(v -> {
            if (this.listener != null) this.listener.onFilterSelected(PlaceFilterType.PARKS);
            this.dismiss();
        });

        view.findViewById(2131427804).setOnClickListener(v -> {
            if (this.listener != null) this.listener.onFilterSelected(PlaceFilterType.ZOOS);
            this.dismiss();
        });

        return view;
    }


    /**
     * type is one of the PlaceFilterType pairs, or null for NONE.
     */
    public interface FilterListener {
        void onFilterSelected(Pair type);
    }
}
