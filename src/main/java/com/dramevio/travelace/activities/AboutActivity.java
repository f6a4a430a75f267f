package com.dramevio.travelace.activities;

import app.ui.binding.DetailsBinding;
import app.database.AppDatabase;
import app.dialog.PolicyDialog;
import app.util.AppUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About screen: a version line, three legal-document dialogs and a notices web page.
 */
public class AboutActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final DetailsBinding binding = DetailsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		GroupUtils.showSystemBars(this);

		FontUtils.applyToActivity(this);

		// Combines the app version name with the database version in one line.
		binding.twelfthDetail.setText("Version " + AppUtils.versionName + " | Database Version: " + AppDatabase.getDatabaseVersion());

		// Each dialog is shown under its own fragment tag, so the three stay distinguishable in
		// the fragment manager.
		binding.ninthDetail.setOnClickListener(v -> PolicyDialog.newInstance(PolicyDialog.PolicyType.PRIVACY_POLICY)
				.show(AboutActivity.this.getSupportFragmentManager(), "Privacy Policy"));

		binding.tenthDetail.setOnClickListener(v -> PolicyDialog.newInstance(PolicyDialog.PolicyType.TOS)
				.show(AboutActivity.this.getSupportFragmentManager(), "T&C"));

		binding.eighthDetail.setOnClickListener(v -> PolicyDialog.newInstance(PolicyDialog.PolicyType.DISCLAIMER)
				.show(AboutActivity.this.getSupportFragmentManager(), "Disclaimer"));

		binding.eleventhDetail.setOnClickListener(v -> AppUtils.openWebView(AboutActivity.this, "https://docs.example/document/d/notices/"));
	}
}
