package app.event;

/**
 * An immutable Event.
 *
 * @param <T> The payload type of the event.
 */
public final class Event<T> {
  /**
   * The text is fixed, since the class holds neither a type nor a payload.
   */
  @Override
  public final String toString() {
    return "Event{type: null, payload: null}";
  }
}
