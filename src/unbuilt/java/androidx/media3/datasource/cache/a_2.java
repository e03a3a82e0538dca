/*
 * Groups three unrelated helpers. One appends a two-string Pair to a list. One builds cache keys
 * through the static CacheKeyFactory.a. One forwards a feature-enabled flag from a feature-manager
 * callback to a static handler.
 */
package androidx.media3.datasource.cache;

import android.util.Pair;

import androidx.media3.datasource.DataSpec;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;

import java.util.ArrayList;

public final class a_2 implements FeatureManager.Callback, CacheKeyFactory {
    public static void b(String first, String second, ArrayList list) {
        // The pair holds first then second in that order, and each call appends a new entry, so
        // duplicates are kept.
        list.add(new Pair(first, second));
    }

    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.a(dataSpec);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.d(enabled);
    }
}
