/*
 * Wraps one object that is used through one of two interfaces: as a factory for adaptive track
 * selections, or as a listener event that reports a player error. The target's runtime type must
 * match the interface method that is called, or the cast throws ClassCastException.
 */
package androidx.media3.exoplayer.trackselection;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.w1_2;

public final class PlayerErrorEventAdapter implements TrackSelectionUtil.AdaptiveTrackSelectionFactory, ListenerSet.Event {
    public final Object target;

    public PlayerErrorEventAdapter(Object target) {
        this.target = target;
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        // The error passed to onPlayerError is the f field, read from the target each time invoke
        // runs.
        w1_2 eventSource = (w1_2) this.target;
        ((Player.Listener) obj).onPlayerError(eventSource.f);
    }
}
