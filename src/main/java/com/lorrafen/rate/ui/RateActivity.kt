/*
 * Shows a rating dialog when created. The positive and negative buttons hand the shared config to
 * their listeners, and cancelling emits a dismiss event and finishes the activity. The choices
 * flow lives in the companion, so it outlives each activity instance and collectors read it
 * through events.
 */
package com.lorrafen.rate.ui

import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import analytics.AnalyticsProvider

import com.lorrafen.jigsaw.puzzles.R

import concurrency.RateScope

import io.RatePreferences

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import rate.dialog.DismissEventEmitter
import rate.dialog.NegativeClickListener
import rate.dialog.PositiveClickListener
import rate.dialog.RateDialogConfig

/**
 * Asks the player to rate the app: rating opens the store page, "later" and closing the dialog
 * only record the choice.
 */
class RateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // versionName can be null, in which case an empty string goes into the config.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        val config = RateDialogConfig(RatePreferences(this), AnalyticsProvider.instance.logger(), choices, version)
        AlertDialog.Builder(this)
            .setTitle(R.string.eb_rate_title)
            .setMessage(R.string.eb_rate_message)
            .setPositiveButton(R.string.eb_rate_positive, PositiveClickListener(config, this))
            .setNegativeButton(R.string.eb_rate_negative, NegativeClickListener(config, this))
            .setOnCancelListener {
                // Launched in RateScope so the emit does not depend on this activity, which
                // finishes on the next line.
                RateScope.scope.launch { DismissEventEmitter(config.callbackSubject).emit() }
                finish()
            }
            .show()
    }

    companion object {
        /**
         * extraBufferCapacity lets up to 8 choices wait for slow collectors without suspending
         * emit; with no collectors, emissions are dropped.
         */
        private val choices = MutableSharedFlow<Int>(extraBufferCapacity = 8)

        /** The player's choices: 2 closed, 3 rated, 4 later. */
        val events: SharedFlow<Int> = choices
    }
}
