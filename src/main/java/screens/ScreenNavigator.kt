package screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import animation.AnimationsHelper
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.jigsaw.puzzles.R
import consent.adprefs.navigation.AdPrefsNavigator
import consent.adprefs.navigation.AdPrefsRouter
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import purpose.PurposeFragment

/**
 * The consent screen's navigation: its [router] puts screens in the activity's content and
 * leaves them.
 */
class ScreenNavigator(private val activity: FragmentActivity, private val animationsHelper: AnimationsHelper) : AdPrefsNavigator {

    override val router = ScreenRouter()

    inner class ScreenRouter : AdPrefsRouter {
        /** Shows [screen] in place of the current one. */
        fun show(screen: Class<out Fragment>, arguments: Bundle? = null) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.content, screen, arguments)
                .commitNowAllowingStateLoss()
        }

        /** Shows [screen] over the current one; back returns to it. */
        fun push(screen: Class<out Fragment>, arguments: Bundle? = null) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.content, screen, arguments)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }

        override fun showPurposeDetails(purposeData: PurposeData) =
            push(PurposeFragment::class.java, Bundle().apply { putSerializable(PurposeFragment.KEY_PURPOSE_DATA, purposeData) })

        override fun showPartners() = push(PartnersFragment::class.java)

        /** Goes back to the screen before, or closes when there is none. */
        override fun closeScreen() {
            val fragments = activity.supportFragmentManager
            if (fragments.backStackEntryCount > 0) fragments.popBackStack() else exit()
        }

        /** Leaves the consent screens. */
        override fun exit() {
            animationsHelper.animateOut(activity.findViewById(R.id.content)) { activity.finish() }
        }
    }
}
