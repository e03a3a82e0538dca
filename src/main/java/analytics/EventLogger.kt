package analytics

/** Where the modules' analytics events go. */
fun interface EventLogger {
    fun log(event: RateEvent, version: String)
}
