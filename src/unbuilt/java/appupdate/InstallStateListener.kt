/*
 * Reacts to Play install state changes during a flexible update that AppUpdate started. When the
 * download finishes it records this on that AppUpdate and unregisters, and it also unregisters
 * when the download fails or is cancelled.
 */
package appupdate

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

import java.util.logging.Level

import log.UpdateLog

internal class InstallStateListener(
    private val appUpdate: AppUpdate
) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        // Uses AppUpdate's shared lazy so that it unregisters the same instance startUpdate
        // registered.
        val listener = appUpdate.listenerLazy
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                if (UpdateLog.enabled) {
                    UpdateLog.logger.log(Level.CONFIG, "update downloaded and ready to install")
                }
                appUpdate.updateDownloaded = true
                appUpdate.updateManager.unregisterListener(listener.value)
            }
            InstallStatus.DOWNLOADING -> {
                // Download progress is not logged
            }
            InstallStatus.FAILED, InstallStatus.CANCELED -> {
                appUpdate.updateManager.unregisterListener(listener.value)
                if (UpdateLog.enabled) {
                    UpdateLog.logger.log(Level.FINE, "update state: $state")
                }
            }
            else -> {
                if (UpdateLog.enabled) {
                    UpdateLog.logger.log(Level.FINE, "update state: $state")
                }
            }
        }
    }
}
