/*
 * Turns one preference key into a stream of its current value. The shared key-change stream is
 * filtered to this key, and a start marker is prepended so each subscriber gets an initial value.
 * Every event is then mapped to a fresh read through the codec, with defaultValue as the fallback.
 * The codec also defines how a value is staged into an editor.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import callbacks.Mapper;
import operators.FilteredStream;
import operators.MappedStream;
import operators.PrependedStream;
import reactive.EventStream;

public final class PreferenceFlow<T> {
    public final MappedStream flow;
    public final String key;
    public final PreferenceCodec<T> provider;
    public final SharedPreferences source;
    public final T defaultValue;

    /**
     * The codecs shown read with defaultValue as the fallback when the key is absent, and write by
     * staging into the editor without saving.
     */
    public interface PreferenceCodec<T> {
        @NonNull
        Object read(@NonNull String key, @NonNull Object defaultValue, @NonNull SharedPreferences sharedPreferences);

        void write(@NonNull String key, @NonNull T value, @NonNull SharedPreferences.Editor editor);
    }

    public PreferenceFlow(SharedPreferences sharedPreferences, String key, T defaultValue, PreferenceCodec<T> preferenceCodec, EventStream<String> keyChanges) {
        this.source = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.provider = preferenceCodec;
        // Emits once on start and again whenever this key changes, each time re-reading the stored value.
        PrependedStream changes = new FilteredStream<>(keyChanges, new KeyMatchPredicate(key)).prepend("<init>");
        // The mapped value ignores the event that triggered it, the prepended marker included;
        // only the read result is emitted.
        this.flow = new MappedStream<>(changes, new Mapper() {
            @Override
            public final Object apply(Object changedKey) throws Exception {
                PreferenceFlow<T> preference = PreferenceFlow.this;
                Object read;
                // Locks on the PreferenceFlow instance, so reads through this flow are serialized
                // with any other code that synchronizes on the same object.
                synchronized (preference) {
                    read = preference.provider.read(preference.key, preference.defaultValue, preference.source);
                }
                return read;
            }
        });
    }
}
