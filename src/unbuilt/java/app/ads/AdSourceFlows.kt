/*
 * Two flows plus a current value, which AdSourceCollector reads from each source and forwards.
 */
package app.ads

import events.AdEvent
import impression.ImpressionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

internal interface AdSourceFlows {
    val adsFlow: Flow<AdEvent>
    val adFlow: SharedFlow<ImpressionData?>
    val ad: ImpressionData?
}
