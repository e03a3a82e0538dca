/*
 * Logs each region change at CONFIG through ConsentLogs.log and skips the message when that log is
 * disabled; SyncController runs it on remoteConfig.regions items.
 */
package app.consent.sync

import java.util.logging.Level

import consentlog.ConsentLogs
import region.Region

class RegionChangeLogger : (Region) -> Unit {
    override fun invoke(
        region: Region,
    ) {
        val log = ConsentLogs.log
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[Sync] region change detected, region=$region")
        }
    }
}
