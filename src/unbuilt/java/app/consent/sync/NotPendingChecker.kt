package app.consent.sync

/**
 * Ignores its Boolean input and returns true while the GDPR manager is not pending.
 */
internal class NotPendingChecker(
    private val owner: SyncManagerImpl
) : (Boolean) -> Boolean {
    override fun invoke(v: Boolean) = with(owner) {
        !consentApi.gdprManager.isPending()
    }
}
