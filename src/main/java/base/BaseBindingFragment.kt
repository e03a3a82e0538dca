package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import consent.base.BaseViewModel

/** A consent screen: the fragment of [layoutId] with its view model. */
abstract class BaseBindingFragment<VM : BaseViewModel<*>>(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    abstract val viewModel: VM
}
