package moodmeter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountHelper
import app.repository.BannerRepository
import app.repository.MoodRepositoryImpl
import com.sysabex.model.BannerPlaylist
import kotlinx.coroutines.launch

/**
 * The mood meter banner of the moods screen (MoodMeterBannerFragment). It loads the mood meter
 * banners once, when the view model is created, and publishes the first one; null (no banner, or
 * the request failed) hides the banner.
 */
class MoodMeterBannerViewModel(
    private val bannerRepository: BannerRepository
) : ViewModel() {

    /** Built by the default ViewModelProvider factory, for the signed-in user. */
    constructor() : this(MoodRepositoryImpl(AccountHelper.getUserProvider()))

    private val mutableBannerPlaylist = MutableLiveData<BannerPlaylist?>()
    val bannerPlaylist: LiveData<BannerPlaylist?> = mutableBannerPlaylist

    init {
        viewModelScope.launch {
            val banner = runCatching { bannerRepository.getBannerPlaylists() }
                .getOrNull()
                ?.firstOrNull()
            mutableBannerPlaylist.value = banner
        }
    }
}
