/*
 * Builds a block reason screen's view model factory, taking navigation, dispatchers and
 * preferences from the consent facade held by the fragment factory, and the reason from the
 * fragment's arguments.
 */
package app.consent.ui

import blockreason.BlockReason
import blockreason.BlockReasonFragment
import blockreason.BlockReasonViewModelFactory
import blockreasonnavigation.BlockReasonNavigation
import privacy.PrivacyAnalytics

// Creates the block reason screen's view model factory, reading the reason from the fragment arguments
internal class BlockReasonFragmentLambda(
    private val factory: ConsentFragmentFactory
) : (BlockReasonFragment) -> BlockReasonViewModelFactory {

    override fun invoke(fragment: BlockReasonFragment): BlockReasonViewModelFactory {
        val consentFacade = factory.consent
        val adapter = BlockReasonNavigation(consentFacade.navigator)
        val coroutineDispatchers = consentFacade.components.dispatchers
        // requireArguments throws IllegalStateException if the fragment was created without an
        // arguments bundle.
        val args = fragment.requireArguments()
        val str = args.getString("KEY_BLOCK_REASON")
        // A missing string falls back to AGATE, but a string that names no BlockReason constant
        // makes valueOf throw IllegalArgumentException.
        val reason = str?.let { BlockReason.valueOf(it) } ?: BlockReason.AGATE
        val preferencesStore = consentFacade.components.settings.preferences
        val context = factory.context.applicationContext
        // Each call makes a new PrivacyAnalytics from the application context, not the fragment's.
        val analytics = PrivacyAnalytics(context)
        return BlockReasonViewModelFactory(
            coroutineDispatchers,
            reason,
            adapter,
            preferencesStore,
            analytics
        )
    }
}
