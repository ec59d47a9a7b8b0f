/*
 * Queues ADD and REMOVE change requests for a collection-valued profile attribute into the list
 * that is handed to the base class. Both methods pass the input through i0 first. They drop the
 * result, logging a debug line, when it is null or empty, so a queued request never carries an
 * empty collection.
 */
package com.obsalio

internal class NMProfileAttributeCollection<T : Collection<*>>(
    nmProfileAttributeChangeRequests: MutableList<NMProfileAttributeChangeRequest<T>> = mutableListOf()
) : NMProfileAttribute<T>(nmProfileAttributeChangeRequests) {
    fun add(collection: T?) {
        val value = collection?.i0() as? T
        if (value == null || value.isEmpty()) {
            val emptyLocation = if (value == null) "null" else "empty"
            NMSDKModule.logger.d("ignore NMProfileAttributeCollection::add. value is $emptyLocation")
            return
        }
        // Appending keeps call order, so a later REMOVE of the same items lands after an earlier
        // ADD.
        nmProfileAttributeChangeRequests += NMProfileAttributeChangeRequest(value as T, NMProfileOperation.ADD)
    }

    fun remove(collection: T?) {
        val value = collection?.i0() as? T
        if (value == null || value.isEmpty()) {
            val emptyLocation = if (value == null) "null" else "empty"
            NMSDKModule.logger.d("ignore NMProfileAttributeCollection::remove. value is $emptyLocation")
            return
        }
        nmProfileAttributeChangeRequests += NMProfileAttributeChangeRequest(value as T, NMProfileOperation.REMOVE)
    }
}
