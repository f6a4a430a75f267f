/*
 * Base for the search result fragments. It holds the shared list, the progress row and the query
 * label, and it shows a no-results card that is inflated on first need. Subclasses must set
 * rootView and bind the views before using these helpers.
 */
package com.dramevio.travelace.fragments;

import app.util.FontUtils;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dramevio.travelace.R;

public abstract class TravelPeersSearchResultsBaseFragment extends Fragment
{
    @BindView(R.id.rvSearchResults)
    protected RecyclerView rvSearchResults;
    @BindView(R.id.ll_pb)
    LinearLayout ll_pb;
    @BindView(R.id.tvSearchFor)
    TextView tvSearchFor;

    // Inflated lazily from the ViewStub the first time there are no results
    private CardView cvNoResults;

    protected View rootView;

    public void hideNoResults()
    {
        // Before the card has ever been inflated there is nothing to hide, so the call does
        // nothing.
        if (cvNoResults != null)
            cvNoResults.setVisibility(View.GONE);
    }

    public void showNoResults()
    {
        if (cvNoResults == null)
        {
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.vsNoResults);
            // The stub is looked up only once, because the card is then kept in cvNoResults. If
            // the layout has no stub, cvNoResults stays null and every later call shows the toast
            // again.
            if(vs == null) //If there is no Viewstub, show toast
                Toast.makeText(getContext(), "Search query returned no results. Try to widen your query.", Toast.LENGTH_SHORT).show();
            else
            {
                // A freshly inflated card is already visible, so this path needs no setVisibility
                // call.
                View inflated = vs.inflate();
                cvNoResults = (CardView) inflated;
                FontUtils.applyTypeface(cvNoResults);
            }
        }
        else
        {
            cvNoResults.setVisibility(View.VISIBLE);
        }
    }

    protected void showSearchQuery(String query)
    {
        // When the views are not bound yet, both the label and the spinner are skipped.
        if(tvSearchFor == null)
            return;
        tvSearchFor.setText("Searching for " + query);
        ll_pb.setVisibility(View.VISIBLE);
    }
}
