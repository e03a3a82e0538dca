/*
 * Runnable that, for selector 0, passes the target as a RoomTrackingLiveData to
 * RoomTrackingLiveData$observer$1.a. For any other selector, it calls b_2.d with the target. A
 * target of the wrong type for its selector throws ClassCastException.
 */
package androidx.room;

import com.applovin.impl.sdk.network.b_2;

public final class TrackingObserverTask implements Runnable {
    public final int selector;
    public final Object target;

    public TrackingObserverTask(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) this.target);
                return;
            default:
                b_2.d((b_2) this.target);
                return;
        }
    }
}
