package com.lorrafen.consent2.ui.consent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import consent.ConsentFacade
import consent2.ConsentStore
import consent.manager.ConsentStep
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import screen.ConsentMode

/**
 * The consent screen's commands from the flow's steps: the screen of each step the player must
 * see, then Close once the flow finishes. It starts from the step the flow stands at.
 */
class ConsentViewModel(private val consent: ConsentFacade, private val mode: ConsentMode, val store: ConsentStore) : ViewModel() {

    private val mutableCommands = MutableLiveData<ConsentCommand>(ConsentCommand.Idle)

    val commands: LiveData<ConsentCommand> = mutableCommands

    private val steps: Disposable = consent.flow.observeSteps()
        .startWith(consent.currentStep())
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(::onStep)

    private var shown = false

    private fun onStep(step: ConsentStep) {
        if (step == ConsentStep.FINISH && mode != ConsentMode.UPDATE) {
            mutableCommands.value = ConsentCommand.Close
            return
        }
        mutableCommands.value = ConsentCommand.Navigate(step)
        mutableCommands.value = if (shown) ConsentCommand.Show else ConsentCommand.ShowAnimated
        shown = true
    }

    override fun onCleared() {
        steps.dispose()
    }
}

/** The consent screen's model; [store] keeps the ad preferences being chosen while it lives. */
class ConsentViewModelFactory(
    private val consent: ConsentFacade,
    private val mode: ConsentMode,
    private val store: ConsentStore,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ConsentViewModel(consent, mode, store) as T
}
