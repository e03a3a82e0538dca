/*
 * One app-wide DebugLogger, built once with the coroutines module's two fixed strings.
 */
package coroutineslog

import logging.DebugLogger

object CoroutinesLog : DebugLogger("CoroutinesModule", "com.lorrafen.coroutines")
