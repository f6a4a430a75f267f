/*
 * Lists the currency names and lets the user pick one. After a yes/no confirmation it stores the
 * currency's id under "selectedCurrency" and finishes with RESULT_OK so the caller can refresh.
 * Insets push the header below the status bar with 16 dp extra and pad the list above the
 * navigation bar.
 */
package com.dramevio.travelace.activities;

import app.adapters.CurrencyAdapter;
import app.ui.binding.ListLayoutBinding;
import app.imagery.CurrencyUtils;
import app.travel.PrefsUtils;
import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.GroupUtils;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

public class ChangeCurrencyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        final ListLayoutBinding binding = ListLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) -> {
            final androidx.core.graphics.Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            binding.headerLayout.setPadding(
                    binding.headerLayout.getPaddingLeft(),
                    systemBarsInsets.top + AppUtils.dpToPx(16),
                    binding.headerLayout.getPaddingRight(),
                    binding.headerLayout.getPaddingBottom()
            );
            binding.listView.setPadding(
                    binding.listView.getPaddingLeft(),
                    0,
                    binding.listView.getPaddingRight(),
                    systemBarsInsets.bottom
            );

            return WindowInsetsCompat.CONSUMED;
        });

        GroupUtils.showSystemBars(this);

        CurrencyAdapter adapter = new CurrencyAdapter(this, CurrencyUtils.currencyNames);
        binding.listView.setAdapter(adapter);
        binding.listView.setDividerHeight(1);
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            // List positions are mapped to currency ids; picking the id already stored, 98 when
            // none is saved, does nothing and shows no dialog.
            final int ID = CurrencyUtils.getCurrencyId(position);
            if (ID == PrefsUtils.getInt("selectedCurrency", 98))
                return;
            // The message is HTML, so the line breaks before the quoted currency entry are br
            // tags.
            AlertHelper.buildYesNoDialog(ChangeCurrencyActivity.this, "Change Currency", "Are you sure you want to change to the following currency:<br><br>'" + CurrencyUtils.getCurrencyEntry(position) + "' ?", "Yes", (dialog, which) -> {
                PrefsUtils.saveInt("selectedCurrency", ID);
                ChangeCurrencyActivity.this.setResult(RESULT_OK);
                finish();
            }).show();
        });

        // Posted so the list is laid out before scrolling; the stored selectedCurrency value, 98
        // when unset, is used as the scroll position.
        binding.listView.post(() -> {
            int selectedCurrency = PrefsUtils.getInt("selectedCurrency", 98);
            binding.listView.smoothScrollToPosition(selectedCurrency);
        });
    }
}
