package com.lorrafen.lifecycle.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import bn.n_2
import co.d_2
import fo.e_2
import java.util.logging.Level
import ro.j_2

/**
 * Adapter for [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks] events.
 */
class FragmentLifecycleAdapter : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Each event pairs a state code with its fragment: 101 to 105 are attach, create, view
     * created, start and resume; 201 to 205 are pause, stop, view destroyed, destroy and detach.
     */
    private val fragmentStateSubject = d_2<e_2<Int, Fragment>>()

    private fun registerEvent(
        fragment: Fragment,
        fragmentState: Int
    ) {
        val logger = za.a_2.c
        // Log details are only touched when INFO logging is enabled
        if (logger.b.level.intValue() <= Level.INFO.intValue()) {
            fragment.javaClass
        }
        fragmentStateSubject.onNext(e_2(fragmentState, fragment))
    }

    /**
     * See [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks.onFragmentAttached].
     */
    override fun onFragmentAttached(
        fm: FragmentManager,
        fragment: Fragment,
        context: Context
    ) {
        registerEvent(fragment, 101)
    }

    /**
     * See [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks.onFragmentCreated].
     */
    override fun onFragmentCreated(
        fm: FragmentManager,
        fragment: Fragment,
        savedInstanceState: Bundle?
    ) {
        registerEvent(fragment, 102)
    }

    /**
     * See [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks.onFragmentDestroyed].
     */
    override fun onFragmentDestroyed(
        fm: FragmentManager,
        fragment: Fragment
    ) {
        registerEvent(fragment, 204)
    }

    /**
     * See [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks.onFragmentDetached].
     */
    override fun onFragmentDetached(
        fm: FragmentManager,
        fragment: Fragment
    ) {
        registerEvent(fragment, 205)
    }

    /**
     * See [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks.onFragmentPaused].
     */
    override fun onFragmentPaused(
        fm: FragmentManager,
        fragment: Fragment
    ) {
        registerEvent(fragment, 201)
    }

    /**
     * See [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks.onFragmentResumed].
     */
    override fun onFragmentResumed(
        fm: FragmentManager,
        fragment: Fragment
    ) {
        registerEvent(fragment, 105)
    }

    /**
     * See [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks.onFragmentStarted].
     */
    override fun onFragmentStarted(
        fm: FragmentManager,
        fragment: Fragment
    ) {
        registerEvent(fragment, 104)
    }

    /**
     * See [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks.onFragmentStopped].
     */
    override fun onFragmentStopped(
        fm: FragmentManager,
        fragment: Fragment
    ) {
        registerEvent(fragment, 202)
    }

    /**
     * See [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks.onFragmentViewCreated].
     */
    override fun onFragmentViewCreated(
        fm: FragmentManager,
        fragment: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        registerEvent(fragment, 103)
    }

    /**
     * See [androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks.onFragmentViewDestroyed].
     */
    override fun onFragmentViewDestroyed(
        fm: FragmentManager,
        fragment: Fragment
    ) {
        registerEvent(fragment, 203)
    }

    /**
     * It subscribes to the fragmentLifecycle of the input [FragmentActivity].
     * Fires a completion event instead if the activity check fails or its FragmentManager has been destroyed.
     */
    fun register(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        // If j_2.R(activity) holds or the FragmentManager is already destroyed, no callbacks are
        // registered and subscribers only see completion.
        if (j_2.R(activity) || fragmentManager.isDestroyed) {
            fragmentStateSubject.onComplete()
        } else {
            // Passing true registers recursively, so fragments nested in child FragmentManagers
            // are reported too.
            fragmentManager.registerFragmentLifecycleCallbacks(this, true)
        }
    }

    /**
     * It unsubscribes from the fragmentLifecycle events of the input [FragmentActivity]
     * and completes the stream, unless it has already completed.
     */
    fun unregister(activity: FragmentActivity) {
        // Guard against an already completed stream: when state c is d_2.e and d is null,
        // callbacks are left registered as they are and onComplete is not repeated.
        if (!(fragmentStateSubject.c.get() === d_2.e && fragmentStateSubject.d == null)) {
            val fragmentManager = activity.supportFragmentManager
            // Callbacks are removed before completing, so no registerEvent call reaches the
            // subject after onComplete.
            fragmentManager.unregisterFragmentLifecycleCallbacks(this)
            fragmentStateSubject.onComplete()
        }
    }

    /**
     * Returns an observable, which emits all the fragmentManager events
     * to subscribers.
     */
    fun asObservable(): n_2<e_2<Int, Fragment>> =
        fragmentStateSubject
}
