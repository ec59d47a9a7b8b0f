package ads

/**
 * The ad players the app registers with CapabilityManager. No ad is served in this build
 * (the ad SDKs are not here), so the one entry, [DEFAULT], has nothing to start or stop when the
 * user's capabilities change: the code's no-ad path.
 */
enum class AdsConfig : AdManager {
    DEFAULT;

    override fun onCapabilityUpdated() {
    }
}
