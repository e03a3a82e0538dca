package billinglog

import java.util.logging.Level
import java.util.logging.Logger

import com.lorrafen.billing.log.BillingLog as Channel

/**
 * The billing module's log channel, com.lorrafen.billing.log.BillingLog, as the Kotlin code reads
 * it; [log] is the same channel.
 */
object BillingLog {

    @Volatile
    private var level: Level = Level.OFF

    init {
        // The channel's own set-up comes first: its logger writes to its handler alone.
        Channel.setLogLevel(level)
    }

    val logger: Logger = Logger.getLogger("com.lorrafen.billing")

    val isEnabled: Boolean
        get() = level != Level.OFF

    val enabled: Boolean
        get() = isEnabled

    val log: BillingLog
        get() = this

    fun setLevel(level: Level) {
        this.level = level
        Channel.setLogLevel(level)
    }
}
