/*
 * Connects to Huawei's install referrer client and, for each setup callback, reports one outcome
 * through InstallReferrerResult. The comparison with preUrl and preClickTime lets a caller skip a
 * referrer it has already stored. The connection is ended on every path of the setup callback.
 */
package com.obsalio.nmhms

import android.content.Context
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener
import com.obsalio.InstallReferrerResult

/**
 * Reads the install referrer from Huawei's service. A referrer equal to the one already known
 * ([preUrl] and [preClickTime]) is not reported again.
 */
internal object NMInstallReferrerHelper {

    fun trackInstallReferrer(context: Context, preUrl: String?, preClickTime: String?, result: InstallReferrerResult) {
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                try {
                    if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                        result.onFailure("Install referrer cannot be read. Response code :: $responseCode")
                        return
                    }
                    val details = client.installReferrer
                    val url = details.installReferrer
                    // The timestamp becomes its decimal string, so 1500 ms gives "1500";
                    // preClickTime must be stored in that same form to match.
                    val clickTime = details.referrerClickTimestampMillisecond.toString()
                    if (url.isNullOrEmpty()) {
                        result.onFailure("Install referrer is empty.")
                    } else if (url == preUrl && clickTime == preClickTime) {
                        result.onFailure("Install referrer was already tracked.")
                    } else {
                        result.onInstallReferrerReceived(url, clickTime)
                    }
                } catch (e: Exception) {
                    result.onFailure("Install referrer cannot be read. Reason :: ${e.message}")
                } finally {
                    // Runs after the early return and after any exception too.
                    client.endConnection()
                }
            }

            override fun onInstallReferrerServiceDisconnected() {}
        })
    }
}
