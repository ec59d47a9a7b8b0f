/*
 * Turns a text key into subscription text data by asking the injected source for it.
 */
package app.subscriptions.info

import com.sysabex.model.text.SubscriptionsTextData
import app.usecase.UseCase

class SubscriptionTextLoader(
    private val repository: SubscriptionsTextSource
) : UseCase<SubscriptionTextLoader.TextKey, SubscriptionsTextData>() {
    /**
     * A null from the source fails here with a NullPointerException.
     */
    override suspend fun execute(key: TextKey): SubscriptionsTextData = repository.fetchSubscriptionsText(key.key)!!

    class TextKey(val key: String)
}
