/*
 * Currency converter screen with its own on-screen keypad. Two spinners pick the source and target
 * entries from a string array. Each selection saves its index to preferences and asks
 * `CurrencyUtils` for a rate; the callback stores `exchangeRate` and reconverts. `convertAmount`
 * multiplies the typed amount by the rate and renders both sides in `textView3`. The static
 * accessors at the end let the callback and the touch-listener classes reach private state.
 */
package com.dramevio.travelace.activities;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.imagery.CurrencyUtils;

import app.travel.PrefsUtils;



import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.ui.binding.FormScreenBinding;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import app.logging.Logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputType;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.dramevio.travelace.MainApplication;
import com.dramevio.travelace.R;

public class CurrencyConverterActivity extends AppCompatActivity {
    /**
     * Loaded once when the class loads. Code below expects each entry to begin with a currency
     * code followed by a space.
     */
    private static final String[] currencies = MainApplication.getAppContext()
            .getResources().getStringArray(R.array.currency_entries);

    /**
     * Written only through `setExchangeRate` by the rate callback. It is 0 until the first rate
     * arrives, so earlier conversions show 0.
     */
    private double exchangeRate;
    private FormScreenBinding binding;

    /**
     * The extras are matched in `onCreate` against entries by substring to preselect both
     * spinners.
     */
    public static void launch(Activity callingActivity, String baseCurrency, String exchangeCurrency) {
        Intent i = new Intent(callingActivity, CurrencyConverterActivity.class);
        i.putExtra("baseCurrency", baseCurrency);
        i.putExtra("exchangeCurrency", exchangeCurrency);
        callingActivity.startActivity(i);
    }

    /**
     * The delete key (`button12`) is enabled and the clear key (`button11`) is shown only while
     * there is text.
     */
    private void updateClearButtonVisibility() {
        if(binding.inputText.getText().length() > 0) {
            binding.button12.setEnabled(true);
            binding.button11.setVisibility(View.VISIBLE);
        } else {
            binding.button12.setEnabled(false);
            binding.button11.setVisibility(View.GONE);
        }
    }

    /**
     * The input prefix comes from the first three characters of the entry. Focus and select-all
     * are posted so they run after the field is laid out.
     */
    private void setBaseCurrency(String baseCurrency) {
        // Assign correct prefix to input text based on currency being converted from.
        String baseCode = baseCurrency.substring(0, 3);
        String callSymbol = CurrencyUtils.getCurrencySymbolForCountry(baseCode);
        binding.inputlayout.setPrefixText(callSymbol + " ");

        // Populate input text with "1.00" when it is empty.
        if(binding.inputText.getText().length() == 0) {
            binding.inputText.getText().insert(0, "1.00");
        }

        // Focus the input field and select its text.
        binding.inputText.post(() -> {
            binding.inputText.requestFocus();
            binding.inputText.selectAll();
        });
    }

    /**
     * The codes are captured in the callback, so the labels it builds match the pair that was
     * requested.
     */
    private void fetchExchangeRate() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.textView3.setText("Getting exchange rate...");

