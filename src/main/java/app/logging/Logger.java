/*
 * Static facade over Timber in which each method passes its arguments unchanged to the Timber call
 * of one level. Several names map to the same level (d, debug, logDebug and log all go to debug),
 * so output depends only on the trees planted through plant.
 */
package app.logging;

import timber.log.Timber;

/**
 * The app's logging calls, passed on to Timber; what is logged depends on the trees planted.
 */
public final class Logger {

	/**
	 * The class holds only static methods and is never instantiated.
	 */
	private Logger() {
	}

	/**
	 * Timber discards messages while no tree is planted, so logging before this call records
	 * nothing.
	 */
	public static void plant(Timber.Tree tree) {
		Timber.plant(tree);
	}

	public static void d(String message, Object... args) {
		Timber.d(message, args);
	}

	public static void debug(String message, Object... args) {
		Timber.d(message, args);
	}

	public static void logDebug(String message, Object... args) {
		Timber.d(message, args);
	}

	/**
	 * Despite its generic name, this goes to the debug level, not info.
	 */
	public static void log(String message, Object... args) {
		Timber.d(message, args);
	}

	public static void i(String message, Object... args) {
		Timber.i(message, args);
	}

	public static void w(String message, Object... args) {
		Timber.w(message, args);
	}

	public static void warn(String message, Object... args) {
		Timber.w(message, args);
	}

	public static void e(String message, Object... args) {
		Timber.e(message, args);
	}

	public static void e(Throwable t) {
		Timber.e(t);
	}

	public static void e(Throwable t, String message, Object... args) {
		Timber.e(t, message, args);
	}

	public static void error(String message, Object... args) {
		Timber.e(message, args);
	}

	public static void logError(String message, Object... args) {
		Timber.e(message, args);
	}

	public static void error(Throwable t) {
		Timber.e(t);
	}

	public static void error(Throwable t, String message, Object... args) {
		Timber.e(t, message, args);
	}

	public static void logException(Throwable t, String message, Object... args) {
		Timber.e(t, message, args);
	}
}
