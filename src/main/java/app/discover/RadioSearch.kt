/*
 * Finds a radio by id or name and starts it. A coroutine collects the radio container source for
 * the first page of up to 50 radios. For each emitted result that contains a match, it calls
 * playRadio inside runOnMainThread with the whole list and the given source id and name.
 */
package app.discover

import android.content.Context
import app.album.NavigationController
import app.repository.PagedParams
import com.sysabex.api.getData
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.model.Radio
import container.fetch.RadioContainerSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.account.AccountHelper
import app.cache.CacheApiResponseRepository
import com.sysabex.model.util.ModelUtils

class RadioSearch(scope: CoroutineScope, context: Context?) : ScopedContextHolder(scope, context) {
    private val clientLazy = lazy(ClientProvider)

    private val client: RadioContainerSource by clientLazy

    fun searchRadio(
        radioIdOrName: String,
        sourceId: String?,
        sourceName: String?,
        listener: NavigationController.NavigationListener?,
    ) {
        scope.launch {
            // collectLatest cancels handling of an older emission when a newer one arrives. Every
            // emission with a match calls playRadio, so a flow that emits more than once can start
            // playback more than once. Radios beyond the first 50 are never searched.
            client(PagedParams(page = 1, limit = 50)).collectLatest { result ->
                val radios: List<Radio>? = result.getData()
                // A radio matches on either its id or its name
                val radio = radios?.firstOrNull {
                    // contentEquals returns false for a null radioid or name rather than throwing.
                    radioIdOrName.contentEquals(it.radioid) || radioIdOrName.contentEquals(it.name)
                }
                if (radio != null) {
                    runOnMainThread {
                        listener?.playRadio(radio, radios, sourceId, sourceName)
                    }
                }
            }
        }
    }

    private object ClientProvider : () -> RadioContainerSource {
        override fun invoke(): RadioContainerSource {
            // Built on the locator's request handler, with the API response cache it uses.
            return RadioContainerSource(
                ServiceLocator.provideRequestHandler().createContainerUseCase(),
                CacheApiResponseRepository(
                    AccountHelper.getUserProvider(),
                    ModelUtils.getGson(),
                    ServiceLocator.provideDatabase().getShowDao()
                )
            )
        }
    }
}
