/*
 * Applies one of three actions chosen by kind to the argument: kind 0 returns Sh.a for a set and
 * an sdk config, kind 1 prunes set-valued preference entries down to today's value and records how
 * many survived, and kind 2 reacts to a non-null error by calling owner.k.a.
 */
package app.dispatch;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import com.inmobi.media.Sh;

import fw.m;

import g90.i0_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import v90.l;

@SuppressWarnings("unchecked")
public final class PreferencesCleanupFunction implements l {
    public final int kind;
    public final Object target;

    /**
     * Fixes kind 2, so invoke() treats its argument as a possibly null Throwable.
     */
    public PreferencesCleanupFunction(h70.c_2 owner, r70.c_2 properties) {
        this.kind = 2;
        this.target = owner;
    }

    public PreferencesCleanupFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                Set debugPartners = (Set) target;
                com.inmobi.media.u4_2 sdkConfig = (com.inmobi.media.u4_2) arg;
                return Sh.a(debugPartners, sdkConfig);
            }
            case 1: {
                m store = (m) target;
                MutablePreferences prefs = (MutablePreferences) arg;
                store.getClass();
                // The count key holds a Long rather than a Set, so the set-only loop below never
                // prunes it.
                Preferences.Key countKey = m.c;
                // Counts entries that still hold today's value; the total becomes the value stored
                // under countKey.
                long kept = 0L;
                // Each set-valued entry keeps only today's value, or is removed when it lacks it.
                for (Map.Entry entry : ((MutablePreferences) prefs).asMap().entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        Preferences.Key key = (Preferences.Key) entry.getKey();
                        Set dates = (Set) entry.getValue();
                        String today = store.b(System.currentTimeMillis());
                        // Today's value is store.b of the current time in milliseconds; for
                        // example a set holding yesterday and today shrinks to just today and adds
                        // 1 to kept, while a set holding only yesterday is removed.
                        if (dates.contains(today)) {
                            Object[] elements = {today};
                            // Builds a one-element unmodifiable set; with a single element the
                            // duplicate check cannot fire, and requireNonNull rejects a null date
                            // value.
                            HashSet only = new HashSet<>(1);
                            Object element = elements[0];
                            Objects.requireNonNull(element);
                            if (!only.add(element)) {
                                throw new IllegalArgumentException("duplicate element: " + element);
                            }
                            ((MutablePreferences) prefs).set(key, Collections.unmodifiableSet(only));
                            kept++;
                        } else {
                            ((MutablePreferences) prefs).remove(key);
                        }
                    }
                }
                // With no surviving entries the count key is removed rather than stored as 0;
                // otherwise it holds the tally, e.g. 2 when two sets kept today.
                if (kept == 0L) {
                    ((MutablePreferences) prefs).remove(countKey);
                } else {
                    prefs.set(countKey, Long.valueOf(kept));
                }
                return null;
            }
            default: {
                h70.c_2 owner = (h70.c_2) target;
                Throwable error = (Throwable) arg;
                // A null error leaves owner untouched; either way the unit value is returned.
                if (error != null) {
                    owner.k.a(s70.b_2.e);
                }
                return i0_2.a;
            }
        }
    }
}
