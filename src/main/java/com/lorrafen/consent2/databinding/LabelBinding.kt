/*
 * Gives typed access to the views of the label layout. inflate builds the layout and passes its
 * root to bind; bind casts the root to a TextView and looks up the label view under it, throwing
 * when that view is absent.
 */
package com.lorrafen.consent2.databinding

// Written by hand as the view binding compiler would write it for layout/label.xml.
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrafen.jigsaw.puzzles.R

class LabelBinding(
    val root: android.widget.TextView,
    val label: android.widget.TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LabelBinding {
            // The parent is used only to size the root, and the root is added to it only on
            // request. With a null parent, nothing is added even when attachToParent is true.
            val root = inflater.inflate(R.layout.label, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LabelBinding = LabelBinding(
            rootView as android.widget.TextView,
            find(rootView, R.id.label),
        )

        private fun <T : View> find(rootView: View, id: Int): T = rootView.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
