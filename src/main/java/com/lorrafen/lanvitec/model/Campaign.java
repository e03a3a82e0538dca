package com.lorrafen.lanvitec.model;

import androidx.annotation.NonNull;

/**
 * A cross-promo campaign: its type and id, the sessions it is due in (from the session "start",
 * every "interval" sessions), its impression cap ("count"), the promoted app and its tracking
 * links.
 */
public abstract class Campaign {

    protected String type = "";
    protected String id = "";
    protected int start;
    protected int interval;
    protected int count;
    protected String appPackageName = "";
    protected String clickUrl = "";
    protected String impressionUrl = "";

    @NonNull
    public String getId() {
        return id;
    }

    public int getStart() {
        return start;
    }

    public int getInterval() {
        return interval;
    }

    public int getCount() {
        return count;
    }

    @NonNull
    public String getAppPackageName() {
        return appPackageName;
    }

    @NonNull
    public String getClickUrl() {
        return clickUrl;
    }

    @NonNull
    public String getImpressionUrl() {
        return impressionUrl;
    }

    /**
     * Due in the sessions start, start + interval, start + 2 * interval…; with no positive
     * interval, in every session from start.
     */
    public boolean canBeShown(int sessionNumber) {
        if (sessionNumber < start) {
            return false;
        }
        return interval <= 0 || (sessionNumber - start) % interval == 0;
    }
}
