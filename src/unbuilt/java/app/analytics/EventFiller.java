/*
 * Stamps a reporting event with the current wall-clock time, its ad format and its platform.
 */
package app.analytics;

import com.smaato.sdk.ng.analytics.ReportingEvent;

public final class EventFiller {
    public static void populate(ReportingEvent event, String adFormat, String platform) {
        event.setTimestamp(System.currentTimeMillis());
        event.setAdFormat(adFormat);
        event.setPlatform(platform);
    }
}
