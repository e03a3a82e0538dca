/*
 * Declares the block reason and the blocked screen for it. The fragment gets its view model from a
 * factory its creator supplies, and reads the title and the reason's message from string
 * resources.
 */
package blockreason

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import blockreasonnavigation.BlockReasonNavigation
import com.lorrafen.jigsaw.puzzles.R
import consentscreen.ConsentScreenFragment
import coroutines.ConsentDispatchers
import privacy.PrivacyAnalytics

/** Why the player cannot play: the age gate blocked them. */
enum class BlockReason {
    AGATE
}

/** The blocked screen: the reason (argument "KEY_BLOCK_REASON"), and no way on. */
class BlockReasonFragment(private val factoryProducer: (BlockReasonFragment) -> BlockReasonViewModelFactory) : ConsentScreenFragment() {

    /**
     * Built on the first read of message. ViewModelProvider keeps one per fragment, so the factory
     * runs only when none exists yet.
     */
    private val viewModel: BlockReasonViewModel by lazy { ViewModelProvider(this, factoryProducer(this))[BlockReasonViewModel::class.java] }

    override val title: CharSequence get() = getString(R.string.eb_consent_blocked_title)
    override val message: CharSequence get() = getString(viewModel.messageFor())

    /**
     * With no actions, the screen offers no way onward.
     */
    override fun actions() = emptyList<Action>()
}

class BlockReasonViewModel(private val reason: BlockReason) : ViewModel() {
    fun messageFor(): Int = when (reason) {
        BlockReason.AGATE -> R.string.eb_consent_blocked_agate
    }
}

class BlockReasonViewModelFactory(
    private val dispatchers: ConsentDispatchers,
    private val reason: BlockReason,
    private val navigation: BlockReasonNavigation,
    private val preferences: SharedPreferences,
    private val analytics: PrivacyAnalytics,
) : ViewModelProvider.Factory {
    /**
     * Returns a BlockReasonViewModel whatever class is asked for, so it may only be asked for that
     * class, as the fragment does.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BlockReasonViewModel(reason) as T
}
