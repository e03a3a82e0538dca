/*
 * Kind 0 returns Fj.s of the closure. Any other kind builds a fresh Gson in which
 * AuctionBidAttemptData values are written by a serializer configured with the analytics object's
 * config. Each invoke on that branch creates a new builder and serializer, so the results are
 * separate Gson instances.
 */
package app.dispatch;

import com.lorrafen.ads.postbid.analytics.data.serializer.AuctionBidAttemptDataSerializer;
import com.google.gson.GsonBuilder;
import com.inmobi.media.Fj;

import analytics.AuctionAnalytics;

import auction.AuctionBidAttemptData;

import functions.Producer;

public final class GsonSupplier implements Producer {
  public GsonSupplier(Object closure, int kind) {
    this.kind = kind;
    this.closure = closure;
  }

  public final int kind;
  public final Object closure;

  @Override
  public Object invoke() {
    switch (kind) {
      case 0: return Fj.s((Fj) closure);
      case 1:
      default: return new GsonBuilder()
        .registerTypeAdapter(AuctionBidAttemptData.class, new AuctionBidAttemptDataSerializer(((AuctionAnalytics) closure).config))
        .create();
    }
  }
}
