package com.lorrafen.consent2.databinding

// Written by hand as the view binding compiler would write it for layout/buttons_panel.xml.
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class ButtonsPanelBinding(
    val root: ConstraintLayout,
    val acceptAllAndExit: View,
    val saveAndExit: View,
)
