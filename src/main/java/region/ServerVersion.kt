package region

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** A version the consent server names, kept in [preferences] under [key]; -1 until it names one. */
class ServerVersion(private val preferences: SharedPreferences, private val key: String) {

    private val changes = PublishSubject.create<Int>()

    fun get(): Int = preferences.getInt(key, -1)

    fun set(value: Int) {
        if (value == get()) return
        preferences.edit().putInt(key, value).apply()
        changes.onNext(value)
    }

    /** Each new version the server names. */
    fun observe(): Observable<Int> = changes
}
