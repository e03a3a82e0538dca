package connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

import okhttp3.OkHttpClient

/**
 * The device's connectivity.
 */
class ConnectionManager private constructor(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isNetworkAvailable(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    /** The HTTP client the consent calls share. */
    fun httpClient(): OkHttpClient = client

    /** [observeConnection] as a flow. */
    fun status(): Flow<Boolean> = observeConnection().asFlow()

    /**
     * Whether the device is connected now, then on each network change.
     */
    fun observeConnection(): Observable<Boolean> = Observable.create { emitter ->
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = emitter.onNext(true)

            override fun onLost(network: Network) = emitter.onNext(isNetworkAvailable())
        }
        emitter.onNext(isNetworkAvailable())
        connectivityManager.registerDefaultNetworkCallback(callback)
        emitter.setCancellable { connectivityManager.unregisterNetworkCallback(callback) }
    }

    companion object {
        private val client = OkHttpClient()

        /** The system service keeps the state, so each caller may have its own. */
        @JvmStatic
        fun getInstance(context: Context): ConnectionManager = ConnectionManager(context.applicationContext)
    }
}
