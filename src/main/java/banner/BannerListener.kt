package banner

/** Hears what a container's click protection reports. */
fun interface BannerListener {
    fun onProtectionEvent(event: CCProtectionEvent)
}
