package screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import animation.AnimationsHelper
import com.lorrafen.jigsaw.puzzles.R

/**
 * The consent screen's navigation: its [router] puts screens in the activity's content and
 * leaves them.
 */
class ScreenNavigator(private val activity: FragmentActivity, private val animationsHelper: AnimationsHelper) {

    val router = Router()

    inner class Router {
        /** Shows [screen] in place of the current one. */
        fun show(screen: Class<out Fragment>, arguments: android.os.Bundle? = null) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.content, screen, arguments)
                .commitNowAllowingStateLoss()
        }

        /** Shows [screen] over the current one; back returns to it. */
        fun push(screen: Class<out Fragment>, arguments: android.os.Bundle? = null) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.content, screen, arguments)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }

        /** Goes back to the screen before, or closes when there is none. */
        fun closeScreen() {
            val fragments = activity.supportFragmentManager
            if (fragments.backStackEntryCount > 0) fragments.popBackStack() else exit()
        }

        /** Leaves the consent screens. */
        fun exit() {
            animationsHelper.animateOut(activity.findViewById(R.id.content)) { activity.finish() }
        }
    }
}
