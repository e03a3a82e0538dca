package app.agate

/** The age gate's answer: an action for a known age, or one that may be none while the age is unknown. */
sealed class AGateStatus {
    data class Fixed(val action: AGateAction) : AGateStatus()

    data class Nullable(val action: AGateAction?) : AGateStatus()
}

class AgateResponse(val status: AGateStatus)
