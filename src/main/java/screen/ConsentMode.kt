package screen

/** How the consent screen opens. */
enum class ConsentMode {
    NORMAL
}
