package ads

/**
 * An ad player that follows the user's capabilities (whether and how often ads are due):
 * CapabilityManager calls it after each capability update.
 */
interface AdManager {
    fun onCapabilityUpdated()
}
