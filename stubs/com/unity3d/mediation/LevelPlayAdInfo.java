// Stand-in for LevelPlay's LevelPlayAdInfo (an ad service, not rebuilt here): what a loaded ad
// reports of itself.
package com.unity3d.mediation;

public class LevelPlayAdInfo {

    private final String adUnitId;
    private final double revenue;

    public LevelPlayAdInfo(String adUnitId, double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    /** The revenue of one impression, in US dollars. */
    public double getRevenue() {
        return revenue;
    }

    public String getAdNetwork() {
        return "ironSource";
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getInstanceId() {
        return "0";
    }

    public String getInstanceName() {
        return "Bidding";
    }

    public String getCreativeId() {
        return adUnitId + "-creative";
    }
}
