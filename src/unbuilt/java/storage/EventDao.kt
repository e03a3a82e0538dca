/*
 * A Room data-access interface for the events table. It inserts events, reads them oldest first in
 * batches from a timestamp on, and observes that count as a Flow. It can delete rows by a set of
 * ids, by age, or all at once.
 */
package storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import event.EventEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface EventDao {

    @Insert
    suspend fun insertEvent(event: EventEntity)

    @Query(
        """
    SELECT * FROM events
    WHERE timestamp >= :minTimestamp
    ORDER BY timestamp
    LIMIT :batchSize
"""
    )
    /**
     * The timestamp bound is inclusive; rows with equal timestamps come back in no defined
     * relative order, since the query orders by timestamp only.
     */
    suspend fun getEventsBatch(batchSize: Int, minTimestamp: Long): List<EventEntity>

    @Query(
        """
    SELECT COUNT(id) FROM events
    WHERE timestamp >= :minTimestamp
"""
    )
    fun countEventsSince(minTimestamp: Long): Flow<Int>

    @Query("DELETE FROM events WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: Set<Long>)

    @Query(
        """
    DELETE FROM events
    WHERE timestamp < :minTimestamp
"""
    )
    /**
     * Only strictly older rows are removed, so a row at exactly minTimestamp stays and still
     * counts in countEventsSince.
     */
    suspend fun deleteOlderThan(minTimestamp: Long)

    @Query("DELETE FROM events")
    suspend fun deleteAll()
}
