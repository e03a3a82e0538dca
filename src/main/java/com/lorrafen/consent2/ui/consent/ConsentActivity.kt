/*
 * Hosts the consent flow's screens in one activity. onCreate takes the running flow from the
 * plugin and finishes at once when there is none; otherwise it wires the fragment factory, the
 * dimming overlay, the view model's commands and a back handler that does nothing. Navigate asks
 * the router for the step's fragment and reveals the content. Show and ShowAnimated reveal the
 * content with or without a fade. Close animates the overlay and the content out, then finishes.
 */
package com.lorrafen.consent2.ui.consent

import agapconsent.AgapConsentFragment
import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import animation.AnimationsHelper
import app.consent.ui.AnimationsHelperProvider
import app.consent.ui.ConsentActivityProvider
import app.consent.ui.ConsentFragmentFactory
import app.consent.ui.DelegatingObserver
import blockreason.BlockReason
import blockreason.BlockReasonFragment
import com.lorrafen.consent2.databinding.EbConsentActivityBinding
import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.jigsaw.puzzles.R
import consent.ConsentFacade
import consent.manager.ConsentManager
import consent.manager.ConsentStep
import eventbus.EventBus
import eventlog.EventLogger
import legalheader.LegalHeaderFragment
import migratedagate.MigratedAgateConsentFragment
import screen.ConsentMode
import updating.UpdatingFragment

/**
 * The consent screen, opened over the game with its [ConsentMode] (extra "mode"): it shows the
 * screen of each step the player must see — the easy consent (LegalHeader), the ads consent
 * (MigratedAgateConsent), the opt-in (AgapConsent), the block (BlockReason) — and closes when the
 * flow finishes; in UPDATE mode the finished flow shows the Updating screen.
 */
class ConsentActivity : FragmentActivity() {

    lateinit var binding: EbConsentActivityBinding
    lateinit var animationsHelper: AnimationsHelper
    lateinit var consent: ConsentFacade

    /**
     * The ViewModel outlives configuration changes, so the store given to the fragment factory
     * stays the same across them.
     */
    private val viewModel by lazy { ViewModelProvider(this, ConsentActivityProvider(this)())[ConsentViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        animationsHelper = AnimationsHelper(this)
        // Gives null both when no flow has been started and when the flow is not a ConsentManager.
        val manager = ConsentPlugin.flow as? ConsentManager
        if (manager != null) {
            consent = ConsentFacade(manager, AnimationsHelperProvider(this)(), this)
            // Set before the fragments are restored, which it creates.
            supportFragmentManager.fragmentFactory = ConsentFragmentFactory(
                this, getSystemService(ActivityManager::class.java), consent, EventLogger(), EventBus(), viewModel.store
            )
        }
        super.onCreate(savedInstanceState)
        // Without a flow, the activity finishes before inflating anything, so consent and binding
        // are set on every path that reaches the code below.
        if (manager == null) return finish()
        binding = EbConsentActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When dimming is off, the overlay is GONE, and Close then skips its out animation.
        binding.overlay.container.visibility =
            if (consent.components.settings.screenSettings.dimBackground) View.VISIBLE else View.GONE
        viewModel.commands.observe(this, DelegatingObserver(::onCommand))
        // A step the player must answer is not left by back; the screens over it take their own.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = Unit
        })
    }

    /** Runs [command]: close animated, or show the step's screen. */
    private fun onCommand(command: ConsentCommand) {
        when (command) {
            ConsentCommand.Close -> {
                val overlay = binding.overlay.container
                // Only a visible overlay animates out: it slides to the bottom when useSlide is
                // set, otherwise it fades.
                if (overlay.visibility == View.VISIBLE) {
                    overlay.startAnimation(
                        AnimationUtils.loadAnimation(
                            this,
                            if (animationsHelper.useSlide) R.anim.eb_consent_slide_out_bottom else R.anim.eb_consent_fade_out
                        )
                    )
                }
                // finish waits until the content's out animation ends, through the callback.
                animationsHelper.animateOut(binding.content) { closeScreen() }
            }
            is ConsentCommand.Navigate -> {
                consent.navigator.router.show(screenFor(command.step), argumentsFor(command.step))
                showScreen(false)
            }
            ConsentCommand.Idle -> Unit
            ConsentCommand.ShowAnimated -> showScreen(true)
            ConsentCommand.Show -> showScreen(false)
        }
    }

    /**
     * The when is exhaustive with no else, so a new step fails to compile until it gets a screen.
     * FINISH is reached only in UPDATE mode, because in other modes the view model turns FINISH
     * into Close.
     */
    private fun screenFor(step: ConsentStep): Class<out Fragment> = when (step) {
        ConsentStep.BLOCKED_BY_AGATE -> BlockReasonFragment::class.java
        ConsentStep.SHOW_EASY_CONSENT -> LegalHeaderFragment::class.java
        ConsentStep.SHOW_ADS_CONSENT -> MigratedAgateConsentFragment::class.java
        ConsentStep.SHOW_OPT_IN_CONSENT -> AgapConsentFragment::class.java
        ConsentStep.FINISH -> UpdatingFragment::class.java
    }

    /**
     * Only the blocked step gets arguments. For example, BLOCKED_BY_AGATE gives KEY_BLOCK_REASON =
     * "AGATE"; every other step gets null.
     */
    private fun argumentsFor(step: ConsentStep): Bundle? =
        if (step == ConsentStep.BLOCKED_BY_AGATE) Bundle().apply { putString("KEY_BLOCK_REASON", BlockReason.AGATE.name) } else null

    fun closeScreen() {
        finish()
    }

    /**
     * The view model asks for the fade only for the first step it shows; later steps arrive with
     * Show.
     */
    fun showScreen(animated: Boolean) {
        binding.content.visibility = View.VISIBLE
        if (animated) binding.content.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in))
    }

    companion object {
        fun launch(activity: Activity, mode: ConsentMode) {
            activity.startActivity(Intent(activity, ConsentActivity::class.java).putExtra("mode", mode))
        }
    }
}
