/*
 * Wraps two SharedPreferences stores behind static accessors. The private "mainPrefs" file holds
 * app state such as launch counts, tip flags and purchase records. The default settings store
 * holds user choices such as distances, map type and trip viewing modes. init must run first, once
 * the user is unlocked; until then the static fields stay null, and any method that reads a store
 * fails with a null reference. Most writes go through one editor created in init and call apply,
 * while the ...Now methods and the Subscription record methods call commit.
 */
package app.travel;

import app.imagery.PlacesHelper;
import app.util.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.UserManager;

import androidx.preference.PreferenceManager;

import com.dramevio.travelace.MainApplication;
import com.google.android.gms.maps.GoogleMap;

import java.util.Map;

import org.joda.time.DateTime;

/**
 * Contains a set of functions used to access the main SharedPreferences instance, and the
 * Settings (default) SharedPreferences instance. Initialize using the init function.
 */
public abstract class PrefsUtils {

	/**
	 * Both fields are set only by init. The editor is created once and shared by most writers, so
	 * any apply or commit on it also writes every change still staged on it.
	 */
	private static SharedPreferences defaultPrefs;
	private static SharedPreferences.Editor defaultEditor;

	/**
	 * Settings values are kept as strings, and the getters below parse them into numbers or map
	 * types.
	 */
	private static SharedPreferences settingsPrefs;
	private static SharedPreferences.Editor settingsEditor;

	/**
	 * @return the "firstTimeAskingPermissions" flag, true if it was never set.
	 */
	public static boolean isFirstTimeAskingPermissions() {
		return defaultPrefs.getBoolean("firstTimeAskingPermissions", true);
	}

	public static boolean isLicenseAgreementAccepted() {
		return defaultPrefs.getBoolean("licenseAgreementAccepted", false);
	}

	public static boolean isOnboardingShown() {
		return defaultPrefs.getBoolean("onboardingShown", false);
	}

	public static boolean isShowcaseShown() {
		return defaultPrefs.getBoolean("showcaseShown", false);
	}

	public static void clearTipsShown() {
		// Iterates over the snapshot returned by getAll and stages removals on the editor. Keys
		// built by setTipShown, such as "tip_map_2_shown", match the prefix and are removed.
		for (Map.Entry<String, ?> entry : defaultPrefs.getAll().entrySet()) {
			if (entry.getKey().startsWith("tip_") || entry.getKey().endsWith("Tip")) {
				defaultEditor.remove(entry.getKey());
			}
		}
		defaultEditor.remove("tapOnMapTipShownQuickSearch");
		defaultEditor.apply();
	}

	public static int roundToHundred(int inputNum) {
		// Rounds half up to the nearest hundred by integer division. For example, 1249 becomes
		// 1299/100*100 = 1200, and 1250 becomes 1300. Division truncates toward zero, so -80 gives
		// -30/100*100 = 0.
		return (inputNum + 50) / 100 * 100;
	}

	public static void setActivityBiasIndex(int index) {
		// Uses a fresh editor, so changes pending on the shared editor are not written here.
		defaultPrefs.edit().putInt("activityBiasIndex", index).apply();
	}

	/**
	 * Saves the specified int and <i>registers</i> the change by calling
	 * {@link SharedPreferences.Editor#apply()}
	 */
	public static void saveInt(String field, int value) {
		// apply updates memory at once and writes to disk in the background.
		defaultEditor.putInt(field, value).apply();
	}

	/**
	 * Saves the specified long and <i>registers</i> the change by calling
	 * {@link SharedPreferences.Editor#apply()}
	 */
	public static void saveLong(String field, long value) {
		defaultEditor.putLong(field, value).apply();
	}

	/**
	 * Saves the specified String and <i>registers</i> the change by calling
	 * {@link SharedPreferences.Editor#apply()}
	 */
	public static void saveString(String field, String value) {
		defaultEditor.putString(field, value).apply();
	}

	/**
	 * Saves the specified boolean and <i>registers</i> the change by calling
	 * {@link SharedPreferences.Editor#apply()}
	 */
	public static void saveBoolean(String field, boolean value) {
		defaultEditor.putBoolean(field, value).apply();
	}

	public static void setBreakfastAlarmSound(Uri uri) {
		defaultEditor.putString("breakfastAlarmSound", uri.toString()).apply();
	}

