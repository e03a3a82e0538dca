/*
 * Holds a callback whose invoke only checks its argument's type, plus two static helpers. One
 * helper forwards a message to g90.t_2.b and returns a new empty Ref.ObjectRef. The other adds
 * currentSize to the result of o.m(newValue).
 */
package androidx.compose.foundation.gestures

import com.explorestack.protobuf.o
import cs.q_2
import kotlin.jvm.internal.Ref

class ProtoFieldHelper : q_2.a_2 {

    override fun invoke(o1: Any?) {
        o1 as mq.b_2
    }

    companion object {
        @JvmStatic
        fun stub(message: Any?): Ref.ObjectRef<*> {
            g90.t_2.b(message)
            return Ref.ObjectRef<Any?>()
        }

        @JvmStatic
        fun computeIntFieldSize(newValue: Int?, currentSize: Int): Int {
            // newValue may be null and is passed to o.m as it is.
            return o.m(newValue) + currentSize
        }
    }
}
