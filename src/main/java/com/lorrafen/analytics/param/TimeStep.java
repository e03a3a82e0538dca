package com.lorrafen.analytics.param;

/**
 * The step an interval is rounded down to: milliseconds, tenths or halves of a second (given as
 * fractional seconds), seconds, 5 s, 30 s, minutes or hours.
 */
public enum TimeStep {
    STEP_1MS, STEP_01S, STEP_05S, STEP_1S, STEP_5S, STEP_30S, STEP_1M, STEP_1H;

    public boolean isFractional() {
        return this == STEP_01S || this == STEP_05S;
    }
}
