package promoscope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The cross-promo module's work: its config, its files, its reports to the game. */
object LanviTecScope : CoroutineScope by CoroutineScope(SupervisorJob())
