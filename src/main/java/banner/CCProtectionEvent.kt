/*
 * Two protection events: a click carrying an issue and an optional time string, or a misclick time
 * in milliseconds.
 */
package banner

sealed class CCProtectionEvent {
    data class CCProtectionClickEvent(
        internal val issue: BannerClickIssue,
        internal val time1s: String?,
    ) : CCProtectionEvent()

    data class MisclickEvent(
        internal val timeMs: Long,
    ) : CCProtectionEvent()
}
