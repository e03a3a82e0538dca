package io

/** Where the rate dialog keeps that the player rated the app. */
interface RateStorage {
    fun markAsRated()
}
