package consentstore

/** Which consent a screen edits: its [key]. */
interface StoreRef {
    val key: String
}
