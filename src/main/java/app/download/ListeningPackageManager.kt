/*
 * Keeps the user's listening package info in memory, seeded from preference storage when the
 * single instance is built, and writes each change back to preferences. refresh starts an
 * asynchronous request whose success callback replaces the info and saves it. wipePackages clears
 * memory and preferences together. The fetching flag is true from the start of the request until
 * either callback runs.
 */
package app.download

import app.prefs.PreferenceStorage
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.model.UserListeningPackageInfo
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.manager.TLoggerManager
import retrofit2.Call
import retrofit2.Response
import tlogger.FileLogger

class ListeningPackageManager private constructor() {

    /**
     * Null when nothing was stored, after wipePackages, or when the server returned no result.
     */
    private var listeningPackageInfo: UserListeningPackageInfo?
    private var fetching = false

    init {
        listeningPackageInfo = PreferenceStorage.getInstance().getUserListeningPackage()
    }

    private fun fetchPackages() {
        fetching = true
        RetrofitAPI.getInstance().getService().userListeningPackageInfo.enqueue(object : ApiCallback<ApiResponse<UserListeningPackageInfo?>?>() {
                    override fun onSuccess(call: Call<ApiResponse<UserListeningPackageInfo?>?>,
                                           response: Response<ApiResponse<UserListeningPackageInfo?>?>) {
                        // A null result replaces any info loaded earlier instead of keeping it.
                        listeningPackageInfo = response.body()!!.result //may be null
                        TLoggerManager.getInstance().log(FileLogger.Level.INFO, "PackageManager", "fetched listening packages", null, 0)
                        // Read back through the getter, so preferences receive exactly the value
                        // just assigned.
                        PreferenceStorage.getInstance()
                                .setUserListeningPackage(getListeningPackageInfo()) //save to prefs
                        pendingListener
                        fetching = false
                    }

                    // On failure, both the in-memory info and the stored info stay as they were.
                    override fun handleError(call: Call<ApiResponse<UserListeningPackageInfo?>?>, t: Throwable) {
                        pendingListener
                        fetching = false
                    }

                })
    }

    private val pendingListener: PackageManagerListener?
        get() {
            return null
        }

    fun getListeningPackageInfo(): UserListeningPackageInfo? {
        return listeningPackageInfo
    }

    fun refresh(listener: PackageManagerListener?) {
        fetchPackages()
    }

    fun wipePackages() {
        TLoggerManager.getInstance().log(FileLogger.Level.INFO, "PackageManager", "called wipe packages method", null, 0)
        // Written through as null so that a later construction, which reads preferences, also
        // starts empty.
        listeningPackageInfo = null
        PreferenceStorage.getInstance().setUserListeningPackage(listeningPackageInfo)
    }

    interface PackageManagerListener

    companion object ListeningPackageManagerCompanion {
        private var cachedInstance: ListeningPackageManager? = null

        @JvmStatic
        val instance: ListeningPackageManager
            get() {
                // Created on first access, which is when preferences are first read.
                if (cachedInstance == null) {
                    cachedInstance = ListeningPackageManager()
                }
                return cachedInstance!!
            }
    }
}
