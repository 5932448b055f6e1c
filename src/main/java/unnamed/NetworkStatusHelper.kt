/*
 * Tracks whether the device has validated internet access, exposing it as isNetworkAvailable and
 * reporting transitions to optional caller lambdas. On API 24 and up, registerNetworkCallback
 * installs one ConnectivityManager callback whose onAvailable, onLost and onCapabilitiesChanged
 * handlers update that shared flag before invoking the lambdas. Below API 24 it takes a single
 * snapshot through the deprecated NetworkInfo check instead. Registering again replaces the
 * earlier callback, and unregisterNetworkCallback releases it. Internet counts as present only
 * when a network reports both the INTERNET and VALIDATED capabilities.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build

import com.sydabex.shop.utils.LogUtil

/**
 * Сервис для отслеживания статуса сетевого подключения
 * Предоставляет возможность проверить наличие сети и зарегистрировать обработчики изменения состояния сети
 */
class NetworkStatusHelper(private val context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Holds the one registered callback; null means nothing is registered, which both
     * registerNetworkCallback and unregisterNetworkCallback check.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Проверяет, доступно ли сетевое подключение
     */
    var isNetworkAvailable: Boolean = isCurrentlyConnected()
        /**
         * Seeded by a synchronous check at construction, then written only by this class during
         * registration and in the callback handlers.
         */
        private set

    /**
     * Регистрирует колбэки для отслеживания изменения состояния сети
     * @param onNetworkAvailable вызывается, когда сеть становится доступной
     * @param onNetworkLost вызывается, когда сеть теряется
     */
    fun registerNetworkCallback(
        onNetworkAvailable: (() -> Unit)? = null,
        onNetworkLost: (() -> Unit)? = null
    ) {
        // Dropping the previous callback first means lambdas passed to an earlier call stop
        // firing.
        if (networkCallback != null) {
            unregisterNetworkCallback() // Убедимся, что старый колбэк снят
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // API 24+
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // A network that appears without validated internet is not reported as
                    // available.
                    if (isInternetConnected(network)) {
                        isNetworkAvailable = true
                        onNetworkAvailable?.invoke()
                        LogUtil.i("NetworkStatusHelper: Network available.")
                    } else {
                        // Set' est', no Interneta net.
                        // Mojno schitat" eto kak poterju, esli prezhde bylo dostupno.
                        if (isNetworkAvailable) { // Byla li seť dostupna ranee
                            isNetworkAvailable = false
                            onNetworkLost?.invoke()
                            LogUtil.i("NetworkStatusHelper: Network lost (onAvailable but no internet).")
                        }
                    }
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    // Another network that still has internet keeps the device online.
                    if (connectivityManager.activeNetwork.let { it != null && it != network && isInternetConnected(it) }) return
                    isNetworkAvailable = false
                    onNetworkLost?.invoke()
                    LogUtil.i("NetworkStatusHelper: Network lost.")
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    val hasInternet = hasInternetCapability(networkCapabilities)

                    // Only transitions are reported: an update that matches the current flag fires
                    // nothing, so repeated validated updates while already available stay silent.
                    if (hasInternet && !isNetworkAvailable) {
                        isNetworkAvailable = true
                        onNetworkAvailable?.invoke()
                        LogUtil.i("NetworkStatusHelper: Network capabilities changed - Now available.")
                    } else if (!hasInternet && isNetworkAvailable) {
                        isNetworkAvailable = false
                        onNetworkLost?.invoke()
                        LogUtil.i("NetworkStatusHelper: Network capabilities changed - Now lost.")
                    }
                }
            }

            // The request filters on INTERNET only; VALIDATED is checked inside the handlers
            // through hasInternetCapability.
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            try {
                // networkCallback was assigned just above, so the non-null assertion holds here.
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback!!)
                // Ustanavlivaem nachal'noe sostojanie posle registracii kollbeka
                isNetworkAvailable = isCurrentlyConnected()
                // Exactly one lambda runs synchronously here, reporting the initial state to the
                // caller straight away.
                if (isNetworkAvailable) {
                    onNetworkAvailable?.invoke()
                } else {
                    onNetworkLost?.invoke()
                }
            } catch (e: SecurityException) {
                // If this exception is thrown, networkCallback stays assigned but is not
                // registered, and isNetworkAvailable keeps its earlier value.
                LogUtil.e("NetworkStatusHelper: Failed to register network callback. Missing permission? ${e.message}")
            }

        } else {
            // With no callbacks on these APIs, this is a one-time snapshot and later changes are
            // not reported.
            isNetworkAvailable = isNetworkConnectedLegacy()
            if (isNetworkAvailable) {
                onNetworkAvailable?.invoke()
            } else {
                onNetworkLost?.invoke()
            }
        }
    }

    /**
     * Отменяет регистрацию обработчика сетевых событий
     */
    fun unregisterNetworkCallback() {
        // Below API 24 nothing was registered, so this does nothing there.
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback!!)
            } catch (e: Exception) {
                LogUtil.e("NetworkStatusHelper: Error unregistering network callback. ${e.message}")
            }
            // Cleared even when unregistering threw, so the next registration starts from an empty
            // state.
            networkCallback = null
        }
    }

    /**
     * Проверяет, подключено ли устройство к интернету (не просто к сети)
     * @param network опциональная сеть для проверки. Если null, используется активная сеть.
     */
    private fun isInternetConnected(network: Network?): Boolean {
        // An explicit network takes precedence; otherwise the active one is used, and a missing
        // network or missing capabilities yields false.
        val targetNetwork = network ?: connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(targetNetwork) ?: return false
        return hasInternetCapability(capabilities)
    }

    private fun hasInternetCapability(capabilities: NetworkCapabilities): Boolean {
        // Both capabilities must hold, so a network that reports INTERNET without VALIDATED, such
        // as one behind a captive portal, counts as offline.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
               capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Проверяет текущее состояние подключения синхронно.
     */
    fun isCurrentlyConnected(): Boolean {
        // This reads the current active network on each call rather than the cached flag.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return hasInternetCapability(capabilities)
    }

    // Metod dlya drevnih versij API (< 24)
    @Suppress("DEPRECATION")
    private fun isNetworkConnectedLegacy(): Boolean {
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // This only asks whether the active network is connected, without the validation test used
        // on newer APIs.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
