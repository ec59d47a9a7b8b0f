/*
 * Reports a permission request outcome as a granted flag or a failure message.
 */
package com.obsalio.callbacks

interface NMPermissionResultListener {
    fun onSuccess(isGranted: Boolean)
    fun onFailure(message: String?)
}
