/*
 * These constant names are sent as-is as the badge's impression and click events.
 */
package com.lorrafen.ads.badge.event;

/**
 * The badge's analytics events.
 */
public enum AdsBadgeEvent {
    ad_rewarded_icon_impression,
    ad_rewarded_icon_x2_impression,
    ad_rewarded_icon_click,
    ad_rewarded_icon_x2_click
}
