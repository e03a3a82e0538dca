package melrano

/**
 * Supplies the fragment that owns the view model store.
 */
internal class FragmentOwnerProvider(
    private val owner: AdPreferencesFragment,
) : Function0<AdPreferencesFragment> {
    /**
     * Always returns the fragment given at construction.
     */
    override operator fun invoke() = owner
}
