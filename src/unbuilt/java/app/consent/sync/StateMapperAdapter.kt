/*
 * Runs the SyncStateMapper on the input and requires the result to be a Pair.
 */
package app.consent.sync

class StateMapperAdapter(private val mapper: SyncStateMapper) : m80.f<Any?, Any?> {
    override fun apply(input: Any?): Any {
        return mapper.invoke(input) as Pair<*, *>
    }
}
