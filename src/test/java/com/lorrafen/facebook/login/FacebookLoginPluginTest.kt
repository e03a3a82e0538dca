/*
 * Robolectric tests of the Facebook login plugin clear the current AccessToken and initialise the
 * plugin before each test. A sign-in is replayed by setting a token and delivering a result to the
 * game activity's onActivityResult. The other tests check the error texts sent when there is no
 * token, no resumed activity or no Facebook server. errors() collects the error strings of one
 * event in order.
 */
package com.lorrafen.facebook.login

import android.app.Activity
import android.content.Intent

import com.facebook.AccessToken
import com.lorrafen.facebook.login.unity.FacebookLoginPlugin

import example.UnityGame

import java.util.Date

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class FacebookLoginPluginTest {

    private val game = UnityGame(out = {})

    @Before
    fun start() {
        AccessToken.setCurrentAccessToken(null)
        returningPlayer()
        game.start()
        game.run("UnityPlugin.UnityInit {}")
        game.run("FacebookLoginPlugin.FacebookLoginInit {}")
    }

    private fun errors(event: String) = game.messages.filter { it.first == event }.map { JSONObject(it.second).getString("error") }

    /**
     * A negative expiresInMillis gives a token that has already expired.
     */
    private fun token(expiresInMillis: Long) =
        AccessToken("token-1", "user-1", listOf("public_profile"), Date(System.currentTimeMillis() + expiresInMillis))

    @Test
    fun signInThatReachesTheGameActivityGivesTheGameTheToken() {
        // Facebook's sign-in (absent here) would end in the game activity's result, with a token.
        AccessToken.setCurrentAccessToken(token(3_600_000))
        FacebookLoginPlugin.Facebook_Login()
        // onActivityResult is protected, so reflection calls it on the game activity with request
        // code 64206 and RESULT_OK.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }
            .invoke(game.game.get(), 64206, Activity.RESULT_OK, Intent())
        // idle(0) runs what the result posted before the messages are read.
        game.idle(0)

        val finished = game.messages.filter { it.first == "EFLoginFinished" }.map { JSONObject(it.second) }
        assertEquals(listOf("user-1" to "token-1"), finished.map { it.getString("userId") to it.getString("token") })
        assertEquals(emptyList<String>(), errors("EFLoginFailed"))
        assertEquals(true, game.run("FacebookLoginPlugin.Facebook_IsLoggedIn"))
    }

    @Test
    fun withoutASignedInPlayerOrAStartedActivityTheGameIsToldWhy() {
        game.run("FacebookLoginPlugin.Facebook_Login")
        game.run("FacebookLoginPlugin.Facebook_RefreshToken")
        game.run("FacebookLoginPlugin.Facebook_UserData")
        game.run("background")
        game.run("""FacebookLoginPlugin.Facebook_Login "WEB_ONLY"""")

        // The first login, without a token, ends as cancelled; after background there is no
        // resumed activity, so the WEB_ONLY login fails.
        assertEquals(listOf("Login cancelled", "Unable to login: resumed activity is null"), errors("EFLoginFailed"))
        assertEquals(listOf("User not logged in"), errors("EFRefreshTokenFailed"))
        assertEquals(listOf("User not logged in"), errors("EFUserDataFailed"))
        assertEquals(false, game.run("FacebookLoginPlugin.Facebook_IsLoggedIn"))
    }

    @Test
    fun anExpiredTokenIsNoSignInAndLogoutForgetsTheToken() {
        // Expired one millisecond ago, so it counts as not logged in.
        AccessToken.setCurrentAccessToken(token(-1))
        assertEquals(false, game.run("FacebookLoginPlugin.Facebook_IsLoggedIn"))

        AccessToken.setCurrentAccessToken(token(3_600_000))
        assertEquals(true, game.run("FacebookLoginPlugin.Facebook_IsLoggedIn"))
        // Refreshing and the profile ask Facebook's servers, which are not here.
        game.run("FacebookLoginPlugin.Facebook_RefreshToken")
        game.run("FacebookLoginPlugin.Facebook_UserData")
        assertEquals(listOf("No Facebook server to refresh the token"), errors("EFRefreshTokenFailed"))
        assertEquals(listOf("No Facebook server to answer the request"), errors("EFUserDataFailed"))

        game.run("FacebookLoginPlugin.Facebook_Login")
        // After logout, IsLoggedIn is false even though a valid token was set above.
        game.run("FacebookLoginPlugin.Facebook_Logout")
        assertEquals(false, game.run("FacebookLoginPlugin.Facebook_IsLoggedIn"))
    }
}
