package app.playlists

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import com.sysabex.gncplay.util.ResourceProvider
import java.util.Locale

/**
 * Default [ResourceProvider] backed by a [Context]. The Context is held in a `var` so that it
 * can be dropped with [release].
 */
open class StringResolver(context: Context?) : ResourceProvider {

    private var context: Context? = context

    /** A lazily-built context with the Turkish locale. */
    private val localizedContext: Lazy<Context> = lazy {
        // The first access must come before release; otherwise this non-null assertion throws
        // NullPointerException. The built context is cached after that.
        val originalConfiguration = this.context!!.resources.configuration
        val turkishConfiguration = Configuration(originalConfiguration)
        turkishConfiguration.setLocale(Locale("tr"))
        this.context!!.createConfigurationContext(turkishConfiguration)
    }

    /**
     * The entry name is appended to this base, e.g. base + "ic_in_app_purchase_success".
     */
    private val drawableBaseUri = "android.resource://com.sysabex.gncplay/drawable/"

    override fun getContext(): Context? = context

    override fun getDrawableUri(resId: Int): String {
        // After release the context is null, so this and every other accessor below throws
        // NullPointerException.
        return drawableUri(context!!, resId)
    }

    override fun getString(resId: Int): String {
        return context!!.getString(resId)
    }

    override fun getStringFormatted(resId: Int, vararg formatArgs: Any): String {
        return context!!.getString(resId, *formatArgs)
    }

    override fun getQuantityStringFormatted(resId: Int, quantity: Int, vararg formatArgs: Any): String {
        return context!!.resources.getQuantityString(resId, quantity, *formatArgs)
    }

    /**
     * Resolves a string resource by its entry name. Returns the identifier itself if no
     * matching resource exists. Returns the empty string when the identifier is empty.
     */
    override fun getStringByName(identifier: String): String {
        // Empty input returns early, without looking anything up.
        if (TextUtils.isEmpty(identifier)) return ""
        val resId = context!!.resources.getIdentifier(
            identifier,
            "string",
            "com.sysabex.gncplay",
        )
        // getIdentifier returns 0 when no entry has this name, so the name itself is returned.
        return if (resId == 0) identifier else getString(resId)
    }

    override fun release() {
        context = null
    }

    private fun drawableUri(context: Context, resId: Int): String {
        // Builds the resource URI from the entry name (e.g. "ic_in_app_purchase_success") of resId.
        return Uri.parse(drawableBaseUri + context.resources.getResourceEntryName(resId))?.toString().orEmpty()
    }
}
