package screen

/** How the consent screen opens: for the consent the flow asks, or to update it (UPDATE). */
enum class ConsentMode {
    NORMAL,
    UPDATE
}
