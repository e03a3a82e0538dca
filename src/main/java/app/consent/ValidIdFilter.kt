/*
 * Keeps every integer except -1: invoke returns false only for -1.
 */
package app.consent

class ValidIdFilter : Function1<Int, Boolean> {
    override fun invoke(p1: Int): Boolean = p1 != -1
}
