/*
 * A Condition that passes change events for just one preference key, which PreferenceFlow uses to
 * filter the shared key stream.
 */
package app.prefs;

import callbacks.Condition;

public final class KeyMatchPredicate implements Condition {
    public final String key;

    public KeyMatchPredicate(String key) {
        this.key = key;
    }

    @Override
    public final boolean test(Object changedKey) throws Exception {
        // A null changedKey simply fails the match.
        return this.key.equals((String) changedKey);
    }
}
