package subjects

import com.facebook.AccessToken

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.subjects.SingleSubject

/** The token a sign-in or refresh ends with, for whoever subscribes. */
class ResultSubject : Single<AccessToken>() {

    private val subject = SingleSubject.create<AccessToken>()

    fun onSuccess(token: AccessToken) = subject.onSuccess(token)

    fun onError(error: Throwable) = subject.onError(error)

    override fun subscribeActual(observer: SingleObserver<in AccessToken>) = subject.subscribe(observer)
}
