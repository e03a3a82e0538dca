/*
 * Room DAO for the events table, where the immediate_event flag separates immediate rows from
 * batched ones. Callers read non-immediate rows in batches and delete them once handled. They can
 * also clear every flag, prune rows by time, or observe the pending count as a Flow.
 */
package events

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import eventdb.EventEntity
import kotlinx.coroutines.flow.Flow

@Dao
internal interface EventDao {
    @Insert
    suspend fun insert(event: EventEntity)

     @Update
     suspend fun update(event: EventEntity)

    /**
     * Get a batch of non-immediate events
     */
    @Query("SELECT * FROM events WHERE immediate_event = 0 LIMIT :batchSize")
    suspend fun getNonImmediateBatch(
        batchSize: Int
    ): List<EventEntity>

    @Delete
    suspend fun delete(event: EventEntity)

    @Delete
    suspend fun deleteList(event: List<EventEntity>)

    /**
     * Turns every immediate event into a batched one, so getNonImmediateBatch can pick it up.
     */
    @Query("UPDATE events SET immediate_event = 0 WHERE immediate_event = 1")
    suspend fun resetImmediateFlags()

    @Query("DELETE FROM events")
    suspend fun deleteAll()

    /**
     * The comparison is strict, so a row whose time equals the timestamp is kept.
     */
    @Query("DELETE FROM events WHERE time < :timestamp")
    suspend fun deleteOlderThan(timestamp: Long)

    @Query("SELECT * FROM events WHERE id = :eventId")
    suspend fun findById(eventId: Long): EventEntity?

    @Query("SELECT COUNT(*) FROM events WHERE immediate_event = 0")
    fun countNonImmediate(): Flow<Long>
}
