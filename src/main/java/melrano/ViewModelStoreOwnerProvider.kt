package melrano

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the provided owner as a ViewModelStoreOwner.
 */
internal class ViewModelStoreOwnerProvider(
    private val provider: FragmentOwnerProvider,
) : Function0<ViewModelStoreOwner> {
    /**
     * The cast fails at call time if the fragment is no ViewModelStoreOwner.
     */
    override operator fun invoke() = provider() as ViewModelStoreOwner
}
