/*
 * Snapshot of whether TCF applies, its consent string, and sync status.
 */
package consent.manager

data class TcfConsentString(
    val applies: Boolean,
    val value: String?,
    val isSynced: Boolean,
)
