package com.obsalio

/**
 * A listener interface that receives notifications if triggered a close action
 */
interface WebActionListener {
    /**
     * Used to notify when triggered a close action
     *
     * @param actionType close
     */
    fun onActionTriggered(actionType :String?)
}
