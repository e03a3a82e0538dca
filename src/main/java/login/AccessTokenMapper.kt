/*
 * Turns a Facebook access token into a JSON string for an RxJava map step. The constructor is
 * private, so INSTANCE is the only instance.
 */
package login

import com.facebook.AccessToken

import io.reactivex.rxjava3.functions.Function

import org.json.JSONArray
import org.json.JSONObject

/** A token as the game reads it: {"token", "userId", "expires" (ms), "permissions"}. */
class AccessTokenMapper private constructor() : Function<AccessToken, String> {

    /**
     * Sorted permissions give one string per set; expires is epoch milliseconds.
     */
    override fun apply(token: AccessToken): String = JSONObject()
        .put("token", token.token)
        .put("userId", token.userId)
        .put("expires", token.expires.time)
        .put("permissions", JSONArray(token.permissions.sorted()))
        .toString()

    companion object {
        @JvmField
        val INSTANCE = AccessTokenMapper()
    }
}
