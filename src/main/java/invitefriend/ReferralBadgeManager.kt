/*
 * Keeps one process-wide flag saying whether the current user has new referral info. init builds
 * the single instance, refresh recomputes the flag on an IO coroutine, and hasNewReferralInfo
 * reads the last stored value.
 */
package invitefriend

import app.user.UserProvider
import com.sysabex.api.getData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReferralBadgeManager(
    private val userProvider: UserProvider,
    private val seeNewReferralInfoUseCase: SeeNewReferralInfoUseCase,
) {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Pairs the user id with the flag; it starts as user 0 with no new info until a refresh
     * completes.
     */
    private var state: Pair<Long, Boolean> = Pair(0, false)

    fun hasNewReferralInfo(): Boolean = state.second

    fun refresh(onComplete: (() -> Unit)?) {
        scope.launch {
            val hasNewReferralInfo = seeNewReferralInfoUseCase(Unit)
            // A null result from getData counts as false.
            state = Pair(userProvider.currentUserId(), hasNewReferralInfo.getData() ?: false)
            // The callback runs on the main thread, only after state is written.
            onComplete?.let { withContext(Dispatchers.Main) { it.invoke() } }
        }
    }

    companion object {
        private var instance: ReferralBadgeManager? = null

        @JvmStatic
        fun getInstance(): ReferralBadgeManager = instance!!

        @JvmStatic
        fun init(userProvider: UserProvider) {
            if (instance == null) {
                instance = ReferralBadgeManager(
                    userProvider = userProvider,
                    seeNewReferralInfoUseCase = SeeNewReferralInfoUseCase(ReferralRepository()),
                )
            }
        }
    }
}
