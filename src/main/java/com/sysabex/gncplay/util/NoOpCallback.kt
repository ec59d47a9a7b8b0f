/*
 * Retrofit callback that ignores both the response and any failure, for calls whose result is not
 * used.
 */
package com.sysabex.gncplay.util

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NoOpCallback<T> : Callback<T> {

    override fun onResponse(
        call: Call<T>,
        response: Response<T>
    ) = Unit

    override fun onFailure(
        call: Call<T>,
        t: Throwable
    ) = Unit
}
