/*
 * Maps one purpose row of the consent lists to its views: title, description with a learn-more
 * link, chevron, dropdown content, the consent and legitimate-interest switches with the switch
 * label, and a nested list. inflate creates the row and bind looks up each required view. A
 * missing view stops binding with an error that names its resource.
 */
package com.lorrafen.consent2.databinding

// Written by hand as the view binding compiler would write it for layout/eb_consent_purpose_item.xml.
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrafen.jigsaw.puzzles.R

class EbConsentPurposeItemBinding(
    val root: androidx.constraintlayout.widget.ConstraintLayout,
    val chevron: android.widget.ImageView,
    val description: android.widget.TextView,
    val descriptionLearnMore: android.widget.TextView,
    val dropdownContent: androidx.constraintlayout.widget.ConstraintLayout,
    val legIntSwitch: com.google.android.material.switchmaterial.SwitchMaterial,
    val legIntSwitchLabel: android.widget.TextView,
    val mainSwitch: com.google.android.material.switchmaterial.SwitchMaterial,
    val recycler: androidx.recyclerview.widget.RecyclerView,
    val title: android.widget.TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EbConsentPurposeItemBinding {
            // Inflated with the parent but not attached, so the row gets the parent's layout
            // params; a RecyclerView adapter passes false and lets the list attach it.
            val root = inflater.inflate(R.layout.eb_consent_purpose_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
         */
        @JvmStatic
        fun bind(rootView: View): EbConsentPurposeItemBinding = EbConsentPurposeItemBinding(
            rootView as androidx.constraintlayout.widget.ConstraintLayout,
            find(rootView, R.id.chevron),
            find(rootView, R.id.description),
            find(rootView, R.id.descriptionLearnMore),
            find(rootView, R.id.dropdownContent),
            find(rootView, R.id.legIntSwitch),
            find(rootView, R.id.legIntSwitchLabel),
            find(rootView, R.id.mainSwitch),
            find(rootView, R.id.recycler),
            find(rootView, R.id.title),
        )

        /**
         * findViewById gives null for an id absent from the layout; this turns it into an
         * exception naming that resource, such as the missing legIntSwitch.
         */
        private fun <T : View> find(rootView: View, id: Int): T = rootView.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
