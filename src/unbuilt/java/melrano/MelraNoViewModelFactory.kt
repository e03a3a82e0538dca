package melrano

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import consent.adprefs.AdPrefsCache
import consent.adprefs.navigation.AdPrefsNavigator
import consent.lat.LatProviderImpl
import consent.logger.ConsentLoggerImpl
import consent.manager.ConsentManager
import consent.navigation.AdPrefsOpenMode
import consent.resources.ResourceProvider

/**
 * Creates MelraNoViewModel with the SavedStateHandle for this owner, which keeps the vendor list
 * version across recreation.
 */
internal class MelraNoViewModelFactory(
    owner: AdPreferencesFragment,
    private val consentManager: ConsentManager,
    private val latProvider: LatProviderImpl,
    private val navigator: AdPrefsNavigator,
    private val resourceProvider: ResourceProvider,
    private val uiConfig: MelraNoUiConfig,
    private val logger: ConsentLoggerImpl,
    private val melraNoCache: AdPrefsCache,
    private val openMode: AdPrefsOpenMode
) : AbstractSavedStateViewModelFactory(owner, null) {


    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Only MelraNoViewModel or a supertype of it is accepted. Any other class fails here
        // rather than at the unchecked cast below.
        require(modelClass.isAssignableFrom(MelraNoViewModel::class.java)) {
            "Unknown ViewModel class"
        }
        return MelraNoViewModel(
            consentManager,
            latProvider,
            navigator,
            resourceProvider,
            uiConfig,
            logger,
            handle,
            melraNoCache,
            openMode
        ) as T
    }
}
