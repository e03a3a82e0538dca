/*
 * Lists URLs of resources to cache, split into common, landscape and portrait groups. A missing
 * group stays null.
 */
package app.promo

import com.google.gson.annotations.SerializedName

internal data class PlayableResourcesDto(
    @SerializedName("common")
    val commonCacheUrls: List<String>? = null,

    @SerializedName("landscape")
    val landscapeCacheUrls: List<String>? = null,

    @SerializedName("portrait")
    val portraitCacheUrls: List<String>? = null,
)
