package app.repository

import app.cache4.CachePolicy
import app.playlists.awaitApiResponse
import app.user.UserProvider
import com.sysabex.api.getData
import com.sysabex.model.BannerPlaylist

class MoodRepositoryImpl(userProvider: UserProvider) : ApiRepository(), BannerRepository {
    /**
     * The user id is read once at construction, so both keys stay tied to that user.
     */
    private val approveKey = "${userProvider.getUserId()}_moodapprovekey"
    private val dataKey = "${userProvider.getUserId()}_moodadatakey"

    override suspend fun getBannerPlaylists(): List<BannerPlaylist> {
        val cache = getCacheProvider()
        // Fixed to Unbounded, so only the memory store is read and the other branches never run.
        val policy: CachePolicy? = CachePolicy.Unbounded
        // Reads from the store chosen by the policy; without a policy each store is tried in turn
        val media = when (policy) {
            CachePolicy.Persistent -> cache.persistentStore().get(dataKey) as? List<BannerPlaylist>
            CachePolicy.Disk -> cache.diskStore().get(dataKey) as? List<BannerPlaylist>
            CachePolicy.Unbounded -> cache.memoryStore().get(dataKey) as? List<BannerPlaylist>
            null -> cache.memoryStore().get(dataKey) as? List<BannerPlaylist>
                ?: cache.diskStore().get(dataKey) as? List<BannerPlaylist>
                ?: cache.persistentStore().get(dataKey) as? List<BannerPlaylist>
        }

        // An empty cached list counts as a miss and triggers a fresh fetch.
        if (!media.isNullOrEmpty()) {
            return media
        }

        val result = awaitApiResponse(getApiService().getMoodMeterBanners()).getData()?.result
            ?: emptyList()
        // An empty result is stored too, yet the check above refetches on the next call.
        getCacheProvider().putDefault(dataKey, result)
        return result
    }

    override suspend fun isBannerAvailable(): Boolean {
        val cache = getCacheProvider()
        val policy: CachePolicy? = CachePolicy.Unbounded
        // Reads from the store chosen by the policy; without a policy each store is tried in turn
        val state = when (policy) {
            CachePolicy.Persistent -> cache.persistentStore().get(approveKey) as? ApproveState
            CachePolicy.Disk -> cache.diskStore().get(approveKey) as? ApproveState
            CachePolicy.Unbounded -> cache.memoryStore().get(approveKey) as? ApproveState
            null -> cache.memoryStore().get(approveKey) as? ApproveState
                ?: cache.diskStore().get(approveKey) as? ApproveState
                ?: cache.persistentStore().get(approveKey) as? ApproveState
        }

        // Only a cached approval returns early; a cached false is refetched on every call.
        if (state?.isApproved == true) {
            return true
        }

        val approved = awaitApiResponse(
            getApiService().isAiMoodApproved()
        ).getData()?.result ?: false
        getCacheProvider().putDefault(approveKey, ApproveState(approved))
        return approved
    }

    companion object {}
}
