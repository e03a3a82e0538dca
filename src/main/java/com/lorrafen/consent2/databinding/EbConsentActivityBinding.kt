/*
 * Inflates the consent activity layout and holds its root, the overlay wrapped in its own binding,
 * and the content frame where screens are placed.
 */
package com.lorrafen.consent2.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lorrafen.jigsaw.puzzles.R

/** The views of `eb_consent_activity`, as view binding would generate them. */
class EbConsentActivityBinding private constructor(
    val root: FrameLayout,
    val overlay: EbConsentOverlayBinding,
    val content: FrameLayout,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): EbConsentActivityBinding {
            // Inflated without a parent, so the root's layout_ attributes are not applied until
            // the caller sets the view as content.
            val root = inflater.inflate(R.layout.eb_consent_activity, null, false) as FrameLayout
            return EbConsentActivityBinding(
                root,
                EbConsentOverlayBinding(root.findViewById(R.id.overlay)),
                root.findViewById(R.id.content),
            )
        }
    }
}

/** The views of `eb_consent_overlay`. */
class EbConsentOverlayBinding(val container: View)
