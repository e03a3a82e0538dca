/*
 * Parses a semicolon-separated string into an AGateRange. An optional leading plain number sets
 * the default action. Each upper:action pair becomes an entry, and the entries are sorted by upper
 * bound.
 */
package app.agate

internal object AGateRangeParser {
    fun parse(raw: String): AGateRange {
        val parts = raw.split(";").filter { it.isNotBlank() }
        if (parts.isEmpty()) return AGateRange.DEFAULT

        val firstPart = parts.first()
        val isSimpleAction = !firstPart.contains(":")

        val action = if (isSimpleAction) {
            // A non-numeric leading part falls back to fromInt(2). Input that starts with a pair
            // keeps the BASIC default.
            AGateAction.fromInt(firstPart.trim().toIntOrNull() ?: 2)
        } else {
            AGateAction.BASIC
        }

        val rangeParts = if (isSimpleAction) parts.drop(1) else parts

        // A part is dropped unless it is exactly two integers around one colon. For example,
        // "3;10:1;x;5:2" gives default fromInt(3) and entries with bounds 5 then 10.
        val ranges = rangeParts
            .mapNotNull { part ->
                val (upper, act) = part.trim().split(":")
                    .takeIf { it.size == 2 }
                    ?.let { it[0].toIntOrNull() to it[1].toIntOrNull() }
                    ?: return@mapNotNull null

                if (upper == null || act == null) return@mapNotNull null
                AGateRangeEntry(upper, AGateAction.fromInt(act))
            }
            .sortedBy { it.upperBound }

        return AGateRange(ranges, action)
    }
}
