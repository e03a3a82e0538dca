/*
 * Gives typed access to the views of the select-all layout. inflate builds the layout and hands
 * the root to bind. bind casts the root to a FrameLayout and looks up the card and its
 * consent-to-all text, failing at once when either one is missing.
 */
package com.lorrafen.consent2.databinding

// Written by hand as the view binding compiler would write it for layout/select_all.xml.
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrafen.jigsaw.puzzles.R

class SelectAllBinding(
    val root: android.widget.FrameLayout,
    val card: com.google.android.material.card.MaterialCardView,
    val consentToAllText: android.widget.TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectAllBinding {
            val root = inflater.inflate(R.layout.select_all, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SelectAllBinding = SelectAllBinding(
            rootView as android.widget.FrameLayout,
            find(rootView, R.id.card),
            find(rootView, R.id.consentToAllText),
        )

        /**
         * findViewById searches the root and everything under it. A null result becomes a
         * NullPointerException that names the missing ID's resource name, so a layout lacking a
         * required view fails here rather than later.
         */
        private fun <T : View> find(rootView: View, id: Int): T = rootView.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
