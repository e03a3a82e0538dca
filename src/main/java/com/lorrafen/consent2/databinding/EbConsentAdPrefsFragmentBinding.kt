/*
 * Holds the ad preferences screen's views: its button panel, list, progress bar and toolbar.
 * inflate builds the view tree and bind maps it to these fields.
 */
package com.lorrafen.consent2.databinding

// Written by hand as the view binding compiler would write it for layout/eb_consent_ad_prefs_fragment.xml.
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lorrafen.jigsaw.puzzles.R
import melrano.MelraNoBindingFunction

class EbConsentAdPrefsFragmentBinding(
    val root: ConstraintLayout,
    val buttonsPanelContent: ButtonsPanelBinding,
    val list: RecyclerView,
    val progressBar: CircularProgressIndicator,
    val toolbar: MaterialToolbar,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EbConsentAdPrefsFragmentBinding {
            // Inflating against the parent, with attaching off, gives the root its layout params
            // while still returning the layout's own root, not the parent.
            val root = inflater.inflate(R.layout.eb_consent_ad_prefs_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every binding of this layout, including the ones made by inflate, comes from
         * MelraNoBindingFunction.BINDING_FACTORY.
         */
        @JvmStatic
        fun bind(rootView: View): EbConsentAdPrefsFragmentBinding = MelraNoBindingFunction.BINDING_FACTORY(rootView)
    }
}
