package app.wiring;

import core.AppLifecycle;
import core.Session;
import di.Factory;
import di.Provider;
import events.EventSource;

public final class ComponentFactory implements Factory {
  /**
   * Supplies the AppLifecycle value, which ComponentState receives as its first argument.
   */
  public final Provider<AppLifecycle> dataProvider;

  public final Provider<EventSource> eventProvider;

  public final Provider<Session> sessionProvider;

  public final Provider<CacheSource> cacheProvider;

  public final Provider<ConfigSource> configProvider;

  public ComponentFactory(
      Provider<AppLifecycle> dataProvider,
      Provider<EventSource> eventProvider,
      Provider<Session> sessionProvider,
      Provider<CacheSource> cacheProvider,
      Provider<ConfigSource> configProvider) {
    this.dataProvider = dataProvider;
    this.eventProvider = eventProvider;
    this.sessionProvider = sessionProvider;
    this.cacheProvider = cacheProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    // Providers are asked in constructor order, lifecycle, events, session, cache, config, which
    // matches ComponentState's argument order; this class keeps no result, so every get asks all
    // five providers again.
    AppLifecycle data = dataProvider.get();
    EventSource events = eventProvider.get();
    Session session = sessionProvider.get();
    CacheSource cache = cacheProvider.get();
    ConfigSource config = configProvider.get();
    return new ComponentState(data, events, session, cache, config);
  }
}
