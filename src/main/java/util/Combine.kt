package util

/**
 * The one value all selections agree on: true or false when they all agree, null when they are
 * mixed or one is null. An empty list agrees on true.
 */
fun List<Boolean?>.combine(): Boolean? = when {
    all { it == true } -> true
    all { it == false } -> false
    else -> null
}