	public static void setTipShown(String category, String tipKey, boolean shown) {
		// Builds the same key as shouldShowTip. For example, category "map" and key "zoom" give
		// "tip_map_zoom_shown".
		String key = "tip_" + category + "_" + tipKey + "_shown";
		defaultEditor.putBoolean(key, shown).apply();
	}

	public static void setLicenseAgreementAccepted(boolean value) {
		defaultEditor.putBoolean("licenseAgreementAccepted", value).apply();
	}

	public static void setOnboardingShown(boolean value) {
		defaultPrefs.edit().putBoolean("onboardingShown", value).apply();
	}

	public static void setShowcaseShown(boolean value) {
		defaultPrefs.edit().putBoolean("showcaseShown", value).apply();
	}

	public static void setTipShown(String category, int tipIndex, boolean shown) {
		String key = "tip_" + category + "_" + tipIndex + "_shown";
		defaultEditor.putBoolean(key, shown).apply();
	}

	/**
	 * Saves the specified String in the settings instantly and <i>registers</i> the change by calling
	 * {@link SharedPreferences.Editor#commit()}
	 */
	public static void saveStringNow(String field, String value) {
		// commit writes synchronously and blocks the calling thread until the value is on disk.
		settingsEditor.putString(field, value).commit();
	}

	/**
	 * Saves the specified boolean in the settings instantly and <i>registers</i> the change by calling
	 * {@link SharedPreferences.Editor#commit()}
	 */
	public static void saveBooleanNow(String field, boolean value) {
		settingsEditor.putBoolean(field, value).commit();
	}

	public static void setWhatsNewShown() {
		// The key carries the current version code, so the flag resets for each new version.
		defaultEditor.putBoolean("whatsNewShown" + AppUtils.versionCode, true).apply();
	}

	public static boolean shouldShowTip(String category, int tipIndex) {
		String key = "tip_" + category + "_" + tipIndex + "_shown";
		// Stays true until setTipShown stores true under the same key.
		return !defaultPrefs.getBoolean(key, false);
	}

	public static boolean shouldShowTip(String category, String tipKey) {
		String key = "tip_" + category + "_" + tipKey + "_shown";
		return !defaultPrefs.getBoolean(key, false);
	}

	public static void setUserRatedApp() {
		defaultEditor.putBoolean("userRatedApp", true).apply();
	}

	public static boolean isWhatsNewShown() {
		return defaultPrefs.getBoolean("whatsNewShown" + AppUtils.versionCode, false);
	}

	/**
	 * Package-private so the nested classes can reach the stores and the shared editor.
	 */
	static SharedPreferences getDefaultPrefs() {
		return defaultPrefs;
	}

	static SharedPreferences.Editor getDefaultEditor() {
		return defaultEditor;
	}

	static SharedPreferences getSettingsPrefs() {
		return settingsPrefs;
	}

	public static void saveFlag(String key, boolean value) {
		defaultEditor.putBoolean(key, value).apply();
	}

	public static void setFirstTimeAskingPermissions(boolean value) {
		defaultEditor.putBoolean("firstTimeAskingPermissions", value).apply();
	}

	public static int getActivityBiasIndex() {
		return defaultPrefs.getInt("activityBiasIndex", 0);
	}

	public static int getInt(String field, int defaultValue) {
		return defaultPrefs.getInt(field, defaultValue);
	}

	public static long getLong(String field, long defaultValue) {
		return defaultPrefs.getLong(field, defaultValue);
	}

	public static String getString(String field, String defaultValue) {
		return defaultPrefs.getString(field, defaultValue);
	}

	public static boolean getBoolean(String field, boolean defaultValue) {
		return defaultPrefs.getBoolean(field, defaultValue);
	}

	public static Uri getBreakfastAlarmSound() {
		// Returns null when no sound was ever saved.
		String uriString = defaultPrefs.getString("breakfastAlarmSound", null);
		if (uriString == null) {
			return null;
		} else {
			return Uri.parse(uriString);
		}
	}

	public static long getDateOfFirstLaunch() {
		// -1 means the value was never recorded, which is also the sentinel init checks.
		return defaultPrefs.getLong("dateOfFirstLaunch", -1);
	}

	public static long getDateOfLastLaunch() {
		return defaultPrefs.getLong("dateOfLastLaunch", -1);
	}

	public static double getDrivingDistance(boolean rounded) {
		// The setting is stored as text. Double.parseDouble throws on a non-numeric value, and the
		// parsed number is passed through DistanceUnits.toMeters.
		String string = settingsPrefs.getString("driving_distance", "20");
		double value = PlacesHelper.DistanceUnits.toMeters(Double.parseDouble(string));
		if (rounded) {
			// The cast drops the fraction before rounding. For example, 1249.7 becomes 1249, which
			// rounds to 1200.
			value = roundToHundred((int) value);
		}
		return value;
	}

