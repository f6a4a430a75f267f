/*
 * Learn tab of the main screen. One button opens the guide screen, and the other shows the
 * progress bar and starts loading the next tip into the tips card.
 */
package com.dramevio.travelace.fragments.mainactivity;

import app.travel.TipLoader;

import app.util.FontUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelAceGuideActivity;

public class MainActivityLearnFragment extends Fragment
{
    @BindView(R.id.cvTips)
    CardView cvTips;
    @BindView(R.id.btnFAQ)
    Button btnFAQ;
    @BindView(R.id.btnLoadNextTip)
    Button btnLoadNextTip;
    @BindView(R.id.pb)
    ProgressBar pb;

    private void loadNextTip()
    {
        // A new TipLoader is built for each request and given the context and the tips card.
        new TipLoader(getContext(), cvTips).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_activity_learn, container, false);
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);

        btnFAQ.setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(), TravelAceGuideActivity.class);
            startActivity(intent);
        });

        btnLoadNextTip.setOnClickListener((v) ->
        {
            // The progress bar is shown before the load starts, and nothing in this fragment hides
            // it again.
            pb.setVisibility(View.VISIBLE);
            loadNextTip();
        });

        return rootView;
    }
}
