package userstore

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** The game's user id (empty while none), kept in [preferences]. */
class UserStore(private val preferences: SharedPreferences) {
    private val subject = BehaviorSubject.createDefault(preferences.getString(KEY, "").orEmpty())

    val changes: Observable<String> = subject

    private companion object {
        const val KEY = "user_id"
    }
}
