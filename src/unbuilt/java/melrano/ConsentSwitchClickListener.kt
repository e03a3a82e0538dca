package melrano

import android.view.View
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.util.Util
import iab.AdPrefsEvent
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView

internal class ConsentSwitchClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                val viewModel = (this.target as AdPreferencesFragment).viewModel
                val analytics = viewModel.analytics
                val header = viewModel.currentItems.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
                analytics.logSaveClicked(header.isSelected)
                if (viewModel.consentState.isValid()) {
                    if (viewModel.isActionEnabled) {
                        viewModel.navigationEvents.postValue(AdPrefsEvent.Close)
                    }
                } else {
                    viewModel.showError()
                }
            }

            1 -> {
                val controlView = (this.target as StyledPlayerControlView.a_2).`this$0$`
                if (controlView.player != null) {
                    val trackSelectionParameters: TrackSelectionParameters =
                        controlView.player.getTrackSelectionParameters()
                    // Reset the selection of track type 1 to automatic
                    Util.castNonNull(controlView.player).setTrackSelectionParameters(
                        trackSelectionParameters.buildUpon()
                            .clearOverridesOfType(1)
                            .setTrackTypeDisabled(1, false)
                            .build()
                    )
                    val settingsAdapter = controlView.settingsAdapter
                    val autoLabel = controlView.resources.getString(R.string.exo_track_selection_auto)
                    settingsAdapter.k[1] = autoLabel
                    controlView.settingsWindow.dismiss()
                }
            }

            else -> HyBidEndCardView.d(this.target as HyBidEndCardView, v)
        }
    }
}
