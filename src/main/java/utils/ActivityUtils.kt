/*
 * Reports whether an activity is finishing or already destroyed, and either counts as true.
 */
package utils

import android.app.Activity

object ActivityUtils {

    @JvmStatic
    fun isFinishingOrDestroyed(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