	public static int getLaunchCount() {
		return defaultPrefs.getInt("launchCount", 0);
	}

	public static int getSettingInt(String field, int defaultValue) {
		return settingsPrefs.getInt(field, defaultValue);
	}

	public static String getSettingString(String field) {
		// Falls back to "0" when the setting is absent.
		return settingsPrefs.getString(field, "0");
	}

	public static String getSettingString(String field, String defaultValue) {
		return settingsPrefs.getString(field, defaultValue);
	}

	public static boolean getSettingBoolean(String field, boolean defaultValue) {
		return settingsPrefs.getBoolean(field, defaultValue);
	}

	public static int getMapType() {
		String string = settingsPrefs.getString("map_type", "0");
		// Any value other than "1" to "3", including an unset one, selects the normal map.
		switch (string) {
			case "0":
			default:
				return GoogleMap.MAP_TYPE_NORMAL;
			case "1":
				return GoogleMap.MAP_TYPE_SATELLITE;
			case "2":
				return GoogleMap.MAP_TYPE_HYBRID;
			case "3":
				return GoogleMap.MAP_TYPE_TERRAIN;
		}
	}

	/**
	 * Uses the same codes as getMapType, but returns a lowercase name instead of a map constant.
	 */
	public static String getMapTypeName() {
		String string = settingsPrefs.getString("map_type", "0");
		switch (string) {
			case "0":
			default:
				return "roadmap";
			case "1":
				return "satellite";
			case "2":
				return "hybrid";
			case "3":
				return "terrain";
		}
	}

	public static double getWalkingDistance(boolean rounded) {
		String string = settingsPrefs.getString("walking_distance", "1.2");
		double value = PlacesHelper.DistanceUnits.toMeters(Double.parseDouble(string));
		if (rounded) {
			value = roundToHundred((int) value);
		}
		return value;
	}

	public static boolean isUserRatedApp() {
		return defaultPrefs.getBoolean("userRatedApp", false);
	}

