package com.obsalio.callbacks

/**
 * The app's hooks for web widgets: shown, dismissed, and links the widget asks the app to open.
 */
interface NMWebWidgetCallbacks {
    fun onWebWidgetShown(url: String?)
    fun onDeeplinkTriggered(deeplinkUrl: String?)
    fun onOpenUrlTriggered(webUrl: String?)
    fun onWebWidgetDismiss(url: String?)
}
