package com.moloco.sdk.internal.services.usertracker

import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * UserTrackerService provides functionality to generate and save a UUID.
 * If no UUID is found locally, it generates a new one, saves it to DataStore, and returns it.
 * Ensures that UUID generation and saving happen atomically using a mutex lock.
 */
internal class UserIdGenerator(
    private val uuidGenerator: UuidGenerator,
    private val idRepository: UserIdRepository
) : UserTrackerService {
    /**
     * A mutex is used to ensure atomicity in generating and saving the user ID.
     * This prevents users from getting different userids because UserIds may otherwise be generated again while another UserId
     * is being generated and saved. A mutex lock ensures that all coroutine calls get the same UUID.
     */
    private val mutex = Mutex()

    /**
     * Retrieves or generates a UUID and returns it.
     * If a UUID is not found in the storage, a new one is generated,
     * saved, and then returned.
     *
     * @return A UUID as a String.
     */
    override suspend fun getIdentifier(): String = mutex.withLock {
        // Load and save both run under the mutex, so a concurrent caller waits, then loads the
        // saved ID instead of generating another.
        idRepository.loadId() ?: UUID.randomUUID().toString().also {
            idRepository.saveId(it)
        }
    }
}
