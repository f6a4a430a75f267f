/*
 * Hosts a preference screen and reports to the caller whether the tutorial was reset.
 * SettingsFragment loads the preferences from an XML resource, writes each summary as a
 * description plus the current value, validates the numeric text fields, and gates
 * subscription-only options. The summaries refresh through a shared-preference listener that is
 * registered only between onResume and onPause. On back, the activity sets RESULT_OK with
 * "resetTutorial" when a tutorial reset was pressed; otherwise it finishes with no result set.
 */
package com.dramevio.travelace.activities;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.imagery.CurrencyUtils;
import app.imagery.PlacesHelper;

import app.travel.PrefsUtils;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import app.util.GroupUtils;
import app.util.AlertHelper;
import utils.Toasts;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.dramevio.travelace.MainApplication;
import com.dramevio.travelace.business.backgroundtasks.ScheduledTaskRunner;

public class SettingsActivity extends AppCompatActivity {

  /**
   * Kept so the back handler can read tutorialReset.
   */
  SettingsFragment fragment;

    public static class SettingsFragment extends PreferenceFragmentCompat
      implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set by the reset-tutorial click and read by the activity's back handler.
     */
    private boolean tutorialReset = false;

    public static SettingsFragment newInstance() {
      return new SettingsFragment();
    }

    /**
     * Summary is the description, a blank line, then the value and unit in big bold text. The
     * distance callers pass a unit that already begins with a space, so value and label end up two
     * spaces apart.
     */
    private void setEditTextSummary(Preference p, EditTextPreference preference, int resId, String unit) {
      // we can retrieve entered data directly from the preference instance without a need to
      // load from SharedPreferences
      p.setSummary(Html.fromHtml(getResources().getString(resId) + "<br><br><big><b>" +
        preference.getText() + " " + unit + "</b></big>", Html.FROM_HTML_MODE_LEGACY));
    }

