/*
 * Stand-in for the AppIntro library's page transformer types (com.github.appintro), which no
 * registry serves: the one type the app picks, as a ViewPager2 page transformer.
 */
package com.github.appintro;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public abstract class AppIntroPageTransformerType {

    abstract ViewPager2.PageTransformer toPageTransformer();

    /** Moves a page's content slower than the page itself as it scrolls. */
    public static class Parallax extends AppIntroPageTransformerType {
        @Override
        ViewPager2.PageTransformer toPageTransformer() {
            return (View page, float position) -> {
                if (position > -1 && position < 1 && page instanceof android.view.ViewGroup
                        && ((android.view.ViewGroup) page).getChildCount() > 0) {
                    ((android.view.ViewGroup) page).getChildAt(0).setTranslationX(-position * page.getWidth() / 2f);
                }
            };
        }
    }
}
