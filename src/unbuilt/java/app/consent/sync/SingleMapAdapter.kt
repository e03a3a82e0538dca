/*
 * On each apply, casts syncSingleFactory to SyncSingleFactory and requires its result to be an
 * i80.g_2.
 */
package app.consent.sync

import mapping.Mappers

class SingleMapAdapter(val syncSingleFactory: Any) : m80.f<Any, Any>, Mappers.Mapper {
    override fun apply(t: Any): Any {
        return (syncSingleFactory as SyncSingleFactory).invoke(t) as i80.g_2<*>
    }
}
