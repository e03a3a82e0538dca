package promosdk

import campaign.CrossPromoCampaign

import com.lorrafen.lanvitec.LanviTecSettings
import com.lorrafen.lanvitec.LanviTecTracker

import io.reactivex.android.schedulers.AndroidSchedulers

import lanvitec.LanviTecModule

import java.io.File
import java.util.logging.Level

/** The cross-promo module's log channel. */
private val log = LanviTecModule.instance.logger

/**
 * The campaign on the cross-promo screen, and what the screen reports of it: the impression
 * (counted and tracked), a click (tracked, then the tracking's link opened), the reward, the close.
 * [onStatus] hears 101 impression, 102 close and 103 reward, once each.
 */
class LanviTecController internal constructor(
    val campaign: CrossPromoCampaign,
    val isRewarded: Boolean,
    private val files: PromoFiles,
    private val settings: LanviTecSettings,
    private val tracker: LanviTecTracker,
    private val onStatus: (Int) -> Unit
) {
    private val reported = HashSet<Int>()

    /** Whether the screen is up: shown and not closed yet. */
    val isShowing: Boolean
        @Synchronized get() = STATUS_CLOSE !in reported

    /** The campaign's file of [url], when it is stored. */
    fun file(url: String): File? = files.file(url).takeIf { it.exists() }

    fun onImpression() {
        if (report(STATUS_IMPRESSION)) {
            settings.incrementImpressions(campaign.id)
            tracker.trackImpression(campaign)
        }
    }

    /** [open] gets the link the click tracking answers with. */
    fun onClick(open: (String) -> Unit) {
        tracker.trackClick(campaign)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(open) { e -> log.log(Level.SEVERE, "Error on click tracking", e) }
    }

    fun onReward() {
        report(STATUS_REWARD)
    }

    fun onClose() {
        report(STATUS_CLOSE)
    }

    private fun report(status: Int): Boolean {
        synchronized(this) {
            if (!reported.add(status)) return false
        }
        onStatus(status)
        return true
    }

    companion object {
        const val STATUS_IMPRESSION = 101
        const val STATUS_CLOSE = 102
        const val STATUS_REWARD = 103
    }
}
