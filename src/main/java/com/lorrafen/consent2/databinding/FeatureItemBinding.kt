/*
 * Maps one expandable feature row to its views: title, description with a learn-more link, chevron
 * and dropdown content. inflate creates the row and bind looks up each view, failing when one is
 * missing.
 */
package com.lorrafen.consent2.databinding

// Written by hand as the view binding compiler would write it for layout/feature_item.xml.
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrafen.jigsaw.puzzles.R

class FeatureItemBinding(
    val root: androidx.constraintlayout.widget.ConstraintLayout,
    val chevron: android.widget.ImageView,
    val description: android.widget.TextView,
    val descriptionLearnMore: android.widget.TextView,
    val dropdownContent: android.view.View,
    val title: android.widget.TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FeatureItemBinding {
            // Inflated against the parent but not attached, so the root gets layout params; when
            // attachToParent is true it is added by hand, and a null parent skips that.
            val root = inflater.inflate(R.layout.feature_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a ConstraintLayout, or the cast throws.
         */
        @JvmStatic
        fun bind(rootView: View): FeatureItemBinding = FeatureItemBinding(
            rootView as androidx.constraintlayout.widget.ConstraintLayout,
            find(rootView, R.id.chevron),
            find(rootView, R.id.description),
            find(rootView, R.id.descriptionLearnMore),
            find(rootView, R.id.dropdownContent),
            find(rootView, R.id.title),
        )

        /**
         * Turns a missing view into a NullPointerException naming its resource, instead of leaving
         * a null in a field typed as non-null.
         */
        private fun <T : View> find(rootView: View, id: Int): T = rootView.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
