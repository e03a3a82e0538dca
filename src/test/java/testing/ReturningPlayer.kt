package testing

import android.content.Context
import org.robolectric.RuntimeEnvironment

/**
 * Stores a player who answered the current consent module before (easy, GDPR and e-privacy
 * consent given in the EU), so that no consent screen opens over the game: for the tests of the
 * other modules. Called before the modules start.
 */
fun returningPlayer() {
    RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.consent2", Context.MODE_PRIVATE).edit()
        .putBoolean("easy_consent_accepted", true)
        .putString("gdpr_state", "ACCEPTED")
        .putString("eprivacy_state", "ACCEPTED")
        .putBoolean("isInitialCheckPassed", true)
        .putString("region", "EU")
        .putString("region_source", "SERVER")
        .commit()
}
