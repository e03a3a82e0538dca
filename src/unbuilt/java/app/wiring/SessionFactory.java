package app.wiring;

import config.Config;
import core.Session;
import di.Factory;
import di.InstanceHolder;
import di.Provider;

public final class SessionFactory implements Factory {
  public final Provider<Session> sessionProvider;

  public final InstanceHolder settingsHolder;

  /**
   * Takes a raw Provider, so a value that is not a Session only fails when get assigns it.
   */
  public SessionFactory(InstanceHolder settingsHolder, Provider sessionProvider) {
    this.sessionProvider = sessionProvider;
    this.settingsHolder = settingsHolder;
  }

  @Override
  public Object get() {
    Session session = sessionProvider.get();
    Config rawSettings = (Config) settingsHolder.instance;
    return new SessionState(session, rawSettings);
  }
}
