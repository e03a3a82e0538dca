package user

import io.reactivex.Observable
import userstore.UserStore

/** The game's user: its id now, then each change. */
class UserProvider(store: UserStore) {
    val state: Observable<String> = store.changes
}
