/*
 * Turns static calls from Unity into Facebook SDK actions and reports each outcome through result
 * callbacks. All entry points share one lazily created login component. The login, refresh and
 * user-data calls build a single-result stream and subscribe to it on the Unity scheduler with
 * default error handling. Login and refresh feed SDK callbacks into a result subject, or emit an
 * error straight away when a precondition fails. Init sets the log level and creates the component
 * from the current activity's application context.
 */
package com.lorrafen.facebook.login.unity


import callbacks.ComponentAction

import android.app.Activity

import unityplugin.UnitySchedulers
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.unity3d.player.UnityPlayer

import extensions.subscribeSafely

import handlers.ErrorHandlers

import java.util.logging.Level

import login.AccessTokenMapper
import login.FacebookLoginComponent
import login.LoginCallback
import login.LoginErrorSource

import loginlog.FacebookLoginLog

import io.reactivex.rxjava3.core.Single

import unitybridge.UnityParams

import plugin.ResultCallbacks

import subjects.ResultSubject

import token.ErrorSource
import token.RefreshCallback

/**
 * Native-side part of the Facebook Login plugin that processes incoming calls from Unity.
 */
public object FacebookLoginPlugin {

    /**
     * Resolved once on first access, then reused by every later call.
     */
    private val sdkComponent: Lazy<FacebookLoginComponent> = lazy { FacebookLoginComponent.instance }

    /**
     * Initializes the native FacebookLogin module.
     *
     * @param params String with initialization parameters.
     */
    @JvmStatic
    public fun FacebookLoginInit(params: String) {
        val unityParams = UnityParams.parse(params, "couldn't parse init params").json
        // Only a present, non-null "logs" value changes the level: true gives ALL, false gives
        // OFF. A missing key or null leaves the level as it was.
        if (unityParams.has("logs") && !unityParams.isNull("logs")) {
            FacebookLoginLog.log.setLevel(if (unityParams.optBoolean("logs")) Level.ALL else Level.OFF)
        }

        // A failure reading the current activity becomes null, so the method logs a severe message
        // and returns without creating the component.
        val context = runCatching { UnityPlayer.currentActivity }.getOrNull()?.applicationContext
        if (context == null) {
            val log = FacebookLoginLog.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Unable to initialize login module: no context")
            }
            return
        }
        FacebookLoginComponent.get(context)
    }

    @JvmStatic
    public fun Facebook_IsLoggedIn(): Boolean {
        sdkComponent.value // creates the login component on first use
        // A null token makes the safe call yield null, which is not equal to false, so the method
        // returns false. It returns true only for an existing, unexpired token.
        return AccessToken.getCurrentAccessToken()?.isExpired == false
    }

    @JvmStatic
    public fun Facebook_Login() {
        Facebook_Login(null)
    }

    @JvmStatic
    public fun Facebook_Login(behavior: String?) {
        // A null or unmatched name falls back to NATIVE_WITH_FALLBACK. The match is exact and
        // case-sensitive, so "WEB_ONLY" matches a constant but "web_only" does not.
        val loginBehavior = LoginBehavior.values().find { it.name == behavior }
            ?: LoginBehavior.NATIVE_WITH_FALLBACK

        val component = sdkComponent.value
        val log = FacebookLoginLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Login called")
        }

        val activity: Activity? = component.receiverActivity.current()
        // With no current activity, login fails at once with an error stream and the SDK is never
        // called.
        val request = if (activity == null) {
            Single.create(LoginErrorSource(FacebookException("Unable to login: resumed activity is null")))
        } else {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(activity.applicationContext)
            }

            // The callback is registered before the login starts so that the SDK result reaches
            // this subject. ComponentAction runs once the subject terminates, whether with success
            // or error.
            val singleSubject = ResultSubject()
            LoginManager.getInstance()
                .registerCallback(component.callbackManager, LoginCallback(component, singleSubject))
            LoginManager.getInstance().loginBehavior = loginBehavior
            LoginManager.getInstance()
                .logInWithReadPermissions(activity, component.loginPermissions)
            singleSubject.doFinally(ComponentAction(component))
        }
        // Results are delivered on the Unity scheduler before they reach the callbacks.
        request
            .observeOn(UnitySchedulers.scheduler)
            .subscribeSafely(ErrorHandlers.DEFAULT, ResultCallbacks.onLogin)
    }

    @JvmStatic
    public fun Facebook_Logout() {
        sdkComponent.value // creates the login component on first use

        val log = FacebookLoginLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Logout called")
        }
        // When the SDK is not initialized, logout does nothing.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut()
        }
    }

    @JvmStatic
    public fun Facebook_RefreshToken() {
        sdkComponent.value // creates the login component on first use

        val log = FacebookLoginLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Refresh Token called")
        }
        // With no current token, refresh emits an error without contacting the SDK. Either result
        // is mapped through AccessTokenMapper before delivery.
        val request = if (AccessToken.getCurrentAccessToken() == null) {
            Single.create(ErrorSource(FacebookException("User not logged in")))
        } else {
            val singleSubject = ResultSubject()
            AccessToken.refreshCurrentAccessTokenAsync(RefreshCallback(singleSubject))
            singleSubject
        }
        request.map(AccessTokenMapper.INSTANCE)
            .observeOn(UnitySchedulers.scheduler)
            .subscribeSafely(ErrorHandlers.DEFAULT, ResultCallbacks.onRefreshToken)
    }

    @JvmStatic
    public fun Facebook_UserData() {
        val component = sdkComponent.value
        val scheduler = UnitySchedulers.scheduler
        // Both subscribeOn and observeOn use the Unity scheduler, so the request starts on it and
        // also reports there.
        component.requestUserData()
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribeSafely(ErrorHandlers.DEFAULT, ResultCallbacks.onUserData)
    }
}
