/*
 * Runs the cross-promo: it collects the promo config, hands each placement's campaigns to its
 * provider and stores their files through PromoFiles, then shows a campaign by creating a
 * LanviTecController in the shared container and starting LanviTecActivity. Every show passes
 * canShow and render, which refuses while a controller is still showing or a file is missing. The
 * game interstitial and the ads' fallback also share one per-session mark in the settings; the
 * rewarded promo skips it. Statuses from the controller reach the listener captured when show was
 * called.
 */
package promosdk

import android.app.Activity
import android.content.Context
import android.content.Intent

import app.promo.LanviTecConfigDto
import app.promo.PlacementConfigDto

import campaign.CrossPromoCampaign

import campaigns.CampaignFilter

import com.lorrafen.lanvitec.LanviTecCampaignProvider
import com.lorrafen.lanvitec.LanviTecSettings
import com.lorrafen.lanvitec.LanviTecTracker
import com.lorrafen.lanvitec.analytics.LanviTecLogger
import com.lorrafen.lanvitec.model.LanviTecConfig
import com.lorrafen.lanvitec.model.PlacementConfig
import com.lorrafen.lanvitec.provider.RewardedCampaignProvider
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.lorrafen.lanvitec.web.LanviTecRequestManager

import connection.ConnectionManager

import coroutine.util.SyncLazy

import coroutines.AppDispatchers

import core.ConfigImpl

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lanvitec.LanviTecModule

import lifecycle.isActivityInvalid

import moduleinit.ModulesLauncher

import promocore.InterstitialListener

import promoscope.LanviTecScope

import rewarded.RewardedListener

import yn.Lifecycle

import java.io.File

/** The cross-promo module's log channel. */
private val log = LanviTecModule.instance.logger

/**
 * The cross-promo SDK. Its campaigns come from the promo config (`main` for the game's
 * interstitial, `rewarded`, and `interstitial` for the ads' fallback), their files are fetched
 * before they are shown, and a show opens [LanviTecActivity] with the campaign held in
 * [container]. The interstitial is shown once a session; each campaign within its impression cap
 * in the sessions it is due; the rewarded campaigns in turn.
 */
class LanviTecSdkImpl(context: Context) : LanviTecSdk {

    /** The campaign on the screen now, or last. */
    class Container {
        /**
         * Volatile so a controller set by render is seen from whichever thread reads it next.
         */
        @Volatile
        var controller: LanviTecController? = null
    }

    val container = Container()

    private val settings = LanviTecSettings(context)
    private val connection = ConnectionManager.getInstance(context)
    /**
     * Campaign files live under filesDir/lanvitec and are downloaded with the connection's HTTP
     * client.
     */
    private val files = PromoFiles(File(context.filesDir, "lanvitec"), connection.httpClient())
    private val tracker = LanviTecTracker(LanviTecLogger(), LanviTecRequestManager(connection.httpClient()))
    /**
     * Both start with an off placement and no campaigns until apply gives them the config.
     */
    private val mainProvider = LanviTecCampaignProvider(settings, LanviTecConfig(PlacementConfig(false, emptyList())))
    private val fallbackProvider = LanviTecCampaignProvider(settings, LanviTecConfig(PlacementConfig(false, emptyList())))
    private val rewardedProvider = RewardedCampaignProvider(context, settings)
    private val filter = object : CampaignFilter<CrossPromoCampaign>(CrossPromoCampaign) {}

    private val interstitial = Interstitial()
    private val rewarded = Rewarded()

    init {
        // Configs are handled one at a time: collect waits for apply, including its file download,
        // before taking the next.
        LanviTecScope.launch {
            ConfigImpl.getInstance().asLanviTecConfigFlow(LanviTecConfigDto::class.java).collect(::apply)
        }
    }

    /**
     * Checked at each call, so it becomes null as soon as a config turns the main placement off.
     */
    override fun interstitial(): Interstitial? = interstitial.takeIf { mainProvider.isEnabled }

    override fun rewarded(): Rewarded = rewarded

    /** The ads' fallback campaign due now, if its placement is on. */
    fun fallbackCampaign(): CrossPromoCampaign? =
        (fallbackProvider.getCampaign(session()) as CrossPromoCampaign?)?.takeIf { isCached(it) }

    /** Shows the ads' fallback [campaign] once a session, as the interstitial; [onStatus] hears it. */
    fun showFallback(activity: Activity, campaign: CrossPromoCampaign, onStatus: (Int) -> Unit): Boolean =
        showOncePerSession(activity, campaign, onStatus)

    inner class Interstitial {
        /** Replaced by each show's caller. */
        var listener: InterstitialListener? = null

        fun show(activity: Activity): Boolean {
            if (!canShow(activity, mainProvider.isEnabled)) return false
            val campaign = mainProvider.getCampaign(session()) as CrossPromoCampaign? ?: return false
            // Copied now, so replacing the listener later doesn't redirect this show's statuses.
            val listener = listener
            return showOncePerSession(activity, campaign) { status ->
                when (status) {
                    LanviTecController.STATUS_IMPRESSION -> listener?.onShow()
                    LanviTecController.STATUS_CLOSE -> listener?.onClose()
                }
            }
        }
    }

