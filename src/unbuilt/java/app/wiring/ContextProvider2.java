package app.wiring;

import android.content.Context;

import di.Factory;
import di.InstanceHolder;

public final class ContextProvider2 implements Factory {
  public final InstanceHolder contextHolder;

  public ContextProvider2(InstanceHolder contextHolder) {
    this.contextHolder = contextHolder;
  }

  /**
   * Each call wraps the held context in a new AppContextHolder; nothing is cached here.
   */
  @Override
  public Object get() {
    Context context = (Context) contextHolder.instance;
    return new AppContextHolder(context);
  }
}
