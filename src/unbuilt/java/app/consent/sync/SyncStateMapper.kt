/*
 * Holds two mappings selected by key. Key 0 ignores its input and returns a Pair of the consent
 * sync's state and details, which is the Pair that StateMapperAdapter returns and
 * KnownStatusPredicate checks. Any other key renders a KTypeProjection as text.
 */
package app.consent.sync

import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

class SyncStateMapper(private val source: Any, private val key: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (key) {
            0 -> {
                val manager = source as SyncController
                val consentManager = manager.consentFlow
                val state = consentManager.consentSync.state
                val status = consentManager.consentSync.getDetails()
                return Pair(state, status)
            }

            else -> {
                val projection = value as KTypeProjection
                val variance = projection.variance
                // A null variance marks a star projection, which renders as "*".
                if (variance == null) return "*"
                // When the type is not a d1_2, this falls back to the type's toString.
                val typeName = projection.type.let { it as? kotlin.jvm.internal.d1_2 }?.a(true)
                    ?: projection.type.toString()
                // For example, variance IN with type name T gives "in T", OUT gives "out T", and
                // INVARIANT gives just "T".
                return when (variance) {
                    KVariance.INVARIANT -> typeName
                    KVariance.IN -> "in $typeName"
                    KVariance.OUT -> "out $typeName"
                }
            }
        }
    }
}
