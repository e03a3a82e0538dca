/*
 * Binds BaseStore to PurchaseType and passes the config and app info through.
 */
package purchasetype

import app.AppInfo
import settings.BaseStore
import settings.StoreConfig

internal class PurchaseTypeStore(
    config: StoreConfig,
    appInfo: AppInfo
) : BaseStore<PurchaseType>(config, appInfo)
