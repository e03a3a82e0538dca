package app.consent.sync

import android.content.Context

import com.google.gson.Gson

import connection.ConnectionManager

/**
 * Network access, JSON serialization and the context (the consent server's address setting) for
 * SyncRequest all come from these three fields.
 */
class SyncDependencies(
    val context: Context,
    val connectionManager: ConnectionManager,
    val gson: Gson,
)
