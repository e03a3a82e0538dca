package logging

/**
 * A log channel that the show rules report to: the interstitial channel, or the readiness one.
 */
open class ConsentLog(name: String, packageName: String) : DebugLogger(name, packageName)
