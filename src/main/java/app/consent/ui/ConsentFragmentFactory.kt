/*
 * Creates the consent screens' fragments with constructor arguments, so the fragment manager can
 * rebuild them from a class name alone. instantiate matches the requested name against the known
 * fragment classes and hands each one a helper built from this factory or from the consent facade.
 * Names it does not list go to the default FragmentFactory path. The factory has to be installed
 * on the fragment manager before fragments are added or restored, or those classes would go
 * through the default path.
 */
package app.consent.ui

import melrano.AdPreferencesFragment
import consent2.ConsentStore
import agapconsent.AgapConsentFragment
import agaplegal.AgapLegalConsentFragment
import agateconsent.AgateConsentFragment
import agatenavigation.AgateConsentNavigation
import android.app.ActivityManager
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import animation.AnimationsHelper
import blockreason.BlockReasonFragment
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent.ConsentFacade
import eventbus.EventBus
import eventlog.EventLogger
import factories.AdPreferencesFunction
import app.consent.ConsentMigrationFunction
import legalheader.LegalHeaderFragment
import migratedagate.MigratedAgateConsentFragment
import moduleinit.ModulesLauncher
import app.viewmodel.ViewModelHolder
import partnerdata.PartnerStore
import partnernavigation.PartnersNavigation
import partnerviewmodel.PartnersViewModelFactory
import updating.UpdatingFragment

internal class ConsentFragmentFactory(
    val context: Context,
    val activityManager: ActivityManager,
    val consent: ConsentFacade,
    val dependencies: EventLogger,
    val eventBus: EventBus,
    val melraNoCache: ConsentStore
) : FragmentFactory() {

    /**
     * Built once when the factory is created and shared by every PartnersFragment it makes, so
     * partner data lives as long as this factory.
     */
    val partnerStore =
        PartnerStore(consent.analyticsParams(), dependencies)

    override fun instantiate(
        classLoader: ClassLoader,
        className: String
    ): Fragment {
        return when (className) {
            LegalHeaderFragment::class.java.name -> {
                LegalHeaderFragment(FragmentCreatorLambda(this))
            }
            MigratedAgateConsentFragment::class.java.name -> {
                MigratedAgateConsentFragment(MainConsentFunction(this))
            }
            AgapConsentFragment::class.java.name -> {
                AgapConsentFragment(AgapConsentFunction(this))
            }
            AgateConsentFragment::class.java.name -> {
                // Each AgateConsentFragment gets a new AnimationsHelper built from the factory's
                // context, as does each AgapLegalConsentFragment.
                AgateConsentFragment(
                    AgateConsentNavigation(consent.navigator),
                    consent.components.dispatchers,
                    AnimationsHelper(context)
                )
            }
            AgapLegalConsentFragment::class.java.name -> {
                AgapLegalConsentFragment(
                    NavigatorFunction(this),
                    AnimationsHelper(context)
                )
            }
            AdPreferencesFragment::class.java.name -> {
                // ModulesLauncher.vendorListProvider must be set before this fragment is created,
                // because the !! throws NullPointerException when it is null.
                AdPreferencesFragment(AdPreferencesFunction(consent.flow, ModulesLauncher.vendorListProvider!!, consent.navigator, melraNoCache))
            }
            // Handle Partners fragment creation with partner store
            PartnersFragment::class.java.name -> {
                PartnersFragment(
                    PartnersViewModelFactory(
                        PartnersNavigation(consent.navigator),
                        consent.components.dispatchers,
                        partnerStore,
                        melraNoCache
                    )
                )
            }
            ViewModelHolder::class.java.name -> {
                ViewModelHolder(ConsentMigrationFunction(this, 3))
            }
            // Handle Block Reason fragment creation with provider
            BlockReasonFragment::class.java.name -> {
                BlockReasonFragment(BlockReasonFragmentLambda(this))
            }
            UpdatingFragment::class.java.name -> {
                UpdatingFragment(NavigatorFunction(this))
            }
            else -> {
                // The default path builds the fragment through its public no-argument constructor
                // and throws Fragment.InstantiationException if the class has none.
                super.instantiate(classLoader, className)
            }
        }
    }
}
