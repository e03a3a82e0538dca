/*
 * Creates a fragment's ViewBinding on first read and caches it for the current view. When the
 * fragment's view lifecycle is destroyed, the optional callback receives the binding and the cache
 * is cleared. A read after the next view is created therefore binds that new view. The observer
 * added in init hooks each new view lifecycle when the fragment is created and removes itself when
 * the fragment is destroyed.
 */
package com.lorrafen.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

class ViewBindingPropertyDelegate<out T : ViewBinding>(
    screen: Fragment,
    private val bindingViewFactory: (View) -> T,
    private val onDestroyCallback: ((T) -> Unit)?,
) {
    private var cachedBinding: T? = null

    init {
        screen.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The fragment is the LiveData owner, so this observation ends with the fragment;
                // a null view owner adds no observer.
                screen.viewLifecycleOwnerLiveData.observe(screen) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // Each new view registers its own observer, so the old one removes
                            // itself instead of piling up.
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            cachedBinding?.let { binding ->
                                onDestroyCallback?.invoke(binding)
                            }
                            // Clearing here frees the old view's binding and makes the next read
                            // build from the new view.
                            this@ViewBindingPropertyDelegate.cachedBinding = null
                        }
                    })
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                screen.lifecycle.removeObserver(this)
            }
        })
    }

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        cachedBinding?.let { return it }
        // viewLifecycleOwner throws when the fragment has no view, so reading the binding then
        // fails before this check.
        val viewLifecycleState = thisRef.viewLifecycleOwner.lifecycle.currentState
        // Every state except DESTROYED is at least INITIALIZED, so this fails only for a destroyed
        // view lifecycle.
        if (!viewLifecycleState.isAtLeast(Lifecycle.State.INITIALIZED)) error("[ViewBindingPropertyDelegate] can't access ${ViewBinding::class.simpleName}. View lifecycle is ${viewLifecycleState}!")

        return bindingViewFactory(thisRef.requireView()).also { cachedBinding = it }
    }
}
