/*
 * Turns on identity sharing for a broadcast options object and returns that object so calls can
 * chain.
 */
package androidx.compose.ui.graphics;

import android.app.BroadcastOptions;

public final class BroadcastOptionsUtils {
    public static BroadcastOptions enableShareIdentity(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }
}
