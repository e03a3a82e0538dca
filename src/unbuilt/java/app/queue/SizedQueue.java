package app.queue;

import handles.Handle;

/**
 * Implementers must meet both the Handle contract and the Object-typed Queue contract.
 */
public interface SizedQueue<T> extends Handle, Queue<Object> {
    int pollBatch(int count);
}
