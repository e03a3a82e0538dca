package app.queue;

import sources.Source;

public interface QueueProvider<T> {
    /**
     * The return type is Source, not this package's Queue interface.
     */
    Source<T> newQueue();
}
