/*
 * Maps a status to its action: `action` turns a null Nullable action into BASIC, but actionIs
 * compares the raw value, so a null action matches nothing.
 */
package app.agate

val AgateResponse.action
    get() = when (val s = status) {
        is AGateStatus.Fixed -> s.action
        is AGateStatus.Nullable -> s.action ?: AGateAction.BASIC
    }

fun AGateStatus.actionIs(action: AGateAction): Boolean = when (this) {
    is AGateStatus.Fixed -> this.action == action
    is AGateStatus.Nullable -> this.action == action
}

val AGateStatus.isBlocked get() = actionIs(AGateAction.BLOCKED)
val AGateStatus.isNpa get() = actionIs(AGateAction.NPA)
