package app.consent

import androidx.compose.ui.text.w0_2

// Serves both as an Rx bi-function and as a player listener event.
class ConsentEventHandler(val target: Any) :
    m80.b_2<Any, Any, Boolean>, j20.q_2.a_2<Any> {

    override fun invoke(listener: Any) {
        (listener as g20.x_2.c_2).o(target as i20.b_2)
    }

    /**
     * target must be a w0_2 here and an i20.b_2 in invoke.
     */
    override fun apply(t1: Any, t2: Any): Boolean {
        return (target as w0_2).invoke(t1, t2) as Boolean
    }
}
