package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.DataStoreService

/**
 * Implements the UserIdRepository interface using the DataStoreService.
 *
 * @param dataStoreService The DataStoreService used for accessing preferences data.
 */
class DataStoreUserIdRepository(
    private val dataStoreService: DataStoreService
) : UserIdRepository {

    override suspend fun saveId(id: String) {
        dataStoreService.save(MREF, id)
    }

    override suspend fun loadId(): String? = dataStoreService.load(MREF)

    private companion object {
        // Saved IDs are stored under this fixed key, so changing it loses every ID already saved
        // and users get new ones.
        const val MREF: String = "com.moloco.sdk.mref"
    }
}
