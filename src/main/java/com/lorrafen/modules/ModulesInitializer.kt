/*
 * Starts the modules from a content provider that Android creates during app start, after the
 * Context exists but before Application.onCreate. It serves no data: query, insert, update, delete
 * and getType answer only null or 0.
 */
package com.lorrafen.modules

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import moduleinit.ModulesLauncher

/**
 * Each module will be initialized by providing this class into manifest, even before
 * [android.app.Application.onCreate] method bit after [android.content.Context] creation.
 */
class ModulesInitializer : ContentProvider() {

    /**
     * Returning true reports a successful load; with no context attached, initialization is
     * skipped but the provider still loads.
     */
    override fun onCreate(): Boolean {
        context?.applicationContext
            ?.let { ModulesLauncher.initialize(it) }

        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null
}
