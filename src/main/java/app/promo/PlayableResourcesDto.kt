package app.promo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Cache URL lists for common, landscape and portrait use; each may be null.
 */
internal data class PlayableResourcesDto(
    @c_2("common")
    val commonCacheUrls: List<String>? = null,

    @c_2("landscape")
    val landscapeCacheUrls: List<String>? = null,

    @c_2("portrait")
    val portraitCacheUrls: List<String>? = null,
)
