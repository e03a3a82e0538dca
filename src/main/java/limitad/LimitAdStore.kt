package limitad

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** Whether the player limits ad tracking, as Play services tell it (off the main thread only). */
class LimitAdStore(private val context: Context) {
    fun isLimitAdTrackingEnabled(): Boolean =
        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled }.getOrDefault(false)
}