        final String fromCode = getBaseCurrencyCode();
        final String toCode = getExchangeCurrencyCode();
        CurrencyUtils.requestConversionRate(fromCode, toCode, new CurrencyConverterActivity$RateCallback(this, fromCode, toCode));
    }

    /**
     * Pads a one-digit fraction to two digits: 5.0 becomes "5.0", the fraction "0" has length 1,
     * giving "5.00". Values such as 2.25 or 1.125 are returned as they are.
     */
    public static String formatAmount(double amount) {
        String amountString = String.valueOf(amount);
        if(amountString.indexOf('.') > 0) {
            String[] parts = amountString.split("\\.");
            if(parts[1].length() < 2) {
                amountString = String.format("%s0", amountString);
            }
        }

        return amountString;
    }

    /**
     * The raw field text is saved before parsing, so even an unparsable entry is what gets
     * restored. The product is rounded to 3 decimals: with rate 0.9 and amount 10 the output reads
     * "10.00 = 9.0". On a `NumberFormatException` only a snackbar appears and `textView3` keeps
     * its old text.
     */
    private void convertAmount() {
        String amountString = getAmountInput();
        PrefsUtils.saveString("currencyConverterAmountToConvert", binding.inputText.getText().toString());
        try {
            double amount = Double.parseDouble(amountString);
            double equivalentAmount = exchangeRate * amount;
            equivalentAmount = AppUtils.roundDouble(equivalentAmount, 3);
            String fromSymbol = CurrencyUtils.extractSymbolFromEntry(getBaseCurrencyCode());
            String toSymbol = CurrencyUtils.extractSymbolFromEntry(getExchangeCurrencyCode());
            binding.textView3.setText(Html.fromHtml("<small><small><small>" + fromSymbol + "</small> "
                    + formatAmount(amount) + "</small></small> = " + "<b><small><small>" + toSymbol + "</small></small> "
                    + equivalentAmount + "</b>"));
        } catch(NumberFormatException e) {
            SnackbarUtils.showShortSnackbar(this, "Amount to be converted is invalid");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.binding = FormScreenBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        // The top system-bar inset becomes the height of `view3`, and the other insets become
        // padding on the root. Returning `CONSUMED` keeps child views from applying the same
        // insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, windowInsets) -> {
            Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.view3.getLayoutParams().height = systemBarsInsets.top;
            view.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, systemBarsInsets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);

        setSupportActionBar(this.binding.toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(2131231486);
        }

        binding.spinner1.setItems(currencies);
        // A new source currency changes both the input prefix and the rate.
        binding.spinner1.setOnItemSelectedListener((view, position, id, item) -> {
            // Сохранение последнего выбранного элемента
            PrefsUtils.saveInt("currencyConverterFromCurrIndex", position);
            String baseCurrency = (String)item;
            CurrencyConverterActivity.this.setBaseCurrency(baseCurrency);
            CurrencyConverterActivity.this.fetchExchangeRate();
        });

        binding.spinner2.setItems(currencies);
        // The target only affects the rate, so the prefix is left alone.
        binding.spinner2.setOnItemSelectedListener((view, position, id, item) -> {
            // Сохранение последнего выбранного элемента
            PrefsUtils.saveInt("currencyConverterToCurrIndex", position);
            CurrencyConverterActivity.this.fetchExchangeRate();
        });

        // Disable keyboard pop up on focus
        binding.inputText.setShowSoftInputOnFocus(false);
        binding.inputText.setTextIsSelectable(false);
        // With `TYPE_NULL` no text arrives from a keyboard; all edits come from the keypad
        // handlers below.
        binding.inputText.setRawInputType(InputType.TYPE_NULL);
        binding.inputText.setCursorVisible(true);

        // Restore last selected items:
        int lastSelCurrFromInd = PrefsUtils.getInt("currencyConverterFromCurrIndex", PrefsUtils.getInt("selectedCurrency", 98));
        binding.spinner1.setSelectedIndex(lastSelCurrFromInd);
        setBaseCurrency(currencies[lastSelCurrFromInd]);
        int lastSelCurrToInd = PrefsUtils.getInt("currencyConverterToCurrIndex", lastSelCurrFromInd == 98 ? 29 : 98);
        binding.spinner2.setSelectedIndex(lastSelCurrToInd);
        Intent intent = this.getIntent();
        // Extras from `launch` override the restored selections where a matching entry exists.
        if(intent != null && intent.hasExtra("baseCurrency")) {
            String baseCurr = intent.getStringExtra("baseCurrency");
            String exchCurr = intent.getStringExtra("exchangeCurrency");
            Logger.d("Setting baseCurr to " + baseCurr + "; Settings exchCurr to " + exchCurr);

            int baseInd = -1;
            int exchInd = -1;
            int ci = 0;
            // Finds the first entry containing each code and stops once both are found. One entry
            // containing both codes sets both indices on the same pass.
            for(String currency : currencies) {
                if(baseInd == -1 && currency.contains(baseCurr)) {
                    baseInd = ci;

                    if(exchInd != -1) {
                        break;
                    }
                }

                if(exchInd == -1 && currency.contains(exchCurr)) {
                    exchInd = ci;

                    if(baseInd != -1) {
                        break;
                    }
                }

                ci++;
            }

            Logger.d("Indices found: baseCurr: " + baseInd + "; exchCurr: " + exchInd);
            // An index of -1 means no match, so the restored selection stays.
            if(baseInd != -1) {
                binding.spinner1.setSelectedIndex(baseInd);
                setBaseCurrency(currencies[baseInd]);
            }

            if(exchInd != -1) {
                binding.spinner2.setSelectedIndex(exchInd);
            }
        }
        // The rate is requested for the pair shown, after any intent extras are applied.
        fetchExchangeRate();

        final CurrencyConverterActivity selfref = this;
        // A selection is replaced by the pressed key. For example, "1.00" fully selected and key 5
        // pressed gives an empty field with the cursor at 0, then "5". The result is reconverted
        // at once.
        View.OnClickListener digitListener = (currentView) -> {
            Button keyButton = (Button)currentView;
            if(binding.inputText.getSelectionStart() < binding.inputText.getSelectionEnd()) {
                StringBuilder sb = new StringBuilder(binding.inputText.getText().toString());
                int selectionStart = binding.inputText.getSelectionStart();
                sb.delete(selectionStart, binding.inputText.getSelectionEnd());
                binding.inputText.setText(sb.toString());
                // `setText` resets the cursor, so it is put back where the removed selection
                // began.
                binding.inputText.setSelection(selectionStart);
            }

            binding.inputText.getText().insert(binding.inputText.getSelectionStart(), keyButton.getText());
            updateClearButtonVisibility();
            convertAmount();
        };

        binding.button1.setOnClickListener(digitListener);
        binding.button2.setOnClickListener(digitListener);
        binding.button3.setOnClickListener(digitListener);
        binding.button4.setOnClickListener(digitListener);
        binding.button5.setOnClickListener(digitListener);
        binding.button6.setOnClickListener(digitListener);
        binding.button7.setOnClickListener(digitListener);
        binding.button8.setOnClickListener(digitListener);
        binding.button9.setOnClickListener(digitListener);
        binding.button10.setOnClickListener(digitListener);

        binding.button13.setOnClickListener((currentView) -> { // decimal point
            int selectionStart;
            String decimalDot = ".";
            String selectVal = binding.inputText.getText().toString();
            // A second dot is ignored. A dot typed at position 0 becomes "0." so the text stays
            // parsable.
            if(!selectVal.contains(decimalDot)) {
                selectionStart = binding.inputText.getSelectionStart();
                String addThis = selectionStart == 0 ? "0" + decimalDot : decimalDot;
                binding.inputText.getText().insert(selectionStart, addThis);
                updateClearButtonVisibility();
            }
        });

        // The empty field converts as "0", and an empty string is saved. The delayed restore later
        // turns that empty string into "1.00".
        binding.button11.setOnClickListener((currentView) -> { // clear all
            binding.inputText.setText("");
            convertAmount();
            updateClearButtonVisibility();
        });

        // Delete uses a touch listener instead of a click listener so holding it can repeat.
        binding.button12.setOnTouchListener(new CurrencyConverterActivity$TouchRepeatListener(this)); // delete
        // Returning false from `onCreateActionMode` stops the cut/copy/paste bar from appearing on
        // the field.
        binding.inputText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // A tap collapses an existing selection to the end and enables delete. Otherwise it
        // selects everything and disables delete until the next digit.
        binding.inputText.setOnClickListener((view) -> {
            if(binding.inputText.getSelectionEnd() - binding.inputText.getSelectionStart() > 0) {
                binding.inputText.setSelection(binding.inputText.getText().length());
                binding.button12.setEnabled(true);
            } else {
                binding.button12.setEnabled(false);
                binding.inputText.selectAll();
            }
        });

        // Swaps the two spinner selections. The prefix is taken from spinner2's old entry before
        // spinner2 is changed, and the rate is fetched once after both sides are set.
        binding.imageButton.setOnClickListener((view) -> { // switch currency
            int fromCurr = selfref.binding.spinner1.getSelectedIndex();
            selfref.binding.spinner1.setSelectedIndex(selfref.binding.spinner2.getSelectedIndex()); // Set Spinner1 as Spinner2
            // Update lastSelect
            PrefsUtils.saveInt("currencyConverterFromCurrIndex", selfref.binding.spinner2.getSelectedIndex());
            // update the amount prefix
            selfref.setBaseCurrency(currencies[selfref.binding.spinner2.getSelectedIndex()]);
            // set Spinner2 as Spinner1's previous entry
            selfref.binding.spinner2.setSelectedIndex(fromCurr);
            PrefsUtils.saveInt("currencyConverterToCurrIndex", fromCurr);
            selfref.fetchExchangeRate();
        });

        // Restore the last amount after a short delay:
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            String lastAmt = PrefsUtils.getString("currencyConverterAmountToConvert", null);
            if(lastAmt != null) {
                binding.inputText.setText(lastAmt.isEmpty() ? "1.00" : lastAmt);
                binding.inputText.selectAll();
                CurrencyConverterActivity.this.updateClearButtonVisibility();
            }
        }, 500);
    }

    /**
     * The code is the text before the first space of the selected entry.
     */
    private String getBaseCurrencyCode() {
        String fullCurrencyDetail = currencies[binding.spinner1.getSelectedIndex()];
        int firstSpaceInd = fullCurrencyDetail.indexOf(' ');
        return fullCurrencyDetail.substring(0, firstSpaceInd);
    }

    private String getExchangeCurrencyCode() {
        String fullCurrencyDetail = currencies[binding.spinner2.getSelectedIndex()];
        int firstSpaceInd = fullCurrencyDetail.indexOf(' ');
        return fullCurrencyDetail.substring(0, firstSpaceInd);
    }

    /**
     * Blank input becomes "0" and a trailing dot is completed, so "5." becomes "5.00". The rate
     * callback reads the amount through `readAmountInput` as well.
     */
    private String getAmountInput() {
        String amountString = binding.inputText.getText().toString();
        if(amountString.trim().isEmpty()) {
            amountString = "0";
        } else if(amountString.endsWith(".")) {
            amountString += "00";
        }

        return amountString;
    }

    /**
     * These static accessors give the rate callback and the delete-key listener access to private
     * members of the activity.
     */
    static void refreshClearButton(CurrencyConverterActivity activity) {
        activity.updateClearButtonVisibility();
    }

    static FormScreenBinding getBinding(CurrencyConverterActivity activity) {
        return activity.binding;
    }

    static String readAmountInput(CurrencyConverterActivity activity) {
        return activity.getAmountInput();
    }

    static void setExchangeRate(CurrencyConverterActivity activity, double rate) {
        activity.exchangeRate = rate;
    }

    static void convertFromInput(CurrencyConverterActivity activity) {
        activity.convertAmount();
    }
}
