/*
 * Kind 0 converts an Int through VectorConvertersKt.l. Any other kind returns the
 * limit-ad-tracking flag of an AdvertisingIdClient.Info, boxed as Any?.
 */
package androidx.compose.animation.core

import com.google.android.gms.ads.identifier.AdvertisingIdClient

public class IntOrAdTrackingMapper(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (this.kind) {
        0 -> VectorConvertersKt.l(p1 as Int)
        else -> (p1 as AdvertisingIdClient.Info).isLimitAdTrackingEnabled
    }
}
