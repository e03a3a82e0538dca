package consent2

/**
 * Consent per partner id: [lockedConsent] keeps the player's own choices, [consent] the values in
 * force; [isChanged] is set once the player chose for one partner.
 */
class ConsentMap<K, P> {
    val lockedConsent: MutableMap<K, Boolean> = LinkedHashMap()
    val consent: MutableMap<K, Boolean> = LinkedHashMap()
    var isChanged = false

    operator fun get(id: K): Boolean? = consent[id]

    fun setValue(enabled: Boolean, id: K) {
        consent[id] = enabled
    }

    /**
     * Each of [values] follows [globalState]; once the player chose, a partner keeps its own choice
     * and is allowed only while [globalState] holds. [resetChanged] forgets the choices.
     */
    fun update(values: List<P>, idSelector: (P) -> K, globalState: Boolean, resetChanged: Boolean) {
        if (resetChanged) {
            isChanged = false
            lockedConsent.clear()
        }
        values.map(idSelector).forEach { id ->
            consent[id] = if (isChanged) globalState && (lockedConsent[id] ?: false) else globalState
        }
    }

    fun clear() {
        lockedConsent.clear()
        consent.clear()
        isChanged = false
    }
}
