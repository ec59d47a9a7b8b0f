package app.account.settings

import androidx.compose.runtime.MutableState
import com.sysabex.gncplay.account.AccountViewModel
import kotlinx.coroutines.delay

/**
 * If cancelled during delay, the reset below never runs and the flag stays set.
 */
internal suspend fun loadingFlagCoroutine(viewModel: AccountViewModel, loadingFlag: MutableState<Boolean>) {
    loadingFlag.updateRefreshing(true)
    viewModel.start()
    // the flag stays set for one second after start()
    delay(1000)
    loadingFlag.updateRefreshing(false)
}
