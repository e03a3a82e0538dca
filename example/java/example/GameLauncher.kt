package example

import com.lorrafen.consent.ConsentActivity

/**
 * The game's launcher screen, as the game gives it to the older consent module: the terms come
 * first, then the game.
 */
class GameLauncher : ConsentActivity() {

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }

    /** The game's activity is already there, under the launcher. */
    override fun startMainActivity() = finish()
}
