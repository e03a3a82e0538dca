package example

import android.os.Bundle

import com.lorrafen.facebook.login.FacebookLoginActivity

/**
 * The game's (Unity's) activity, which extends the Facebook module's activity so that sign-in
 * results reach the module.
 */
class GameActivity : FacebookLoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}
