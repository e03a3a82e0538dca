package bits

import java.util.BitSet

/**
 * One consent bit per id (purpose or vendor), each false until set. [value] holds the bits of
 * ids 0..63 to start with; [size] is the number of ids the bits are sized for at first.
 */
class ConsentBits(value: Long, size: Int) {

    private val bits = BitSet(maxOf(size, 1)).apply {
        for (id in 0 until 64) if (value and (1L shl id) != 0L) set(id)
    }

    operator fun get(id: Int): Boolean = bits[id]

    operator fun set(id: Int, enabled: Boolean) = bits.set(id, enabled)

    /** The ids whose bit is set. */
    fun ids(): Set<Int> = bits.stream().boxed().toList().toSet()

    /** A copy that does not change with this one. */
    fun copy(): ConsentBits = ConsentBits(0, bits.size()).also { it.bits.or(bits) }

    override fun equals(other: Any?): Boolean = other is ConsentBits && other.bits == bits

    override fun hashCode(): Int = bits.hashCode()

    override fun toString(): String = "ConsentBits${ids()}"
}
