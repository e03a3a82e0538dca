/*
 * A no-argument function with three behaviors keyed by kind: kind 0 and the default forward their
 * target to static helpers, and kind 1 builds a Gson instance locally.
 */
package androidx.compose.foundation.text.selection;

import analytics.AuctionAnalytics;

import bidding.AuctionBidAttemptData;

import com.lorrafen.ads.postbid.analytics.data.serializer.AuctionBidAttemptDataSerializer;
import com.google.gson.GsonBuilder;
import com.inmobi.media.Ie;

import kotlin.jvm.functions.Function0;

public final class SelectionManagerGsonProvider implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionManagerGsonProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return SelectionManager.a((SelectionManager) target);
            case 1:
                // A new Gson is built on every call, with a custom serializer for
                // AuctionBidAttemptData that is constructed from the analytics target's config.
                return new GsonBuilder().registerTypeAdapter(AuctionBidAttemptData.class, new AuctionBidAttemptDataSerializer(((AuctionAnalytics) target).config)).create();
            default:
                return Ie.a((Ie) target);
        }
    }
}
