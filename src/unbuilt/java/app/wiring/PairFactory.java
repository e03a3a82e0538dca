package app.wiring;

import di.Factory;
import di.Provider;

public final class PairFactory implements Factory {
  public final Provider<PairElement> firstProvider;

  public final Provider<PairElement> secondProvider;

  /**
   * Both providers have the same type, so swapping them at construction still compiles but swaps
   * the pair.
   */
  public PairFactory(Provider<PairElement> firstProvider, Provider<PairElement> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Object get() {
    PairElement first = firstProvider.get();
    PairElement second = secondProvider.get();
    return new PairState(first, second);
  }
}
