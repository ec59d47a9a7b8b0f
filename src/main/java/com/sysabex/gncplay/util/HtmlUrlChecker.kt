/*
 * Decides whether the page URL from the menu's moiPage can be offered, and fetches it after a
 * permission check. isHtmlUrlAvailable reads the cached menu from the RetrofitAPI singleton.
 * fetchHtmlUrl runs MoiPermissionQuery in the caller's scope and passes the URL to the callback.
 * It passes an empty string instead when permission is denied, the URL is empty or the query
 * fails.
 */
package com.sysabex.gncplay.util

import android.text.TextUtils
import com.sysabex.model.api.RetrofitAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.usecase.Result

class HtmlUrlChecker {

    private var started: Boolean = false
    fun isHtmlUrlAvailable(): Boolean {
        val api = RetrofitAPI.getInstance()
        val menu = api.menu
        val smi = menu?.moiPage
        return !started && smi != null && smi.isActive && !TextUtils.isEmpty(smi.htmlUrl)
    }

    fun fetchHtmlUrl(scope: CoroutineScope, block: (String) -> Unit) {
        // Set before launching and never cleared, so isHtmlUrlAvailable returns false once any
        // fetch has begun on this instance.
        started = true
        scope.launch {
            val query = MoiPermissionQuery()
            val result = query.invoke(Unit)
            when(result) {
                is Result.Success -> {
                    val moiPermission = result.value
                    if (moiPermission) {
                        val api = RetrofitAPI.getInstance()
                        val menu = api.menu
                        val smi = menu?.moiPage
                        val urlStr = smi?.htmlUrl ?: ""
                        if (urlStr.isNotEmpty()) {
                            block(urlStr)
                        } else {
                            block("")
                        }
                    } else {
                        block("")
                    }
                }
                is Result.Failure -> block("")
            }
        }
    }
}
