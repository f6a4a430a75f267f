package app.travel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

public abstract class UsageCounterReset
{
	public static void resetUsageCounts()
	{
		ExecutorService thread = Executors.newSingleThreadExecutor();

		thread.execute(() ->
		{
			// On first run the current time is stored, so the comparison below finds no change and
			// does not reset.
			if(AppPrefs.getLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", -1) == -1)
				AppPrefs.saveLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", DateTime.now().getMillis());

			DateTime lastCountReset = new DateTime(AppPrefs.getLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", -1));
			// When x() differs between now and the last reset, the free-trial count drops to zero
			// and now is recorded as the new reset time.
			if(DateTime.now().x() != lastCountReset.x())
			{
				AppPrefs.saveLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", DateTime.now().getMillis());
				AppPrefs.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0);
			}
		});

		thread.shutdown();
	}

}
