/*
 * Declares an internal class with no members, state or constructor parameters.
 */
package melrano

internal class PurposesEmptyHolder
