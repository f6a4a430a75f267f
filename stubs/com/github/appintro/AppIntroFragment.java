/*
 * Stand-in for the AppIntro library's slide (com.github.appintro), which no registry serves: a
 * title, a description and a picture over a background, from the nine values the app passes.
 */
package com.github.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {

    public static AppIntroFragment createInstance(CharSequence title, CharSequence description,
                                                  int imageDrawable, int backgroundColorRes,
                                                  int titleColorRes, int descriptionColorRes,
                                                  int titleTypefaceFontRes, int descriptionTypefaceFontRes,
                                                  int backgroundDrawable) {
        AppIntroFragment fragment = new AppIntroFragment();
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("description", description);
        args.putInt("imageDrawable", imageDrawable);
        args.putInt("backgroundColorRes", backgroundColorRes);
        args.putInt("titleColorRes", titleColorRes);
        args.putInt("descriptionColorRes", descriptionColorRes);
        args.putInt("titleTypefaceFontRes", titleTypefaceFontRes);
        args.putInt("descriptionTypefaceFontRes", descriptionTypefaceFontRes);
        args.putInt("backgroundDrawable", backgroundDrawable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        if (args.getInt("backgroundDrawable") != 0) {
            page.setBackgroundResource(args.getInt("backgroundDrawable"));
        } else if (args.getInt("backgroundColorRes") != 0) {
            page.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt("backgroundColorRes")));
        }

        TextView title = new TextView(requireContext());
        title.setText(args.getCharSequence("title"));
        title.setTextSize(26);
        title.setGravity(Gravity.CENTER);
        style(title, args.getInt("titleColorRes"), args.getInt("titleTypefaceFontRes"));

        ImageView image = new ImageView(requireContext());
        if (args.getInt("imageDrawable") != 0) image.setImageResource(args.getInt("imageDrawable"));

        TextView description = new TextView(requireContext());
        description.setText(args.getCharSequence("description"));
        description.setTextSize(16);
        description.setGravity(Gravity.CENTER);
        style(description, args.getInt("descriptionColorRes"), args.getInt("descriptionTypefaceFontRes"));

        page.addView(title);
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page.addView(description);
        return page;
    }

    private void style(TextView view, int colorRes, int fontRes) {
        if (colorRes != 0) view.setTextColor(ContextCompat.getColor(requireContext(), colorRes));
        android.graphics.Typeface typeface = AppIntro.loadFont(requireContext(), fontRes);
        if (typeface != null) view.setTypeface(typeface);
    }
}
