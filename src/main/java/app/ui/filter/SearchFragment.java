/*
 * Search form that reads and sets the query text and reports one option checkbox; on creation it
 * loads the header image and fills the input hint with a randomly chosen suggestion.
 */
package app.ui.filter;

import app.ui.binding.ScrollFormBinding;

import util.ImageLoaderHolder;
import app.util.StringUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SearchFragment extends Fragment {
    private ScrollFormBinding binding;

    public SearchFragment() {
    }
    public String getSearchText() {
        // Leading and trailing whitespace is removed, so "  sushi " returns "sushi" and a blank
        // field returns an empty string.
        return binding.input.getText().toString().trim();
    }

    public void setSearchText(String text) {
        // The text is stored as given, untrimmed, so getSearchText may later return a shorter
        // string.
        binding.input.setText(text);
    }

    public boolean isOptionChecked() {
        return binding.secondOption.isChecked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollFormBinding.inflate(inflater, container, false);
        ImageLoaderHolder.loadImage(2131231639, binding.image);

        String[] suggestions = new String[]{
            "Chinese Restaurants",
            "Best Theme Park",
            "ATMs",
            "Pharmacy",
            "Pizza Restaurants",
            "Archeology Museums",
            "Fun",
            "Entertainment",
            "Cinemas",
            "Go Karting",
            "Italian Restaurants",
            "Sushi",
            "Louvre",
            "Grand Canal",
            "Statue of Liberty",
            "Eiffel Tower",
            "Big Ben",
            "Taj Mahal",
            "Pyramids of Giza",
            "Trevi Fountain",
            "Grand Canyon"
        };
        // A new suggestion is drawn each time the view is created.
        binding.inputLayout.setHint("Try.. " + StringUtils.randomElement(suggestions));
        return binding.getRoot();
    }
}
