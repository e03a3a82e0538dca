/*
 * Creates an EventSenderImpl, then assigns EventSenderDefaults.DEFAULT_HANDLER to its handler
 * field before returning it, so callers get a sender with that handler set.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.events.EventSenderDefaults;
import com.moloco.sdk.internal.services.events.EventSenderImpl;

public final class EventsFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    EventSenderImpl eventSenderImpl = new EventSenderImpl();
    eventSenderImpl.handler = EventSenderDefaults.DEFAULT_HANDLER;
    return eventSenderImpl;
  }
}
