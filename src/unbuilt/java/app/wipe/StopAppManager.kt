/*
 * Wipes an app's local data (consent state, caches, files, shared preferences and databases) while
 * keeping whatever a whitelist names. `clearAppData` merges a server whitelist with
 * `defaultWhitelist`, turns file entries into canonical absolute paths through `resolvePath`, and
 * passes them to `deleteUnlistedFiles`; preference entries go to `clearPreferences` and database
 * names are checked directly. `wipeAppData` runs this sweep twice on the IO dispatcher, optionally
 * waiting 3 s between passes. It then records success in `stateStore`, so a later call returns
 * early.
 */
package app.wipe

import agate.hasAgateParams
import android.content.Context
import androidx.core.content.edit
import consent.ConsentApi
import dispatchers.AppDispatchers
import easyconsent.EasyConsentState
import fileutils.deleteSafely
import java.io.File
import java.util.logging.Level
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logs.ConsentLogs
import privacy.PrivacyState

object StopAppManager {

    /**
     * Merged into every wipe. Listing "shared_prefs" as a file keeps the whole preferences folder
     * out of the file sweep, so `clearPreferences` can filter it file by file and key by key.
     */
    @JvmField
    val defaultWhitelist = Whitelist(
        databases = emptyList(),
        prefs = listOf(
            PrefWhitelistEntry(
                "com.lorrafen.consent.CONSENT_SETTINGS_AGATE",
                emptyList()
            )
        ),
        files = listOf("files/anr_killer.data", "shared_prefs"),
        externalFiles = emptyList()
    )

    /**
     * When null, `wipeAppData` neither skips an earlier wipe nor records a finished one, so it
     * wipes on every call.
     */
    @JvmField
    var stateStore: AppWipeState? = null


    // Convert relative path into absolute path, translate all possible '..' with canonicalPath
    // Return null on unknown file system error
    private fun resolvePath(basePath: File, path: String): String? {
        return try {
            // An entry starting with "/" is taken as absolute. Otherwise it is relative to
            // `basePath`, e.g. "files/a.txt" under /data/data/pkg gives
            // /data/data/pkg/files/a.txt.
            if (path.startsWith("/")) File(path) else File(basePath, path)
        } catch (ignored: Throwable) {
            // File not specified correctly, ignore reference
            return null
        }.run {
            // Whitelist paths must be canonical because `deleteUnlistedFiles` compares them as
            // strings against each child's `canonicalPath`.
            try {
                // Cover all possible paths without using '..', like '/data/data/some.app/file/test'
                canonicalPath
            } catch (ignored: Throwable) {
                // I/O error or other false situation, ignore reference
                null
            }
        }
    }

