/*
 * Base activity for subclasses that passes each activity result, after AppCompatActivity's own
 * handling, to the callback manager of the shared FacebookLoginComponent instance.
 */
package com.lorrafen.facebook.login

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import login.FacebookLoginComponent

abstract class FacebookLoginActivity : AppCompatActivity() {

    open override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The superclass runs first, so fragments and other result handlers get the result before
        // the callback manager.
        super.onActivityResult(requestCode, resultCode, intent)
        // Exceptions from forwarding the result go to Crashlytics rather than escaping the activity.
        try {
            val facebookProvider = FacebookLoginComponent.instance
            facebookProvider.callbackManager.onActivityResult(requestCode, resultCode, intent)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
