/*
 * ActionDialog.Listener whose onConfirm and onCancel only call the interface's default
 * implementations.
 */
package com.sysabex.gncplay.view.fragment

import callback.ActionDialog

class ForwardingCallbackD internal constructor() : ActionDialog.Listener {
    override fun onConfirm() {
        super.onConfirm()
    }

    override fun onCancel() {
        super.onCancel()
    }
}
