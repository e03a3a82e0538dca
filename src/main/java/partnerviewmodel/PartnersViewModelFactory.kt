/*
 * Loads the partners' names once, when the model is made, publishes them on the main thread and
 * drops the load when the model is cleared; the factory builds that model for any class asked.
 */
package partnerviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import consent2.ConsentStore
import coroutines.ConsentDispatchers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import partnerdata.PartnerStore
import partnernavigation.PartnersNavigation

/** The partners list's model: the partners' names, loaded once. */
class PartnersViewModel(private val navigation: PartnersNavigation, store: PartnerStore) : ViewModel() {

    /**
     * Empty until the load answers.
     */
    private val mutablePartners = MutableLiveData<List<String>>(emptyList())

    val partners: LiveData<List<String>> = mutablePartners

    /**
     * An error also leaves the list empty.
     */
    private val loading: Disposable = store.partners()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ mutablePartners.value = it }, { mutablePartners.value = emptyList() })

    fun back() = navigation.back()

    override fun onCleared() = loading.dispose()
}

class PartnersViewModelFactory(
    private val navigation: PartnersNavigation,
    private val dispatchers: ConsentDispatchers,
    private val partnerStore: PartnerStore,
    private val melraNoCache: ConsentStore,
) : ViewModelProvider.Factory {
    /**
     * Unchecked: a PartnersViewModel is returned whatever class is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PartnersViewModel(navigation, partnerStore) as T
}
