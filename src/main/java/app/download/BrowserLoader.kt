/*
 * Process-wide holder, created by init and read through requireInstance, that keeps a main-thread
 * coroutine scope and a map from string keys to state flows of BrowserLoadState. releaseWebViews
 * walks that map, detaches the chrome client from every WebView-backed state, then empties the
 * map.
 */
package app.download

import android.annotation.SuppressLint
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

@SuppressLint("SetJavaScriptEnabled")
class BrowserLoader(private var context: Context) {

    /**
     * The SupervisorJob keeps one failed child from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val pageStates = HashMap<String, MutableStateFlow<BrowserLoadState>>()

    companion object BrowserLoaderCompanion {

        private const val TAG = "BrowserLoader"
        @Volatile
        private var instance: BrowserLoader? = null

        fun getInstanceOrNull() = instance

        @JvmStatic
        fun requireInstance(): BrowserLoader {
            // Throws NullPointerException when init has not run or setInstance(null) has cleared
            // the holder.
            return getInstanceOrNull()!!
        }

        @JvmStatic
        fun init(context: Context) {
            // Each call builds a fresh loader and replaces any existing one, locking on the
            // companion object.
            synchronized(this){
                setInstance(BrowserLoader(context))
            }
        }

        fun setInstance(loader: BrowserLoader?) {
            instance = loader
        }
    }

    fun releaseWebViews(){
        for ( state in pageStates.values){
            val value = state.value
            if(value is BrowserLoadState.WebViewState) {
                value.webView.webChromeClient = null
            }
        }
        // Cleared only after the loop, so the map is not changed while its values are being
        // iterated.
        pageStates.clear()
    }


}
