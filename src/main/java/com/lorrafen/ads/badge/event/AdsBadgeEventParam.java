package com.lorrafen.ads.badge.event;

/**
 * The badge's own event parameters.
 */
public enum AdsBadgeEventParam {
    interval,
    ignore_in_a_row
}
