/*
 * This suspending contract fetches subscription texts for a country code and may return null.
 */
package app.subscriptions.info

import com.sysabex.model.text.SubscriptionsTextData

interface SubscriptionsTextSource {
    suspend fun fetchSubscriptionsText(countryCode: String): SubscriptionsTextData?
}
