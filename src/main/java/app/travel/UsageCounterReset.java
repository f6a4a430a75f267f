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
			if(PrefsUtils.getLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", -1) == -1)
				PrefsUtils.saveLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", DateTime.now().getMillis());

			DateTime lastCountReset = new DateTime(PrefsUtils.getLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", -1));
			// When the month differs between now and the last reset, the free-trial count drops to zero
			// and now is recorded as the new reset time.
			if(DateTime.now().getMonthOfYear() != lastCountReset.getMonthOfYear())
			{
				PrefsUtils.saveLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", DateTime.now().getMillis());
				PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0);
			}
		});

		thread.shutdown();
	}

}
