/*
 * Builds the ad network settings list by reflection from the registry's class names, and serves as
 * the lazy initializer of FragmentRegistry.fragments. It logs and then drops every name whose
 * class cannot be loaded. A class that extends BaseAdNetworkFragment is built through a
 * constructor taking a Context. Any other class is built through a no-argument constructor, but
 * only if it implements AdNetworkSettings. A failed lookup or construction yields no entry.
 */
package ads.mediation.loader

import android.content.Context
import com.lorrafen.ads.fragmentation.BaseAdNetworkFragment
import fragmentation.LoggerHolder
import java.util.logging.Level

internal class FragmentLoader(
    val registry: FragmentRegistry,
    val context: Context
) : () -> List<AdNetworkSettings> {

    override fun invoke(): List<AdNetworkSettings> {
        // Class.forName also initializes the class. The found or missing result of each lookup is
        // logged at INFO level, but only when the logger is enabled.
        val availableClasses = registry.classNames.filter { className ->
            val isFound = runCatching { Class.forName(className) }.isSuccess
            val log = LoggerHolder.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[Fragmentation] $className: isFound=$isFound")
            }
            isFound
        }

        return availableClasses.mapNotNull { availableClass ->
            val isClassOf = runCatching {
                Class
                    .forName(availableClass)
                    .asSubclass(BaseAdNetworkFragment::class.java)
            }.isSuccess

            val instance = if (isClassOf) {
                val logClass = runCatching {
                    Class
                        .forName(availableClass)
                        .asSubclass(BaseAdNetworkFragment::class.java)
                }.getOrNull()

                // A null from a failed construction passes the nullable cast and is then removed
                // by mapNotNull.
                runCatching {
                    logClass
                        ?.getDeclaredConstructor(Context::class.java)
                        ?.apply { isAccessible = true }
                        ?.newInstance(context)
                }.getOrNull() as AdNetworkSettings?
            } else {
                val mediatorClass = runCatching {
                    Class
                        .forName(availableClass)
                        .asSubclass(AdNetworkSettings::class.java)
                }.getOrNull()

                runCatching {
                    // Setting isAccessible lets a private constructor be used.
                    mediatorClass
                        ?.getDeclaredConstructor()
                        ?.apply { isAccessible = true }
                        ?.newInstance()
                }.getOrNull()
            }

            instance
        }
    }
}
