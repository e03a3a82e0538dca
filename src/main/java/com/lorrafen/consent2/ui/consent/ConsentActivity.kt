package com.lorrafen.consent2.ui.consent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import animation.AnimationsHelper
import com.lorrafen.consent2.databinding.EbConsentActivityBinding
import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.jigsaw.puzzles.R
import consent.ConsentFacade
import consent.manager.ConsentManager
import screen.ConsentMode
import screens.ScreenNavigator

/**
 * The consent screen, opened over the game with its [ConsentMode] (extra "mode"): it shows the
 * screen of each step the player must see and closes when the flow finishes.
 */
class ConsentActivity : FragmentActivity() {

    lateinit var binding: EbConsentActivityBinding
    lateinit var animationsHelper: AnimationsHelper
    lateinit var consent: ConsentFacade

    private val viewModel: ConsentViewModel by viewModels {
        ConsentViewModelFactory(consent, intent.getSerializableExtra("mode") as? ConsentMode ?: ConsentMode.NORMAL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EbConsentActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        animationsHelper = AnimationsHelper(this)
        val manager = ConsentPlugin.flow as? ConsentManager ?: return finish()
        consent = ConsentFacade(manager, ScreenNavigator(this, animationsHelper))
        viewModel.commands.observe(this, ::onCommand)
    }

    /** Runs [command]: close animated, or show the current screen. */
    private fun onCommand(command: ConsentCommand) {
        when (command) {
            ConsentCommand.Close -> {
                val overlay = binding.overlay.container
                if (overlay.visibility == View.VISIBLE) {
                    overlay.startAnimation(
                        AnimationUtils.loadAnimation(
                            this,
                            if (animationsHelper.useSlide) R.anim.eb_consent_slide_out_bottom else R.anim.eb_consent_fade_out
                        )
                    )
                }
                animationsHelper.animateOut(binding.content, null)
                closeScreen()
            }
            is ConsentCommand.Navigate -> showScreen(false)
            ConsentCommand.Idle -> Unit
            ConsentCommand.ShowAnimated -> showScreen(true)
            ConsentCommand.Show -> showScreen(false)
        }
    }

    fun closeScreen() {
        finish()
    }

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
