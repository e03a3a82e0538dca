package com.lorrafen.ads.analytics;

import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * Internal-use helpers for quantizing and formatting time deltas for analytics.
 *
 * @see SdkLogger
 */

@SuppressWarnings("WeakerAccess")
public final class TimeUtils {

    private static final long HUNDRED_MILLIS = 100L;

    private static final long HALF_SECOND = 500L;
    private static final long ONE_SECOND = 1000L;

    private static final long FIVE_SECONDS = 5000L;
    private static final long THIRTY_SECONDS = 30000L;

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;

    private TimeUtils() {
    }

    /**
     * Returns time in ms rounded down to the given step.
     *  @param time Time to transform.
     * @param step For which type of time it should be transformed.
     * @return rounded time in units of the given step.
     */

    private static long getLongQuantizedTime(long time, @NonNull TimeStep step) {
        switch (step) {
            case STEP_1MS:  // no rounding
                return time;

            case STEP_1S:
                return time / ONE_SECOND; // rounding to seconds

            case STEP_5S:
                return (time / FIVE_SECONDS) * 5L; // rounding to 5 seconds

            case STEP_30S:
                return (time / THIRTY_SECONDS) * 30L; // rounding to 30 seconds

            case STEP_1M:
                return time / ONE_MINUTE; // rounding to minutes

            case STEP_1H:
                return time / ONE_HOUR; // rounding to hours

            default:
                return time;
        }
    }


    /**
     * E.g. 1_234 ms gives 12 * 0.1 ≈ 1.2 (01S) or 2 * 0.5 = 1.0 (05S). Other steps return the raw
     * ms as a float.
     */
    private static float getFloatQuantizedTime(long time, @NonNull TimeStep step) {
        switch (step) {
            case STEP_01S:
                return (time / HUNDRED_MILLIS) * .1f;  // rounding to 100 ms

            case STEP_05S:
                return (time / HALF_SECOND) * .5f;  // rounding to 0.5 s

            default:
                return time;
        }
    }

    /**
     * Returns formatted delta of time between two ticks, needed for analytics.
     * If {@code start} is not positive or not before {@code end}, the delta is 0.
     *
     * @param start First tick in time.
     * @param end   Second tick in time.
     * @param step  For which type of time it should be transformed.
     * @return Formatted delta of time between two ticks, needed for analytics.
     */

    @SuppressWarnings("SameParameterValue")
    public static String getTimeDelta(long start, long end, @NonNull TimeStep step) {
        long delta;

        // Delta is 0 unless start is positive and before end.

        if (start > 0 && end > start) {
            delta = end - start;
        } else {
            delta = 0;
        }

        if (step.isFractional()) {
            // Locale.US keeps the decimal point as "." whatever the device locale, so "1.2" is
            // never sent as "1,2".
            return String.format(Locale.US, "%.1f", getFloatQuantizedTime(delta, step));
        } else {
            return String.valueOf(getLongQuantizedTime(delta, step));
        }
    }

    /**
     * Returns formatted time quantized to the given step.
     *
     * @param time Time in ms to format.
     * @param step For which type of time it should be transformed.
     * @return Formatted quantized time.
     */

    public static String getTimeDelta(long time, @NonNull TimeStep step) {
        if (step.isFractional()) {
            return String.format(Locale.US, "%.1f", getFloatQuantizedTime(time, step));
        } else {
            return String.valueOf(getLongQuantizedTime(time, step));
        }
    }


}
