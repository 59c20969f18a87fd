package analytics;

import java.util.Map;

/**
 * A screen that is tagged in analytics when it is first created: its screen tag (empty: not
 * tagged) and extra attributes. isOrientationCalm() tells whether the screen is settled, not in
 * the middle of an orientation change, which screens check before starting work.
 */
public interface AnalyticsTaggable {
    String getAnalyticsTag();

    Map<String, String> getAnalyticsAttributes();

    boolean isOrientationCalm();
}
