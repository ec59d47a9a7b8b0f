package com.sysabex.gncplay.account.datacap

import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.model.UserPackageInfo
import com.sysabex.model.UserRight
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call
import retrofit2.Response

/**
 * The remaining-data screen's presenter: [start] asks the backend for the user's packages (`packet/list`) and hands
 * the view one page item a right (allowance) the user holds, in the order the backend gives them; a failed call
 * hands nothing.
 */
class DataCapPresenter(private val view: View) {

    interface View {
        fun onFetchedPackageItems(list: ArrayList<PackageItem>)
    }

    /** One page: a package right with its remaining, used and total amounts. */
    data class PackageItem(val dataItem: UserRight?)

    fun start() {
        RetrofitAPI.getInstance().service.getUserPackageInfo().enqueue(object : ApiCallback<ApiResponse<UserPackageInfo>>() {
            override fun onSuccess(call: Call<ApiResponse<UserPackageInfo>>, response: Response<ApiResponse<UserPackageInfo>>) {
                val rights = response.body()?.result?.userRights ?: return
                view.onFetchedPackageItems(ArrayList(rights.map { PackageItem(it) }))
            }

            override fun handleError(call: Call<ApiResponse<UserPackageInfo>>, t: Throwable) {}
        })
    }
}
