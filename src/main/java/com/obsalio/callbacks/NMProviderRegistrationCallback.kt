package com.obsalio.callbacks

/**
 * Result of registering a push provider with the SDK.
 */
interface NMProviderRegistrationCallback {
    fun onSuccess()

    /**
     * The provider replaced the one registered before.
     */
    fun onSuccessBySwitch()

    fun onFailure(reason: String?)
}
