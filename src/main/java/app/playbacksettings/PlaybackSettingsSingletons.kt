package app.playbacksettings

import G0.c
import J.a
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import com.sysabex.gncplay.R_2
import l0.B0_2

object PlaybackSettingsSingletons {
    /**
     * Kept in an object so all callers share a single lambda instance.
     */
    val explicitIconLambda: @Composable (String) -> Unit = {
        a(
            c(R_2.drawable.icon_explicit),
            "explicit icon",
            s_2.f(androidx.compose.ui.e_2.a_5, 0f, 1, null),
            B0_2.b.h()
        )
    }
}
