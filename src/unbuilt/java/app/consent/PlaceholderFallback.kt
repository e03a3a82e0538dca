/*
 * Maps any Throwable to None and supplies a fixed error message through get.
 */
package app.consent

import util.None

class PlaceholderFallback : m80.f<Throwable, Any>, c70.b_2<String> {
    override fun apply(it: Throwable): Any = None
    override fun get(): String = "PlaceholderSource don't found. Can't create Image"
}
