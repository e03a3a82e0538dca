package tracking

/** The time the ads' events and loads are stamped with. */
class Clock {
    fun now(): Long = System.currentTimeMillis()
}
