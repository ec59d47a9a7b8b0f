package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.model.api.RetrofitAPI

/**
 * Builds the "see all" page's HomePageAllDetailViewModel on the app's API; modelClass is not consulted.
 */
class ViewModelFactory(context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HomePageAllDetailViewModel(RetrofitAPI.getInstance().service) as T
}
