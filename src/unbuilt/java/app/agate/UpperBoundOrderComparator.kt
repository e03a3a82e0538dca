package app.agate

/**
 * Compares entries by upperBound alone, lower bounds first; ties return zero.
 */
internal class UpperBoundOrderComparator : Comparator<AGateRangeEntry> {
    override fun compare(o1: AGateRangeEntry, o2: AGateRangeEntry): Int {
        return compareValues(o1.upperBound, o2.upperBound)
    }
}
