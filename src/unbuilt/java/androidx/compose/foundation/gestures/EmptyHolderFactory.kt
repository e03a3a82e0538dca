/*
 * Forwards u3_2.b_2 callback calls and Interpolator calls to other helpers, and offers a static
 * holder factory.
 */
package androidx.compose.foundation.gestures

import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition

import com.applovin.impl.u3_2
import com.applovin.impl.w3_2

import kotlin.jvm.internal.u0_2

class EmptyHolderFactory : u3_2.b_2, Interpolator {
    override fun a(p1: Any?): Any? = w3_2.b(p1 as Long?)
    override fun getInterpolation(p1: Float): Float = Transition.h(p1)
    companion object {
        @JvmStatic
        fun <T> createEmptyHolder(key: T): u0_2<T> {
            d20.t_2.b(key)
            // key is only handed to d20.t_2.b, and the returned u0_2 is built without it.
            return u0_2()
        }
    }
}
