/*
 * Kind 0 yields Fj.c of the closure. Any other kind builds a new ConfigProvider on each invoke,
 * from the bidding module's config and the provider of the SdkComponent held by
 * SdkComponent.HOLDER.
 */
package app.dispatch;

import com.inmobi.media.Fj;

import bidding.BiddingModule;
import bidding.ConfigProvider;

import functions.Producer;

import sdk.SdkComponent;

public final class E2Supplier implements Producer {
  public E2Supplier(Object closure, int kind) {
    this.kind = kind;
    this.closure = closure;
  }

  public final int kind;
  public final Object closure;

  @Override
  public Object invoke() {
    switch (kind) {
      case 0: return Fj.c((Fj) closure);
      case 1:
      default: return new ConfigProvider(((BiddingModule) closure).config, SdkComponent.HOLDER.getInstance().provider());
    }
  }
}
