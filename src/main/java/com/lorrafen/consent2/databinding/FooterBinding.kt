/*
 * Maps the footer layout to its FrameLayout root and the partners text view.
 */
package com.lorrafen.consent2.databinding

// Written by hand as the view binding compiler would write it for layout/footer.xml.
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrafen.jigsaw.puzzles.R

class FooterBinding(
    val root: android.widget.FrameLayout,
    val partners: android.widget.TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FooterBinding {
            // Inflating with the parent but not attaching gives the root the parent's layout
            // params while keeping the footer as the returned view.
            val root = inflater.inflate(R.layout.footer, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FooterBinding = FooterBinding(
            rootView as android.widget.FrameLayout,
            find(rootView, R.id.partners),
        )

        /**
         * A layout without R.id.partners fails here with the resource's name in the message.
         */
        private fun <T : View> find(rootView: View, id: Int): T = rootView.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
