/*
 * Turns an inflated ad-preferences root view into its binding by looking up each required child in
 * a fixed order, with the button panel's own binding nested inside. A variable tracks the id being
 * looked up, so when a lookup returns null, the exception names that view's resource. The
 * companion keeps one shared instance.
 */
package melrano

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.jigsaw.puzzles.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lorrafen.consent2.databinding.ButtonsPanelBinding
import com.lorrafen.consent2.databinding.EbConsentAdPrefsFragmentBinding

/**
 * Binds the ad preferences fragment layout, failing when a required view is missing.
 */
internal class MelraNoBindingFunction : Function1<View, EbConsentAdPrefsFragmentBinding> {
    companion object {
        val BINDING_FACTORY = MelraNoBindingFunction()
    }

    override operator fun invoke(root: View): EbConsentAdPrefsFragmentBinding {
        // missingId holds the id of the latest root-level lookup; it starts at the panel for the
        // case where the panel itself is missing.
        var missingId = R.id.buttonsPanelContent
        val buttonsPanelContent = root.findViewById<View>(R.id.buttonsPanelContent)
        if (buttonsPanelContent != null) {
            // The panel's children are searched within the panel, not the root, and are tracked by
            // their own variable.
            var missingPanelId = R.id.acceptAllAndExit
            val acceptAllAndExit = buttonsPanelContent.findViewById<View>(R.id.acceptAllAndExit)
            if (acceptAllAndExit != null) {
                missingPanelId = R.id.saveAndExit
                val saveAndExit = buttonsPanelContent.findViewById<View>(R.id.saveAndExit)
                if (saveAndExit != null) {
                    // The panel's root must be a ConstraintLayout, or this cast throws.
                    val buttonsPanel = ButtonsPanelBinding(
                        buttonsPanelContent as ConstraintLayout,
                        acceptAllAndExit,
                        saveAndExit,
                    )
                    missingId = R.id.list
                    val list = root.findViewById<RecyclerView>(R.id.list)
                    if (list != null) {
                        missingId = R.id.progressBar
                        val progressBar = root.findViewById<CircularProgressIndicator>(R.id.progressBar)
                        if (progressBar != null) {
                            missingId = R.id.progressBarGuideline
                            // The guideline is only checked for presence and is not passed into
                            // the binding.
                            if (root.findViewById<Guideline>(R.id.progressBarGuideline) != null) {
                                missingId = R.id.toolbar
                                val toolbar = root.findViewById<MaterialToolbar>(R.id.toolbar)
                                if (toolbar != null) {
                                    return EbConsentAdPrefsFragmentBinding(
                                        root as ConstraintLayout,
                                        buttonsPanel,
                                        list,
                                        progressBar,
                                        toolbar,
                                    )
                                }
                            }
                        }
                    }
                    // Reached when the list, progress bar, guideline or toolbar is missing; e.g. a
                    // null toolbar leaves missingId at R.id.toolbar.
                    val resourceName = root.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            }
            // Reached when acceptAllAndExit or saveAndExit is missing.
            val resourceName = buttonsPanelContent.resources.getResourceName(missingPanelId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Reached only when buttonsPanelContent is missing, since missingId still holds its first
        // value.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
