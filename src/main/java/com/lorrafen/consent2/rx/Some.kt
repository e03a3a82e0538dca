package com.lorrafen.consent2.rx

/** A value that may be missing: [Some] value, or [None]. */
sealed class Optional<out T>

data class Some<out T>(val value: T) : Optional<T>()

object None : Optional<Nothing>()
