/*
 * Fetches subscription text data for a key through the second API service's info bottom sheet
 * call, awaiting the response and unwrapping it with successOrThrow.
 */
package app.subscriptions.info

import app.playlists.awaitApiResponse
import app.repository.ApiRepository
import com.sysabex.api.successOrThrow
import com.sysabex.model.text.SubscriptionsTextData

class SubscriptionTextRepository: ApiRepository(), SubscriptionsTextSource {
    override suspend fun fetchSubscriptionsText(key: String) : SubscriptionsTextData {
        return awaitApiResponse(getService2().getInfoBottomSheet(key)).successOrThrow()
    }
}