    inner class Rewarded {
        private var listener: RewardedListener? = null

        fun setListener(listener: RewardedListener) {
            this.listener = listener
        }

        /** Any number of times a session. */
        fun show(activity: Activity): Boolean {
            // No per-session mark here, so the rewarded promo can show again once the last screen
            // has closed.
            if (!canShow(activity, rewardedProvider.isEnabled)) return false
            val campaign = rewardedProvider.campaign as CrossPromoCampaign? ?: return false
            val listener = listener
            return render(activity, campaign, true) { status ->
                when (status) {
                    LanviTecController.STATUS_IMPRESSION -> listener?.onShow()
                    LanviTecController.STATUS_REWARD -> listener?.onReward()
                    LanviTecController.STATUS_CLOSE -> listener?.onClose()
                }
            }
        }
    }

    /** Network, then the placement, then a live activity. */
    private fun canShow(activity: Activity, enabled: Boolean): Boolean = when {
        // The first failed check decides: without network, a disabled placement isn't even logged.
        !connection.isNetworkAvailable() -> false.also { log.info("No network. Ignore show") }
        !enabled -> false.also { log.info("Cross promo disabled. Ignore show") }
        isActivityInvalid(activity) -> false.also { log.info("Activity finishing. Ignore show") }
        else -> true
    }

    private fun showOncePerSession(activity: Activity, campaign: CrossPromoCampaign, onStatus: (Int) -> Unit): Boolean {
        val session = session()
        // One mark serves the interstitial and the fallback: after either shows in session 7, both
        // are refused until session 8.
        if (settings.lastSessionWhenLanviTecWasShown == session) {
            log.info("Was shown during this session. Ignore show")
            return false
        }
        val shown = render(activity, campaign, false, onStatus)
        // Saved only when render opened the screen, so a refusal there doesn't use up the session.
        if (shown) settings.saveLastSessionWhenLanviTecWasShown(session)
        return shown
    }

    /** Opens the screen unless one is up, once the campaign's files are stored. */
    private fun render(activity: Activity, campaign: CrossPromoCampaign, rewarded: Boolean, onStatus: (Int) -> Unit): Boolean {
        // A screen counts as up from its controller's creation until it reports close; a closed
        // controller is simply replaced.
        if (container.controller?.isShowing == true) {
            log.severe("Already shown. Ignore show")
            return false
        }
        if (!isCached(campaign)) {
            log.info("Playable campaign not cached. Ignore show")
            return false
        }
        // Stored before startActivity so the controller is in the container when the screen opens.
        container.controller = LanviTecController(campaign, rewarded, files, settings, tracker, onStatus)
        activity.startActivity(Intent(activity, LanviTecActivity::class.java).putExtra("campaign_id", campaign.id))
        return true
    }

    /**
     * A campaign with no files counts as cached, since all is true on an empty list.
     */
    private fun isCached(campaign: CrossPromoCampaign) = campaign.files().all { files.file(it).exists() }

    private fun session(): Int = Lifecycle.get().sessionTracker().session.id

    private suspend fun apply(config: LanviTecConfigDto) {
        val main = placement(config.mainConfig)
        val rewardedPlacement = placement(config.rewardedConfig)
        val fallback = placement(config.interstitialConfig)
        mainProvider.setConfig(LanviTecConfig(main))
        rewardedProvider.setConfig(rewardedPlacement)
        fallbackProvider.setConfig(LanviTecConfig(fallback))
        // The set is the whole keep list: update deletes every stored file outside it, so dropped
        // campaigns lose their files.
        val urls = listOf(main, rewardedPlacement, fallback)
            .flatMap { it.campaigns }
            .flatMap { (it as CrossPromoCampaign).files() }
            .toSet()
        // update makes blocking network calls, so it runs on the IO dispatcher.
        withContext(AppDispatchers.ioDispatcher) { files.update(urls) }
    }

    /**
     * Only enabled == 1 turns a placement on; a missing DTO gives an off placement.
     */
    private fun placement(dto: PlacementConfigDto?) =
        PlacementConfig(dto?.enabled == 1, filter.filterCampaigns(dto?.campaigns))

    /** Made with the application context the modules keep. */
    class Holder : SyncLazy<LanviTecSdk, Context>({ LanviTecSdkImpl(it.applicationContext) }) {
        // Throws IllegalStateException if the modules' context holder isn't set yet.
        fun get(): LanviTecSdk = getOrCreate(checkNotNull(ModulesLauncher.contextHolder).context)
    }

    companion object {
        /**
         * JvmField exposes holder as a static field to Java callers.
         */
        @JvmField
        val holder = Holder()
    }
}
