/*
 * Tracks whether any network with internet capability is available and publishes the answer as a
 * StateFlow. registerNetworkCallback registers a callback that adds a network to the list on
 * onAvailable and removes it on onLost, recomputing the flag from the list after each change. The
 * flow starts at null until the first callback fires, so collectors can tell "not yet known" from
 * "disconnected".
 */
package com.obsalio

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class NMNetworkObserver(context: Context) {


    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val activeNetworks = mutableListOf<Network>()
    private val _isConnected =  MutableStateFlow<Boolean?>(null)

    fun registerNetworkCallback(): StateFlow<Boolean?> {

        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                activeNetworks.add(network)
                _isConnected.value = activeNetworks.isNotEmpty()
                NMSDKModule.getLogger().i("Active network count: ${activeNetworks.size}")
            }

            override fun onLost(network: Network) {
                // remove drops one matching entry; once the list is empty the flow turns false.
                activeNetworks.remove(network)
                _isConnected.value = activeNetworks.isNotEmpty()
                NMSDKModule.getLogger().i("Active network count: ${activeNetworks.size}")
            }
        })
        return _isConnected
    }
}
