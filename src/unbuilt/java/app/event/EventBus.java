/*
 * Declares registering a listener whose calls run on a given executor, and removing a listener by
 * its subscription.
 */
package app.event;

import java.util.concurrent.Executor;

import service.Subscription;

public interface EventBus {

  void addListener(final Executor executor, final EventListener eventListener);

  void removeListener(final Subscription subscription);
}
