package configid

/**
 * P config id holder.
 *
 * @param configId - P config ID value.
 */
data class ConfigIdConfig(val configId: String?)
