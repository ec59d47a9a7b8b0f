/*
 * Holds one process-wide DGLoginCoordinator, built lazily and rebuilt whenever the stored language
 * differs from ServerUtils.getSystemLanguage(). getInstance() creates the singleton, and its init
 * builds the first coordinator at once. coordinator() and reset() are synchronized on the
 * instance, so a rebuild and a reset cannot interleave. After reset(), the next coordinator() call
 * builds a new one.
 */
package app.login

import com.sysabex.dssgate.DGLoginCoordinator
import com.sysabex.dssgate.DGTheme
import com.sysabex.dssgate.model.DGEnv
import com.sysabex.gncplay.R
import com.sysabex.model.api.util.ServerUtils
import com.sysabex.model.util.ModelUtils
import kotlin.jvm.JvmStatic

class LoginCoordinatorHolder : LoginCoordinatorProvider {
    private var language: String? = null
    private var coordinator: DGLoginCoordinator? = null

    init {
        coordinator()
    }

    @Synchronized
    override fun coordinator(): DGLoginCoordinator {
        // The language is stored before building, so a later call under the same system language
        // reuses this coordinator.
        if (needsRebuild) {
            language = ServerUtils.getSystemLanguage()
            coordinator = DGLoginCoordinator.Builder()
                    .theme(DGTheme.Builder().setBackgroundColor(R.color.black).build())
                    .language(ServerUtils.getSystemLanguage())
                    .environment(if (ModelUtils.forceAdapters) DGEnv.PRP else DGEnv.PROD)
                    .appId(49842)
                    .build()
        }
        // This is non-null here, because a null coordinator always makes needsRebuild true, and
        // the rebuild assigns one.
        return coordinator!!
    }

    @Synchronized
    override fun reset() {
        coordinator = null
        language = null
    }

    // The coordinator is rebuilt whenever the system language changes.
    private val needsRebuild: Boolean
        get() = coordinator == null || language != ServerUtils.getSystemLanguage()

    companion object {
        @JvmStatic
        @Synchronized
        fun getInstance(): LoginCoordinatorProvider {
            if (instance == null) {
                instance = LoginCoordinatorHolder()
            }
            return instance!!
        }

        private var instance: LoginCoordinatorProvider? = null
    }
}
