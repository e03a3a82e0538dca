/*
 * Exposes the region provider's applies result, passed through b, as a suspending invoke.
 */
package consent

import na0.b

class AppliesResultCoroutine(
    private val consentManager: ConsentManager
) {
    suspend operator fun invoke(): Any? {
        return consentManager.regionProvider.appliesResult().b()
    }
}
