package animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.lorrafen.jigsaw.puzzles.R

/** The consent screens' enter and exit: they slide on phones and fade on tablets. */
class AnimationsHelper(val context: Context) {

    val useSlide: Boolean = context.resources.configuration.smallestScreenWidthDp < 600

    /** Animates [view] out, then hides it and runs [callback]. */
    fun animateOut(view: View, callback: (() -> Unit)?) {
        val animation = AnimationUtils.loadAnimation(context, if (useSlide) R.anim.eb_consent_slide_out_bottom else R.anim.eb_consent_fade_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
                callback?.invoke()
            }
        })
        view.startAnimation(animation)
    }
}
