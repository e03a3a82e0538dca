package testing

import android.os.Looper

import example.UnityGame

import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, without moving its clock, until [condition] holds (10 s at most): for
 * what other threads, such as HTTP calls, bring.
 */
fun UnityGame.await(message: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue(message, condition())
}
