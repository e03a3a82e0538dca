/*
 * Runs the tasks set up for an event type. dispatchAsync launches a coroutine, drops the event
 * while a view it involves is animating, and passes the stored task list to dispatchFiltered.
 * dispatchFiltered keeps only tasks whose groups match. If one of them is a permission request, it
 * sends that request over the network and hands the other tasks to a Callback. executeTasks maps
 * each task type onto an EventSender call or a controller action. The event parameters travel
 * unchanged through every stage, and each task receives its own copy.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.Logger
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingRequest
import io.bidmachine.rendering.RenderingConfig
import io.bidmachine.rendering.internal.CoroutineDispatchers
import io.bidmachine.rendering.internal.animation.AnimationManager
import io.bidmachine.rendering.internal.groups.GroupRegistry
import io.bidmachine.rendering.internal.state.StateScope
import io.bidmachine.rendering.model.EventTaskParams
import io.bidmachine.rendering.model.EventType
import io.bidmachine.util.ComponentName
import io.bidmachine.util.RectUtils
import io.bidmachine.util.network.NetworkRequest
import io.bidmachine.util.network.NetworkRequestType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.EnumMap

/**
 * Holds the task lists for each event type; tasks are carried out through eventBridge and through
 * the controller reached via its callback.
 */
class EventDispatcher(
    val sourceName: String,
    val groups: GroupRegistry,
    val animations: AnimationManager,
    val eventBridge: EventSender,
    scope: StateScope,
    val dispatchers: CoroutineDispatchers,
    handlersByType: Map<EventType, MutableList<EventTaskParams>>?
) {

    val scope: CoroutineScope = scope
    /**
     * A null map becomes an empty EnumMap, so every later dispatch finds no tasks and does
     * nothing.
     */
    val handlersByType: Map<EventType, MutableList<EventTaskParams>> = handlersByType?: EnumMap(EventType::class.java)

    /**
     * Returns at once; the interception check and every task run later, inside the coroutine on
     * dispatchers.dispatcher.
     */
    fun dispatchAsync(eventType: EventType, vararg params: Any?) {
        scope.launch(dispatchers.dispatcher) {
            val interceptor = animations
            val eventArgs = params.toMutableList()
            var intercepted = false
            // Puts the event type in front, so index 0 is the type and index 1 is the first caller
            // parameter, the view id that the check expects.
            eventArgs.add(0, eventType)
            val animationController = interceptor.animationController
            val interceptedType = eventArgs.getOrNull(0)
            if (interceptedType is EventType) {
                val viewId = eventArgs.getOrNull(1)
                // Only events in the intercepted set whose first parameter is an Int are checked;
                // every other event passes straight through.
                if (viewId is Int && AnimationManager.INTERCEPTED_EVENT_TYPES.contains(interceptedType)) {
                    // The event is held back while the current view or the event's view is still animating
                    val currentViewId = interceptor.currentViewIdProvider.invoke()?.takeIf { it != -1 }
                    // A current view id of -1 or null counts as no current view. Example: while
                    // current view 3 is animating, dispatchAsync(type, 5) is dropped even if view
                    // 5 is idle.
                    val currentAnimating = currentViewId != null &&
                            animationController.animations.get(currentViewId)?.isRunning?.get() == true
                    val targetAnimating = animationController.animations.get(viewId)?.isRunning?.get() == true
                    val result = currentAnimating || targetAnimating
                    Logger.log(
                        "AdAnimationEventInterceptor",
                        "Intercept result=$result; eventType=$interceptedType; viewId=$viewId",
                        false)
                    intercepted = result
                }
            }
            // A dropped event is not queued or retried.
            if (intercepted) return@launch

            // Passes on the original params, without the prepended type.
            val eventTasks = handlersByType[eventType]
            eventTasks?.let { dispatchFiltered(it, eventType, *params) }
        }
    }

    /**
     * Callback can call this again with a task list from the permission response, so dispatching
     * may go through several permission requests in turn.
     */
    fun dispatchFiltered(eventTasks: MutableList<EventTaskParams>, eventType: EventType, vararg params: Any?) {

        // A task with no groups always passes; otherwise all its group names go to the registry
        // matcher as one list. Example: with tasks A (no groups) and B (group x), and x not
        // matched, only A is kept.
        val filteredEventTasks = ArrayList(eventTasks.filter {
            it.groups.isEmpty() || groups.matcher.matches(it.groups.map { group -> group.toString() })
        })

        // A permission request runs alone; the remaining tasks run once its result arrives
        val permissionRequestTask = filteredEventTasks.firstOrNull {
            it.type == EventTask.PERMISSION_REQUEST
        }
        if (permissionRequestTask != null) {
            // Only the first permission request is taken out; the remaining tasks wait for the
            // Callback.
            filteredEventTasks.remove(permissionRequestTask)
            // The first parameter, if there is one, is turned into a string for the request
            // Params; this is null when params is empty.
            val eventData = params.firstOrNull()?.let {
                RectUtils.stringify(it, null) as String?
            }
            // Captures the remaining tasks and the params. Invoking it with null runs those tasks
            // directly; invoking it with a list dispatches that list instead.
            val onResult = Callback(eventType, filteredEventTasks, params)

            val permissionUrl = permissionRequestTask.value?.toString()
            // Without a URL, and below without a request builder, the remaining tasks still run,
            // only without the permission step.
            if(permissionUrl.isNullOrBlank()) {
                EventSender.logMissingValue(eventType, EventTask.PERMISSION_REQUEST, "request permission url")
                onResult(null)
                return
            } else {
                eventBridge.logTask(eventType, EventTask.PERMISSION_REQUEST, "%s", permissionUrl)

                val networkRequestBuilder = RenderingConfig.networkRequestBuilder
                if (networkRequestBuilder == null) {
                    Logger.log(eventBridge.callback.controller.tag, "Can't request PermissionRequest. NetworkRequestBuilder is null", true)
                    onResult(null)
                    return
                }

                // The URL is sent with two empty maps. The Params carry the event type, source
                // name, event data and remaining tasks.
                val request = NetworkRequest(
                    permissionUrl,
                    2,
                    HashMap(),
                    HashMap(),
                    NetworkRequestType.Manual,
                    null,
                    AdaptiveRenderingRequest.Params(eventType, eventBridge.sourceName, eventData, filteredEventTasks),
                    AdaptiveRenderingRequest.Listener(),
                    AdaptiveRenderingRequest.Callback(onResult),
                    null
                )
                // The method returns right after starting the request; the remaining tasks run
                // from the Callback, not here.
                request.execute(NetworkRequest.DEFAULT_EXECUTOR)
                return
            }
        } else {
            executeTasks(filteredEventTasks, eventType, *params)
        }
    }

    /**
     * Runs tasks in list order, each inside its own try, so a task that throws is logged and the
     * later ones still run.
     */
    fun executeTasks(filteredEventTasks: ArrayList<EventTaskParams>, eventType: EventType, vararg params: Any?) {
        filteredEventTasks.forEach { task ->
            val taskId = task.type
            val taskTarget = task.target
            val taskData = task.value
            // Each task gets a fresh copy of the params, and handlers receive a further copy, so
            // one handler changing its array cannot affect the next task.
            val params: Array<out Any?> = params.copyOf()

            try {
                when (taskId) {
                    EventTask.TAGS -> eventBridge.executeTags(eventType, taskId, taskData)
                    EventTask.TRIGGER -> eventBridge.executeTrigger(eventType, taskId, taskData, params.copyOf())
                    EventTask.FREE -> eventBridge.executeFree(eventType, taskId, taskData, params.copyOf())
                    EventTask.PAUSE -> eventBridge.executePause(eventType, taskId)
                    EventTask.DETACH -> eventBridge.executeDetach(eventType, taskId)
                    EventTask.SHOW -> eventBridge.executeShow(eventType, taskId, taskTarget, params.copyOf())
                    EventTask.SCALE -> eventBridge.executeScale(eventType, taskId, taskTarget, params.copyOf())
                    // The target change is launched on the controller's state scope, so it may
                    // finish after the following tasks have already run.
                    EventTask.SET_TARGET -> {
                        eventBridge.logTask(eventType, taskId, "target - %s", taskTarget)
                        with(eventBridge.callback.controller) {
                            state.scope().launch(state.dispatchers.dispatcher) {
                                setTarget(taskTarget)
                            }
                        }
                    }
                    EventTask.DEFAULT_HEIGHT -> eventBridge.executeDefaultHeight(eventType, taskId, taskTarget, params.copyOf())
                    EventTask.DEFAULT_WIDTH -> eventBridge.executeDefaultWidth(eventType, taskId, taskTarget, params.copyOf())
                    EventTask.LOCKED_HEIGHT -> eventBridge.executeLockedHeight(eventType, taskId, taskTarget, params.copyOf())
                    EventTask.OPACITY_TO -> eventBridge.executeOpacityTo(eventType, taskId, taskTarget, taskData)
                    EventTask.ROTATE_TO -> eventBridge.executeRotateTo(eventType, taskId, taskTarget, taskData)
                    EventTask.MOVE_TO -> eventBridge.executeMoveTo(eventType, taskId, taskTarget, taskData, params.copyOf())
                    // Launched on the controller's state scope the same way as SET_TARGET, so it
                    // may also finish after later tasks.
                    EventTask.LOAD_TARGET -> {
                        eventBridge.logTask(eventType, taskId, "target - %s", taskTarget)
                        with(eventBridge.callback.controller) {
                            state.scope().launch(state.dispatchers.dispatcher) {
                                loadTarget(taskTarget)
                            }
                        }
                    }
                    EventTask.ANIMATE_TO -> eventBridge.executeAnimateTo(eventType, taskId, taskTarget, taskData)
                    EventTask.SET_GROUP -> eventBridge.executeSetGroup(eventType, taskId, taskData)
                    // A blank or missing value is only logged; otherwise the raw string is passed
                    // to the controller's state groups.
                    EventTask.STATE_GROUP -> {
                        val groupValueRaw = taskData?.toString()
                        if (groupValueRaw.isNullOrBlank()) {
                            EventSender.logMissingValue(eventType, taskId, "state groups value")
                        } else {
                            eventBridge.logTask(eventType, taskId, "%s", groupValueRaw)
                            eventBridge.callback.controller.stateGroups.update(groupValueRaw)
                        }
                    }
                    EventTask.CLICK -> {
                        eventBridge.logTask(eventType, taskId, null)
                        eventBridge.callback.controller.listener?.onClick()
                    }
                    EventTask.SKIP -> {
                        eventBridge.logTask(eventType, taskId, null)
                        eventBridge.callback.controller.listener?.onSkip()
                    }
                    // A permission request that reaches this point does not run; in debug mode
                    // only a message is logged.
                    EventTask.PERMISSION_REQUEST -> {
                        if (Logger.isDebugEnabled) {
                            Logger.log(
                                "Event",
                                "RequestPermission task must not be executed with other tasks! Check integration!",
                                true)
                        }
                    }
                    // A first parameter that is not a ComponentName becomes null, which is still
                    // logged and passed to the listener.
                    EventTask.PERMISSION_ON_RESULT -> {
                        val componentName = params.firstOrNull() as? ComponentName
                        eventBridge.logTask(eventType, taskId, "component name - %s", componentName)
                        eventBridge.callback.controller.listener?.onPermissionResult(componentName)
                    }
                }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
    }

    /**
     * Result handler for a permission request. It is bound to the dispatcher that created it, so
     * it can call that dispatcher's dispatchFiltered and executeTasks.
     */
    inner class Callback(
        private val eventType: EventType,
        private val tasks: ArrayList<EventTaskParams>,
        private val params: Array<out Any?>
    ): (MutableList<EventTaskParams>?) -> Unit {
        /**
         * Here params is the task list from the response and shadows the constructor's params;
         * this.params holds the original event parameters.
         */
        override fun invoke(params: MutableList<EventTaskParams>?) {
            if (params != null) {
                dispatchFiltered(params, eventType, *this.params)
            } else {
                executeTasks(tasks, eventType, *this.params)
            }
        }
    }


}