    suspend fun clearAppData(
        context: Context,
        whitelistFromServer: Whitelist?,
        continueSession: Boolean,
    ) {
        //Create whitelist from default lists and whitelist from server, if not null
        val whitelist = if (whitelistFromServer != null) {
            // Server entries come first and defaults are appended, with no de-duplication. Files
            // and databases are later turned into sets, but for prefs a later entry with the same
            // name replaces an earlier one, so a default entry overrides a server entry for the
            // same preferences file.
            Whitelist(
                databases = ArrayList(whitelistFromServer.databases).apply { addAll(defaultWhitelist.databases) },
                prefs = ArrayList(whitelistFromServer.prefs).apply { addAll(defaultWhitelist.prefs) },
                files = ArrayList(whitelistFromServer.files).apply { addAll(defaultWhitelist.files) },
                externalFiles = ArrayList(whitelistFromServer.externalFiles).apply {
                    addAll(
                        defaultWhitelist.externalFiles
                    )
                },
            )
        } else {
            defaultWhitelist
        }

        with(ConsentLogs.log) {
            if (enabled) logger.log(Level.INFO, "[StopAppManager] Whitelist: $whitelist")
        }

        //Remove consents, only if not continue existing session
        if (!continueSession) {
            /*This will remove all information related to the consents.*/
            val consentApi = ConsentApi.getInstance()
            with(ConsentLogs.log) {
                if (enabled) {
                    logger.log(Level.FINE, "${ConsentApi::class.java.simpleName} Force to clear all consents")
                }
            }
            val consentManager = consentApi.provider.consentManager
            with(ConsentLogs.log) {
                if (enabled) logger.log(Level.WARNING, "[ConsentManager] clearAllConsent")
            }
            // Each consent store is reset before `notifyChanged`, so listeners are told only after
            // everything is cleared.
            consentManager.easyConsent.setState(EasyConsentState.UNKNOWN)
            consentManager.consentSettings.clear()
            consentManager.vendorSettings.clear()
            consentManager.purposeSettings.clear()
            val privacyConsent = consentManager.privacyConsent
            privacyConsent.settings.stateValue().delete()
            privacyConsent.setState(PrivacyState.UNKNOWN)
            consentManager.consentHistory.clear()
            consentManager.preferences.consentShown().set(false)
            consentManager.notifyChanged()
        }

        //Remove all cache directories
        context.cacheDir.deleteSafely()
        // `externalCacheDir` is null when shared storage is unavailable, and then this step is
        // skipped.
        context.externalCacheDir?.deleteSafely()

        //Remove all files from data dir except whitelist
        val dataDir = context.dataDir
        // When `hasAgateParams` is true, files/agate_params.txt is added to a new list for this
        // call only; the whitelist itself is not changed.
        val filesList = (if (hasAgateParams(context)) {
            whitelist.files + "files/agate_params.txt"
        } else {
            whitelist.files
        }).mapNotNull { resolvePath(dataDir, it) }
        // Entries that fail to resolve were dropped by `mapNotNull`, so an unreadable entry
        // protects nothing. It does not stop the wipe.
        deleteUnlistedFiles(dataDir, filesList.toSet())

        //Remove all files from external file dir except whitelist
        context.getExternalFilesDir(null)?.parentFile?.let { parentDir ->
            val extFilesList = whitelist.externalFiles.mapNotNull { resolvePath(parentDir, it) }
            // The sweep starts at the parent of the external files dir, so with an empty
            // `externalFiles` list every entry there is removed, including the external cache
            // folder.
            deleteUnlistedFiles(parentDir, extFilesList.toSet())
        }

        //Clear all shared prefs except whitelist
        clearPreferences(
            context = context, prefsFolder = File(dataDir, "shared_prefs"),
            whitelist = whitelist.prefs
        )

        //Clear all databases except whitelist
        val dbWhitelist = whitelist.databases.toSet()
        // Only exact names protect a database; there is no prefix or extension matching. A failed
        // `deleteDatabase` is logged as false and the loop goes on.
        for (dbName in context.databaseList()) {
            if (!dbWhitelist.contains(dbName)) {
                val result = try {
                    context.deleteDatabase(dbName)
                } catch (ignored: Throwable) {
                    false
                }
                with(ConsentLogs.log) {
                    if (enabled) logger.log(Level.WARNING, "[StopAppManager] DB($dbName) remove result=$result.")
                }
            } else {
                with(ConsentLogs.log) {
                    if (enabled) logger.log(Level.INFO, "[StopAppManager] DB($dbName) kept.")
                }
            }
        }
    }


    // Recursively checks whether paths in [whiteFilePaths] contain the child file or items inside it and
    // removes the child file if not.
    private suspend fun deleteUnlistedFiles(file: File, whiteFilePaths: Set<String>) {
        // A missing directory, a plain file or a listing error returns null and ends this branch
        // with no deletion.
        val children = file.listFiles() ?: return

        children.forEach { child ->
            val childPath = child.canonicalPath
            val hasChildInWhitelist: Boolean = whiteFilePaths.any {
                // The separator suffix stops prefix collisions: a whitelisted /d/files does not
                // protect a sibling /d/files2. A child inside a whitelisted directory is kept
                // whole.
                it == childPath || childPath.startsWith(it + File.separator)
            }
            val hasItemInWhitelist: Boolean = whiteFilePaths.any {
                // This is true when the child is an ancestor of a whitelisted path. Example: with
                // /d/files/anr_killer.data listed, child /d/files is kept and scanned again, while
                // /d/files/other is removed.
                it.startsWith(childPath + File.separator)
            }

            // Only remove files that do not participate in whitelist
            if (!(hasChildInWhitelist || hasItemInWhitelist)) {
                child.deleteSafely()
                with(ConsentLogs.log) {
                    if (enabled) logger.log(Level.WARNING, "[StopAppManager] File($childPath) removed.")
                }
            } else {
                with(ConsentLogs.log) {
                    if (enabled) logger.log(Level.INFO, "[StopAppManager] File($childPath) kept.")
                }
                // If child contains items in whitelist it should be recursively checked
                if (hasItemInWhitelist && child.isDirectory) {
                    // Only ancestors are scanned again; a child that is itself whitelisted, or
                    // lies inside a whitelisted folder, is kept with all its contents.
                    deleteUnlistedFiles(child, whiteFilePaths)
                }
            }
        }
    }