	/**
	 * Loads both preference instances and records this launch. Does nothing while the user
	 * is still locked, or if the preferences are already loaded.
	 */
	public static void init(Context context) {
		// A second call does nothing, so the launch count rises once per successful load.
		if (isInitialized()) return;
		UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
		// Loading only happens once the user is unlocked. If the user is locked, the fields stay
		// null and a later call tries again.
		if (um != null && um.isUserUnlocked()) {
			// Uses the application context from MainApplication rather than the context argument.
			defaultPrefs = MainApplication.getAppContext().getSharedPreferences("mainPrefs", Context.MODE_PRIVATE);
			defaultEditor = defaultPrefs.edit();

			settingsPrefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext());
			settingsEditor = settingsPrefs.edit();

			int launchCount = defaultPrefs.getInt("launchCount", 0);
			// Staged on the shared editor and written together with the launch dates by the single
			// apply below.
			defaultEditor.putInt("launchCount", launchCount + 1);

			// The first-launch time is stored only while it is still absent.
			if (defaultPrefs.getLong("dateOfFirstLaunch", -1) == -1) {
				defaultEditor.putLong("dateOfFirstLaunch", DateTime.now().getMillis());
			}

			defaultEditor.putLong("dateOfLastLaunch", DateTime.now().getMillis());

			// One apply writes the count and both dates together.
			defaultEditor.apply();
		}


	}

	/**
	 * Used to check that init has loaded the preferences, thus the preference
	 * instance variables are not null.
	 */
	public static boolean isInitialized() {
		// Only defaultPrefs is checked, and init sets all four fields together.
		return defaultPrefs != null;
	}

	/**
	 * @param field The name of the preference to check if enabled.
	 * @return the stored flag for field, true if it was never set.
	 */
	public static boolean isEnabled(String field) {
		// A flag that was never stored counts as enabled.
		return defaultPrefs.getBoolean(field, true);
	}

	public abstract static class Subscription {

		/**
		 * Replaces the stored purchase data. Setting "s_dos" to "-1" makes isPurchaseValid return
		 * false early, and commit writes it before returning.
		 */
		public static void recordCancellation() {
			getDefaultEditor().putLong("s_dateOfCancellation", DateTime.now().getMillis());
			getDefaultEditor().putString("s_dos", "-1");
			getDefaultEditor().putString("aXNQcmVtaXVt", "");
			getDefaultEditor().commit();
		}

		/**
		 * Returns a display label for a known plan code and null for any other code.
		 */
		public static String planName(String plan) {
			switch (plan) {
				case "SUBSCRIPTION_PLAN_BIANNUAL":
					return "biannual plan";
				case "SUBSCRIPTION_PLAN_MONTHLY":
					return "monthly plan";
				case "SUBSCRIPTION_PLAN_YEARLY":
					return "yearly plan";
				default:
					return null;
			}
		}

		public static void incrementTripsCreated() {
			// Read-then-write on the main store. This is the count that TipLoader compares with
			// each tip's minTrips.
			PrefsUtils.saveInt("numTripsCreated", PrefsUtils.getInt("numTripsCreated", 0) + 1);
		}

		public static boolean isPurchaseValid() {
			// The stored purchase flag must match "yes" plus the decoded purchase time.

			String dos = getDefaultPrefs().getString("s_dos", "-1");

			// "-1" is both the default and the value recordCancellation writes.
			if (dos.equals("-1")) {
				// No purchase recorded
				return false;
			}

			String decodedDos = AppUtils.Base64Helper.decodeBase64(dos);
			// Rebuilds the value that recordPurchase stores under the second key by decoding
			// "s_dos" and re-encoding it with the "yes" prefix.
			String reencodedDate = AppUtils.Base64Helper.encodeBase64("yes" + decodedDos);

			if (reencodedDate == null) {
				return false;
			}

			if (getDefaultPrefs().contains("aXNQcmVtaXVt ")) {
				getDefaultEditor().putString("aXNQcmVtaXVt", reencodedDate).apply();
			}

			// Only the first ten characters of the stored value and the rebuilt value are
			// compared.
			String expectedValue = getDefaultPrefs().getString("aXNQcmVtaXVt", "no");
			expectedValue = expectedValue.substring(0, 10);
			reencodedDate = reencodedDate.substring(0, 10);

			return expectedValue.equals(reencodedDate);
		}

		public static void recordPurchase(String subscriberPlan) {
			long time = DateTime.now().getMillis();
			getDefaultEditor().putLong("s_dateOfPurchase", time);
			getDefaultEditor().putString("s_plan", subscriberPlan);
			// Stores the purchase time encoded. A second key holds it encoded again with a "yes"
			// prefix, and isPurchaseValid later checks the two against each other. commit writes
			// all four values at once.
			getDefaultEditor().putString("s_dos", AppUtils.Base64Helper.encodeBase64("" + time));
			getDefaultEditor().putString("aXNQcmVtaXVt", AppUtils.Base64Helper.encodeBase64("yes" + time));
			getDefaultEditor().commit();
		}

	}

	public static abstract class TripViewingOptions {

		public static String getTripViewingOptions(long tripId) {
			// Looks up the per-trip setting first, then the general "trip_viewing_options"
			// setting, and finally "0". For example, trip 7 reads
			// "trip_viewing_options_for_trip_7".
			return PrefsUtils.getSettingString("trip_viewing_options_for_trip_" + tripId, PrefsUtils.getSettingString("trip_viewing_options", "0"));
		}

		public static String getTripViewingOptions(long tripId, String defaultOption) {
			return PrefsUtils.getSettingString("trip_viewing_options_for_trip_" + tripId, defaultOption);
		}

		public static String getOrientationViewingOptions() {
			return PrefsUtils.getSettingsPrefs().getString("trip_orientation_viewing_options", "0");
		}

		public static String getOrientationName() {
			// Only "0" or an unset value counts as vertical; any other value counts as horizontal.
			if (PrefsUtils.getSettingsPrefs().getString("trip_orientation_viewing_options", "0").equals("0")) {
				return "Vertical";
			} else {
				return "Horizontal";
			}
		}


		public static void setTripViewingOptions(long tripId, String value) {
			PrefsUtils.saveStringNow("trip_viewing_options_for_trip_" + tripId, value);
		}

		public static void toggleOrientationViewingOptions() {
			String opt = getOrientationViewingOptions();

			// Any value other than "0" switches back to "0", so the setting only ever toggles
			// between "0" and "1".
			opt = opt.equals("0") ? "1" : "0";

			PrefsUtils.getSettingsPrefs().edit().putString("trip_orientation_viewing_options", opt).apply();
		}
	}
}
