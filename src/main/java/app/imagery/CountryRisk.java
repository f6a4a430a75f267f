package app.imagery;

import android.content.Context;

/**
 * A country's travel risk as the advisory service rates it: a score from 0 (safe) to 5 (avoid
 * travel), its band and the advice for that band.
 */
public abstract class CountryRisk {
    /** The bands' names, lowest risk first (score below 2.5, 3.5, 4.5, and from 4.5). */
    public static final String[] RISK_LABELS = {"Low risk", "Medium risk", "High risk", "Extreme warning"};

    static final String[] ADVICE = {
            "Travelling here is relatively safe. Use the usual care.",
            "Use some caution when travelling here.",
            "Please reconsider your need to travel here.",
            "It is advised not to travel here.",
    };

    public interface RiskCallback {
        void onTravelAdvisory(CountryRisk risk);

        void onFailure(String message);
    }

    public abstract double getScore();

    public abstract String getMessage();

    public abstract String getSource();

    public abstract int getSourceCount();

    public abstract String getRiskLabel();

    public abstract int getLevel();

    public abstract int[] getColors(Context context);

    /** The advice for the score's band. */
    public String getAdvice() {
        double score = getScore();
        return ADVICE[score >= 4.5 ? 3 : score >= 3.5 ? 2 : score >= 2.5 ? 1 : 0];
    }
}
