package prefs

/**
 * How a value is kept as a string; [default] while none is stored or it can't be read.
 */
abstract class PreferenceConverter<T>(val default: T) {

    abstract fun decode(stored: String): T

    abstract fun encode(value: T): String
}
