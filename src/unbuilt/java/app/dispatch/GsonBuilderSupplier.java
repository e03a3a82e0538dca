/*
 * Supplies a value on invoke() chosen by kind: kind 0 delegates to km_2.h, kind 1 returns the
 * target itself cast to List, and any other kind builds a Gson instance configured for the
 * serializer held as target.
 */
package app.dispatch;

import com.lorrafen.ads.postbid.analytics.data.serializer.AuctionBidAttemptDataSerializer;
import com.lorrafen.ads.postbid.analytics.data.serializer.PostBidAttemptDataSerializer;
import com.lorrafen.ads.postbid.analytics.data.serializer.PreBidAttemptDataSerializer;
import com.google.gson.GsonBuilder;
import com.inmobi.media.km_2;

import g90.o;

import java.util.List;

import v90.a_2;

public final class GsonBuilderSupplier implements a_2 {
    public final Object target;
    public final int kind;

    public GsonBuilderSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return km_2.h((km_2) target);
            }
            case 1: {
                return (List) target;
            }
            default: {
                AuctionBidAttemptDataSerializer serializer = (AuctionBidAttemptDataSerializer) target;
                GsonBuilder gsonBuilder = new GsonBuilder();
                Object adapter;
                // The adapter is picked from the ordinal of serializer.a: ordinal 0 gives
                // PreBidAttemptDataSerializer, ordinal 1 gives PostBidAttemptDataSerializer, and
                // any other ordinal throws o before any Gson is built.
                int ordinal = serializer.a.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new o();
                    }
                    adapter = new PostBidAttemptDataSerializer();
                } else {
                    adapter = new PreBidAttemptDataSerializer();
                }
                // A fresh GsonBuilder is made on each call, so every invoke() returns a new Gson
                // with this single custom adapter registered for wc.b_2.
                return gsonBuilder.registerTypeAdapter(wc.b_2.class, adapter).create();
            }
        }
    }
}
