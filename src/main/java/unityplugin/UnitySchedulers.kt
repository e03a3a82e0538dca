package unityplugin

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

import unitybridge.UnityMessenger

object UnitySchedulers {

    /**
     * Runs work on the Unity thread once UnityInit has run; until then where it is given.
     */
    val scheduler: Scheduler = Schedulers.from { work -> UnityMessenger.handler?.post(work) ?: work.run() }
}
