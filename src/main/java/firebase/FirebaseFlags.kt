package firebase

/** Whether Firebase's analytics were allowed at some time in this run. */
object FirebaseFlags {
    @Volatile
    var wasEnabled: Boolean = false
}
