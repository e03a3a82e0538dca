package factory

import core.Holder

public interface Factory {

    /**
     * Creates [Instances] for the given key and holder.
     */
    public fun createInstance(key: Key, holder: Holder): Instances

    /**
     * DEFAULT is shared; any other DefaultFactory compares equal to it.
     */
    public companion object {

        /**
         * An instance of the [Instances.DefaultFactory].
         */
        public val DEFAULT: Instances.DefaultFactory = Instances.DefaultFactory()
    }
}
