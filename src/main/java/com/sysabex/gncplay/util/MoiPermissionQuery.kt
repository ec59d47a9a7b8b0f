/*
 * Fetches the moi permission flag from the API service as a Boolean; HtmlUrlChecker runs it
 * through invoke and matches the returned Result.
 */
package com.sysabex.gncplay.util

import app.playlists.awaitApiResponse
import com.sysabex.api.successOrThrow
import com.sysabex.model.api.RetrofitAPI
import app.usecase.UseCase

class MoiPermissionQuery : UseCase<Unit, Boolean>() {
    override suspend fun execute(requestData: Unit): Boolean {
        val api = RetrofitAPI.getInstance()
        val call = api.service.queryMoiPermisson()
        return awaitApiResponse(call).successOrThrow(false)
    }
}
