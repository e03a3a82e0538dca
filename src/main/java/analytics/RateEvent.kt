package analytics

/** What the player did with the rate dialog. */
@Suppress("EnumEntryName")
enum class RateEvent {
    rate_popup_shown_rate,
    rate_popup_shown_later
}
