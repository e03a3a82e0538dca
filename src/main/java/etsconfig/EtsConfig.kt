package etsconfig

/**
 * The ETS event queue: whether it sends, an event's lifetime, and the batch time and size that
 * trigger a send.
 */
interface EtsConfig {
    val enabled: Boolean
    val eventLt: Int
    val batchTth: Long
    val batchTh: Int
}

class EtsConfigHolder private constructor(
    override val enabled: Boolean,
    override val eventLt: Int,
    override val batchTth: Long,
    override val batchTh: Int
) : EtsConfig {

    override fun toString(): String =
        "EtsConfig(enabled=$enabled, eventLt=$eventLt, batchTth=$batchTth, batchTh=$batchTh)"

    class EtsConfigBuilder {
        var enabled: Boolean = false
        var eventLt: Int = 0
        var batchTth: Long = 0
        var batchTh: Int = 0

        fun build(): EtsConfig = EtsConfigHolder(enabled, eventLt, batchTth, batchTh)
    }
}
