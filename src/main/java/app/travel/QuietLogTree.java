package app.travel;

// Log tree that discards all output
public class QuietLogTree extends timber.log.Timber.Tree {

	@Override
	protected void log(int priority, String tag, String message, Throwable throwable) {
		return;
	}
}
