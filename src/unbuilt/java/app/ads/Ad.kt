/*
 * Contract for an ad object: content data, state flags that default to false, and a
 * main-thread-only destroy.
 */
package app.ads

import androidx.annotation.MainThread
import h30.l1_2
import impression.ImpressionData

public interface Ad {
    public val adInfo: l1_2
    public val adContent: ImpressionData

    public val isLoaded: Boolean get() = false
    public val isShowing: Boolean get() = false
    public val isExpired: Boolean get() = false

    @MainThread
    public fun destroy()
}
