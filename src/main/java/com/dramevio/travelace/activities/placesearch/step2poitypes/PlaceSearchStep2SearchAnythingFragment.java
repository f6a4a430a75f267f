/*
 * Lets the user type a free-text place search and choose whether it applies to places nearby.
 * onCreateView inflates and binds the layout, loads a background image with Glide, and sets a hint
 * drawn from a fixed list. The two getters read the bound views, so they need onCreateView to have
 * run first.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import com.bumptech.glide.Glide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputLayout;

import i4.ArrayUtils;
import app.util.GroupUtils;

public class PlaceSearchStep2SearchAnythingFragment extends Fragment {
  //region Butter Knife View Injection
  @BindView
  ImageView ivBackgroundImage;
  @BindView
  TextInputLayout til_etPlaceName;
  @BindView
  EditText etPlaceName;
  @BindView
  RadioButton rbPlacesNearby;
  //endregion

  public String getSearchText() {
    // Trimmed, so input made only of spaces returns an empty string.
    return etPlaceName.getText().toString().trim();
  }

  public boolean isPlacesNearbySelected() {
    return rbPlacesNearby.isChecked();
  }

  //region Lifecycle
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    View rootView = inflater.inflate(R.layout.fragment_place_search_search_anything, container, false);

    // Bind the view
    ButterKnife.bind(this, rootView);
    GroupUtils.prepareView(rootView);

    Glide.with(this)
        .load(R.drawable.landmarks)
        .into(ivBackgroundImage);

    // 21 sample queries, used only for the hint.
    String[] hints = new String[] {
      "Chinese Restaurants", "Best Theme Park", "ATMs", "Pharmacy", "Pizza Restaurants",
      "Archeology Museums", "Fun", "Entertainment", "Cinemas", "Go Karting", "Italian Restaurants",
      "Sushi", "Louvre", "Grand Canal", "Statue of Liberty", "Eiffel Tower", "Big Ben", "Taj Mahal",
      "Pyramids of Giza", "Trevi Fountain", "Grand Canyon"
    };
    // Picked again each time the view is created, giving for example "Try.. Sushi".
    til_etPlaceName.setHint("Try.. " + ArrayUtils.randomItem(hints));

    return rootView;
  }
  //endregion
}