    private void setListSummary(Preference p, ListPreference preference, int resId) {
      p.setSummary(Html.fromHtml(getResources().getString(resId) + "<br><br><big><b>" +
        preference.getEntry() + "</b></big>", Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Only the listed keys get a summary; preferences of a matching class with other keys are left
     * unchanged. The currency entry is matched by key, and only when it is neither a list nor an
     * edit-text preference.
     */
    private void updateSummary(Preference p) {
      if (p == null) return;
      if (p instanceof ListPreference) {
        ListPreference preference = (ListPreference) p;
        switch (p.getKey()) {
          case "tours_tickets_search_provider" -> setListSummary(p, preference, 2132017828);
          case "distance_unit" -> setListSummary(p, preference, 2132017832);
          case "time_ahead_next_activity_reminder" -> setListSummary(p, preference, 2132017182);
          case "normal_view_map_type" -> setListSummary(p, preference, 2132017628);
          case "trip_orientation_viewing_options" -> setListSummary(p, preference, 2132017829);
          case "trip_viewing_options" -> setListSummary(p, preference, 2132017830);
          case "map_type" -> setListSummary(p, preference, 2132017524);
          case "ai_guide_level_of_detail" -> setListSummary(p, preference, 2132017187);
        }
      } else if (p instanceof EditTextPreference) {
        EditTextPreference preference = (EditTextPreference) p;
        switch (p.getKey()) {
          case "walking_distance" -> setEditTextSummary(p, preference, 2132017842, " " + PlacesHelper.DistanceUnits.getUnitLabel());
          case "driving_distance" -> setEditTextSummary(p, preference, 2132017279, " " + PlacesHelper.DistanceUnits.getUnitLabel());
          case "show_notification_before_num_days" -> setEditTextSummary(p, preference, 2132017634, "days");
        }
      } else if (p.getKey().equals("app_currency_symbol")) {
        p.setSummary(Html.fromHtml(getResources().getString(2132017191)
          + "<br><b>" + CurrencyUtils.getSelectedSymbol() + "</b>", Html.FROM_HTML_MODE_LEGACY));
      }
    }

    /**
     * Walks the tree recursively: groups such as the screen and its categories descend into their
     * children, and leaf preferences are updated.
     */
    private void applySummaries(Preference p) {
      if (p instanceof PreferenceGroup) {
        PreferenceGroup pCat = (PreferenceGroup) p;
        for (int i = 0; i < pCat.getPreferenceCount(); i++) {
          applySummaries(pCat.getPreference(i));
        }
      } else {
        updateSummary(p);
      }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      // Load the preferences from an XML resource
      setPreferencesFromResource(2132213768, rootKey);
      // With readAgain false, defaults are written only the first time this runs, so values the
      // user saved are kept. applySummaries runs after it so the summaries show stored or default
      // values.
      PreferenceManager.setDefaultValues(requireActivity(), 2132213768, false);
      applySummaries(getPreferenceScreen());

      // Registered during fragment creation, before the fragment starts, as the result API
      // requires. On RESULT_OK the currency summary is refreshed.
      ActivityResultLauncher changeCurrencyLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
          if (result.getResultCode() == Activity.RESULT_OK) {
            updateSummary(findPreference("app_currency_symbol"));
          }
        });

      // Each key looked up here and below is used without a null check, so it must exist in the
      // XML.
      Preference currency = findPreference("app_currency_symbol");
      currency.setOnPreferenceClickListener(
        preference -> {
          // Subscribers open the currency picker, and everyone else goes to the subscription
          // screen; returning true marks the click as handled.
          if (PrefsUtils.Subscription.isPurchaseValid()) {
            // only premium users can change the app currency symbol
            changeCurrencyLauncher.launch(new Intent(getActivity(),
              ChangeCurrencyActivity.class));
          } else {
            PremiumSubscriptionActivity.startWithHighlight(getActivity(), 8);
          }
          return true;
        });

      Preference walking = findPreference("walking_distance");
      // we need to retrieve an instance of walking and driving distance preference here so that
      // we can set their summaries in call to updateSummary after the distance unit has changed
      walking.setOnPreferenceChangeListener((p, newValue) -> {
        // Returning false rejects the entry so it is not saved. Decimals from 0.5 to 4 inclusive
        // are accepted: "4" passes, while "0.4" and "abc" (which becomes -1) are refused.
        String value = (String) newValue;
        if (TextUtils.isEmpty(value)) {
          AlertHelper.showMessage(getActivity(), "Invalid Input", "Please input a number between 0.5 - 4.");
          return false;
        } else {
          double n = number(value);
          if (n < 0.5 || n > 4.0) {
            AlertHelper.showMessage(getActivity(), "Invalid Input", "Please input a number between 0.5 - 4.");
            return false;
          }
        }
        return true;
      });

      Preference driving = findPreference("driving_distance");
      // Whole numbers from 5 to 50 only. "7.5" fails Integer.parseInt, becomes -1 and is refused.
      driving.setOnPreferenceChangeListener((p, newValue) -> {
        String value = (String) newValue;
        if (TextUtils.isEmpty(value)) {
          AlertHelper.showMessage(getActivity(), "Invalid Input", "Please input a number between 5 - 50.");
          return false;
        } else {
          int n = wholeNumber(value);
          if (n < 5 || n > 50) {
            AlertHelper.showMessage(getActivity(), "Invalid Input", "Please input a number between 5 - 50.");
            return false;
          }
        }
        return true;
      });

      Preference distance = findPreference("distance_unit");
      distance.setOnPreferenceChangeListener((p, newValue) -> {
        // The value "1" selects imperial units. Walking and driving summaries are refreshed 50 ms
        // later so they show the new unit label.
        PlacesHelper.DistanceUnits.setImperial("1".equals(newValue)); // every distance shown follows the unit
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
          updateSummary(walking);
          updateSummary(driving);
        }, 50);
        return true;
      });

      Preference nextActivityReminder = findPreference("time_ahead_next_activity_reminder");
      nextActivityReminder.setOnPreferenceChangeListener((p, newValue) -> {
        // "0" cancels the next-activity alarm, and any other value schedules it.
        if (newValue.toString().equalsIgnoreCase("0")) {
          ScheduledTaskRunner.cancelNextActivityAlarm(MainApplication.getAppContext());
        } else {
          ScheduledTaskRunner.scheduleNextActivityAlarm(MainApplication.getAppContext());
        }
        return true;
      });

