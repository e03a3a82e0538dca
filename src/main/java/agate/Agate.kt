package agate

import android.content.SharedPreferences
import app.agate.AGateRange
import app.agate.AGateRangeParser
import app.agate.AGateStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import log.ConsentLog

/** The age gate's settings as the consent flow reads them. */
interface AgateConfig {
    val isEnabled: Boolean
}

fun isAgateEnabled(agate: AgateConfig): Boolean = agate.isEnabled

sealed class AgateAction {
    /** The server's age ranges ("age:action;…", see AGateRangeParser); none turns the gate off. */
    data class Configure(val ranges: String?) : AgateAction()

    /** The player's age, as the age-gate screen asks it. */
    data class SetAge(val age: Int) : AgateAction()

    data class CheckCompleted(val passed: Boolean) : AgateAction()
}

class AgateState(val response: AGateStatus)

class AgateStore(initial: AgateState) {
    private val mutableState = MutableStateFlow(initial)
    val state: StateFlow<AgateState> = mutableState

    internal fun update(state: AgateState) {
        mutableState.value = state
    }
}

/**
 * The age gate: the server's ranges and the player's age, kept in [preferences], give the action
 * for the player. With no age known, only ranges that do not depend on it give one.
 */
class Agate(private val preferences: SharedPreferences) : AgateConfig {

    val store = AgateStore(AgateState(status()))

    override val isEnabled: Boolean get() = preferences.contains(RANGES)

    fun dispatch(action: AgateAction) {
        when (action) {
            is AgateAction.Configure -> preferences.edit().apply {
                if (action.ranges == null) remove(RANGES) else putString(RANGES, action.ranges)
            }.apply()
            is AgateAction.SetAge -> preferences.edit().putInt(AGE, action.age).apply()
            is AgateAction.CheckCompleted -> ConsentLog.config("[Agate] check completed: ${action.passed}")
        }
        store.update(AgateState(status()))
    }

    suspend fun refresh() {
        store.update(AgateState(status()))
    }

    private fun status(): AGateStatus {
        val range = AGateRangeParser.parse(preferences.getString(RANGES, null).orEmpty())
        val age = preferences.getInt(AGE, -1)
        return if (age >= 0) AGateStatus.Fixed(actionFor(range, age))
        else AGateStatus.Nullable(range.defaultAction.takeIf { range.ranges.isEmpty() })
    }

    private fun actionFor(range: AGateRange, age: Int) =
        range.ranges.firstOrNull { age <= it.upperBound }?.action ?: range.defaultAction

    private companion object {
        const val RANGES = "agate_ranges"
        const val AGE = "agate_age"
    }
}
