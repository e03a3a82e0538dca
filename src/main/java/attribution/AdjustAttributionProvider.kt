package attribution

import identity.Identifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Follows the Adjust switch that consent sets: switched off, the attribution is NoConsent; on, it
 * waits for the Adjust SDK.
 */
class AdjustAttributionProvider(identifier: Identifier, scope: CoroutineScope) {

    val attributionFlow: StateFlow<AdjustAttribution> = identifier.adjustIdEnabled
        .map(::attribution)
        .stateIn(scope, SharingStarted.Eagerly, attribution(identifier.adjustIdEnabled.value))

    private fun attribution(adjustEnabled: Boolean) = AdjustAttribution(
        if (adjustEnabled) AdjustAttribution.Source.Unknown else AdjustAttribution.Source.NoConsent,
        0
    )
}
