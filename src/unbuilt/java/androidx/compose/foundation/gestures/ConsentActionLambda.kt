/*
 * Routes one argument through one of two handlers chosen by mode. Mode 0 passes a captured State
 * and a Float to DraggableKt.a. Any other mode treats the target as a ConsentActivity and reacts
 * to a ConsentCommand. Close animates the overlay and content out and closes the screen. Navigate
 * and Show open the screen without animation, ShowAnimated opens it with animation, and Idle does
 * nothing.
 */
package androidx.compose.foundation.gestures

import android.view.animation.AnimationUtils
import androidx.compose.foundation.text.selection.ViewActionLambda
import androidx.compose.runtime.State
import animations.AnimationEndListener
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.ui.consent.ConsentCommand
import com.lorrafen.jigsaw.puzzles.R

class ConsentActionLambda(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        val currentMode = mode
        val captured = target
        return when (currentMode) {
            0 -> DraggableKt.a(
                captured as State<*>,
                p1 as Float
            )

            else -> {
                val consentActivity = captured as ConsentActivity
                val command = p1 as ConsentCommand
                if (command == ConsentCommand.Close) {
                    val helper = consentActivity.animationsHelper
                    val overlay = consentActivity.binding.overlay.container
                    // Only a visible overlay (0 is View.VISIBLE) is animated; a hidden or gone
                    // overlay skips straight to the content animation.
                    if (overlay.visibility == 0) {
                        // helper.useSlide picks the slide-out-to-bottom animation; otherwise the
                        // fade-out is used.
                        val loadAnimation = AnimationUtils.loadAnimation(
                            helper.context,
                            if (helper.useSlide) R.anim.eb_consent_slide_out_bottom else R.anim.eb_consent_fade_out
                        )
                        // When the animation ends, the listener runs ViewActionLambda in mode 1
                        // with the overlay.
                        loadAnimation.setAnimationListener(
                            AnimationEndListener(
                                ViewActionLambda(
                                    overlay,
                                    1
                                )
                            )
                        )
                        overlay.startAnimation(loadAnimation)
                    }
                    val contentHelper = consentActivity.animationsHelper
                    contentHelper.animateOut(consentActivity.binding.content, null)
                    // closeScreen is called right after the animations are started; this code does
                    // not wait for them to finish.
                    consentActivity.closeScreen()
                } else if (command is ConsentCommand.Navigate) {
                    // Navigate is matched by type with is, so every Navigate instance lands here,
                    // while the other commands are compared by equality.
                    consentActivity.showScreen(false)
                } else if (command != ConsentCommand.Idle) {
                    if (command == ConsentCommand.ShowAnimated) {
                        consentActivity.showScreen(true)
                    } else if (command == ConsentCommand.Show) {
                        consentActivity.showScreen(false)
                    } else {
                        // Any command not covered by the checks above raises
                        // NoWhenBranchMatchedException.
                        throw NoWhenBranchMatchedException()
                    }
                }
                Unit
            }
        }
    }
}
