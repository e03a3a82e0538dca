package login

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

import subjects.ResultSubject

/** Hands the sign-in's result to [subject]: the token, or why there is none. */
class LoginCallback(private val component: FacebookLoginComponent, private val subject: ResultSubject) :
    FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) = subject.onSuccess(result.accessToken)

    override fun onCancel() = subject.onError(FacebookException("Login cancelled"))

    override fun onError(error: FacebookException) = subject.onError(error)
}
