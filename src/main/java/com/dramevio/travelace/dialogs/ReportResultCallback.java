/*
 * Receives the outcome of a post report and shows a short toast for success or failure. The toasts
 * use the application context, so they can still be shown after the reporting dialog has been
 * dismissed.
 */
package com.dramevio.travelace.dialogs;

import android.widget.Toast;

import com.dramevio.travelace.MainApplication;
import com.dramevio.travelace.business.firestore.FirestoreManager;

class ReportResultCallback implements FirestoreManager.Callback<Void> {
    
    final ReportAbusiveContentDialog dialog;
    
    ReportResultCallback(ReportAbusiveContentDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Reached only through onSuccess. The Void value is passed along but not read.
     */
    public void showReportSuccess(Void success) {
        Toast.makeText(MainApplication.getAppContext(), "Post has been reported successfully. Thank you for reporting.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(MainApplication.getAppContext(), "Failed to report post. Please try again later.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Void object) {
        showReportSuccess(object);
    }
}
