package app.wiring;

import androidx.datastore.core.DataStore;

import config.Config;
import core.AppLifecycle;
import di.Factory;
import di.Provider;

public final class StoreFactory implements Factory {
  public final Provider<Config> configProvider;

  public final Provider<AppLifecycle> lifecycleProvider;

  public final Provider<DataStore<AppSettings>> storeProvider;

  public StoreFactory(
      Provider<Config> configProvider,
      Provider<AppLifecycle> lifecycleProvider,
      Provider<DataStore<AppSettings>> storeProvider) {
    this.configProvider = configProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    Config config = configProvider.get();
    AppLifecycle lifecycle = lifecycleProvider.get();
    // The DataStore is passed on exactly as the provider returns it; nothing here reads or writes
    // the stored settings.
    DataStore<AppSettings> store = storeProvider.get();
    return new StoreState(config, lifecycle, store);
  }
}