    private suspend fun clearPreferences(
        context: Context,
        prefsFolder: File,
        whitelist: List<PrefWhitelistEntry>
    ) {
        // From `clearAppData` this list always holds at least the default entry, so the
        // whole-folder delete happens only for other callers passing an empty list.
        if (whitelist.isEmpty()) {
            prefsFolder.deleteSafely()
            with(ConsentLogs.log) {
                if (enabled) logger.log(Level.WARNING, "[StopAppManager] All prefs has been removed.")
            }
            return
        }

        // Keys are normalized to file names. "com.x" and "com.x.xml" both map to "com.x.xml", and
        // the last entry with that key wins.
        val dataPath = whitelist.associateBy {
            if (!it.prefsName.endsWith(".xml")) "${it.prefsName}.xml" else it.prefsName
        }

        val files = prefsFolder.listFiles() ?: return

        for (childFile in files) {
            val whitelistEntry = dataPath[childFile.name]

            if (whitelistEntry != null) {
                val prefName = whitelistEntry.prefsName
                // An entry with no fields keeps the whole file. An entry with fields keeps only
                // those keys, e.g. fields [a] on a file holding a, b, c removes b and c.
                if (whitelistEntry.fields.isNotEmpty()) {
                    // Preferences are opened by name, without the file extension
                    context.getSharedPreferences(prefName.removeSuffix(".xml"), Context.MODE_PRIVATE).apply {
                        val keys = all.keys
                        edit().run {
                            for (key in keys) {
                                if (!whitelistEntry.fields.contains(key)) {
                                    remove(key)
                                }
                            }
                            // `commit` writes synchronously, so the pruned file is on disk before
                            // the wipe continues.
                            commit()
                        }
                    }
                    with(ConsentLogs.log) {
                        if (enabled) {
                            logger.log(
                                Level.INFO,
                                "[StopAppManager] Pref $prefName cleared except keys=${whitelistEntry.fields.joinToString()}."
                            )
                        }
                    }
                } else {
                    with(ConsentLogs.log) {
                        if (enabled) logger.log(Level.INFO, "[StopAppManager] Pref $prefName kept.")
                    }
                }

            } else {
                // Any file not named by an entry is removed, including non-XML files in the
                // folder.
                childFile.deleteSafely()
                with(ConsentLogs.log) {
                    if (enabled) logger.log(Level.WARNING, "[StopAppManager] Pref ${childFile.name} removed.")
                }
            }
        }
    }


    @Suppress("unused")
    suspend fun wipeAppData(
        context: Context,
        hardRestart: Boolean,
        showNotification: Boolean,
    ) {
        /** If cache has already wiped, do not try to wipe it again */
        if (stateStore?.isCacheWiped() == true) {
            with(ConsentLogs.log) {
                if (enabled) logger.log(Level.INFO, "[StopAppManager] App data already wiped, skip.")
            }
            return
        }

        val appContext = context.applicationContext

        // `clearCacheDirs` runs before the whitelist is loaded, and the same loaded whitelist is
        // reused for both passes below.
        withContext(AppDispatchers.io) {
            clearCacheDirs(appContext)
        }

        val whitelistFromServer: Whitelist? = withContext(AppDispatchers.io) {
            loadWhitelist(appContext)
        }

        withContext(AppDispatchers.io) {
            clearAppData(appContext, whitelistFromServer, continueSession = false)
        }

        /** Wait some time after cache was wiped to clear all cached values on startup */
        if (hardRestart) {
            // Without a hard restart the second pass follows at once. With one, the 3 s delay lets
            // data recreated during startup be caught by the second pass.
            delay(timeMillis = 3000L)
        }

        with(ConsentLogs.log) {
            if (enabled) logger.log(Level.INFO, "[StopAppManager] Try to clear recreated cache after restart delay.")
        }
        withContext(AppDispatchers.io) {
            // This second pass also clears consents again, because `continueSession` is false here
            // too.
            clearAppData(appContext, whitelistFromServer, continueSession = false)
        }

        /** Mark that the cache was successfully wiped for prevent subsequent deletions */
        stateStore?.let { store ->
            store.getPreferences().edit(commit = true) { putBoolean("app_cache_wiped", true) }
        }

        delay(timeMillis = 100L)

        if (showNotification) {
            // `notifyWiped` is switched to the main dispatcher, unlike the IO work above.
            withContext(AppDispatchers.main) {
                notifyWiped(appContext)
            }
        }
    }
}
