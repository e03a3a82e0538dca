package lifecycle

import android.app.Activity

/** Whether [activity] can no longer show anything. */
fun isActivityInvalid(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
