/*
 * Serves mood banner playlists and the banner approval flag, each from a per-user cache entry
 * first and from the API service on a miss. After a miss, the fetched value is written back
 * through putDefault. The two methods share only the cache and the key prefix, and need no call
 * order.
 */
package app.repository

import app.cache4.CachePolicy
import app.playlists.awaitApiResponse
import app.user.UserProvider
import com.sysabex.api.getData
import com.sysabex.model.BannerPlaylist

class MoodRepositoryImpl(userProvider: UserProvider) : ApiRepository(), BannerRepository {
    /**
     * Prefixing both keys with the user ID keeps each user's cached banners and approval apart
     * from other users' entries.
     */
    private val approveKey = "${userProvider.getUserId()}_moodapprovekey"
    private val dataKey = "${userProvider.getUserId()}_moodadatakey"

    override suspend fun getBannerPlaylists(): List<BannerPlaylist> {
        val cache = cacheProvider
        // The policy is fixed to UnboundedPolicy, so only the unbounded store is read and the
        // other branches do not run.
        val policy: CachePolicy? = CachePolicy.UnboundedPolicy
        // Reads from the store chosen by the policy; without a policy each store is tried in turn
        val media = when (policy) {
            CachePolicy.LongTermPolicy -> cache.longTermCache.get(dataKey) as? List<BannerPlaylist>
            CachePolicy.ShortTermPolicy -> cache.shortTermCache.get(dataKey) as? List<BannerPlaylist>
            CachePolicy.UnboundedPolicy -> cache.unboundedCache.get(dataKey) as? List<BannerPlaylist>
            null -> cache.unboundedCache.get(dataKey) as? List<BannerPlaylist>
                ?: cache.shortTermCache.get(dataKey) as? List<BannerPlaylist>
                ?: cache.longTermCache.get(dataKey) as? List<BannerPlaylist>
        }

        // An empty cached list counts as a miss, so an empty API result is fetched again on every
        // call.
        if (!media.isNullOrEmpty()) {
            return media
        }

        val result = awaitApiResponse(service.getMoodMeterBanners()).getData()?.result
            ?: emptyList()
        cacheProvider.putDefault(dataKey, result)
        return result
    }

    override suspend fun isBannerAvailable(): Boolean {
        val cache = cacheProvider
        val policy: CachePolicy? = CachePolicy.UnboundedPolicy
        // Reads from the store chosen by the policy; without a policy each store is tried in turn
        val state = when (policy) {
            CachePolicy.LongTermPolicy -> cache.longTermCache.get(approveKey) as? ApproveState
            CachePolicy.ShortTermPolicy -> cache.shortTermCache.get(approveKey) as? ApproveState
            CachePolicy.UnboundedPolicy -> cache.unboundedCache.get(approveKey) as? ApproveState
            null -> cache.unboundedCache.get(approveKey) as? ApproveState
                ?: cache.shortTermCache.get(approveKey) as? ApproveState
                ?: cache.longTermCache.get(approveKey) as? ApproveState
        }

        // Only a cached approval returns early. A cached false state falls through, so a denial is
        // queried again each time and its entry is overwritten.
        if (state?.isApproved == true) {
            return true
        }

        val approved = awaitApiResponse(
            service.isAiMoodApproved()
        ).getData()?.result ?: false
        cacheProvider.putDefault(approveKey, ApproveState(approved))
        return approved
    }

    companion object {}
}
