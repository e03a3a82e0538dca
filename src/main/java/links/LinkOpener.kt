package links

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.lorrafen.lanvitec.LanviTecTracker

/** Opens a promo's link: a store link (`market://details?`) as it is, any other in Chrome when it is there. */
object LinkOpener {
    fun open(activity: Activity, link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        try {
            if (!link.startsWith(LanviTecTracker.MARKET_SCHEME)) {
                try {
                    activity.startActivity(Intent(intent).setPackage("com.android.chrome"))
                    return
                } catch (e: ActivityNotFoundException) {
                    // No Chrome: any browser.
                }
            }
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Nothing opens the link.
        }
    }
}
