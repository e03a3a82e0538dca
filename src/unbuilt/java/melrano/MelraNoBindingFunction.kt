package melrano

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.jigsaw.puzzles.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.ButtonsPanelBinding
import databinding.EbConsentAdPrefsFragmentBinding

/**
 * Binds the ad preferences fragment layout, failing when a required view is missing.
 */
internal class MelraNoBindingFunction : Function1<View, EbConsentAdPrefsFragmentBinding> {
    companion object {
        /**
         * One shared instance is enough because the function keeps no state.
         */
        val BINDING_FACTORY = MelraNoBindingFunction()
    }

    override operator fun invoke(p1: View): EbConsentAdPrefsFragmentBinding {
        // missingId always holds the id of the view being looked up, so the error names the first
        // required view that was not found.
        var missingId = R.id.buttonsPanelContent
        val buttonsPanelContent = ViewBindings.findChildViewById<View>(p1, R.id.buttonsPanelContent)
        if (buttonsPanelContent != null) {
            // The two buttons are looked up inside the panel, not the root, and a missing one is
            // reported through the panel's resources.
            var missingPanelId = R.id.acceptAllAndExit
            val acceptAllAndExit = ViewBindings.findChildViewById<View>(buttonsPanelContent, R.id.acceptAllAndExit)
            if (acceptAllAndExit != null) {
                missingPanelId = R.id.saveAndExit
                val saveAndExit = ViewBindings.findChildViewById<View>(buttonsPanelContent, R.id.saveAndExit)
                if (saveAndExit != null) {
                    val buttonsPanel = ButtonsPanelBinding(
                        buttonsPanelContent as ConstraintLayout,
                        acceptAllAndExit,
                        saveAndExit,
                    )
                    missingId = R.id.list
                    val list = ViewBindings.findChildViewById<RecyclerView>(p1, R.id.list)
                    if (list != null) {
                        missingId = R.id.progressBar
                        val progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(p1, R.id.progressBar)
                        if (progressBar != null) {
                            missingId = R.id.progressBarGuideline
                            // The guideline only has to exist; the binding does not keep it.
                            if (ViewBindings.findChildViewById<Guideline>(p1, R.id.progressBarGuideline) != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(p1, R.id.toolbar)
                                if (toolbar != null) {
                                    // The root must be a ConstraintLayout; any other type throws
                                    // ClassCastException here, not the missing-view error.
                                    return EbConsentAdPrefsFragmentBinding(
                                        p1 as ConstraintLayout,
                                        buttonsPanel,
                                        list,
                                        progressBar,
                                        toolbar,
                                    )
                                }
                            }
                        }
                    }
                    // Reached when a top-level view after the panel is missing.
                    val resourceName = p1.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            }
            val resourceName = buttonsPanelContent.resources.getResourceName(missingPanelId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Reached only when the panel itself is missing, so missingId still holds
        // buttonsPanelContent.
        val resourceName = p1.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
