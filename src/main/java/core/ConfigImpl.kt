package core

import android.content.Context
import android.os.SystemClock

import app.config.analytics.ConfigEventLogger
import app.promo.CampaignDto
import app.promo.CampaignDtoAdapter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.lorrafen.config.ConfigDefault
import com.lorrafen.config.ConfigSettings
import com.lorrafen.config.firebase.ConfigFirebase
import com.lorrafen.config.web.ConfigRequestManager
import com.lorrafen.web.ConnectionManager

import common.CommonInfoImpl

import config.ConfigModule
import config.request.AsConfigFlowLambda
import config.request.ConfigFactory
import config.request.ConfigParser
import config.request.MultiRequestManager
import config.snapshot.ConfigSnapshot

import coroutine.ConfigScope

import java.util.logging.Level

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst

import yn.Lifecycle

/**
 * The remote config: the stored config (the bundled default until the server sends one), kept
 * current from the modules API on start, on each new session and on reconnect; at most one
 * request per 10 s and one success per session.
 */
class ConfigImpl(context: Context) {

    private val appContext = context.applicationContext
    private val settings = ConfigSettings(appContext)
    private val connectionManager = ConnectionManager(appContext, "modules-config")
    private val requestManager = ConfigRequestManager(appContext, connectionManager, settings)
    private val configRequests = MultiRequestManager<Unit>("ConfigRequest")
    private val lanviTecConfigRequests = MultiRequestManager<Unit>("LanviTecConfigRequest")

    val serverDateProvider = ServerDateProvider()

    /** Completed once the server's config for this app version is stored. */
    val configDeferred = CompletableDeferred<Unit>()

    /** Loads the config: the bundled default when none is stored. */
    val configJob: Job = ConfigScope.scope.launch {
        if (settings.asConfigObservable().awaitFirst().isEmpty()) {
            ConfigDefault(appContext, settings).ensureDefaultConfig().await()
        }
    }

    /** Each config stored. */
    val configUpdatedFlow: Flow<Unit> = settings.asConfigObservable().asFlow()
        .filter { it.isNotEmpty() }
        .map { }

    /** Sends the config events (`ad_config_loaded`, `ad_config_updated`). */
    val eventLogger = ConfigEventLogger(CommonInfoImpl(this))

    private var lastRequestTime: Long? = null

    private var requestJob: Job? = null

    @Volatile
    private var updatedOnSession = false

    @Volatile
    private var adidSent = false

    init {
        if (settings.hasServerConfigForCurrentVersion()) {
            configDeferred.complete(Unit)
        }
        connectionManager.asServerDateObservable().subscribe(serverDateProvider::onServerDate)

        ConfigScope.scope.launch {
            configJob.join()
            // The server is asked now only when this app version has no config of its own yet.
            if (!settings.hasServerConfigForCurrentVersion()) {
                requestConfigUpdate()
            }
        }
        Lifecycle.get().sessionTracker().asObservable()
            .switchMap { session -> session.asObservable() }
            .filter { state -> state == 101 }
            .subscribe {
                log("New session")
                updatedOnSession = false
                requestConfigUpdate()
            }
        // Going to background cancels the pending requests.
        Lifecycle.get().appStateApi().asObservable()
            .filter { state -> state == 100 }
            .subscribe {
                ConfigScope.scope.launch {
                    configRequests.cancelRequest()
                    lanviTecConfigRequests.cancelRequest()
                }
            }
        connectionManager.asConnectivityObservable()
            .skip(1)
            .filter { state -> state == 101 }
            .subscribe { requestConfigUpdate() }
    }

