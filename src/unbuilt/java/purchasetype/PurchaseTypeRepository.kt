/*
 * Binds BaseRepository to PurchaseType and passes the cache, store and converter through
 * unchanged.
 */
package purchasetype

import preference.Preference
import settings.BaseRepository
import settings.Store
import storage.Storage

internal class PurchaseTypeRepository(
    cache: Storage,
    store: Store,
    converter: Preference.Converter<PurchaseType>
) : BaseRepository<PurchaseType>(cache, store, converter)
