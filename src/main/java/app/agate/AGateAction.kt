package app.agate

/** What the age gate does with a player: block, non-personalized ads only, or nothing. Codes are this build's. */
enum class AGateAction(val code: Int) {
    BLOCKED(0),
    NPA(1),
    BASIC(2);

    companion object {
        fun fromInt(code: Int): AGateAction = values().firstOrNull { it.code == code } ?: BASIC
    }
}
