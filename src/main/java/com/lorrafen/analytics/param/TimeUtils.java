/*
 * Converts millisecond durations to strings counted in a chosen TimeStep: whole-number steps
 * truncate to seconds, minutes or hours, and fractional steps give seconds with one decimal.
 * getTimeDelta picks the integer or float path from TimeStep.isFractional.
 */
package com.lorrafen.analytics.param;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class TimeUtils {

    /**
     * Bucket sizes in milliseconds, used as divisors by the quantizing methods below.
     */
    private static final long HUNDRED_MILLIS = 100;
    private static final long HALF_SECOND = 500;

    private static final long ONE_SECOND = 1000;
    private static final long FIVE_SECONDS = 5000;
    private static final long THIRTY_SECONDS = 30000;
    private static final long ONE_MINUTE = 60000;
    private static final long ONE_HOUR = 3600000;

    private TimeUtils() {}

    /**
     * Integer division truncates, so 7700 ms gives 7 for STEP_1S, 5 for STEP_5S (7700/5000=1,
     * times 5) and 0 for STEP_30S; the fractional steps fall through and return the milliseconds
     * unchanged.
     */
    private static long getLongQuantizedTime(final long measure, @NonNull final TimeStep quantValue) {
        switch (quantValue) {
            case STEP_1MS:
                return measure;
            case STEP_1S:
                return measure / ONE_SECOND;
            case STEP_5S:
                return (measure / FIVE_SECONDS) * 5;
            case STEP_30S:
                return (measure / THIRTY_SECONDS) * 30;
            case STEP_1M:
                return measure / ONE_MINUTE;
            case STEP_1H:
                return measure / ONE_HOUR;
            case STEP_01S:
            case STEP_05S:
                break;
        }

        return measure;
    }

    private static float getFloatQuantizedTime(final long measure, @NonNull final TimeStep quantValue) {
        switch (quantValue) {
            case STEP_01S:
                // 1234 ms gives 12 tenths, so 1.2; the "%.1f" format in getTimeDelta rounds away
                // the float error of the 0.1f multiply.
                return ((float) (measure / HUNDRED_MILLIS)) * 0.1f;
            case STEP_05S:
                return ((float) (measure / HALF_SECOND)) * 0.5f;
            case STEP_1MS:
            case STEP_1S:
            case STEP_5S:
            case STEP_30S:
            case STEP_1M:
            case STEP_1H:
                break;
        }

        // Whole-number steps reach this line and get the raw milliseconds back as a float.
        return measure;
    }

    @NonNull
    public static String getTimeDelta(final long startTimestamp, final long endTimeStamp, @NonNull final TimeStep quantValue) {
        // The delta is 0 unless the start is positive and the end is later, so a missing or
        // reversed pair prints 0.
        final long delta = startTimestamp > 0 && endTimeStamp > startTimestamp ? endTimeStamp - startTimestamp : 0;
        if (quantValue.isFractional()) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            return String.format(Locale.US, "%.1f", getFloatQuantizedTime(delta, quantValue));
        } else {
            return String.valueOf(getLongQuantizedTime(delta, quantValue));
        }
    }

    @NonNull
    public static String getTimeDelta(final long measure, @NonNull final TimeStep quantValue) {
        if (quantValue.isFractional()) {
            return String.format(Locale.US, "%.1f", getFloatQuantizedTime(measure, quantValue));
        } else {
            return String.valueOf(getLongQuantizedTime(measure, quantValue));
        }
    }

}
