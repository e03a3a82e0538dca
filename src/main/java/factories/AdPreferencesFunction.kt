package factories

import consent.adprefs.navigation.AdPrefsNavigator
import consent.logger.ConsentLogger
import consent.manager.ConsentFlow
import consent.navigation.AdPrefsOpenMode
import consent.resources.ResourceProvider
import consent.vendorlist.VendorListProvider
import consent2.ConsentStore
import melrano.AdPreferencesFragment
import melrano.MelraNoViewModelFactory

/**
 * Makes the ad preferences screen's view model factory: the consent flow and its vendor list, the
 * screens' navigator, and the preferences cache shared by the consent screens; the open mode is
 * the fragment's argument "KEY_OPEN_MODE".
 */
class AdPreferencesFunction(
    private val flow: ConsentFlow,
    private val vendorListProvider: VendorListProvider,
    private val navigator: AdPrefsNavigator,
    private val melraNoCache: ConsentStore,
) : (AdPreferencesFragment) -> MelraNoViewModelFactory {

    override fun invoke(fragment: AdPreferencesFragment): MelraNoViewModelFactory {
        val mode = fragment.arguments?.getInt(AdPrefsOpenMode.KEY_OPEN_MODE) ?: 0
        return MelraNoViewModelFactory(
            fragment,
            flow,
            vendorListProvider,
            navigator,
            ResourceProvider(fragment.requireContext().applicationContext),
            ConsentLogger(),
            melraNoCache,
            AdPrefsOpenMode.of(mode)
        )
    }
}