      Preference tutorial = findPreference("reset_tutorial");
      tutorial.setOnPreferenceClickListener(pref -> {
        // Works once per screen: the preference is disabled, and the flag makes the back handler
        // report the reset.
        tutorial.setEnabled(false);
        PrefsUtils.setShowcaseShown(false);
        tutorialReset = true;
        Toasts.show(getActivity(), "Tutorial has been reset");
        return true;
      });

      Preference tips = findPreference("reset_tips");
      tips.setOnPreferenceClickListener(pref -> {
        tips.setEnabled(false);
        PrefsUtils.clearTipsShown();
        Toasts.show(getActivity(), "Tips have been reset");
        return true;
      });

      Preference showRoutes = findPreference("show_routes");
      // Subscribers' changes are accepted. For everyone else the toggle is refused and a dialog
      // offers the subscription screen.
      showRoutes.setOnPreferenceChangeListener((pref, obj) -> {
        if (PrefsUtils.Subscription.isPurchaseValid()) return true;

        AlertHelper.buildYesNoDialog(getActivity(), "Enable Directions on Maps",
          "This feature shows actual directions on maps using 4 different travel modes* (walking, bicycling, driving and transit). In order to use this feature you need a subscription." +
          "<br><br><small><font color='#999999'><i>*Subject to availability</i></font></small>",
          "Explore Premium", (dialog, id) -> PremiumSubscriptionActivity.startWithHighlight(getActivity(), 2)
        ).show();
        return false;
      });

      EditTextPreference noticeDays = findPreference("show_notification_before_num_days");
      // Whole numbers of days from 3 to 14; anything that does not parse becomes -1 and is
      // refused.
      noticeDays.setOnPreferenceChangeListener((p, newValue) -> {
        String value = (String) newValue;
        if (TextUtils.isEmpty(value)) {
          AlertHelper.showMessage(getActivity(), "Invalid Input", "Please input a number between 3 - 14.");
          return false;
        } else {
          int n = wholeNumber(value);
          if (n > 14 || n < 3) {
            AlertHelper.showMessage(getActivity(), "Invalid Input", "Please input a number between 3 - 14.");
            return false;
          }
        }
        return true;
      });
    }

    /** The typed number, or -1 (out of every field's range) for text that is no number. */
    private static double number(String value) {
      try {
        return Double.parseDouble(value);
      } catch (NumberFormatException e) {
        return -1;
      }
    }

    /** The typed whole number, or -1 (out of every field's range) for text that is no whole number. */
    private static int wholeNumber(String value) {
      try {
        return Integer.parseInt(value);
      } catch (NumberFormatException e) {
        return -1;
      }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
      // A key with no preference on this screen gives null, which updateSummary ignores.
      Preference p = getPreferenceScreen().findPreference(key);
      updateSummary(p);
    }

    @Override
    public void onResume() {
      super.onResume();
      // Paired with the unregister in onPause, so summaries are not updated while the screen is
      // paused.
      getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
      super.onPause();
      getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The fragment fills the content view and is kept in a field for the back handler.
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
      (fragment = SettingsFragment.newInstance())).commit();

    // dynamically set status/navigation bar padding so it would not be hidden behind the nav bars
    ViewCompat.setOnApplyWindowInsetsListener(GroupUtils.findContentView(this), (v, windowInsets) -> {
      // Pads the content by the system bar insets on every side. The insets are returned
      // unconsumed, so children still receive them.
      androidx.core.graphics.Insets statusBar = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
      v.setPadding(statusBar.left, statusBar.top, statusBar.right, statusBar.bottom);
      return windowInsets;
    });

    // Replaces the default back action and always finishes, attaching the reset result first only
    // when a tutorial reset happened.
    getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        if (fragment != null && fragment.tutorialReset) {
          Intent i = new Intent();
          i.putExtra("requestType", "settings");
          i.putExtra("resetTutorial", true);
          setResult(Activity.RESULT_OK, i);
        }
        finish();
      }
    });
  }
}
