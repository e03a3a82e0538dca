/*
 * Hosts a MiniGameDialog that shows the URL passed in the intent, and watches connectivity while
 * the screen is started. On losing the connection it reports state 105 to MiniGamesPlugin and
 * shows an alert whose title, message and button text also come from intent extras; pressing the
 * button closes the activity.
 */
package com.lorrafen.minigames

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.ads.utils.DeviceUtils
import connection.ConnectionManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import utils.ActivityUtils

class MiniGameActivity : AppCompatActivity() {
    private val disposables = CompositeDisposable()
    private lateinit var connectionManager: ConnectionManager
    private lateinit var miniGameDialog: MiniGameDialog
    private var alertTitle = ""
    private var alertMessage = ""
    private var alertAction = ""

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        connectionManager = ConnectionManager.getInstance(application)

        // After recreation the fragment manager restores the dialog under this tag, so it is
        // reused instead of adding a second copy.
        val dialog = supportFragmentManager.findFragmentByTag("TAG_DIALOG") as? MiniGameDialog
        miniGameDialog = dialog ?: MiniGameDialog()

        val url = intent.getStringExtra("URL") ?: ""
        alertTitle = intent.getStringExtra("alertTitle") ?: ""
        alertMessage = intent.getStringExtra("alertMessage") ?: ""
        alertAction = intent.getStringExtra("alertAction") ?: ""

        // Phones are locked to portrait; tablets keep whatever orientation they have.
        if (!DeviceUtils.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // A restored dialog already has arguments, so only its URL is updated instead of replacing
        // the bundle.
        if (miniGameDialog.arguments == null) {
            miniGameDialog.arguments = Bundle().apply { putString("URL", url) }
        } else {
            miniGameDialog.arguments?.putString("URL", url)
        }

        // Shown only on first creation; on recreation the restored fragment is already attached.
        if (savedInstanceState == null) {
            miniGameDialog.show(supportFragmentManager, "TAG_DIALOG")
        }
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    @Override
    override fun onStart() {
        super.onStart()

        // distinctUntilChanged plus the filter pass only a change to false, so a run of repeated
        // "disconnected" values raises one alert.
        val disposable = connectionManager.observeConnection().distinctUntilChanged()
            .filter { !it }
            .doOnNext {
                // 105 is the "no_connection" state
                MiniGamesPlugin.callback(105)
                showConnectionErrorDialog()
            }
            .subscribe()

        disposables.add(disposable)
    }


    @Override
    override fun onStop() {
        super.onStop()
        // clear() drops the subscription but keeps the container usable, so the next onStart can
        // add a new one; dispose() in onDestroy makes later adds dispose immediately.
        disposables.clear()
    }

    fun showConnectionErrorDialog() {
        // Skips the alert when the activity is going away, since there is no window left to show
        // it in.
        if (ActivityUtils.isFinishingOrDestroyed(this)) return

        AlertDialog.Builder(this).apply {
            setTitle(alertTitle)
            setMessage(alertMessage)
            setPositiveButton(alertAction) { _, _ ->
                finish()
            }
        }.show()
    }
}
