/*
 * Exposes one string preference with an empty default, kept in its own shared-preferences file and
 * wrapped by FlowPreferences bound to AppScopes.scope.
 */
package fcm

import android.content.Context
import flowprefs.FlowPreferences
import flowprefs.Preference
import preferences.getSharedPreferences
import app.coroutines2.AppScopes

class FcmTokenStore(context: Context) {

    val token: Preference<String> = FlowPreferences(
        context.getSharedPreferences(FIREBASE_TOKEN_PREF),
        AppScopes.scope
    ).getString(FIREBASE_TOKEN_KEY, "")

    private companion object {
        const val FIREBASE_TOKEN_PREF = "com.lorrafen.fcm.FCM_SETTINGS"
        const val FIREBASE_TOKEN_KEY = "fcm_token"
    }
}
