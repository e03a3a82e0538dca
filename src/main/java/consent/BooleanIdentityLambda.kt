/*
 * Returns its argument cast to Boolean; null or non-Boolean input throws.
 */
package consent

public class BooleanIdentityLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = value as Boolean
}
