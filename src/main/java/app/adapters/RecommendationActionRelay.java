/*
 * Turns taps on a saved flight-results card into actions on its RecommendationListAdapter. A tap
 * on the card passes the item to the adapter's removal listener. A tap on the delete icon asks for
 * confirmation first; on yes it deletes the saved result file, removes the row and shows a
 * snackbar, and declining does nothing.
 */
package app.adapters;

import app.ai.FlightSearch;
import app.ai.FlightSearch.SavedFlightSummary;
import app.util.AlertHelper;
import app.util.SnackbarUtils;

class RecommendationActionRelay implements RecommendationListAdapter.RecommendationActionListener {
    final RecommendationListAdapter adapter;

    RecommendationActionRelay(RecommendationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(SavedFlightSummary item) {
        adapter.getListener().onItemRemoved(item);
    }

    @Override
    public void onItemDelete(SavedFlightSummary item) {
        AlertHelper.showYesNoConfirm(
                adapter.getActivity(),
                "Delete Flights Result List",
                "Are you sure you want to delete this list?",
                () -> {
                    FlightSearch.deleteSavedResult(
                            adapter.getActivity(),
                            item.getFileName());
                    adapter.removeRecommendation(item);
                    SnackbarUtils.showShortSnackbar(
                            adapter.getActivity(),
                            "Recommendation List deleted");
                });
    }
}
