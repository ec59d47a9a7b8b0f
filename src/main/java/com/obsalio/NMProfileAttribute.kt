/*
 * Holds the pending change for one profile attribute as a one-item request list. set replaces it
 * with a SET request and ignores null with a debug log. unset replaces it with an UNSET request
 * carrying null.
 */
package com.obsalio

open class NMProfileAttribute<T>(
    protected var nmProfileAttributeChangeRequests: List<NMProfileAttributeChangeRequest<T>> = mutableListOf()
) : BaseModel() {
    fun set(value: T?) {
        if (value == null) {
            NMSDKModule.getLogger().d("ignore NMProfileAttribute::set. value is null")
            return
        }

        val nmRequest = NMProfileAttributeChangeRequest(value, NMProfileOperation.SET)
        nmProfileAttributeChangeRequests = listOf(nmRequest)
    }

    fun unset() {
        val nmRequest = NMProfileAttributeChangeRequest(null, NMProfileOperation.UNSET)
        nmProfileAttributeChangeRequests = listOf(nmRequest)
    }
}
