/*
 * Handles the dialog's negative button by logging the postpone analytics event with the config
 * version, pushing code 4 to the shared callback flow, writing a FINE log line, and then closing
 * both the dialog and the activity.
 */
package rate.dialog

import analytics.RateEvent
import android.content.DialogInterface
import com.lorrafen.rate.ui.RateActivity
import concurrency.RateScope
import kotlinx.coroutines.launch
import ratelog.RateLog
import java.util.logging.Level

public class NegativeClickListener(
    val config: RateDialogConfig,
    val activity: RateActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        config.logger.log(RateEvent.rate_popup_shown_later, config.version)
        // The emit is launched, not awaited, so the dialog and activity may already be finishing
        // when collectors receive code 4.
        RateScope.scope.launch {
            NegativeEventEmitter(config.callbackSubject).emit()
        }
        val log = RateLog.log
        val level = Level.FINE
        if (log.enabled) {
            log.logger.log(level, "Negative button clicked")
        }
        dialog.dismiss()
        activity.finish()
    }

}
