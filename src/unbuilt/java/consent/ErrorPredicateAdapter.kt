/*
 * a() always throws com.google.gson.i built from target as a String; test invokes target as se_2
 * and casts the result to Boolean.
 */
package consent

import androidx.compose.material.se_2

public class ErrorPredicateAdapter(private val target: Any) : m80.g_2, zw.k {
   public override fun a(): Any? {
      val message: String = target as String;
      throw com.google.gson.i(message);
   }

   public override fun test(value: Any?): Boolean = (target as se_2).invoke(value) as Boolean
}
