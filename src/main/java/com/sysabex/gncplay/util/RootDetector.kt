/*
 * Runs ten RootBeer root checks on the IO dispatcher and stores their combined outcome as a string
 * in rootState. Each check adds one character in a fixed order, so a completed result is ten
 * characters long. For example, "0010000000" means only the su binary check was positive.
 * rootState stays empty until a run finishes.
 */
package com.sysabex.gncplay.util

import android.content.Context
import app.logging.Logger
import com.scottyab.rootbeer.RootBeer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

object RootDetector {

    /**
     * Each completed run replaces the whole string.
     */
    var rootState = ""

    /**
     * Runs all root checks on a background dispatcher and stores the result in [rootState].
     */
    @JvmStatic
    fun startRootDetection(scope: CoroutineScope, context: Context, fizyLogger: Logger) {
        scope.launch(Dispatchers.IO) {
            supervisorScope {
                // An exception from detection or logging is swallowed, so rootState keeps its
                // previous value.
                try {
                    rootState = detectRootState(context)
                    fizyLogger.info("FizyRooDetector", "rootState = $rootState")
                } catch (_: Exception) {
                    //ignore
                }
            }
        }
    }

    private fun detectRootState(context: Context): String {
        var shouldChangeState: String
        val root = RootBeer(context)
        // The order of these calls fixes each character's position in the result.
        shouldChangeState = evaluateCheck { root.detectRootManagementApps() }
        shouldChangeState += evaluateCheck { root.detectPotentiallyDangerousApps() }
        shouldChangeState += evaluateCheck { root.checkForBinary("su") }
        shouldChangeState += evaluateCheck { root.checkForBinary("busybox") }
        shouldChangeState += evaluateCheck { root.checkForDangerousProps() }
        shouldChangeState += evaluateCheck { root.checkForRWPaths() }
        shouldChangeState += evaluateCheck { root.detectTestKeys() }
        shouldChangeState += evaluateCheck { root.checkSuExists() }
        shouldChangeState += evaluateCheck { root.checkForRootNative() }
        shouldChangeState += evaluateCheck { root.checkForMagiskBinary() }

        return shouldChangeState
    }

    // "1" if the check is positive, "0" if not, "2" if the check throws
    private fun evaluateCheck(check: () -> Boolean): String {
        return try {
            if (check()) "1" else "0"
        } catch (_: Exception) {
            "2"
        }
    }
}
