package app.consent.ui

import com.lorrafen.consent2.ui.consent.ConsentActivity
import screens.ScreenNavigator

// Creates the screen navigator from the activity and its animations helper
internal class AnimationsHelperProvider(
    private val activity: ConsentActivity
) : () -> ScreenNavigator {

    override fun invoke(): ScreenNavigator {
        // Reuses the activity's animations helper rather than creating a new one.
        return ScreenNavigator(activity, activity.animationsHelper)
    }
}
