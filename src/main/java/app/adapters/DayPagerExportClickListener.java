/*
 * Opens the PDF export flow for the day shown by a DayPagerViewHolder. On click it asks
 * TripExportFragment for the day plan's PDF file, keyed by day number and trip id. If that file
 * exists, the user chooses between opening it and generating a new one; otherwise generation
 * starts at once. Generation shows a TripExportFragment dialog on the host activity's support
 * fragment manager. The holder and adapter are read through their static accessors only at click
 * time, so the day used is the one the holder last bound.
 */
package app.adapters;

import app.dialog.TripExportFragment;

import app.util.AlertHelper;
import util.TripFileIo;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

class DayPagerExportClickListener implements View.OnClickListener {
    final TripPlanViewAdapter.DayPagerViewHolder holder;
    final TripPlanViewAdapter adapter;

    DayPagerExportClickListener(TripPlanViewAdapter.DayPagerViewHolder holder, TripPlanViewAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    private void generatePdf(){
        TripExportFragment.newDayInstance(
                TripPlanViewAdapter.getTrip(adapter).getTripId(),
                        TripPlanViewAdapter.DayPagerViewHolder.getDay(holder).getDayNumber())
                .show(((AppCompatActivity) TripPlanViewAdapter.getActivity(adapter)).getSupportFragmentManager(),
                        "Export to PDF");
    }

    @Override
    public void onClick(View view) {
        File pdfFile = TripExportFragment
                .getDayPlanPdf(TripPlanViewAdapter.DayPagerViewHolder.getDay(holder).getDayNumber(),
                        TripPlanViewAdapter.getTrip(adapter).getTripId());
        if(pdfFile.exists()) {
            AlertHelper.showYesNoWithNeutral(TripPlanViewAdapter.getActivity(adapter),
                    "Export Day Plan",
                    "A pdf document already exists for this trip plan. Would you like to open it or generate a new document?",
                    "Open Existing",
                    (dialog, which) -> TripFileIo.openPdfFile(TripPlanViewAdapter.getActivity(adapter), pdfFile),
                    "Generate New",
                    (dialog, which) -> generatePdf());
        }else{
            generatePdf();
        }
    }
}
