// Stand-in for the ironSource ads SDK's IronSourceAds (an ad service, not rebuilt here): its ad
// formats.
package com.unity3d.ironsourceads;

public final class IronSourceAds {

    private IronSourceAds() {
    }

    public enum AdFormat {
        BANNER
    }
}
