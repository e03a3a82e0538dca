package token

import com.facebook.AccessToken
import com.facebook.FacebookException

import subjects.ResultSubject

/** Hands the refreshed token, or the refresh's failure, to [subject]. */
class RefreshCallback(private val subject: ResultSubject) : AccessToken.AccessTokenRefreshCallback {

    override fun OnTokenRefreshed(accessToken: AccessToken) = subject.onSuccess(accessToken)

    override fun OnTokenRefreshFailed(exception: FacebookException) = subject.onError(exception)
}
