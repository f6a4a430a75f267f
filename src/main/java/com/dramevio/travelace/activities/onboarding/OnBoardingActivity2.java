/*
 * An onboarding screen built on AppIntro that shows five styled slides in a fixed order, with a
 * parallax page transition and immersive mode. There are three ways to leave it: Done, Skip and
 * the system back button. Each one calls PrefsUtils.setOnboardingShown(true) and then finishes the
 * activity, so all three store the same flag no matter which slide is visible.
 */
package com.dramevio.travelace.activities.onboarding;

import app.travel.PrefsUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.dramevio.travelace.R;
import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;
import com.github.appintro.AppIntroPageTransformerType;

public class OnBoardingActivity2 extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Done and Skip button labels use the same bold font as the slide text.
        setDoneTextTypeface(R.font.open_sans_bold);
        setSkipTextTypeface(R.font.open_sans_bold);

        // Arguments in order are title, HTML description, image, background color resource (0
        // here), title color, description color, title font, description font and background
        // drawable; FROM_HTML_MODE_LEGACY turns the br and b tags into styled text.
        addSlide(AppIntroFragment.createInstance(
                "Welcome to TravelAce",
                Html.fromHtml("Everything you need to stay planned & prepared for your trips.<br><br>In one place.", Html.FROM_HTML_MODE_LEGACY),
                R.drawable.ic_onboarding_logo,
                0,
                R.color.black_30,
                R.color.black_30,
                R.font.open_sans_bold,
                R.font.open_sans_bold,
                R.drawable.bg_onboarding));
        // Slides appear in the order addSlide is called, so moving these calls reorders the pages.
        addSlide(AppIntroFragment.createInstance(
                "Generate Trips",
                Html.fromHtml("With <b>TravelAce</b>, you can create itineraries fairly quickly & easily<br><br>\u2728 And now with AI assistance! \u2728", Html.FROM_HTML_MODE_LEGACY),
                R.drawable.ic_onboarding_generate_trip,
                0,
                R.color.black_30,
                R.color.black_30,
                R.font.open_sans_bold,
                R.font.open_sans_bold,
                R.drawable.bg_onboarding));
        addSlide(AppIntroFragment.createInstance(
                "Stay Organized",
                Html.fromHtml("TravelAce helps you stay <b><i>organized</i></b> with your trips.<br><br>\ud83d\udcdd Create checklists for your trips<br>\u2708\ufe0f Save flight info & accommodation details<br>\ud83d\udcb5 Record expenses during your trips<br>\ud83d\udce6 & much more...", Html.FROM_HTML_MODE_LEGACY),
                R.drawable.ic_onboarding_organized,
                0,
                R.color.black_30,
                R.color.black_30,
                R.font.open_sans_bold,
                R.font.open_sans_bold,
                R.drawable.bg_onboarding));
        addSlide(AppIntroFragment.createInstance(
                "Find Attractions Easily",
                Html.fromHtml("Finding places to visit and things to do has never been easier.<br><br>\ud83d\uddfd Discover top-rated spots near you in seconds<br>\ud83d\udd0d Research places: tickets info, queuing times, reviews...", Html.FROM_HTML_MODE_LEGACY),
                R.drawable.ic_onboarding_attractions,
                0,
                R.color.black_30,
                R.color.black_30,
                R.font.open_sans_bold,
                R.font.open_sans_bold,
                R.drawable.bg_onboarding));
        // The final slide only announces permission setup; this activity requests no permissions
        // itself.
        addSlide(AppIntroFragment.createInstance(
                "Let's Get Started!",
                Html.fromHtml("Almost there!<br>Time to set up your permissions.", Html.FROM_HTML_MODE_LEGACY),
                R.drawable.ic_onboarding_permissions,
                0,
                R.color.black_30,
                R.color.black_30,
                R.font.open_sans_bold,
                R.font.open_sans_bold,
                R.drawable.bg_onboarding));

        // The first color marks the current page's dot and the second marks the other dots.
        setIndicatorColor(Color.WHITE, Color.DKGRAY);
        setTransformer(new AppIntroPageTransformerType.Parallax());
        // Immersive mode hides the system bars while the slides are showing.
        setImmersiveMode();

        // Back press marks onboarding as shown and closes it
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            // The callback is created enabled (true), so it handles every back press instead of
            // paging backward.
            @Override
            public void handleOnBackPressed() {
                // Back press stores the same flag as Done and Skip before closing.
                PrefsUtils.setOnboardingShown(true);
                OnBoardingActivity2.this.finish();
            }
        });
    }

    /**
     * AppIntro calls this when Done is pressed on the last slide.
     */
    @Override
    protected void onDonePressed(Fragment currentFragment) {
        PrefsUtils.setOnboardingShown(true);
        finish();
    }
    /**
     * Skip can end onboarding from an earlier slide and stores the same flag as Done.
     */
    @Override
    protected void onSkipPressed(Fragment currentFragment) {
        PrefsUtils.setOnboardingShown(true);
        finish();
    }
}
