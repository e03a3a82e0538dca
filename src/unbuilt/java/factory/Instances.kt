/*
 * Instances is an empty class whose nested DefaultFactory returns a new Instances on every call,
 * ignoring key and holder.
 */
package factory

import core.Holder

public class Instances {

    /**
     * Stateless factory; all of its instances are equal.
     */
    public class DefaultFactory : Factory {
        override fun createInstance(key: Key, holder: Holder): Instances {
            return Instances()
        }

        override fun equals(other: Any?): Boolean {
            return other is DefaultFactory
        }

        override fun hashCode(): Int {
            // Hashing the class object keeps hashCode consistent with equals, which accepts any
            // DefaultFactory.
            return DefaultFactory::class.java.hashCode()
        }
    }
}
