package app.queue;

/**
 * Declares no extra methods; implementers provide Queue's four.
 */
public interface QueueContract<T> extends Queue<T> {
}
