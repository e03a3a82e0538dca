package config.snapshot

import com.google.gson.annotations.SerializedName
import com.lorrafen.config.dto.TriggersDto

/**
 * The config's sections that parsers read.
 */
data class ConfigSnapshot(
    @SerializedName("triggers")
    val triggers: TriggersDto? = null
)
