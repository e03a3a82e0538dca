package base

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import back.BackPressDelegate
import consent.base.BaseViewModel

/** A consent screen: the fragment of [layoutId] with its view model, which takes its back presses. */
abstract class BaseBindingFragment<VM : BaseViewModel<*>>(@LayoutRes layoutId: Int) : Fragment(layoutId), BackPressDelegate {
    abstract val viewModel: VM

    override fun handler() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shown again after a screen it opened, it takes taps again.
        viewModel.canNavigate = true
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { handler().onBackPressed() }
    }
}
