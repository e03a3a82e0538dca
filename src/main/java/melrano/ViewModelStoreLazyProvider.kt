package melrano

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the ViewModelStore of the lazily resolved owner.
 */
internal class ViewModelStoreLazyProvider(
    private val lazy: Lazy<ViewModelStoreOwner>,
) :Function0<ViewModelStore> {
    /**
     * The owner is resolved on the first call and reused after that.
     */
    override operator fun invoke() = lazy.value.viewModelStore
}
