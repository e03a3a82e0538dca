package com.lorrafen.ads.analytics;

/**
 * Event parameters the ads' events share.
 */
public enum EventParam {
    count,
    time_1s
}
