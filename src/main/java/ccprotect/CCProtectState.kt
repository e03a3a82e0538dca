package ccprotect

/** Whether the container's banner is on screen, since when, and whether an ad is in it. */
data class CCProtectState(val visible: Boolean, val hasAd: Boolean, val shownAt: Long) {
    companion object {
        val Initial = CCProtectState(visible = false, hasAd = false, shownAt = 0L)
    }
}
