/*
 * Applies the held IgnoringConsumer to each event, always yielding Unit, and supplies a label
 * naming the held payload.
 */
package app.consent.sync

class TrackingFailDispatcher(private val payload: Any?) : m80.f<Any?, Any?>, c70.b_2 {
    override fun apply(event: Any?): Any? {
        return (payload as IgnoringConsumer).invoke(event) as Unit
    }

    override fun get(): Any {
        return "Dispatching tracking fail to server - ${payload as a70.a_2}"
    }
}
