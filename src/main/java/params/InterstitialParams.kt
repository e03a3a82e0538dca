package params

import analytics.EventLogger

import android.app.Activity
import android.content.SharedPreferences
import android.os.SystemClock

import app.interstitial.GameDataConfig
import app.interstitial.InterstitialConfig

import com.lorrafen.ads.AdsSettings
import com.lorrafen.analytics.event.Event
import com.lorrafen.lifecycle.activity.ActivityTracker

import initdelay.InitDelayController

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.rx2.awaitFirst

import lanvitec.LanviTecSource

/**
 * What the interstitial controller works with.
 */
class InterstitialParams(
    val flags: InterstitialFlags,
    val lanviTec: LanviTecSource,
    val adSettings: AdSettings,
    val lastShowTimer: LastShowTimer,
    val adRequestFactory: AdRequestFactory,
    val networkMonitor: NetworkMonitor,
    val configFlow: ConfigSource,
    val activityHolder: ActivityHolder,
    val firstShowFlag: FirstShowFlag,
    val levelAttemptLimit: LevelAttemptLimit,
    val userActionLimit: UserActionLimit,
    val delayRepository: LastShowTimer,
    val sessionCounter: SessionCounter,
    val initController: InitDelayController,
    val initialConfig: InterstitialConfig,
    val loadTracker: LoadTracker
)

/** Whether interstitials may show: the config enables them, the player did not remove ads, the game did not pause them. */
class InterstitialFlags(private val configEnabled: Boolean, removed: Boolean) {
    val serverEnabled = AtomicBoolean(configEnabled && !removed)
    val localEnabled = AtomicBoolean(true)

    private val enabled = MutableStateFlow(serverEnabled.get())

    val enabledFlow: StateFlow<Boolean> = enabled

    fun setLocalEnabled(value: Boolean) {
        localEnabled.set(value)
        enabled.value = serverEnabled.get() && localEnabled.get()
    }

    fun setRemoved(removed: Boolean) {
        serverEnabled.set(configEnabled && !removed)
        enabled.value = serverEnabled.get() && localEnabled.get()
    }
}

/** Where the ads' events go, and what each carries. */
class AdSettings(val analytics: EventLogger, val commonInfo: AdsCommonInfo)

/** Adds the screen the game shows to an ad event. */
class AdsCommonInfo(private val settings: AdsSettings) {
    fun fill(event: Event.Builder, extra: Any?) {
        settings.appScreen?.let { event.param(it, "screen") }
    }
}

/** When an interstitial last showed (epoch milliseconds). */
class LastShowTimer {
    val lastShowTime = AtomicLong(0)
}

/** The level of the ads' requests. */
class AdRequestFactory {
    val level = MutableStateFlow(0)
}

/** The device's connection. */
interface NetworkMonitor {
    fun observeConnection(): Flow<Boolean>

    fun isNetworkAvailable(): Boolean
}

/** The interstitial config, each time one is stored. */
fun interface ConfigSource {
    fun observe(reliable: Boolean): Flow<InterstitialConfig>
}

/** The game's started and resumed activity. */
class ActivityHolder(private val tracker: ActivityTracker) {
    fun getStartedActivity(): Activity? = tracker.current()

    fun getResumedActivity(): Activity? = tracker.resumedActivity

    /** The started activity, once there is one. */
    suspend fun awaitStartedActivity(): Activity =
        tracker.current() ?: tracker.asObservable().filter { it.first == 101 }.map { it.second }.awaitFirst()
}

/** Whether an interstitial has ever shown here, kept in [preferences]. */
class FirstShowFlag(private val preferences: SharedPreferences) {

    inner class Passed {
        fun get(): Boolean = preferences.getBoolean(FIRST_SHOW_PASSED, false)

        fun set(value: Boolean) = preferences.edit().putBoolean(FIRST_SHOW_PASSED, value).apply()
    }

    private val passed = Passed()

    fun firstShowPassed(): Passed = passed

    private companion object {
        const val FIRST_SHOW_PASSED = "first_show_passed"
    }
}

/** Before the first show: the level attempt the config asks for, and the game's own. */
class LevelAttemptLimit(val settings: Settings, val progress: Progress) {

    class Settings(private val gameData: GameDataConfig) {
        fun getLimit(): Int = gameData.levelAttempt

        val firstPlacements: Set<String>
            get() = gameData.firstPlacements
    }

    class Progress(val storage: Storage)

    class Storage(val prefs: AdsSettings)
}

/** The player's actions that must pass between two shows. */
class UserActionLimit(val actionTracker: ActionTracker, val limit: Int) {

    class ActionTracker(val counter: AdsSettings.ActionCounter)

    /** The action count at the last show; null before any. */
    @Volatile
    var lastUsedCount: Int? = null
        private set

    fun markUsed() {
        lastUsedCount = actionTracker.counter.count
    }
}

/** The loads tried in this session. */
class SessionCounter {
    class Attempts {
        @Volatile
        var count = 0
            private set

        fun increment() {
            count++
        }

        fun reset() {
            count = 0
        }
    }

    private val attempts = Attempts()

    fun attempts(): Attempts = attempts
}

/** When the current load started, to tell how long it took. */
class LoadTracker {
    @Volatile
    private var startedAt = 0L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    /** Milliseconds since the load started. */
    fun elapsed(): Long = SystemClock.elapsedRealtime() - startedAt
}
