package nortavan

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.PlaylistRemoteService
import com.sysabex.gncplay.view.fragment.songs.NortaVan

class NortaVanViewModelFactory(private val context: Context, private val nortaVan: NortaVan) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass, so every request yields a NortaVanViewModel with a new
     * PlaylistRemoteService.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = NortaVanViewModel(context ,nortaVan, PlaylistRemoteService()) as T
}
