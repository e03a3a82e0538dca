package metrics

import android.content.SharedPreferences

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A metric kept in preferences.
 */
interface Metric<T> {

    val id: MetricId

    /** The last measurement published. */
    fun state(): MutableStateFlow<Measurement<T>>

    /** Measured from storage now. */
    fun current(): Measurement<T>

    /** A new session starts: the session baseline is written through [editor]. */
    fun startSession(editor: SharedPreferences.Editor)

    /** Moves the since-reset baseline to the value now. */
    fun reset()
}
