package com.lorrafen.consent2.ui.consent

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import screen.ConsentMode

/**
 * The consent screen, opened over the game with its [ConsentMode] (extra "mode"). Its fragments
 * are not in this build yet: it opens empty.
 */
class ConsentActivity : FragmentActivity() {

    companion object {
        fun launch(activity: Activity, mode: ConsentMode) {
            activity.startActivity(Intent(activity, ConsentActivity::class.java).putExtra("mode", mode))
        }
    }
}
