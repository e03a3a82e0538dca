/*
 * A one-argument function whose kind picks how the argument is cast and handled. Kinds other than
 * 0 and 1 read field b of a q and return it as a Boolean.
 */
package androidx.compose.animation.core

import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Dp
import d20.q

public class PairFlagFunction(private val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    when (kind) {
      0 -> return b(p0 as Dp)
      1 -> return ExposedDropdownMenuDefaults.a(p0 as SemanticsPropertyReceiver)
      else -> return invoke(p0 as q)
    }
  }

  private fun invoke(it: q): Boolean {
    // A null or non-Boolean b makes this cast throw rather than yield false.
    val flag = it.b as Boolean
    return flag
  }
}
