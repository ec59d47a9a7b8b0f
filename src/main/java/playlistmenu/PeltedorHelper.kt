package playlistmenu

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.menu.cache.MenuCache
import com.fentavio.peltedor.DaldeLiaSize
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.config.PeltedorConfig
import com.fentavio.peltedor.config.PeltedorShareConfig
import com.fentavio.peltedor.config.styling.bar.PeltedorBarStyling
import com.fentavio.peltedor.config.styling.group.PeltedorDaldeLiaStyling
import com.sysabex.gncplay.R
import font.FontLoader

/**
 * Helper class for Peltedor integration
 */
object PeltedorHelper {

    /**
     * Check if Peltedor is active in the menu
     */
    @JvmStatic
    fun isPeltedorActive(): Boolean {
        // A missing menu, peltedor entry or flag all count as inactive.
        return MenuCache.getInstance().getMenu()?.peltedor?.isActive ?: false
    }

    /**
     * Create and initialize Peltedor with the provided token
     */
    @JvmStatic
    fun createPeltedorInit(
        context: Context,
        token: String,
        encryptedUserId: String,
        testMode: Boolean,
        segmentationSet: Set<String>
    ): PeltedorInit {
        // The casts keep the chain typed as PeltedorConfig.Builder after setTestMode and
        // setShareConfig; a mismatched builder would throw ClassCastException.
        val peltedorConfig = ((PeltedorConfig.Builder()
            .setCustomParameter(encryptedUserId)
            .setTestMode(testMode) as PeltedorConfig.Builder)
            .setLabels(segmentationSet)
            .setDaldeLiaStyling(
                PeltedorDaldeLiaStyling.Builder()
                    .setSize(DaldeLiaSize.Large)
                    .setTitleTextSize(Pair(2, 10))
                    .setIconBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.fizyBlackPrimaryPlaceHolderBgColor
                        )
                    )
                    // Colors are read from the current theme's attributes
                    .setPinIconColor(
                        TypedValue().also {
                            // With resolveRefs true, a color reference resolves to its value; if
                            // the attribute is absent, data stays 0, which is transparent.
                            context.theme.resolveAttribute(R.attr.fizyAccentColor, it, true)
                        }.data
                    )
                    .setTitleTypeface(FontLoader.getTypeface(context, 1))
                    .setTitleNotSeenColor(
                        TypedValue().also {
                            // Like the pin color, this follows the active theme, unlike the fixed
                            // seen color.
                            context.theme.resolveAttribute(R.attr.fizyPrimaryTextColor, it, true)
                        }.data
                    )
                    .setTitleSeenColor(Color.parseColor("#9D9C9E"))
                    .build()
            )
            .setBarStyling(
                PeltedorBarStyling.Builder()
                    .setHorizontalEdgePadding(16)
                    .build()
            )
            .setShareConfig(
                PeltedorShareConfig.Builder()
                    .setFacebookAppID(
                        context.getString(R.string.facebook_app_id)
                    )
                    .build()
            ) as PeltedorConfig.Builder)
            .build()

        // Each call builds a new PeltedorInit; nothing is cached here.
        return PeltedorInit(token, peltedorConfig)
    }

    /**
     * Get the order of Peltedor in the menu
     */
    fun getPeltedorMenuOrder(): Int {
        // Returns 0 when the menu or its peltedor entry is missing.
        return MenuCache.getInstance().getMenu()?.peltedor?.menuOrder ?: 0
    }

    /**
     * Get the Peltedor token from the menu
     */
    fun getPeltedorToken(): String? {
        // Returns null when the menu or its peltedor entry is missing.
        return MenuCache.getInstance().getMenu()?.peltedor?.token
    }
}
