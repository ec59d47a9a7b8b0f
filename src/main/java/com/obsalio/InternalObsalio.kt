/*
 * Forwards a user profile update to the SDK executor, but returns without doing anything while
 * Obsalio.shouldInitialize() reports true.
 */
package com.obsalio

import com.obsalio.callbacks.NMUpdateUserProfileListener

internal object InternalObsalio {

    fun updateUserProfile(
        userProfileMap: Map<String, Any>,
        listener: NMUpdateUserProfileListener? = null
    ) {
        if (Obsalio.shouldInitialize()) {
            return
        }
        NMSDKModule.getObsalioExecuter().updateUserProfileInternal(userProfileMap, listener)
    }
}
