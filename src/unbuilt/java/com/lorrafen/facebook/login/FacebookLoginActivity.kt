package com.lorrafen.facebook.login

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import ja.a_2
import lg.e_2

abstract class FacebookLoginActivity : AppCompatActivity() {

    open override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Exceptions from forwarding the result to facebookProvider.b go to e_2.a().b() rather
        // than escaping the activity.
        try {
            val facebookProvider = a_2.e.a() as a_2
            facebookProvider.b.onActivityResult(requestCode, resultCode, intent)
        } catch (exception: Exception) {
            e_2.a().b(exception)
        }
    }
}
