/*
 * Holds a user status and lower and upper age bounds, each nullable.
 */
package app.agate

data class AgateData(
    val userStatus: Int?,
    val ageLower: Int?,
    val ageUpper: Int?
)
