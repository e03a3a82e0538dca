package melrano

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import consent.adprefs.navigation.AdPrefsNavigator
import consent.logger.ConsentLogger
import consent.manager.ConsentFlow
import consent.navigation.AdPrefsOpenMode
import consent.resources.ResourceProvider
import consent.vendorlist.VendorListProvider
import consent2.ConsentStore as AdPrefsCache

/**
 * Creates MelraNoViewModel with the SavedStateHandle for this owner, which keeps the vendor list
 * version across recreation.
 */
class MelraNoViewModelFactory(
    owner: AdPreferencesFragment,
    private val consentManager: ConsentFlow,
    private val vendorListProvider: VendorListProvider,
    private val navigator: AdPrefsNavigator,
    private val resourceProvider: ResourceProvider,
    private val logger: ConsentLogger,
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
            vendorListProvider,
            navigator,
            resourceProvider,
            logger,
            handle,
            melraNoCache,
            openMode
        ) as T
    }
}
