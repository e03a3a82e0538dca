/*
 * Handles the dialog's positive button. It marks the app as rated in storage, logs the rate
 * analytics event and pushes code 3 to the callback flow without waiting. It then writes a FINE
 * log line, opens the store listing for this package and finishes the activity.
 */
package rate.dialog

import analytics.RateEvent
import android.content.DialogInterface
import browser.UrlOpener
import com.lorrafen.rate.ui.RateActivity
import concurrency.RateScope
import kotlinx.coroutines.launch
import ratelog.RateLog
import java.util.logging.Level

public class PositiveClickListener(
    val config: RateDialogConfig,
    val activity: RateActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The rated flag is written first, before any logging or navigation.
        config.settings.markAsRated()
        config.logger.log(RateEvent.rate_popup_shown_rate, config.version)
        RateScope.scope.launch {
            PositiveEventEmitter(config.callbackSubject).emit()
        }
        val log = RateLog.log
        val level = Level.FINE
        if (log.enabled) {
            log.logger.log(level, "Positive button clicked")
        }
        val packageName = activity.packageName
        // Fall back to the web store page when the store app can't be opened
        if (!UrlOpener.open(activity, "market://details?id=$packageName")) {
            UrlOpener.open(activity, "https://play.google.com/store/apps/details?id=$packageName")
        }
        activity.finish()
    }

}
