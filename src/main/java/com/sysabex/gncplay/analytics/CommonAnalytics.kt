/*
 * Home-tab and screen-name events; the bundle and real screen name are optional and default to
 * null.
 */
package com.sysabex.gncplay.analytics

import android.os.Bundle

interface CommonAnalytics {
    fun sendHomePageTabEvent(pageTab: String)
    fun sendScreenName(pageName: String, bundle: Bundle? = null)
    fun sendRealScreenName(screenName: String?, realScreenName: String? = null)
}
