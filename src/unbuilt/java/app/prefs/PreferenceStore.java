/*
 * Builds one multicast stream of changed preference keys for a SharedPreferences instance. A
 * CreatedStream over PreferenceObservable is published through a shared AtomicReference and
 * wrapped in SharingStream, so all subscribers share a single listener registration.
 * PreferenceFlow instances can then filter this stream down to one key each.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

import operators.CreatedStream;
import operators.PublishedStream;
import operators.PublishingStream;
import operators.SharingStream;

public final class PreferenceStore {
    public final SharedPreferences preferences;
    public final SharingStream stream;

    public PreferenceStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
        PreferenceObservable observable = new PreferenceObservable(sharedPreferences);
        CreatedStream created = new CreatedStream<>(observable);
        // One listener registration shared by every subscriber of the key changes.
        AtomicReference reference = new AtomicReference<>();
        PublishingStream.Entry entry = new PublishingStream.Entry<>(reference);
        // The entry and the publishing stream get the same AtomicReference, so both see the same
        // state.
        PublishingStream publishing = new PublishingStream<>(entry, created, reference);
        this.stream = new SharingStream<>(new PublishedStream<>(publishing.source));
    }
}
