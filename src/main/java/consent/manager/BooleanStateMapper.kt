/*
 * Identity mapping that returns the Boolean state it receives unchanged.
 */
package consent.manager

private class BooleanStateMapper : (Boolean) -> Boolean {
    override fun invoke(state: Boolean): Boolean = state
}
