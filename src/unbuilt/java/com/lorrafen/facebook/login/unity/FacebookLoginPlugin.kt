package com.lorrafen.facebook.login.unity

import activity.ActivityTracker

import callbacks.ComponentAction

import android.app.Activity

import com.lorrafen.unity.UnitySchedulers
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.moloco.sdk.internal.publisher.nativead.i_2

import extensions.subscribeSafely

import functions.FunctionWrapper

import handlers.ErrorHandlers

import java.util.logging.Level

import login.AccessTokenMapper
import login.FacebookLoginComponent
import login.LoginCallback
import login.LoginErrorSource

import loginlog.FacebookLoginLog

import operators.MappedDeferred
import operators.SourceDeferred

import params.UnityParams

import plugin.ResultCallbacks

import subjects.ResultSubject

import token.ErrorSource
import token.RefreshCallback

import transform.DeferredHook

/**
 * Native-side part of the Facebook Login plugin that processes incoming calls from Unity.
 */
public object FacebookLoginPlugin {

    private val sdkComponent: Lazy<FacebookLoginComponent> = lazy { FacebookLoginComponent.instance }

    /**
     * Initializes the native FacebookLogin module.
     *
     * @param params String with initialization parameters.
     */
    @JvmStatic
    public fun FacebookLoginInit(params: String) {
        val unityParams = UnityParams.toJsonObject(params, "couldn't parse init params")
        // The log level changes only when "logs" is present and not null.
        if (unityParams.hasNonNull("logs")) {
            FacebookLoginLog.log.setLevel(if (unityParams.optBoolean("logs")) Level.ALL else Level.OFF)
        }

        val context = i_2.E()?.applicationContext
        // With no context, the component is not created here; the first later call creates it.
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
        // A null token compares as not equal to false, so having no token reports logged out, the
        // same as an expired one.
        return AccessToken.getCurrentAccessToken()?.isExpired == false
    }

    @JvmStatic
    public fun Facebook_Login() {
        Facebook_Login(null)
    }

    @JvmStatic
    public fun Facebook_Login(behavior: String?) {
        // The name must match a LoginBehavior constant exactly, case included; null or an unknown
        // name falls back to NATIVE_WITH_FALLBACK.
        val loginBehavior = LoginBehavior.values().find { it.name == behavior }
            ?: LoginBehavior.NATIVE_WITH_FALLBACK

        val component = sdkComponent.value
        val log = FacebookLoginLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Login called")
        }

        // Login needs a resumed activity; without one, the request fails through the error
        // callback and no login starts.
        val activity: Activity? = (component.receiverActivity as ActivityTracker).get()
        val request = if (activity == null) {
            SourceDeferred(
                LoginErrorSource(FacebookException("Unable to login: resumed activity is null")),
                1,
            )
        } else {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(activity.applicationContext)
            }

            // The callback is registered before the login starts so that the result reaches this
            // call's subject.
            val singleSubject = ResultSubject()
            LoginManager.getInstance()
                .registerCallback(component.callbackManager, LoginCallback(component, singleSubject))
            // The behavior is set on the shared LoginManager on every call, so each login uses the
            // behavior passed to it, not one left over from an earlier call.
            LoginManager.getInstance().loginBehavior = loginBehavior
            LoginManager.getInstance()
                .logInWithReadPermissions(activity, component.loginPermissions)
            DeferredHook(3, singleSubject, ComponentAction(component, 15))
        }
        // Results reach Unity on its scheduler.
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
        // When the SDK has not been initialized, logout does nothing.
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
        // When there is no current token, no refresh request is made and the caller gets a "User
        // not logged in" error.
        val request = if (AccessToken.getCurrentAccessToken() == null) {
            SourceDeferred(
                ErrorSource(FacebookException("User not logged in")),
                1,
            )
        } else {
            val singleSubject = ResultSubject()
            AccessToken.refreshCurrentAccessTokenAsync(RefreshCallback(singleSubject))
            singleSubject
        }
        MappedDeferred(request, FunctionWrapper(15, AccessTokenMapper.INSTANCE), 1)
            .observeOn(UnitySchedulers.scheduler)
            .subscribeSafely(ErrorHandlers.DEFAULT, ResultCallbacks.onRefreshToken)
    }

    @JvmStatic
    public fun Facebook_UserData() {
        val component = sdkComponent.value
        val scheduler = UnitySchedulers.scheduler
        component.requestUserData()
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribeSafely(ErrorHandlers.DEFAULT, ResultCallbacks.onUserData)
    }
}
