package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.content.ComponentName
import app.auth.TokenStorePrefs
import app.cache.CacheApiResponseProvider
import app.menu.cache.MemoryMenuStore
import com.sysabex.api.ApiService
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.player.MusicService
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.util.ServerUtils
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.nio.file.Paths

/**
 * For the tests that show screens in MainActivity under the real App (through AppWorldMainRule: RecentlyPlayedPagesTest,
 * ShowCaseBannersTest, ListenerAnswersInMainTest) and MusicServiceSessionJobsTest:
 * [start] points the started app's API and menu at a backend stand-in of the test's own (and gives the home the
 * response cache it reads, made once the start has run), with no player service to bind; [stop] puts the app's back.
 */
class AppWorldBackend(private val folder: TemporaryFolder) {

    lateinit var server: BackendServer
    private val retrofitApi = RetrofitAPI::class.java.getDeclaredField("apiService").apply { isAccessible = true }
    private var appApi: Any? = null
    private val apiInstance = ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private var appApiService: Any? = null
    private val menuField = RetrofitAPI::class.java.getDeclaredField("menuProvider").apply { isAccessible = true }
    private var appMenu: Any? = null
    private val cacheField = CacheApiResponseProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private var cacheSetHere = false

    fun start(app: Application): ApiService {
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), folder.newFolder("backend").toPath())
        appApi = retrofitApi.get(RetrofitAPI.getInstance())
        appApiService = apiInstance.get(null)
        appMenu = menuField.get(RetrofitAPI.getInstance())
        System.setProperty(ServerUtils.MOCK_BASE_URL_PROPERTY, server.baseUrl)
        val api = try {
            ApiService(app, TokenSessionImpl(TokenStorePrefs(app)), ScreensBackend.Online, ScreensBackend.QuietLogger)
        } finally {
            System.clearProperty(ServerUtils.MOCK_BASE_URL_PROPERTY)
        }
        retrofitApi.set(RetrofitAPI.getInstance(), api)
        apiInstance.set(null, api)
        menuField.set(RetrofitAPI.getInstance(), MemoryMenuStore().apply { saveMenu(api.service.getApplicationMenu().execute().body()!!.result) })
        cacheSetHere = cacheField.get(null) == null
        if (cacheSetHere) CacheApiResponseProvider.init(ServiceLocator.provideDatabase())
        // No player service here: the media browser gets no connection, as when the service is not up.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MusicService::class.java))
        return api
    }

    fun stop() {
        if (cacheSetHere) cacheField.set(null, null)
        retrofitApi.set(RetrofitAPI.getInstance(), appApi)
        apiInstance.set(null, appApiService)
        menuField.set(RetrofitAPI.getInstance(), appMenu)
        server.stop()
    }
}
