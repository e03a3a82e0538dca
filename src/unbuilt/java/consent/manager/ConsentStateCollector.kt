/*
 * Runs the hot-start consent check each time the upstream flow emits, and ignores the emitted Int.
 * Each emission logs the check, asks the show manager to check, dispatches a hot-launch event and
 * runs a launch-window check. It then reports that check, stores any opt-in value it yields, and
 * publishes the resolved next step before forwarding it downstream.
 */
package consent.manager

import concurrency.ConsentScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.ConsentLog
import screen.ScreenEvent
import java.util.logging.Level

class ConsentStateCollector(
    val downstream: FlowCollector<Any?>,
    val manager: ConsentManager,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val scope = manager.scope

        val log = ConsentLog.log
        val level = Level.FINE
        // The message is only built and logged when the consent log is enabled.
        if (log.enabled) {
            log.logger.log(level, "[ConsentManager][start_check][HOT] check if need to show consent or block on hot start")
        }

        manager.showManager.send(ScreenEvent.Check(true))

        scope.dispatch(LaunchWindowFeature.LaunchEvent.HotLaunch)

        val launchWindowCheck = LaunchWindowCheck(HotStartCheck(manager), scope, null)
        // The check result may be null, so the steps that use it must allow for its absence.
        val hotStartResult = e30.m0_2.e(launchWindowCheck)

        // The report is launched on ConsentScope without awaiting it, so it can run alongside the
        // rest of this emit.
        ConsentScope.launch(block = StartCheckReport(manager, hotStartResult))

        // A null result or a failed one leaves optInConsent unchanged.
        hotStartResult?.let { result ->
            result.getOrNull()?.let { checkResult ->
                manager.optInConsent.set(checkResult.value)
            }
        }

        // The step is resolved after the store, so any updated opt-in value is already in place
        // when it runs.
        val nextStep = manager.resolveNextStep()

        manager.stepSignal.publish(nextStep)

        downstream.emit(nextStep)
    }
}
