/*
 * Holds whether ANR stack traces are enabled.
 */
package safety

data class SafetyConfig(val anrStacktraceEnabled: Boolean)
