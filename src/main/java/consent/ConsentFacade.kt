package consent

import consent.manager.ConsentFlow
import consent.manager.ConsentManager
import consent.manager.ConsentStep
import screens.ScreenNavigator

/** What the consent screens reach: the flow, and the navigation of the screen showing them. */
class ConsentFacade internal constructor(private val manager: ConsentManager, val navigator: ScreenNavigator) {

    val flow: ConsentFlow get() = manager

    /** The step the flow stands at now. */
    fun currentStep(): ConsentStep = manager.resolveNextStep()
}