    /**
     * The stored config through [deserializer], each time one is stored: when [reliable], from
     * the server's first answer on; else once the local config is loaded.
     */
    fun <T> asFlow(deserializer: JsonDeserializer<T>, reliable: Boolean): Flow<T> {
        val gson = GsonBuilder().registerTypeAdapter(Parsed::class.java, deserializer).create()
        return flow { AsConfigFlowLambda(reliable, this@ConfigImpl)(this) }
            .flatMapConcat { settings.asConfigObservable().asFlow() }
            .filter { it.isNotEmpty() }
            .map { config -> gson.fromJson<T>(config, Parsed::class.java) }
    }

    /**
     * The stored config through [parser], as [asFlow] gives it.
     */
    fun <T> observe(parser: ConfigParser<T>, reliable: Boolean): Flow<T> =
        asFlow({ json, _, _ -> Gson().fromJson(json, ConfigSnapshot::class.java) }, reliable)
            .map(parser::parse)

    /**
     * The stored cross-promo (`promo`) config read as [type], then each one stored.
     */
    fun <T> asLanviTecConfigFlow(type: Class<T>): Flow<T> =
        settings.asLanviTecConfigObservable().asFlow()
            .filter { it.isNotEmpty() }
            .map { config ->
                GsonBuilder().registerTypeAdapter(CampaignDto::class.java, CampaignDtoAdapter()).create()
                    .fromJson(config, type)
            }

    /**
     * Asks the server for the config with the [triggers] values, whatever this session has
     * fetched; its answer is stored as any config.
     */
    suspend fun requestTriggeredUpdate(triggers: String) {
        configRequests.startRequest(true) { requestManager.sendTriggerRequest(triggers).await() }
        configDeferred.complete(Unit)
    }

    @Synchronized
    private fun requestConfigUpdate() {
        if (updatedOnSession) {
            log("Config already was updated on this session. Ignore")
            return
        }
        val now = SystemClock.elapsedRealtime()
        val last = lastRequestTime
        if (last != null && now - last < CONFIG_REQUEST_TIME_THRESHOLD) {
            log("Config request was send less than 10 sec ago. Ignore")
            return
        }
        lastRequestTime = now

        // Only the newest request goes on to what follows a success.
        requestJob?.cancel()
        requestJob = ConfigScope.scope.launch {
            syncFirebaseRemoteConfig()
            try {
                configRequests.startRequest(true) { requestManager.sendConfigRequest().await() }
            } catch (e: Exception) {
                log("Config update failed: $e")
                return@launch
            }
            updatedOnSession = true
            configDeferred.complete(Unit)
            eventLogger.logConfigLoaded(now)
            sendAdidRequest()
            sendLanviTecConfigRequest()
        }
    }

    private fun syncFirebaseRemoteConfig() {
        ConfigFirebase.fetch()
            .flatMapCompletable(requestManager::sendFirebaseConfig)
            .onErrorComplete()
            .subscribe()
    }

    /** Once per process. */
    private fun sendAdidRequest() {
        if (adidSent) {
            log("Adid already was sent. Ignore")
            return
        }
        ConfigScope.scope.launch {
            runCatching { requestManager.sendAdidRequest().await() }
                .onSuccess { adidSent = true }
        }
    }

    private fun sendLanviTecConfigRequest() {
        ConfigScope.scope.launch {
            runCatching {
                lanviTecConfigRequests.startRequest(false) { requestManager.sendLanviTecConfigRequest().await() }
            }.onFailure { log("LanviTecConfig: update failed $it") }
        }
    }

    private fun log(message: String) {
        if (ConfigModule.MODULE.enabled) {
            ConfigModule.MODULE.logger.log(Level.CONFIG, message)
        }
    }

    /** The type each deserializer is registered for. */
    private class Parsed

    companion object {
        private const val CONFIG_REQUEST_TIME_THRESHOLD = 10_000L

        @Volatile
        private var instance: ConfigImpl? = null

        @JvmStatic
        fun getInstance(): ConfigImpl = instance!!

        /** Called by ModulesLauncher, after the lifecycle. */
        @JvmStatic
        fun init(context: Context) {
            instance = ConfigFactory.FACTORY(context)
        }
    }
}
