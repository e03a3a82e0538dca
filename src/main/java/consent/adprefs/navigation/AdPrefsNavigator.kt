package consent.adprefs.navigation

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.base.Navigator
import consent.base.Router

/** Where the ad preferences screen can go. */
interface AdPrefsNavigator : Navigator {
    override val router: AdPrefsRouter
}

interface AdPrefsRouter : Router {
    /** Shows one purpose's details over the list. */
    fun showPurposeDetails(purposeData: PurposeData)

    /** Shows the list of the partners over the list. */
    fun showPartners()
}
