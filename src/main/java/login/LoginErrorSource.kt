package login

import com.facebook.AccessToken
import com.facebook.FacebookException

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/** A sign-in that cannot start: it fails with [error]. */
class LoginErrorSource(private val error: FacebookException) : SingleOnSubscribe<AccessToken> {
    override fun subscribe(emitter: SingleEmitter<AccessToken>) = emitter.onError(error)
}
