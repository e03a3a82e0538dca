/*
 * Forwards the events of one swappable AdSourceFlows source into its own shared flows, so
 * subscribers keep one pair of flows while the source changes. The current ad is read straight
 * from the source.
 */
package app.ads

import coroutines.AppDispatchers
import events.AdEvent
import impression.ImpressionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AdSourceCollector : AdSourceFlows {
    private var source: AdSourceFlows? = null

    /**
     * These flows have no replay or buffer, so values reach only active subscribers and emit
     * suspends until they take it.
     */
    private val mutableAdsFlow: MutableSharedFlow<AdEvent> = MutableSharedFlow()
    private val mutableAdFlow: MutableSharedFlow<ImpressionData?> = MutableSharedFlow()

    override val adsFlow: Flow<AdEvent>
        get() = mutableAdsFlow.asSharedFlow()
    override val adFlow: SharedFlow<ImpressionData?>
        get() = mutableAdFlow.asSharedFlow()

    override val ad: ImpressionData?
        get() = source?.ad

    private val scope = CoroutineScope(
        SupervisorJob() + AppDispatchers.mainDispatcher
    )

    fun setSource(source: AdSourceFlows?) {
        // Compared with ==, so setting an equal source keeps the running collectors.
        if (this.source == source) return

        this.source = source
        // Only the children are cancelled, so the scope can still launch new collectors; after
        // setSource(null), nothing is forwarded.
        scope.coroutineContext.cancelChildren()

        // Собираем данные из нового источника и транслируем их в наши потоки
        source?.adsFlow?.onEach {
            mutableAdsFlow.emit(it)
        }?.launchIn(scope)

        source?.adFlow?.onEach {
            mutableAdFlow.emit(it)
        }?.launchIn(scope)
    }
}
