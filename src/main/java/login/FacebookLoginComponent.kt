package login

import android.content.Context

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookException
import com.facebook.GraphRequest

import coroutine.util.SyncLazy

import io.reactivex.rxjava3.core.Single

import moduleinit.ModulesLauncher

import yn.Lifecycle

/**
 * The Facebook sign-in of the game: the activity it signs in from, the callback manager that
 * takes the sign-in's result, the permissions asked, and the player's profile.
 */
class FacebookLoginComponent private constructor(context: Context) {

    /** The app's started activity, if any. */
    val receiverActivity
        get() = Lifecycle.activityTracker

    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    val loginPermissions = listOf("public_profile")

    /** The signed-in player's profile as JSON, from Facebook's Graph API. */
    fun requestUserData(): Single<String> = Single.create { emitter ->
        val token = AccessToken.getCurrentAccessToken()
        if (token == null) {
            emitter.onError(FacebookException("User not logged in"))
            return@create
        }
        GraphRequest.newMeRequest(token) { user, response ->
            val error = response.error
            if (error != null || user == null) emitter.onError(error?.exception ?: FacebookException("No user data"))
            else emitter.onSuccess(user.toString())
        }.executeAsync()
    }

    companion object {
        private val holder = SyncLazy<FacebookLoginComponent, Context> { FacebookLoginComponent(it.applicationContext) }

        @JvmStatic
        fun get(context: Context): FacebookLoginComponent = holder.getOrCreate(context)

        /** Made from the application context the modules keep, when nothing made it before. */
        @JvmStatic
        val instance: FacebookLoginComponent
            get() = get(checkNotNull(ModulesLauncher.contextHolder).context)
    }
}
