package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** A fragment with no view that keeps a view model for the screens around it. */
class ViewModelHolder(val factoryProducer: (ViewModelHolder) -> ViewModelProvider.Factory) : Fragment()
