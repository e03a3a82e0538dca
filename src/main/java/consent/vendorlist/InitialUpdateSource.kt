package consent.vendorlist

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** The start trigger: one update as the provider starts. */
internal class InitialUpdateSource(private val provider: VendorListProviderImpl) : ObservableOnSubscribe<Unit> {

    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        emitter.onNext(Unit)
        emitter.onComplete()
    }
}
