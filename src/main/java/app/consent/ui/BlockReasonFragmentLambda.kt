package app.consent.ui

import androidx.fragment.app.Fragment
import blockreason.BlockReason
import blockreason.BlockReasonFragment
import blockreason.BlockReasonViewModelFactory
import blockreasonnavigation.BlockReasonNavigation
import privacy.PrivacyAnalytics

// Creates the block reason screen's view model factory, reading the reason from the fragment arguments
internal class BlockReasonFragmentLambda(
    private val capturedProduction: ConsentFragmentFactory
) : (BlockReasonFragment) -> BlockReasonViewModelFactory {

    override fun invoke(tabFragment: BlockReasonFragment): BlockReasonViewModelFactory {
        val consentFacade = capturedProduction.consent
        val adapter = BlockReasonNavigation(consentFacade.navigator)
        val coroutineDispatchers = consentFacade.components.dispatchers
        val fragment = tabFragment as Fragment
        // Throws IllegalStateException if the fragment was created without arguments.
        val args = fragment.requireArguments()
        val key = "KEY_BLOCK_REASON"
        val str = args.getString(key)
        // A missing key falls back to AGATE. A name that is not a BlockReason entry makes valueOf
        // throw IllegalArgumentException.
        val reason = str?.let { BlockReason.valueOf(it) } ?: BlockReason.AGATE
        val preferencesStore = consentFacade.components.settings.preferences
        // The analytics gets the application context, not the context passed to the factory.
        val context = capturedProduction.context.applicationContext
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
