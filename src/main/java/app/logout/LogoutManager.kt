/*
 * Tears down a signed-in session in a fixed order: player state, the login coordinator, Google
 * sign-in credentials, the server session, stored cookies and tokens, the in-memory user and
 * cache, then a local broadcast and, on automotive devices, a MusicService intent. One shared
 * instance comes from getInstance, which builds it on first call around LoginCoordinatorHolder.
 * sendLogoutBroadcast sends the same broadcast action on its own, with autoLogin set to true.
 */
package app.logout

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.audiobook2.PlayerStateReducer
import app.cache4.CacheManager
import app.login.LoginCoordinatorHolder
import app.login.LoginCoordinatorProvider
import app.services.PlayServicesManager
import com.google.android.gms.auth.api.identity.Identity
import com.sysabex.api.ApiService
import com.sysabex.dssgate.DGLoginCoordinator
import com.sysabex.gncplay.player.MusicService
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.NoOpCallback
import com.sysabex.model.api.RetrofitAPI

/**
 * Logout işlemlerini yöneten sınıf.
 */
class LogoutManager(
    private val dgProvider: LoginCoordinatorProvider
) {

    /**
     * Kullanıcı çıkışı yapar - tüm bağımlı sınıflara logout bilgisi gönderir
     * @param context Context
     * @param logoutUser true ise PlayerStateReducer.logout() çağrılır
     * @param deleteUserAccount true ise PlayerStateReducer.deleteAccount() çağrılır
     */
    fun logout(context: Context?, logoutUser: Boolean = false, deleteUserAccount: Boolean = false) {
        // With a null context the whole call does nothing, including the PlayerStateReducer steps.
        context?.let { ctx ->
            if (logoutUser) {
                PlayerStateReducer.logout()
            }

            // Independent of logoutUser; when both flags are true, logout() runs first and then
            // deleteAccount().
            if (deleteUserAccount) {
                PlayerStateReducer.deleteAccount()
            }

            // Obtained up front but used only for the broadcast at the end.
            val localBroadcastManager = LocalBroadcastManager.getInstance(ctx)

            // DGLoginService logout
            dgProvider.reset()
            DGLoginCoordinator.logout(ctx, 49842)

            // GMS logout (credential temizliği)
            if (PlayServicesManager.instance.isGmsAvailable(ctx)) {
                // Only tried when GMS is available; any exception from signOut is swallowed so the
                // remaining cleanup still runs.
                try {
                    val oneTapClient = Identity.getSignInClient(ctx)
                    oneTapClient.signOut()
                } catch (e: Exception) {
                    // Credential temizlenemedi, sessizce devam et
                }
            }

            // API logout
            RetrofitAPI.getInstance().service
                .logout()
                .enqueue(NoOpCallback())
            // Cookie ve token temizliği
            ApiService.getInstance().removeCookiesAndTokens()

            // Local data temizliği
            RetrofitAPI.getInstance().user = null
            CacheManager.getInstance().clearCache()

            // Logout broadcast gönder
            val intent = Intent("action.mUser.logged.out")
            // Fixed here as a full wipe with autoLogin false, unlike sendLogoutBroadcast, which
            // always sets autoLogin true and lets the caller choose withDataWipe.
            intent.putExtra("withDataWipe", true)
            intent.putExtra("autoLogin", false)
            localBroadcastManager.sendBroadcast(intent)

            // MusicService'e de logout bilgisi gönder
            startLogoutService(ctx)
        }
    }

    /**
     * Logout broadcast'i gönderir (autoLogin=true).
     */
    fun sendLogoutBroadcast(context: Context?, withDataWipe: Boolean) {
        context?.let { ctx ->
            val localBroadcastManager = LocalBroadcastManager.getInstance(ctx)
            val intent = Intent("action.mUser.logged.out").apply {
                putExtra("withDataWipe", withDataWipe)
                putExtra("autoLogin", true)
            }
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    /**
     * MusicService'e logout action'ı ile intent gönderir.
     */
    private fun startLogoutService(context: Context?) {
        // The early return exits the whole method, so MusicService gets ACTION_LOGOUT only on
        // automotive devices; a null context also skips it.
        context?.let { ctx ->
            if (!FizyUtils.isAutomotive(ctx)) {
                return
            }

            val serviceIntent = Intent(ctx, MusicService::class.java).apply {
                action = "com.sysabex.gncplay.ACTION_LOGOUT"
            }
            ctx.startService(serviceIntent)
        }
    }

    companion object {
        private var instance: LogoutManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): LogoutManager {
            // Synchronized so concurrent first calls build only one instance; every later call
            // returns that same object.
            val current = instance
            if (current == null) {
                instance = LogoutManager(
                    dgProvider = LoginCoordinatorHolder.getInstance()
                )
            }
            return instance!!
        }
    }
}
