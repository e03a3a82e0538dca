/*
 * Stored history entry; SerializedName fixes the JSON keys Gson reads and writes.
 */
package revenue

import com.google.gson.annotations.SerializedName

data class RawRevenueHistoryRecord(
    @SerializedName("time") val time: Long,
    @SerializedName("cpm") val cpm: Double
)
