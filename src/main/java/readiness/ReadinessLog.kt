package readiness

import logging.ConsentLog

/**
 * Where readiness checks report why a show would be refused.
 */
object ReadinessLog {
    val instance = ConsentLog("Readiness", "com.lorrafen.ads.readiness")
}
