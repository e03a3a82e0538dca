package app.consent

import androidx.lifecycle.ViewModelProvider
import app.consent.ui.ConsentFragmentFactory
import app.viewmodel.ViewModelHolder

/** The view-model holder's factory: the consent screen's own models, by the holder's host. */
internal class ConsentMigrationFunction(private val factory: ConsentFragmentFactory, private val kind: Int) :
    (ViewModelHolder) -> ViewModelProvider.Factory {
    override fun invoke(holder: ViewModelHolder): ViewModelProvider.Factory =
        holder.requireActivity().defaultViewModelProviderFactory
}
