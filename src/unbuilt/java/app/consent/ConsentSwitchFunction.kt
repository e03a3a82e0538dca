/*
 * Chooses an action by kind, casting source and p1 for that branch: kind 0 reports whether the
 * data control processor is currently ACCEPTED, kind 1 logs and stores a fetched token, and any
 * other kind forwards consent ads info to an InneractiveFragment.
 */
package app.consent

import com.lorrafen.ads.fragmentation.InneractiveFragment
import consentsdk.ConsentAdsInfo
import datacontrol.DataControlState
import fcmlog.FcmLog
import java.util.logging.Level

class ConsentSwitchFunction(
    val source: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val ctrl = source as ConsentController
            ctrl.dataControlProcessor.getState() == DataControlState.ACCEPTED
        }
        1 -> {
            val owner = source as com.lorrafen.fcm.Fcm
            val token = p1 as String?
            val log = FcmLog.log
            val level = Level.INFO
            if (log.isEnabled) log.logger.log(level, "Fetching token successful: $token")
            // A null token is still logged, then throws at !! before anything is stored.
            owner.settings.token.set(token!!)
            Unit
        }
        else -> InneractiveFragment.handleConsentAdsInfo(source as InneractiveFragment, p1 as ConsentAdsInfo)
    }
}
