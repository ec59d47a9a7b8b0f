/*
 * Keeps the radio list as a StateFlow that starts with initialRadioItems() and is replaced by
 * results from the container source. Loading starts in init, so the seeded list is visible before
 * any result arrives. The factory builds the source from ServiceLocator and the API response cache
 * before constructing the view model.
 */
package com.sysabex.gncplay.view.fragment.discovery.radio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.ContentItem
import app.compose.toolbar.radioItems
import app.repository.PagedParams
import radiodata.initialRadioItems
import com.sysabex.api.getData
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.model.Radio
import com.sysabex.model.api.ContainerConstants
import container.fetch.RadioContainerSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uievent.EventViewModel
import app.account.AccountHelper
import app.cache.CacheApiResponseRepository
import com.sysabex.model.util.ModelUtils

class RadioListViewModel(
    private val getRadiosWithTokenUseCase: RadioContainerSource,
) : EventViewModel() {
    /**
     * The list is only ever replaced as a whole, never appended to.
     */
    private var mutableRadios = MutableStateFlow<List<ContentItem<Radio>>>(initialRadioItems())
    val radios: StateFlow<List<ContentItem<Radio>>> = mutableRadios

    init {
        loadRadios()
    }

     /**
      * This asks for page 1 with a limit of 50 under the TOPIA_RADIO key. Each call launches a new
      * collector in viewModelScope, and that collector is cancelled when the view model is
      * cleared.
      */
     fun loadRadios() {
        viewModelScope.launch {
            getRadiosWithTokenUseCase(
                PagedParams(
                    ContainerConstants.TOPIA_RADIO.key,
                    page = 1,
                    limit = 50
                )
            ).collectLatest { result ->
                val radios = result.getData()
                // Null or empty results leave the previous list in place, so a failed load keeps
                // showing the seeded items.
                if (!radios.isNullOrEmpty()) {
                    // tryEmit on a MutableStateFlow never fails; it simply sets the value.
                    mutableRadios.tryEmit(radioItems(radios))
                }
            }
        }
    }

    companion object {
        fun createFactory(): ViewModelProvider.Factory = RadioListViewModelFactory()

        private class RadioListViewModelFactory() : ViewModelProvider.Factory {
            // modelClass is not consulted, and every request yields a RadioListViewModel cast to
            // T.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The source is looked up anew each time the factory creates a view model.
                // Built on the locator's request handler, with the API response cache it uses.
                val responseCache = CacheApiResponseRepository(
                    AccountHelper.getUserProvider(),
                    ModelUtils.getGson(),
                    ServiceLocator.provideDatabase().getShowDao()
                )
                val getRadiosWithTokenUseCase = RadioContainerSource(
                    ServiceLocator.provideRequestHandler().createContainerUseCase(),
                    responseCache
                )

                @Suppress("UNCHECKED_CAST")
                return RadioListViewModel(getRadiosWithTokenUseCase) as T
            }
        }
    }
}
