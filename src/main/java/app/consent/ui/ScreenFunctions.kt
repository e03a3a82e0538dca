package app.consent.ui

import agapconsent.AgapConsentViewModelFactory
import androidx.fragment.app.Fragment
import screens.ScreenNavigator

/** The opt-in screen's model factory. */
internal class AgapConsentFunction(private val factory: ConsentFragmentFactory) : (Fragment) -> AgapConsentViewModelFactory {
    override fun invoke(fragment: Fragment) = AgapConsentViewModelFactory(factory.consent.flow)
}

/** The navigation of a screen that only closes. */
internal class NavigatorFunction(private val factory: ConsentFragmentFactory) : (Fragment) -> ScreenNavigator {
    override fun invoke(fragment: Fragment) = factory.consent.navigator
}
