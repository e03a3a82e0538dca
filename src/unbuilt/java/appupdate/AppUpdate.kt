/*
 * Decides whether to offer a Google Play in-app update, and starts its flow. Options from
 * UpdateSource's provider choose a flexible, immediate or no update. startUpdate then queries Play
 * and checks, in order: a flexible update already downloaded, a show-count cap, Play reporting an
 * allowed update, and network availability, before launching the flow. For a flexible flow it
 * registers the shared InstallStateListener, which sets updateDownloaded when the download
 * finishes. The init block clears the show count whenever the options report no update.
 */
package appupdate

import android.content.Context

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo

import config.Config

import counter.ShowCounter

import java.util.logging.Level

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import log.UpdateLog

import network.NetworkState

import scope.UpdateContext

import singleton.SingletonHolder

import update.UpdateSource
import update.UpdateStatus

import updatecallbacks.UpdateCallbacks

/**
 * Performs in-app update of the application.
 *
 * @param context The context to be used for resolving AppUpdate.
 */
internal class AppUpdate(private val context: Context) {

    /**
     * Set to true when a flexible update has finished downloading, whether startUpdate finds it or
     * InstallStateListener reports it; nothing here resets it to false.
     */
    var updateDownloaded: Boolean = false
    /**
     * Created on first use, so constructing AppUpdate does not create the Play update manager.
     */
    val updateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(context) }
    private val updateSource = UpdateSource(
        Config.getInstance(),
        UpdateCallbacks(),
        UpdateLog
    )
    /**
     * One listener instance shared with InstallStateListener, so that registration in startUpdate
     * and unregistration from either class refer to the same object.
     */
    val listenerLazy: Lazy<InstallStateUpdatedListener> = lazy {
        InstallStateListener(
            appUpdate = this
        )
    }
    private val showCounter = ShowCounter(context)

    init {
        // Reset the show count once no update is offered
        h30.k.i(updateSource)
            .onEach { info ->
                if (info.status == UpdateStatus.NO_UPDATE) {
                    // After this reset, a later update can again be offered up to updateShowCount
                    // times.
                    showCounter.showCount.set(0)
                    if (UpdateLog.enabled) {
                        UpdateLog.logger.log(Level.FINE, "clear update show count")
                    }
                }
            }
            .launchIn(UpdateContext)
    }

    /**
     * Returns true if an update is offered.
     */
    suspend fun needUpdateApp(): Boolean {
        // Checks only the options status; Play's availability, the show cap and the network are
        // not checked, so true does not mean startUpdate will show a flow.
        return updateSource.provider.fetchUpdateInfo().status != UpdateStatus.NO_UPDATE
    }

    /**
     * Launches in-app update.
     *
     * @return true if the update flow was started
     */
    suspend fun startUpdate(launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean {
        val appUpdateOptions = updateSource.provider.fetchUpdateInfo()
        // Maps the options status to a Play update type; NO_UPDATE gives null, which ends the call
        // with false before Play is queried.
        val appUpdateType = when (appUpdateOptions.status) {
            UpdateStatus.FLEXIBLE -> AppUpdateType.FLEXIBLE
            UpdateStatus.IMMEDIATE -> AppUpdateType.IMMEDIATE
            UpdateStatus.NO_UPDATE -> null
        } ?: return false

        // Any failure while querying Play is logged and treated as no update.
        val appUpdateInfo = runCatching {
            updateManager.requestAppUpdateInfo()
        }.onFailure {
            if (UpdateLog.enabled) {
                UpdateLog.logger.log(Level.WARNING, "failed to check for update", it)
            }
        }.getOrNull() ?: return false

        // Runs before the show cap check, so a finished flexible download is recorded even when
        // the cap is reached; the caller gets false and no new flow starts.
        if (appUpdateType == AppUpdateType.FLEXIBLE && appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // already completed flexible update
            if (UpdateLog.enabled) {
                UpdateLog.logger.log(Level.CONFIG, "update already downloaded and ready to install")
            }
            updateDownloaded = true
            return false
        }

        // Need verify count of the show to stop infinite UI offers
        if (showCounter.showCount.get() >= appUpdateOptions.updateShowCount) {
            if (UpdateLog.enabled) {
                UpdateLog.logger.log(Level.CONFIG, "unable to show update: exceeds updateShowCount")
            }
            return false
        }

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(appUpdateType))
        ) {
            // The network is checked only after Play reports an allowed update, before any
            // listener is registered.
            if (!NetworkState.getInstance(context).isNetworkAvailable) {
                if (UpdateLog.enabled) {
                    UpdateLog.logger.log(Level.CONFIG, "unable to show update: no internet")
                }
                return false
            }

            // Register state callback if flexible
            val listener = listenerLazy
            // Only flexible flows get the state listener, and it is registered before the flow is
            // launched.
            if (appUpdateType == AppUpdateType.FLEXIBLE) {
                updateManager.registerListener(listener.value)
            }

            // Show update flow
            val started = runCatching {
                updateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    launcher,
                    AppUpdateOptions.defaultOptions(appUpdateType)
                )
            }
                .onFailure {
                    if (UpdateLog.enabled) {
                        UpdateLog.logger.log(Level.WARNING, "failed to show update", it)
                    }
                }
                .getOrDefault(false)
            if (started) {
                if (UpdateLog.enabled) {
                    UpdateLog.logger.log(
                        Level.CONFIG,
                        "show update dialog. flexible = ${appUpdateType == AppUpdateType.FLEXIBLE}"
                    )
                }
                val showCount = showCounter.showCount
                // The count rises only when a flow actually starts, so failed launches do not use
                // up the cap.
                showCount.set(showCount.get() + 1)
            } else {
                if (UpdateLog.enabled) {
                    UpdateLog.logger.log(Level.CONFIG, "unable to show update: flow not started")
                }
                updateManager.unregisterListener(listener.value) // Remove callback on error
            }
            return started
        }
        if (UpdateLog.enabled) {
            UpdateLog.logger.log(Level.CONFIG, "unable to show update: no update available")
        }
        return false
    }

    /**
     * The companion inherits SingletonHolder and gives it the AppUpdate constructor as its
     * factory.
     */
    companion object : SingletonHolder<AppUpdate, Context>(::AppUpdate)
}
