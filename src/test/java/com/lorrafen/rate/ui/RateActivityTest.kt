/*
 * Checks the rate dialog and the rules for when it shows. RateActivity shows an AlertDialog, and
 * each choice is emitted on RateActivity.events, which the test collects. The rating choice also
 * opens the store page and marks the app as rated. RatePreferences decides from the counters in
 * the ads settings preferences whether the dialog is due under a given RateConfig.
 */
package com.lorrafen.rate.ui

import android.content.Context
import android.content.DialogInterface

import app.coroutines2.AppScopes

import example.UnityGame

import io.RatePreferences

import kotlinx.coroutines.launch

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

import rateconfig.RateConfig
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class RateActivityTest {

    private val printed = mutableListOf<String>()
    private val game = UnityGame(out = { printed += it })
    private val choices = mutableListOf<Int>()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        returningPlayer()
        game.start()
        // The collector runs on the app scope for the whole test and is started before any dialog
        // opens, so no choice is missed.
        AppScopes.scope.launch { RateActivity.events.collect { choices += it } }
        game.idle(0)
    }

    /**
     * Builds and sets up a RateActivity, then clicks the given dialog button, or cancels the
     * dialog when button is null. It returns the activity so a test can check that it is
     * finishing.
     */
    private fun openAndClick(button: Int?): RateActivity {
        val screen = Robolectric.buildActivity(RateActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        if (button == null) dialog.cancel() else dialog.getButton(button).performClick()
        game.idle(0)
        return screen
    }

    /**
     * The preferences file that holds rate_count, rate_view_count, is_rated and rate_is_disabled.
     */
    private fun prefs() = app.getSharedPreferences("com.lorrafen.ads.SETTINGS", Context.MODE_PRIVATE)

    @Test
    fun ratingOpensTheStorePageAndIsRemembered() {
        prefs().edit().putInt("rate_count", 3).apply()
        val screen = openAndClick(DialogInterface.BUTTON_POSITIVE)

        // The positive button opens this app's store page, finishes the screen, stores is_rated
        // and emits 3. After that, shouldShowRateDialog answers false.
        assertEquals(listOf("opened market://details?id=${app.packageName}"), printed.filter { it.startsWith("opened") })
        assertEquals(listOf(true, true), listOf(screen.isFinishing, prefs().getBoolean("is_rated", false)))
        assertEquals(listOf(3), choices)
        assertEquals(false, RatePreferences(app).shouldShowRateDialog(RateConfig(1, 1, 5)))
    }

    @Test
    fun laterAndClosingTheDialogOnlyRecordTheChoice() {
        val later = openAndClick(DialogInterface.BUTTON_NEGATIVE)
        val closed = openAndClick(null)

        // The negative button emits 4 and cancelling emits 2. Both finish the screen, open no
        // store page and leave is_rated unset.
        assertEquals(listOf(4, 2), choices)
        assertEquals(listOf(true, true), listOf(later.isFinishing, closed.isFinishing))
        assertEquals(emptyList<String>(), printed.filter { it.startsWith("opened") })
        assertEquals(false, prefs().getBoolean("is_rated", false))
    }

    @Test
    fun dialogShowsFromTheStartCountThenEveryIntervalUntilTheViewLimit() {
        val rate = RatePreferences(app)
        fun showsAt(count: Int, config: RateConfig = RateConfig(3, 5, 2)): Boolean {
            prefs().edit().putInt("rate_count", count).apply()
            return rate.shouldShowRateDialog(config)
        }
        // With RateConfig(3, 5, 2), counts 3, 8 and 13 are due and counts 2 and 4 are not: the
        // first show is at 3, then one every 5.
        assertEquals(listOf(false, true, false, true, true), listOf(2, 3, 4, 8, 13).map { showsAt(it) })
        // An interval of 0 makes even the start count not due.
        assertEquals(false, showsAt(3, RateConfig(3, 0, 2)))

        // Once the view count reaches the limit of 2, the dialog is not due, and the check also
        // stores rate_is_disabled.
        prefs().edit().putInt("rate_view_count", 2).apply()
        assertEquals(false, showsAt(3))
        assertEquals(true, prefs().getBoolean("rate_is_disabled", false))
    }
}
