/*
 * A Runnable that picks one of two calls on target by type: 0, or anything else.
 */
package app.task;

import com.adsurge.adn.d.u;
import com.applovin.impl.n4_2;

public final class SimpleRunnable implements Runnable {
    public final int type;
    public final Object target;

    /**
     * The target comes first here, unlike the type-first constructors of the other task runnables.
     */
    public SimpleRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((u.c_2) this.target).c();
                return;
            default:
                n4_2.l((n4_2) this.target);
                return;
        }
    }
}
