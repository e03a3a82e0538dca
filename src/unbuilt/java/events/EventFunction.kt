/*
 * One callable serves two roles, chosen by kind. Each role casts the argument to the type it
 * expects, so passing the wrong type throws ClassCastException.
 */
package events

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import consentlog.ConsentLogs
import java.util.logging.Level

// Kind 0 clears the events table; any other kind logs a stream error.
private class EventFunction(val kind: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                val connection = p1 as SQLiteConnection
                val statement: SQLiteStatement = connection.prepare("DELETE FROM events")
                try {
                    statement.step()
                    // The changed-row count is read before the statement is closed and is returned
                    // as the result.
                    getTotalChangedRows(connection)
                } finally {
                    // Runs even when step throws, so the prepared statement is never left open.
                    statement.close()
                }
            }
            else -> {
                val throwable = p1 as Throwable
                val log = ConsentLogs.log
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Error received in stream EContactSupport", throwable)
                }
                // The logging branch returns Unit because the function type requires a value.
                Unit
            }
        }
    }
}
