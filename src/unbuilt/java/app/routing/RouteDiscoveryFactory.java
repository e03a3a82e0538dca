package app.routing;

import android.media.RouteDiscoveryPreference;

import routing.RouteFeatureList;

public final class RouteDiscoveryFactory {
    public static RouteDiscoveryPreference.Builder createBuilder(RouteFeatureList discoveryRequest) {
        // false leaves active scanning off; setShouldPerformActiveScan on the builder can change
        // it later.
        return new RouteDiscoveryPreference.Builder(discoveryRequest, false);
    }
}
