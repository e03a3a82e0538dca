package app.routing;

import com.adsurge.adn.d.d;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {
    public final d delegate;

    public ExecutorAdapter(d executor) {
        this.delegate = executor;
    }

    /**
     * Every runnable is forwarded unchanged to delegate.a, with no queuing here.
     */
    @Override
    public final void execute(Runnable runnable) {
        this.delegate.a(runnable);
    }
}
