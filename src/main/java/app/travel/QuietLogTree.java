package app.travel;

// Log tree that discards all output
public class QuietLogTree extends nc.a_2.b_2 {

	@Override
	protected void l(int priority, String tag, String message, Throwable throwable) {
		return;
	}
}
