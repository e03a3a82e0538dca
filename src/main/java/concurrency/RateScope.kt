package concurrency

import app.coroutines2.AppScopes

/** Where the rate dialog hands on the player's choice. */
object RateScope {
    val scope = AppScopes.scope
}
