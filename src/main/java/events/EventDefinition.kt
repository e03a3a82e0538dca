package events

/**
 * Represents an event.
 */
public class EventDefinition<T>
