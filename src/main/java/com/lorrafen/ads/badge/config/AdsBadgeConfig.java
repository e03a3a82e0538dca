/*
 * Holds badge settings that Gson fills from the JSON keys named in the SerializedName annotations
 * and exposes through read-only getters. There are no setters, so values stay fixed once parsed,
 * and equals and hashCode both cover every raw field.
 */
package com.lorrafen.ads.badge.config;

import androidx.core.util.ObjectsCompat;

import com.google.gson.annotations.SerializedName;

public class AdsBadgeConfig {

    /**
     * Kept as a raw int rather than a boolean; only isEnabled interprets it.
     */
    @SerializedName("badge_enabled")
    private int enabled;
    @SerializedName("badge_start_delay")
    private int startDelay;
    @SerializedName("badge_idle_time")
    private int idleTime;
    @SerializedName("badge_show_time")
    private int showTime;
    @SerializedName("badge_click_delay")
    private int clickDelay;
    @SerializedName("badge_ignore_3_g_delay")
    private int ignore3PerGameDelay;
    @SerializedName("badge_ignore_3_delay")
    private int ignore3delay;
    @SerializedName("badge_ignore_7_delay")
    private int ignore7delay;
    @SerializedName("badge_ignore_10_delay")
    private int ignore10delay;
    @SerializedName("badge_ignore_15_delay")
    private int ignore15delay;

    public int getStartDelay() {
        return startDelay;
    }

    public int getIdleTime() {
        return idleTime;
    }

    /**
     * Only exactly 1 counts as enabled, so 0, 2 and -1 all give false. A JSON document without
     * this key leaves the int at its default of 0, so the badge reads as disabled.
     */
    public boolean isEnabled() {
        return enabled == 1;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getClickDelay() {
        return clickDelay;
    }

    public int getIgnore3PerGameDelay() {
        return ignore3PerGameDelay;
    }

    public int getIgnore3delay() {
        return ignore3delay;
    }

    public int getIgnore7delay() {
        return ignore7delay;
    }

    public int getIgnore10delay() {
        return ignore10delay;
    }

    public int getIgnore15delay() {
        return ignore15delay;
    }

    /**
     * Compares the raw ints rather than isEnabled, so configs with enabled 0 and enabled 2 are
     * unequal even though both report disabled.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdsBadgeConfig that = (AdsBadgeConfig) o;

        return enabled == that.enabled &&
                startDelay == that.startDelay &&
                idleTime == that.idleTime &&
                showTime == that.showTime &&
                clickDelay == that.clickDelay &&
                ignore3PerGameDelay == that.ignore3PerGameDelay &&
                ignore3delay == that.ignore3delay &&
                ignore7delay == that.ignore7delay &&
                ignore10delay == that.ignore10delay &&
                ignore15delay == that.ignore15delay;
    }

    /**
     * Hashes the same ten fields that equals compares, so equal configs always share a hash code.
     */
    @Override
    public int hashCode() {
        return ObjectsCompat.hash(enabled, startDelay, idleTime, showTime, clickDelay, ignore3PerGameDelay, ignore3delay, ignore7delay, ignore10delay, ignore15delay);
    }
}
