/*
 * A function object whose behavior depends on kind. For kind 1, target is a consent fragment
 * factory and the argument is an ad-preferences fragment; the result is a view-model factory built
 * from the factory's consent config, event bus, activity manager and cache, plus the open mode
 * stored in the fragment's arguments. For any other kind, target is a consent-request fragment,
 * and the given state is bound to its views. Both branches cast without checking, so a mismatched
 * target or value throws ClassCastException.
 */
package campaigns

import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import melrano.AdPreferencesFragment
import melrano.MelraNoViewModelFactory
import melrano.PurposesEmptyHolder
import com.lorrafen.jigsaw.puzzles.R
import el.ClickableText
import fk.MelraNoOpenMode
import app.consent.ui.ConsentFragmentFactory
import app.ui.ConsentRequestFragment
import app.ui.ConsentRequestState
import app.ui.ContentLayoutListener
import app.ui.LinkClickAction
import app.ui.ReloadClickListener
import app.ui.SkipClickListener
import yj.MelraNoEventTracker

internal class CampaignLambda(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        1 -> {
            val factory = target as ConsentFragmentFactory
            val fragment = value as AdPreferencesFragment
            val config = factory.consent.config
            val deps = config.dependencies
            val theme = config.theme
            val eventBus = factory.consent.eventBus
            val eventTracker = MelraNoEventTracker(eventBus)
            val eventsHolder = factory.consent.config.eventsHolder
            val partnersHolder = PurposesEmptyHolder()
            val activityManager = factory.activityManager
            val melraNoCache = factory.adPreferencesCache
            // getInt returns 0 for a missing key, and a number that matches no MelraNoOpenMode
            // value falls back to DEFAULT.
            val openMode = fragment.requireArguments().getInt("KEY_OPEN_MODE").let { mode ->
                MelraNoOpenMode.values().firstOrNull { it.value == mode } ?: MelraNoOpenMode.DEFAULT
            }
            MelraNoViewModelFactory(
                fragment,
                deps,
                theme,
                eventTracker,
                eventsHolder,
                partnersHolder,
                activityManager,
                melraNoCache,
                openMode
            )
        }
        else -> {
            val fragment = target as ConsentRequestFragment
            val state = value as ConsentRequestState
            val b = fragment.binding
            val title = b.title
            // Each text view gets an empty string and is hidden when its resource is null, so a
            // hidden view keeps no old text.
            title.text = state.titleRes?.let { fragment.getString(it) } ?: ""
            title.isVisible = state.titleRes != null
            val message = b.message
            message.text = state.messageRes?.let { fragment.getString(it) } ?: ""
            message.isVisible = state.messageRes != null
            val primary = b.primaryButton
            primary.text = state.primaryRes?.let { fragment.getString(it) } ?: ""
            primary.isVisible = state.primaryRes != null
            b.secondaryButton.apply {
                isVisible = state.secondaryRes != null
                text = state.secondaryRes?.let { fragment.getString(it) } ?: ""
                setOnClickListener(ReloadClickListener(fragment))
            }
            b.toolbar.apply {
                val theme = b.toolbar.context.theme
                // Icon comes from the theme attribute when it resolves to a resource.
                val iconRes = state.toolbarAttr?.let { attr ->
                    val typedValue = TypedValue()
                    theme.resolveAttribute(attr, typedValue, true)
                    val resId = typedValue.resourceId
                    // A resolved attribute with no resource id, such as a plain color value, gives
                    // resourceId 0 and falls back to the back-arrow drawable. A null toolbarAttr
                    // falls back to the same drawable.
                    if (resId <= 0) R.drawable.eb_consent_ic_nav_back else resId
                } ?: R.drawable.eb_consent_ic_nav_back
                setNavigationIcon(iconRes)
                isVisible = state.showToolbar
            }
            // The buttons container is visible only if at least one button is visible, so this
            // line must come after both button visibilities are set.
            b.buttons.isVisible = b.primaryButton.isVisible || b.secondaryButton.isVisible
            b.description.apply {
                val description = state.description(fragment.params.context)
                text = ClickableText(description, LinkClickAction(fragment, state))
            }
            val skip = b.skipButton
            skip.isVisible = state.skipRes != null
            skip.text = state.skipRes?.let { fragment.getString(it) } ?: ""
            skip.setOnClickListener(SkipClickListener(fragment))
            with(b.scroll) {
                // If the scroll view is already laid out and has no layout pending, the fragment
                // updates its layout at once. Otherwise a layout-change listener waits for the
                // next layout.
                if (isLaidOut && !isLayoutRequested) {
                    fragment.updateLayout()
                } else {
                    addOnLayoutChangeListener(ContentLayoutListener(fragment))
                }
            }
            val content = b.content
            content.updateLayoutParams<ConstraintLayout.LayoutParams> {
                val typedValue = TypedValue()
                val resId = when (state) {
                    is ConsentRequestState.Special ->
                        R.dimen.eb_consent_consentRequest_content_verticalBiasCenter
                    else ->
                        R.dimen.eb_consent_consentRequest_content_verticalBiasDefault
                }
                // The dimen is read through TypedValue as a float bias. Special states use the
                // Center dimen and all other states use the Default one.
                content.context.resources.getValue(resId, typedValue, true)
                verticalBias = typedValue.float
            }
        }
    }
}
