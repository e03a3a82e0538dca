/*
 * Base for composition locals that can be provided: provides and providesDefault build values
 * through the subclass's defaultProvidedValue, and updatedStateOf turns each provided value into a
 * ValueHolder, reusing the previous holder whenever it still fits.
 */
package androidx.compose.runtime

@Stable
abstract class ProvidableCompositionLocal<T> internal constructor(
    defaultFactory: () -> T
) : CompositionLocal<T>(defaultFactory) {
    internal abstract fun defaultProvidedValue(value: T): ProvidedValue<T>

    override fun updatedStateOf(value: ProvidedValue<T>, previous: ValueHolder<T>?): ValueHolder<T> {
        val result = when {
            // Writing into the existing state keeps the same holder, so readers of that state see
            // the new value; a dynamic holder given a non-dynamic value is replaced.
            previous is DynamicValueHolder -> if (value.isDynamic) {
                @Suppress("UNCHECKED_CAST")
                previous as DynamicValueHolder<T>
                previous.state.value = value.effectiveValue
                previous
            } else null

            previous is StaticValueHolder -> if (
                value.isStatic && value.effectiveValue == previous.value
            ) previous else null

            // The lambdas are compared by identity, so a new lambda instance yields a new holder
            // even if it computes the same result.
            previous is ComputedValueHolder ->
                if (value.compute === previous.compute) previous else null

            else -> null
        }
        return result ?: valueHolderOf(value)
    }

    private fun valueHolderOf(
        value: ProvidedValue<T>
    ): ValueHolder<T> = when {
        // isDynamic is checked before state, so a dynamic value without its own state gets a fresh
        // one, which defaults to structural equality.
        value.isDynamic -> DynamicValueHolder(
            value.state ?: mutableStateOf(
                value.value,
                value.mutationPolicy ?: structuralEqualityPolicy()
            )
        )
        value.compute != null -> ComputedValueHolder(value.compute)
        value.state != null -> DynamicValueHolder(value.state)
        else -> @Suppress("DEPRECATION") StaticValueHolder(value.effectiveValue)
    }

    fun provides(value: T): ProvidedValue<T> = defaultProvidedValue(value)

    fun providesDefault(value: T): ProvidedValue<T> =
        defaultProvidedValue(value).ifNotAlreadyProvided()

    fun providesComputed(compute: CompositionLocalAccessorScope.() -> T): ProvidedValue<T> =
        ProvidedValue(this, null, false, null, null, compute, false)

}
