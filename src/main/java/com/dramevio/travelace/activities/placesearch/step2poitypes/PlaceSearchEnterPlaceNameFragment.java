/*
 * Builds the screen where the user types a place name. It inflates the layout, binds its views,
 * applies the app typeface, loads a background image and sets the text field's hint to a
 * suggestion taken from a fixed list. No state is kept beyond the bound views.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import util.ImageLoaderHolder;
import app.util.StringUtils;
import app.util.FontUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputLayout;

public class PlaceSearchEnterPlaceNameFragment extends Fragment {
    @BindView(R.id.ivBackgroundImage)
    ImageView ivBackgroundImage;
    @BindView(R.id.til_etPlaceName)
    TextInputLayout til_etPlaceName;
    @BindView(R.id.etPlaceName)
    EditText etPlaceName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(2131624158, container, false);
        // Binding has to come before the image load and the hint below, because both use fields
        // that stay null until ButterKnife fills them from rootView.
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);
        ImageLoaderHolder.loadImage(2131231639, this.ivBackgroundImage);
        // Holds 21 suggestions; the hint is built from whichever one StringUtils.randomElement
        // returns.
        String[] hintIdeas = new String[]{"Chinese Restaurants", "Best Theme Park", "ATMs",
                "Pharmacy", "Pizza Restaurants", "Archeology Museums", "Fun", "Entertainment",
                "Cinemas", "Go Karting", "Italian Restaurants", "Sushi", "Louvre", "Grand Canal",
                "Statue of Liberty", "Eiffel Tower", "Big Ben", "Taj Mahal", "Pyramids of Giza",
                "Trevi Fountain", "Grand Canyon"};
        // The hint is set on the TextInputLayout and is recomputed each time the view is created,
        // so it can change between visits; with "Sushi" picked it reads "Try.. Sushi".
        this.til_etPlaceName.setHint("Try.. " + StringUtils.randomElement(hintIdeas));
        return rootView;
    }
}
