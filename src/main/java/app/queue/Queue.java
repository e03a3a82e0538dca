package app.queue;

public interface Queue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T task);

    /**
     * poll declares Exception, so every caller must catch or rethrow it.
     */
    T poll() throws Exception;
}
